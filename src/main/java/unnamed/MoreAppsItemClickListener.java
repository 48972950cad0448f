/*
 * Maps a tapped position into the list the grid's adapter shows and opens that app's store page
 * through AdManager.
 */
package unnamed;

import android.view.View;

/**
 * Opens the store page of the tapped app of the "more apps" grid.
 */
public class MoreAppsItemClickListener implements RecyclerItemClickListener.OnItemClickListener {

	private final MoreAppsBuilder moreApps;

	public MoreAppsItemClickListener(MoreAppsBuilder moreApps) {
		this.moreApps = moreApps;
	}

	@Override
	public void onItemClick(View view, int position) {
		// apps is null until a good reply comes, but until then the grid has no cells to tap.
		AdManager.openStorePage(moreApps.activity, moreApps.apps.get(position).packageName);
	}
}
