package premiumview;

import android.view.View;

/**
 * The screen that shows the premium page.
 */
public interface PremiumView {

    void showPremiumView(View view);
}
