/*
 * Stand-in for the more-apps service's client library, which can't be had here: the Retrofit
 * interface of its one call and its reply type.
 */
package mobmatrix.justinappwall.mmsdk.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

	@GET("moreapps")
	Call<List<App>> GetMoreApps(@Query("apiKey") String apiKey, @Query("developerId") String developerId,
			@Query("appName") String appName);

	/** One app of the developer. */
	class App {
		public String name;
		@SerializedName("package")
		public String packageName;
	}
}
