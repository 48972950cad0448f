package com.belmera.sixpackabsphotomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.revmob.RevMob;

import java.io.File;

import unnamed.AdHelper;

/**
 * Grid of saved images read from the Six_Pack_Photos folder, two per row.
 */
public class Page3_MyCreation extends Activity {

	public File[] files;
	public String[] filePaths;
	public String[] fileNames;
	File mediaDir;
	private GridLayoutManager layoutManager;
	AdHelper adHelper = new AdHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adHelper.init(this);

		setContentView(R.layout.my_creation);

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.Ad);
		LinearLayout adView = adHelper.createAdLayout(this);
		adContainer.addView(adView);

		adHelper.revMob = RevMob.start(this);
		adHelper.revMobBanner = adHelper.revMob.createBanner(this);
		adHelper.adLayout.addView(adHelper.revMobBanner);

		// When storage is not mounted, mediaDir stays null. The listing is then skipped, filePaths
		// stays null, and the adapter reports zero items.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
					.show();
		} else {
			File f = Environment.getExternalStorageDirectory();
			mediaDir = new File(f.getAbsolutePath() + "/Six_Pack_Photos/");
			mediaDir.mkdir();
		}
		
		if (mediaDir != null && mediaDir.isDirectory()) {
			// The grid follows the order listFiles returns, which File does not guarantee to be
			// sorted.
			files = mediaDir.listFiles();
			filePaths = new String[files.length];
			fileNames = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				filePaths[i] = files[i].getAbsolutePath();
				fileNames[i] = files[i].getName();

			}
		}

		this.layoutManager = new GridLayoutManager(this, 2);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView
				.setAdapter(new PhotoAdapter(this, filePaths, fileNames));

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent i = new Intent(getApplicationContext(), Activity_Select.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
		}
	

	public final class PhotoAdapter extends
			RecyclerView.Adapter {

		private Context context;
		private String[] paths;
		String[] names;

		public PhotoAdapter(Context context, String[] path, String[] filenames) {
			this.context = context;
			this.paths = path;
			this.names = filenames;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			// With a null parent, the layout_ attributes on the card's root are not applied.
			View photoCardLayoutView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.card_view_list, null);
			RecyclerView.ViewHolder pvh = new PhotoHolder(
					photoCardLayoutView);
			return pvh;
		}

		// Replace the contents of a view (invoked by the layout manager)
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			PhotoHolder photoHolder = (PhotoHolder) holder;

			Bitmap bitmap = null;
			try {
				// Each file is decoded at full size on every bind.
				bitmap = BitmapFactory.decodeFile(paths[position]);
				photoHolder.photo.setImageBitmap(bitmap);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						"SomeThing Went Wrong Please Go back",
						Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public int getItemCount() {
			// Null paths, as when storage is missing, yield an empty grid.
			return this.paths == null ? 0 : this.paths.length;
		}
	}

	public final class PhotoHolder extends
			RecyclerView.ViewHolder implements View.OnClickListener {

		public ImageView photo;

		public PhotoHolder(View itemView) {
			super(itemView);

			itemView.setOnClickListener(this);
			photo = (ImageView) itemView.findViewById(R.id.country_photo);

		}

		@Override
		public void onClick(View v) {

			// DisplyImage receives the value under the key "POS".
			Intent intent = new Intent(v.getContext(), DisplyImage.class);
			// Pass the position of the clicked image
			intent.putExtra("POS", getAdapterPosition());
			startActivity(intent);

		}
	}
}
