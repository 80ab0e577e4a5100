// Stand-in for the ad library's facade (an ad service, not served here): a plain stand-in with
// no ads. An interstitial is never shown, so its listener is called at once; the banner stays
// empty.
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import moreapps.MoreAppsConfig;

public class AdsHelper {

    public AdsHelper(Context context) {
    }

    public void showInterstitial(Activity activity, AdManager listener) {
        listener.onAdClosed();
    }

    public void showInterstitial(Activity activity, DownloadListener listener) {
        listener.onShareClicked();
    }

    /**
     * Gives the "more apps" panel the background colour of the theme.
     */
    public void applyTheme(Activity activity, View panel, MoreAppsConfig.ThemeColors colors) {
        if (panel != null) {
            panel.setBackgroundColor(colors.backgroundColor);
        }
    }

    /**
     * There is no banner to load: the container is left as it is.
     */
    public void loadBanner(View container) {
    }
}
