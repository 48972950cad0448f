/*
 * Robolectric tests of the framing screen, FrameWorkingActivity, and the screens it opens:
 * SuitItem (result code 2, choice stored as positionValue in MyPref), TextView_Tabs_Activity
 * (request and result code 1), saving, and FinalOutPutActivity. Each test starts from a 100×100
 * red photo in CropingActivity.croppedImage, which the frame reads when it is built, and from an
 * empty textBitmaps list. Native graphics mode draws real pixels, so the bitmap comparisons and
 * pixel reads see what was actually drawn.
 */
package com.belmera.sixpackabsphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest {

	Activity frame;

	@Before
	public void openFrameWithARedPhoto() {
		// The list is static and outlives each test, so without this its counts would carry over.
		TextView_Tabs_Activity.textBitmaps.clear();
		Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// Set before the frame is built, since the frame takes its photo from this field when it
		// is created.
		CropingActivity.croppedImage = photo;
		frame = Robolectric.buildActivity(FrameWorkingActivity.class).setup().get();
	}

	@Test
	public void suitIsChosenByTapOrLongPress() {
		// Position 3 is chosen by tap and 5 by long press, and each run builds a new SuitItem.
		for (int position : new int[] { 3, 5 }) {
			Activity suits = Robolectric.buildActivity(SuitItem.class).setup().get();
			RecyclerView grid = (RecyclerView) suits.findViewById(R.id.recycler_view);
			// Sixteen items, one for each entry of AdHelper.suitDrawables.
			assertEquals(16, grid.getAdapter().getItemCount());
			View item = grid.findViewHolderForAdapterPosition(position).itemView;
			if (position == 3) {
				item.performClick();
			} else {
				item.performLongClick();
			}
			// Both gestures store the position, return code 2 and close the screen.
			assertEquals(position, suits.getSharedPreferences("MyPref", 0).getInt("positionValue", -1));
			assertEquals(2, shadowOf(suits).getResultCode());
			assertTrue(suits.isFinishing());
		}
	}

	@Test
	public void chosenSuitIsShownWithTheOpacityOfTheBar() {
		frame.findViewById(R.id.suit).performClick();
		ShadowActivity.IntentForResult suits = shadowOf(frame).getNextStartedActivityForResult();
		assertEquals(SuitItem.class.getName(), suits.intent.getComponent().getClassName());
		// The choice is written here directly, as SuitItem would write it, before code 2 is
		// delivered; the frame reads it from MyPref.
		frame.getSharedPreferences("MyPref", 0).edit().putInt("positionValue", 4).commit();
		shadowOf(frame).receiveResult(suits.intent, 2, new Intent());

		ImageView suit = (ImageView) frame.findViewById(R.id.suit_image);
		assertEquals(View.VISIBLE, suit.getVisibility());
		Bitmap expected = BitmapFactory.decodeResource(frame.getResources(), AdHelper.suitDrawables[4]);
		// sameAs compares pixels, so the suit on show must be the decoded drawable at index 4.
		assertTrue(expected.sameAs(((BitmapDrawable) suit.getDrawable()).getBitmap()));

		SeekBar bar = (SeekBar) frame.findViewById(R.id.seekBar1);
		frame.findViewById(R.id.opacity).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Progress maps straight onto the suit's image alpha, so 100 gives 100.
		bar.setProgress(100);
		assertEquals(100, suit.getImageAlpha());
		// A second tap on opacity hides the bar again.
		frame.findViewById(R.id.opacity).performClick();
		assertEquals(View.GONE, bar.getVisibility());
	}

	/** Types a text on the text screen the frame opened and hands its result back. */
	private ImageView addText(String text) {
		frame.findViewById(R.id.text).performClick();
		ShadowActivity.IntentForResult request = shadowOf(frame).getNextStartedActivityForResult();
		// The frame asks for text with request code 1.
		assertEquals(1, request.requestCode);
		Activity entry = Robolectric.buildActivity(TextView_Tabs_Activity.class, request.intent).setup().get();
		((EditText) entry.findViewById(R.id.text_input)).setText(text);
		entry.findViewById(R.id.done).performClick();
		assertTrue(entry.isFinishing());
		// Hands the frame the code the entry screen set, as Android does when that screen returns.
		shadowOf(frame).receiveResult(request.intent, shadowOf(entry).getResultCode(), null);
		RelativeLayout layout = (RelativeLayout) frame.findViewById(R.id.background_image);
		// The newest text is the last child added to the background layout.
		return (ImageView) layout.getChildAt(layout.getChildCount() - 1);
	}

	@Test
	public void typedTextArrivesAsAnImageAndEmptyTextIsRefused() {
		Activity entry = Robolectric.buildActivity(TextView_Tabs_Activity.class).setup().get();
		// With nothing typed, a toast shows, the screen stays open and nothing is added.
		entry.findViewById(R.id.done).performClick();
		assertFalse(entry.isFinishing());
		assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
		assertEquals(0, TextView_Tabs_Activity.textBitmaps.size());

		ImageView text = addText("Hello");
		assertEquals(1, TextView_Tabs_Activity.textBitmaps.size());
		Bitmap bitmap = TextView_Tabs_Activity.textBitmaps.get(0);
		// A short word on one line is wider than it is tall.
		assertTrue(bitmap.getWidth() > bitmap.getHeight());
		// The frame shows the very bitmap from the list.
		assertSame(bitmap, ((BitmapDrawable) text.getDrawable()).getBitmap());
	}

	@Test
	public void newestTextIsRemovedByButtonOrByDoubleTap() {
		ImageView first = addText("one");
		ImageView second = addText("two");
		// text_remove hides only the newest text and drops it from the list.
		frame.findViewById(R.id.text_remove).performClick();
		assertEquals(View.GONE, second.getVisibility());
		assertEquals(1, TextView_Tabs_Activity.textBitmaps.size());

		long now = SystemClock.uptimeMillis();
		// Two taps 100 ms apart at the same spot make a double tap on the frame, which asks for
		// confirmation in a dialog.
		for (long time : new long[] { now, now + 100 }) {
			frame.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
			frame.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 5, 5, 0));
		}
		// Confirming removes the one text left.
		ShadowDialog.getLatestDialog().findViewById(R.id.dial_yes).performClick();
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(0, TextView_Tabs_Activity.textBitmaps.size());
	}

	@Test
	public void photoFollowsTheFinger() {
		ImageView photo = (ImageView) frame.findViewById(R.id.fetched_Image);
		float startX = photo.getX(), startY = photo.getY();
		long now = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Moving the finger (50, 30) from the down event must move the photo by the same amount.
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
		assertEquals(startX + 50, photo.getX(), 0.01);
		assertEquals(startY + 30, photo.getY(), 0.01);
	}

	@Test
	public void failedSaveSaysSoAndStaysOnTheEditor() {
		// A folder where the latest copy is to be written cannot be replaced by the picture.
		File blocked = new File(Environment.getExternalStorageDirectory(), "Six_Pack_Photos.jpg/kept");
		// mkdirs must succeed, or the save would not meet the blocked path at all.
		assertTrue(blocked.mkdirs());
		frame.findViewById(R.id.save).performClick();
		assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
		// A failed save starts no result screen.
		assertNull(shadowOf(frame).getNextStartedActivity());
	}

	@Test
	public void saveWritesBothFilesAndShowsTheResult() {
		View layout = frame.findViewById(R.id.background_image);
		frame.findViewById(R.id.save).performClick();
		assertEquals("Image Saved in Six_Pack_Photos", ShadowToast.getTextOfLatestToast());

		File root = Environment.getExternalStorageDirectory();
		File[] saved = new File(root, "Six_Pack_Photos").listFiles();
		// Exactly one timestamped copy lands in the folder, named picture, then the date, T and
		// the time.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("picture\\d{8}T\\d{6}\\.jpg"));
		// The latest copy at the storage root and the timestamped copy must both hold the whole
		// layout.
		for (File file : new File[] { new File(root, "Six_Pack_Photos.jpg"), saved[0] }) {
			Bitmap picture = BitmapFactory.decodeFile(file.getPath());
			// The picture is as wide as the layout it was drawn from.
			assertEquals(layout.getWidth(), picture.getWidth());
			// The red photo sits in the middle of the white layout.
			assertEquals(Color.WHITE, picture.getPixel(2, 2), 0x030303);
			int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
			// Near-pure red at the centre shows that the photo was drawn there.
			assertTrue(Color.red(centre) > 240 && Color.green(centre) < 15);
		}

		Intent next = shadowOf(frame).getNextStartedActivity();
		assertEquals(FinalOutPutActivity.class.getName(), next.getComponent().getClassName());
		Activity result = Robolectric.buildActivity(FinalOutPutActivity.class, next).setup().get();
		assertTrue(((ImageView) result.findViewById(R.id.image)).getDrawable() != null);

		result.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual SEND intent, whose stream points at the latest copy.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Six_Pack_Photos.jpg"));

		result.findViewById(R.id.home).performClick();
		// Home returns to the main menu.
		assertEquals(Activity_Select.class.getName(),
				shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}
}
