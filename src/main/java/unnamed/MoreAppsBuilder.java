/*
 * A plain holder of shared state with no behaviour of its own. The screen fills the views, colours
 * and layout params, MoreAppsCallback fills apps and sets the grid's adapter, and
 * MoreAppsItemClickListener reads apps and activity, so apps must be the same list the adapter
 * shows.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import java.util.List;

import mobmatrix.justinappwall.mmsdk.rest.ApiInterface;

/**
 * What Exit1 builds for the "more apps" grid, shared with the callback that fills it and the
 * listener that opens a tapped app.
 */
public class MoreAppsBuilder {
	public Activity activity;
	public String secondaryColor, headerColor;
	public int screenWidth, screenHeight;
	public LinearLayout rootLayout;
	public LinearLayout.LayoutParams titleParams, footerParams, headerParams, itemParams, rootParams;
	public RecyclerView recyclerView;
	/** The apps of the last successful reply. */
	public List<ApiInterface.App> apps;
}
