/*
 * Stand-in for the RevMob ad network's client, which can't be had here. Its banner is the plain
 * "Ad" box of unnamed.BannerView, and its full-screen ad shows nothing.
 */
package com.revmob;

import android.app.Activity;
import android.view.View;

import unnamed.BannerView;

public class RevMob {

	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public View createBanner(Activity activity) {
		return new BannerView(activity);
	}

	public void showFullscreen(Activity activity) {
	}
}
