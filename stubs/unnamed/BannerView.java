/*
 * Stand-in for the ad network's banner view, which can't be had here: a plain box with the word
 * "Ad". It fetches and shows no ad.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {

	public BannerView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public void setAdSize(BannerSize size) {
		setMinHeight(size.height);
	}

	public void setAdUnitId(String adUnitId) {
		setContentDescription(adUnitId);
	}

	public void loadAd(BannerRequest request) {
		setVisibility(VISIBLE);
	}
}
