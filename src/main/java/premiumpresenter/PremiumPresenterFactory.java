package premiumpresenter;

import android.app.Activity;

import premiummodel.PremiumParams;
import premiumview.PremiumView;

/**
 * Makes the premium page's presenter. The params' start data reaches the presenter through
 * start(data), so the builder does not keep them.
 */
public class PremiumPresenterFactory {

    public static Builder create(Activity activity, PremiumParams params, PremiumView view,
            PremiumPresenter.PremiumPresenterCallback callback) {
        return new Builder(activity, view, callback);
    }

    public static class Builder {

        private final Activity activity;
        private final PremiumView view;
        private final PremiumPresenter.PremiumPresenterCallback callback;

        private Builder(Activity activity, PremiumView view, PremiumPresenter.PremiumPresenterCallback callback) {
            this.activity = activity;
            this.view = view;
            this.callback = callback;
        }

        public PremiumPresenter build() {
            return new PremiumPresenter(activity, view, callback);
        }
    }
}
