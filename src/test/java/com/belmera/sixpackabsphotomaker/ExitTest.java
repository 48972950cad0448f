/*
 * Robolectric tests of the Exit1 screen: the rating dialog and its stored flag, the more-apps grid
 * fed from a MockWebServer, an error reply, and the offline panel with its one-time redirect. The
 * setup points ApiClient at the local server before any activity builds a client, and marks the
 * app as rated. Each test builds Exit1 afresh and reads what it started through the shadow
 * activity.
 */
package com.belmera.sixpackabsphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;
import unnamed.AdManager;
import unnamed.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	/** The more-apps service, run here as a local stand-in. */
	MockWebServer server = new MockWebServer();

	@Before
	public void pointTheAppAtTheLocalService() throws Exception {
		// Retrofit posts callbacks to the main thread as on a device only when it sees Dalvik.
		String vm = System.getProperty("java.vm.name");
		System.setProperty("java.vm.name", "Dalvik");
		// A builder made while the property reads Dalvik lets Retrofit settle its platform now,
		// and putting the real name back right after leaves the rest of the run unchanged.
		new Retrofit.Builder();
		System.setProperty("java.vm.name", vm);
		server.start();
		// Must be set before Exit1 is built, because ApiClient reads baseUrl when it creates the
		// service; the server's root address ends in the slash Retrofit needs.
		ApiClient.baseUrl = server.url("/").toString();
		// Rated already, so that only the rating test sees the dialog.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("RATEME", false).commit();
	}

	@After
	public void stopService() throws Exception {
		server.shutdown();
	}

	private static void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ConnectionDetector.isConnected returns false and Exit1 takes its
		// offline path.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	private static String startedUri(Activity activity) {
		// Takes the next started intent off the shadow's queue, so each call sees a later start.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	/** Opens Exit1 online and waits until the service's reply reached the grid. */
	private RecyclerView moreApps(MockResponse reply) throws Exception {
		server.enqueue(reply);
		Activity exit = Robolectric.buildActivity(Exit1.class).setup().get();
		// takeRequest waits for the request to arrive, so this pins down the exact path and query
		// Exit1 sent.
		assertEquals("/moreapps?apiKey=YOUR_API_KEY&developerId=YOUR_DEVELOPER_ID&appName=appname",
				server.takeRequest().getPath());
		// The grid is the second child of the first child of recyclerView_layout, so a change to
		// that layout breaks this lookup.
		RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) exit.findViewById(R.id.recyclerView_layout))
				.getChildAt(0)).getChildAt(1);
		long deadline = System.currentTimeMillis() + 2000;
		// The reply comes in on a network thread and its callback is posted to the main looper, so
		// the looper is drained until an adapter appears or 2 seconds pass; an error reply never
		// sets one and runs on to the deadline.
		while (grid.getAdapter() == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return grid;
	}

	@Test
	public void ratingDialogShowsUntilTheAppIsRated() {
		goOffline();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("RATEME", true).commit();
		// With RATEME true, every launch shows the dialog; close only hides it and leaves the flag
		// set.
		Robolectric.buildActivity(Exit1.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.close).performClick();
		assertFalse(dialog.isShowing());

		// The second launch shows the dialog again because closing it did not clear the flag.
		Activity exit = Robolectric.buildActivity(Exit1.class).setup().get();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.rate).performClick();
		assertFalse(dialog.isShowing());
		// Rate opens the store page of the app's own package and clears RATEME.
		assertEquals("market://details?id=com.belmera.sixpackabsphotomaker", startedUri(exit));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(exit).getBoolean("RATEME", true));

		Robolectric.buildActivity(Exit1.class).setup();
		// The third launch adds no dialog, so the two shown are those of the first two launches.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void moreAppsFromTheServiceOpenTheirStorePages() throws Exception {
		// The test expects the "package" key of each entry to arrive as the app's packageName.
		RecyclerView grid = moreApps(new MockResponse().setBody("[{\"name\": \"First\", \"package\": \"com.example.first\"},"
				+ " {\"name\": \"Second\", \"package\": \"com.example.second\"}]"));
		// Idling once more lets the grid lay out its two cells.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getChildCount());
		assertEquals("First", ((TextView) grid.getChildAt(0)).getText().toString());
		assertEquals("Second", ((TextView) grid.getChildAt(1)).getText().toString());

		View second = grid.getChildAt(1);
		float x = second.getX() + second.getWidth() / 2f, y = second.getY() + second.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the centre of the second cell make a single tap, so
		// RecyclerItemClickListener reports position 1.
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals("market://details?id=com.example.second", startedUri((Activity) grid.getContext()));
	}

	@Test
	public void errorReplyLeavesTheGridEmpty() throws Exception {
		RecyclerView grid = moreApps(new MockResponse().setResponseCode(500));
		// A 500 reply sets no adapter, and the screen stays open.
		assertNull(grid.getAdapter());
		assertFalse(((Activity) grid.getContext()).isFinishing());
	}

	@Test
	public void offlinePanelButtonsAndOneTimeRedirect() {
		goOffline();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("onetime", 1).commit();
		Activity exit = Robolectric.buildActivity(Exit1.class).setup().get();
		assertEquals(Activity_Select.class.getName(),
				shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, AdManager.getFlag(exit, "onetime"));
		assertEquals(View.VISIBLE, exit.findViewById(R.id.without_internet).getVisibility());
		assertEquals(View.INVISIBLE, exit.findViewById(R.id.with_internet).getVisibility());

		exit.findViewById(R.id.home1).performClick();
		Intent home = shadowOf(exit).getNextStartedActivity();
		assertEquals(Activity_Select.class.getName(), home.getComponent().getClassName());
		// home1 brings back the menu by clearing whatever lies above it.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Back is ignored on this screen, and only exit1 finishes it.
		exit.onBackPressed();
		assertFalse(exit.isFinishing());
		exit.findViewById(R.id.exit1).performClick();
		assertTrue(exit.isFinishing());
	}
}
