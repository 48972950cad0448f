package unnamed;

import android.view.View;

/**
 * Opens the store page of the tapped app of the "more apps" grid.
 */
public class MoreAppsItemClickListener implements RecyclerItemClickListener.OnItemClickListener {

	private final MoreAppsBuilder obj;

	public MoreAppsItemClickListener(MoreAppsBuilder obj) {
		this.obj = obj;
	}

	@Override
	public void onItemClick(View view, int position) {
		AdManager.openStorePage(obj.activity, obj.apps.get(position).packageName);
	}
}
