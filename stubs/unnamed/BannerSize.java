/*
 * Stand-in for the ad network's banner size, which can't be had here.
 */
package unnamed;

public class BannerSize {

	public static final BannerSize DEFAULT = new BannerSize(50);

	final int height;

	BannerSize(int height) {
		this.height = height;
	}
}
