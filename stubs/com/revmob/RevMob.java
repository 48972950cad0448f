/*
 * Stand-in for the RevMob ad network's client, which can't be had here. Its banner is a plain
 * box with the word "Ad", and its full-screen ad shows nothing.
 */
package com.revmob;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class RevMob {

	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public View createBanner(Activity activity) {
		TextView banner = new TextView(activity);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setBackgroundColor(Color.LTGRAY);
		banner.setTextColor(Color.BLACK);
		return banner;
	}

	public void showFullscreen(Activity activity) {
	}
}
