package com.belmera.sixpackabsphotomaker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

import unnamed.AdHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Screen for choosing the source photo from the camera or the gallery. The decoded picture is
 * handed to CropingActivity through the static selectedBitmap.
 */
public class Page2 extends Activity {

	Uri imageUri;
	LinearLayout adView, adContainer;
	AdHelper adHelper = new AdHelper();
	public static Bitmap selectedBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adHelper.init(this);
		setContentView(R.layout.page2);

		adContainer = (LinearLayout) findViewById(R.id.Ad);
		adView = adHelper.createAdLayout(this);
		adContainer.addView(adView);

		adHelper.bannerView = new AdView(this);
		adHelper.bannerView.setAdSize(AdSize.BANNER);
		adHelper.bannerView.setAdUnitId(adHelper.adUnitId);
		adHelper.adLayout.addView(adHelper.bannerView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adHelper.bannerView.loadAd(adRequest);

		findViewById(R.id.camera_btn_id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to a fixed file in the storage root, so each capture
				// overwrites the previous one. imageUri keeps that location for onActivityResult.
				Uri fileUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "UPF.jpg"));
				camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				imageUri = fileUri;
				startActivityForResult(camera_intent, 4);
			}
		});

		findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent gallery_intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(gallery_intent, 5);
			}
		});
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		imageUri = (Uri) savedInstanceState.getParcelable("file_uri");
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putParcelable("file_uri", imageUri);
	}

	/**
	 * A content URI is resolved through its DATA column. When the query gives no cursor, as for a
	 * file URI, the URI's own path is used.
	 */
	private String getPathFromUri(Uri u) {
		String path = null;
		Cursor cursor = getContentResolver().query(u, null, null, null,
				null);

		if (cursor == null) {
			path = u.getPath();
		} else {
			try {
				cursor.moveToFirst();
				int index = cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				path = cursor.getString(index);
			} finally {
				cursor.close();
			}
		}
		return path;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A camera result is used only on RESULT_OK, since otherwise the target file may not have
		// been written.
		if (requestCode == 4 && resultCode == RESULT_OK) {
			String selectedImagePath = getPathFromUri(imageUri);
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Decodes at half width and half height, a quarter of the pixels: a 4000x3000 photo
			// becomes 2000x1500.
			option.inSampleSize = 2;
			selectedBitmap = BitmapFactory.decodeFile(selectedImagePath,
					option);
			startActivity(new Intent(getApplicationContext(),
					CropingActivity.class));

		}
		// The gallery branch checks for data instead of RESULT_OK. A cancelled pick returns no
		// data.
		if (requestCode == 5 && data != null) {
			imageUri = data.getData();
			String selectedImagePath = getPathFromUri(imageUri);
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inSampleSize = 2;
			selectedBitmap = BitmapFactory.decodeFile(selectedImagePath,
					option);
			startActivity(new Intent(getApplicationContext(),
					CropingActivity.class));

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		{
			Intent i = new Intent(getApplicationContext(),
					Activity_Select.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);

		}
	}
}
