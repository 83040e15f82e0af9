package MyGame;

/**
 * Stand-in for the ad service, which is not rebuilt here. It serves no banner, so
 * OverlayView.servedBanner stays null and the game's own images show; each advert the game asks
 * for is only logged.
 */
public final class AdBanner {
	public static void request(String advert) {
		System.out.println("ad service stand-in: " + advert + " advert requested");
	}
}
