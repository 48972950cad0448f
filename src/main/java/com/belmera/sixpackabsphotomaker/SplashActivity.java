package com.belmera.sixpackabsphotomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows a full-screen image for three seconds and then moves on.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.spash);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// Replaces the layout set above with the image alone.
		setContentView(image);
		Thread splash = new Thread() {
			@Override
			public void run() {
				try {
					int splashDuration = 3000;
					// Sleeps on its own thread so the UI thread is not blocked.
					sleep(splashDuration);

					Intent intent = new Intent(getApplicationContext(),
							Exit1.class);

					startActivity(intent);

					Intent intent1 = new Intent(getApplicationContext(),
							Activity_Select.class);
					// Started after Exit1, so Activity_Select is shown on top of it.
					startActivity(intent1);

				} catch (Exception e) {

				} finally {

					// Runs after an interruption as well, so the splash never stays open.
					finish();
				}
			}
		};

		splash.start();

	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the splash screen is shown
	}
}
