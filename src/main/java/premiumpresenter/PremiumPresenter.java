package premiumpresenter;

import android.app.Activity;

import premium.PremiumViewBuilder;
import premiumview.PremiumView;

/**
 * Builds the premium page and closes the screen when the page is done with: on back, on the
 * page's close icon, and after a purchase.
 */
public class PremiumPresenter {

    /**
     * What the presenter needs from the screen; an activity has it already.
     */
    public interface PremiumPresenterCallback {
        void finish();
    }

    private final Activity activity;
    private final PremiumView view;
    private final PremiumPresenterCallback callback;

    PremiumPresenter(Activity activity, PremiumView view, PremiumPresenterCallback callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    /**
     * Shows the page for the product named by data (its sku id).
     */
    public void start(String data) {
        premium.PremiumView page = PremiumViewBuilder.with(activity, new premium.PremiumView.PremiumListener() {
            @Override
            public void onClosed() {
                callback.finish();
            }

            @Override
            public void onPurchased() {
                callback.finish();
            }
        }).setSkuId(data).build();
        view.showPremiumView(page.getView());
    }

    public void handleBackPress() {
        callback.finish();
    }
}
