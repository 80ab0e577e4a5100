// Stand-in for the ad library's interstitial listener (an ad service, not served here).
package ads;

public interface AdManager {

    void onAdClosed();
}
