/*
 * Checks the saved-pictures screens under Robolectric with native graphics: the Page3_MyCreation
 * grid and the DisplyImage view, share and delete. Each test first fills the Six_Pack_Photos
 * folder on external storage and only then builds the activity, so the screen finds the files when
 * it starts. Sometimes savePictures fills the folder, and sometimes a test writes a file that is
 * not a picture. The storage state must be set before setup(), because the grid test and the
 * unmounted test check results that appear as soon as the activity starts.
 */
package com.belmera.sixpackabsphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationTest {

	/**
	 * Picture i is filled with COLORS[i], so savePictures can make at most three pictures; a count
	 * above three throws ArrayIndexOutOfBoundsException.
	 */
	static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE };

	/** Saves one small picture per colour into Six_Pack_Photos and returns the folder's listing. */
	static File[] savePictures(int count) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Six_Pack_Photos");
		dir.mkdirs();
		for (int i = 0; i < count; i++) {
			Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(COLORS[i]);
			FileOutputStream out = new FileOutputStream(new File(dir, "picture" + i + ".jpg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		}
		// listFiles gives the folder in no set order, so callers must not take files[i] to be
		// picture i; each name carries its index for that reason.
		return dir.listFiles();
	}

	@Test
	public void gridShowsSavedPicturesAndOpensTheTappedOne() throws Exception {
		savePictures(2);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity page3 = Robolectric.buildActivity(Page3_MyCreation.class).setup().get();
		RecyclerView grid = (RecyclerView) page3.findViewById(R.id.recycler_view);
		assertEquals(2, grid.getAdapter().getItemCount());
		// findViewHolderForAdapterPosition gives null for a position that has not been laid out,
		// so this relies on setup() having laid out the grid.
		ImageView photo = (ImageView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.country_photo);
		// A width of 40 shows the cell holds the saved bitmap at its full size.
		assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

		grid.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent open = shadowOf(page3).getNextStartedActivity();
		assertEquals(DisplyImage.class.getName(), open.getComponent().getClassName());
		// The default of -1 makes a missing POS extra fail rather than pass as a real position.
		assertEquals(1, open.getIntExtra("POS", -1));
	}

	@Test
	public void unmountedStorageGivesToastAndEmptyGrid() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Activity page3 = Robolectric.buildActivity(Page3_MyCreation.class).setup().get();
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((RecyclerView) page3.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
	}

	@Test
	public void savedPictureIsShownSharedAndDeleted() throws Exception {
		File[] files = savePictures(3);
		Intent open = new Intent().putExtra("POS", 1);
		Activity display = Robolectric.buildActivity(DisplyImage.class, open).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) display.findViewById(R.id.image1)).getDrawable()).getBitmap();
		// The digits of the shown file's name give its colour: picture2.jpg becomes "2", which
		// picks Color.BLUE.
		int colour = COLORS[Integer.parseInt(files[1].getName().replaceAll("\\D", ""))];
		// JPEG shifts colours slightly, so the centre pixel of the 40x30 picture, taken as a
		// packed int, need only lie within 0x0A0A0A of the saved colour.
		assertEquals(colour, shown.getPixel(20, 15), 0x0A0A0A);

		display.findViewById(R.id.text_share1).performClick();
		// Sharing must have written a non-empty temp.jpg in the storage root.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "temp.jpg").length() > 0);
		Intent chooser = shadowOf(display).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent inside its EXTRA_INTENT.
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		display.findViewById(R.id.text_delete).performClick();
		assertFalse(files[1].exists());
		// Only the shown file is removed; its neighbours in the listing stay.
		assertTrue(files[0].exists() && files[2].exists());
		assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(Page3_MyCreation.class.getName(),
				shadowOf(display).getNextStartedActivity().getComponent().getClassName());
		// The read default is 0, so getting 1 shows the activity wrote secondTime into MyPref.
		assertEquals(1, display.getSharedPreferences("MyPref", 0).getInt("secondTime", 0));
	}

	@Test
	public void unreadablePictureIsNotShared() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Six_Pack_Photos");
		dir.mkdirs();
		// An empty text file cannot be decoded as a picture, and sharing it must start nothing.
		new FileOutputStream(new File(dir, "notes.txt")).close();
		Activity display = Robolectric.buildActivity(DisplyImage.class).setup().get();
		display.findViewById(R.id.text_share1).performClick();
		assertNull(shadowOf(display).getNextStartedActivity());
	}
}
