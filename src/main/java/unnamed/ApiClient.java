/*
 * Makes a Retrofit client for a service interface, with replies decoded from JSON by Gson.
 */
package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the clients of the more-apps service.
 */
public class ApiClient {

	/**
	 * The service's address: the system property "moreapps.url", else this machine.
	 */
	public static String baseUrl = System.getProperty("moreapps.url", "http://localhost:8080/");

	public static <S> S createService(Class<S> serviceClass) {
		// baseUrl is read on every call, so a change to it affects only services created
		// afterwards; Retrofit refuses a base address that lacks a trailing slash.
		return new Retrofit.Builder().baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create()).build().create(serviceClass);
	}
}
