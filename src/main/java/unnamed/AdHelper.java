/*
 * Keeps one screen's ad objects in public fields that AdManager fills and reads, next to the
 * static list of suit drawables. init must run before showAd, which uses the session it stores,
 * while createAdLayout only makes an empty layout and remembers it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.belmera.sixpackabsphotomaker.R;
import com.google.android.gms.ads.AdView;
import com.revmob.RevMob;

/**
 * Holds a screen's banner and the suit art. The banner is AdMob's AdView; the RevMob network is
 * the stand-in in stubs/.
 */
public class AdHelper {

	/**
	 * The suits, in SuitItem's order: SuitItem stores an index into this array.
	 */
	public static int[] suitDrawables = { R.drawable.abs_1, R.drawable.abs_2, R.drawable.abs_3,
			R.drawable.abs_4, R.drawable.abs_5, R.drawable.abs_6, R.drawable.abs_7,
			R.drawable.abs_8, R.drawable.abs_9, R.drawable.abs_10, R.drawable.abs_11,
			R.drawable.abs_12, R.drawable.abs_13, R.drawable.abs_14, R.drawable.abs_15,
			R.drawable.abs_16 };

	public LinearLayout adLayout;
	public AdView bannerView;
	/**
	 * The unit id given to each banner that AdManager builds.
	 */
	public String adUnitId = "banner";
	public RevMob revMob;
	public View revMobBanner;

	/** Starts the ad network session for the screen. */
	public void init(Activity activity) {
		revMob = RevMob.start(activity);
	}

	/** A new layout to hold the banner; it is kept in adLayout. */
	public LinearLayout createAdLayout(Context context) {
		adLayout = new LinearLayout(context);
		return adLayout;
	}

	/** Shows the interstitial. */
	public void showAd(Activity activity) {
		// Needs init first, since revMob is null until then.
		revMob.showFullscreen(activity);
	}
}
