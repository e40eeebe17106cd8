package ads;

/**
 * Stand-in for the ad service: it keeps whether the banner is shown, and shows the interstitial
 * as a message, instead of fetching ads.
 */
public class AdService {
	private boolean bannerShown = false;

	public void showBanner() {
		bannerShown = true;
		System.out.println("Ad banner shown");
	}

	public void hideBanner() {
		bannerShown = false;
		System.out.println("Ad banner hidden");
	}

	public boolean isBannerShown() {
		return bannerShown;
	}

	public String showInterstitial() {
		String message = "Interstitial ad";
		System.out.println(message);
		return message;
	}
}
