/*
 * Runs the app's first screens: it finds which activity the launch intent names, then checks what
 * the splash and the menu buttons start. Each test builds one activity directly and reads the
 * intents it started from its shadow, so the screens it starts are never created.
 */
package com.belmera.sixpackabsphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start: its launcher, the splash and the main menu. Run alone, it starts the app as a
 * user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenMainMenuOverExit() throws Exception {
		// The package manager answers from the app's manifest, so this proves which activity is
		// the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.belmera.sixpackabsphotomaker");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// The splash finishes by itself some time after it starts; the loop waits on the real
		// clock, checking every 100 ms, for at most 10 seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		assertTrue(splash.isFinishing());
		ShadowActivity shadow = shadowOf(splash);
		// Most recent first: the menu was started last, on top of Exit1.
		assertEquals(Activity_Select.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertEquals(Exit1.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainMenuButtonsOpenTheirScreens() {
		Activity menu = Robolectric.buildActivity(Activity_Select.class).setup().get();
		menu.findViewById(R.id.start).performClick();
		// getNextStartedActivity removes the intent it returns, so the next check sees only the
		// second button's screen.
		assertEquals(Page2.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.my_creation).performClick();
		assertEquals(Page3_MyCreation.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
