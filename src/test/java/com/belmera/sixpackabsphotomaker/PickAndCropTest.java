/*
 * Checks how Page2 gets a photo from the camera or the gallery and how CropingActivity crops it,
 * under Robolectric with native graphics. picture() paints a 400x200 bitmap whose pixel colours
 * encode their position, and jpeg() saves it to a file. The crop test reads the frame's position
 * back from the red channel. Page2 leaves the decoded photo in the static Page2.selectedBitmap,
 * which the crop screen reads, and the crop result is read from CropingActivity.croppedImage, so
 * the tests set or read these fields rather than intent extras.
 */
package com.belmera.sixpackabsphotomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickAndCropTest {

	/** A 400x200 picture whose red channel tells the column (x / 2) and green the row. */
	static Bitmap picture() {
		Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 200; y++) {
				// For example the pixel at (300, 50) is rgb(150, 50, 0); red reaches only 199, so
				// each pair of neighbouring columns shares one value.
				bitmap.setPixel(x, y, Color.rgb(x / 2, y, 0));
			}
		}
		return bitmap;
	}

	static File jpeg(File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		// The tests that load these JPEG files check only sizes, so quality-90 colour loss does
		// not matter to them.
		picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	private void assertCropOpensWithHalfSize(Activity page2) {
		// A 400x200 file arriving as 200x100 means Page2 halves both sides when it decodes.
		assertEquals(200, Page2.selectedBitmap.getWidth());
		assertEquals(100, Page2.selectedBitmap.getHeight());
		assertEquals(CropingActivity.class.getName(),
				shadowOf(page2).getNextStartedActivity().getComponent().getClassName());
	}

	/** The device's media store, which answers the scan Android asks for a camera's file URI. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			// The method name and extras are ignored: any path is answered with its file URI under
			// EXTRA_STREAM.
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraPhotoIsDecodedAtHalfSizeForCroppingAfterPage2IsRecreated() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		ActivityController<Page2> controller = Robolectric.buildActivity(Page2.class).setup();
		controller.get().findViewById(R.id.camera_btn_id).performClick();
		// The request is read from the first Page2 instance but the result goes to the recreated
		// one, so Page2 must still know the output file after recreation.
		ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
		// The system may destroy Page2 while the camera app is open.
		Activity page2 = controller.recreate().get();
		assertEquals(4, camera.requestCode);
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "UPF.jpg").getPath(), output.getPath());

		// The photo is written where EXTRA_OUTPUT points, as a camera app would write it.
		jpeg(new File(output.getPath()));
		// The result carries no data, so Page2 can only find the photo through the file it named.
		shadowOf(page2).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertCropOpensWithHalfSize(page2);
	}

	@Test
	public void galleryPhotoIsDecodedAtHalfSizeForCropping() throws Exception {
		Activity page2 = Robolectric.buildActivity(Page2.class).setup().get();
		page2.findViewById(R.id.gallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(page2).getNextStartedActivityForResult();
		assertEquals(5, pick.requestCode);

		File photo = jpeg(File.createTempFile("picked", ".jpg"));
		// The picked photo arrives as a file URI in the result's data.
		shadowOf(page2).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertCropOpensWithHalfSize(page2);
	}

	private static void touch(CropImageView view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Events go straight to the view, not through the activity's window.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void cropModesDragRotateAndDone() {
		// This must be set before setup(), because the crop screen takes its picture from this
		// field.
		Page2.selectedBitmap = picture();
		Activity crop = Robolectric.buildActivity(CropingActivity.class).setup().get();
		CropImageView view = (CropImageView) crop.findViewById(R.id.cropImageView);

		crop.findViewById(R.id.button1_1).performClick();
		// In 1:1 mode the largest square in 400x200 is 200x200, centred over columns 100 to 299,
		// where red is 100 / 2 = 50.
		Bitmap square = view.getCroppedBitmap();
		assertEquals(200, square.getWidth());
		assertEquals(200, square.getHeight());
		// Centred on the picture: its first column is the picture's column 100.
		assertEquals(50, Color.red(square.getPixel(0, 0)), 1);

		// Dragged far to the left, the frame stops at the picture's edge.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_MOVE, x - 300, y);
		touch(view, MotionEvent.ACTION_UP, x - 300, y);
		// Red 0 in the crop's first column means its left edge now sits on the picture's column 0.
		assertEquals(0, Color.red(view.getCroppedBitmap().getPixel(0, 0)), 1);

		crop.findViewById(R.id.buttonCircle).performClick();
		Bitmap circle = view.getCroppedBitmap();
		// Circle mode keeps the 200x200 square but clears everything outside the circle: the
		// corner has alpha 0, and the centre (100, 100) stays opaque.
		assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
		assertEquals(255, Color.alpha(circle.getPixel(100, 100)));

		crop.findViewById(R.id.buttonCustom).performClick();
		Bitmap custom = view.getCroppedBitmap();
		// Custom keeps the full height of 200 with a 280:200 (7:5) shape; the delta of 1 allows
		// for rounding of the width.
		assertEquals(280, custom.getWidth(), 1);
		assertEquals(200, custom.getHeight());

		crop.findViewById(R.id.buttonRotateImage).performClick();
		// A quarter turn makes the 400x200 bitmap 200x400.
		assertEquals(200, view.getBitmap().getWidth());
		assertEquals(400, view.getBitmap().getHeight());

		crop.findViewById(R.id.buttonFree).performClick();
		crop.findViewById(R.id.buttonDone).performClick();
		// In free mode the result has the whole rotated picture's 200x400 size.
		assertEquals(200, CropingActivity.croppedImage.getWidth());
		assertEquals(400, CropingActivity.croppedImage.getHeight());
		assertEquals(FrameWorkingActivity.class.getName(),
				shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
	}
}
