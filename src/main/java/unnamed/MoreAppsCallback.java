/*
 * Retrofit calls onResponse or onFailure once per request. A good reply stores the app list in the
 * shared MoreAppsBuilder and gives the grid an adapter of plain text cells. The adapter reads
 * moreApps.apps on each bind, so it indexes the same list as the click listener. itemParams and
 * secondaryColor must be set before the reply arrives.
 */
package unnamed;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mobmatrix.justinappwall.mmsdk.rest.ApiInterface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the "more apps" grid with the names of the apps the service answers. A failed call or an
 * error reply leaves the grid empty.
 */
public class MoreAppsCallback implements Callback<List<ApiInterface.App>> {

	private final MoreAppsBuilder moreApps;

	public MoreAppsCallback(MoreAppsBuilder moreApps) {
		this.moreApps = moreApps;
	}

	@Override
	public void onResponse(Call<List<ApiInterface.App>> call, Response<List<ApiInterface.App>> response) {
		// An HTTP error or an empty body sets no adapter, so the grid keeps none.
		if (!response.isSuccessful() || response.body() == null) {
			Log.e("MoreAppsCallback", "reply " + response.code());
			return;
		}
		moreApps.apps = response.body();
		moreApps.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				TextView cell = new TextView(parent.getContext());
				// Copying itemParams gives each cell a params object of its own.
				cell.setLayoutParams(new RecyclerView.LayoutParams(moreApps.itemParams));
				cell.setGravity(Gravity.CENTER);
				// parseColor throws on a string it cannot read, so secondaryColor must hold a
				// colour string such as "#RRGGBB".
				cell.setBackgroundColor(Color.parseColor(moreApps.secondaryColor));
				cell.setTextColor(Color.BLACK);
				return new RecyclerView.ViewHolder(cell) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				((TextView) holder.itemView).setText(moreApps.apps.get(position).name);
			}

			@Override
			public int getItemCount() {
				return moreApps.apps.size();
			}
		});
	}

	@Override
	public void onFailure(Call<List<ApiInterface.App>> call, Throwable t) {
		Log.e("MoreAppsCallback", "no reply", t);
	}
}
