/*
 * Wraps the ad networks, small int flags in the default shared preferences, and opening store
 * pages. initAds stores the activity and a RevMob session, and showStartAppAd relies on that
 * stored activity, so initAds or loadInterstitial must come first. getBannerLayout builds a fresh
 * AdHelper on each call and returns only its layout.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.revmob.RevMob;

/**
 * Banners, interstitials, flags and the store page. The banner is AdMob's AdView; the RevMob
 * network behind the interstitials is the stand-in in stubs/.
 */
public class AdManager {

	public RevMob revMob;
	private Activity activity;

	public void initAds(Activity activity) {
		this.activity = activity;
		revMob = RevMob.start(activity);
	}

	/** A new layout holding a loaded banner. */
	public LinearLayout getBannerLayout(Context context) {
		AdHelper helper = new AdHelper();
		helper.createAdLayout(context);
		helper.bannerView = new AdView(context);
		helper.bannerView.setAdSize(AdSize.BANNER);
		helper.bannerView.setAdUnitId(helper.adUnitId);
		helper.adLayout.addView(helper.bannerView);
		// The layout is returned at once, and the banner fills in once the ad request completes.
		helper.bannerView.loadAd(new AdRequest.Builder().build());
		return helper.adLayout;
	}

	public void loadInterstitial(Activity activity) {
		// Starts a fresh session and replaces the stored activity.
		initAds(activity);
	}

	public void showAdMobInterstitial(Activity activity) {
		// Starts its own session on every call, apart from the revMob field.
		RevMob.start(activity).showFullscreen(activity);
	}

	public void showStartAppAd() {
		// Passes the activity stored by initAds, which is null before that call.
		showAdMobInterstitial(activity);
	}

	/** An int flag kept in the default preferences, 0 when unset. */
	public static int getFlag(Context context, String name) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(name, 0);
	}

	public static void clearFlag(Context context, String name) {
		// Writes 0 rather than removing the key, which getFlag reads the same as unset; commit
		// writes at once, so a read right after sees it.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(name, 0).commit();
	}

	public static void rateApp(Activity activity) {
		openStorePage(activity, activity.getPackageName());
	}

	/** Opens the store page of an app, in the store app or else on the web. */
	public static void openStorePage(Activity activity, String packageName) {
		try {
			// The market scheme opens the store app; when no app handles it, startActivity throws
			// ActivityNotFoundException and the web page opens instead.
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}
