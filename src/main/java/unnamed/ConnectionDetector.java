/*
 * Keeps one shared instance, and getInstance swaps in the application context on every call, so
 * the instance never holds an activity; isConnected asks the ConnectivityManager afresh each time.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the system reports an active, connected network.
 */
public class ConnectionDetector {

	private static ConnectionDetector instance;
	private Context context;

	public static ConnectionDetector getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionDetector();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public boolean isConnected() {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network comes back as null and counts as offline.
		return network != null && network.isConnected();
	}
}
