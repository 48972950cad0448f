/*
 * Stand-in for the ad network's banner request, which can't be had here. It carries nothing.
 */
package unnamed;

public class BannerRequest {

	public static class Builder {
		public BannerRequest build() {
			return new BannerRequest();
		}
	}
}
