/*
 * Checks the premium purchase screen against a billing result the test can set, and that a
 * purchase turns premium on and hides the share screen's banner. PremiumActivity reports back
 * through its result: RESULT_OK with a value extra of noThanks or purchase, or with no data intent
 * when opened from NoDialog. The billing module's own PremiumPageActivity is checked for its page
 * and back handling.
 */
package com.dalsarix.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quareto.android_module_billing.view.PremiumPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.photosize.AppUtils;
import premium.Billing;
import premiummodel.PremiumParams;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @After
    public void resetBilling() {
        // The purchased flag is static, so without this reset a purchase set in one test would
        // carry into the next.
        Billing.setPurchasedForTest(false);
    }

    @Test
    public void unpaidBuyStaysThenCloseAndBackReturnNoThanks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button starts PremiumActivity with a plain start, not for result.
        main.findViewById(R.id.remove_ads).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), started.getComponent().getClassName());
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, started).setup().get();
        View page = premium.findViewById(R.id.premiumViewContainer);

        // With billing unpurchased, Buy shows a toast, leaves the screen open and keeps premium
        // off.
        TestPhotos.find(page, Button.class, "Buy").performClick();
        assertEquals("Not purchased", ShadowToast.getTextOfLatestToast());
        assertFalse(premium.isFinishing());
        assertFalse(AppUtils.isPremium(premium));

        // The ImageView on the page hides the page but keeps the activity running, and only back
        // then finishes it.
        TestPhotos.find(page, ImageView.class, null).performClick();
        assertEquals(View.GONE, page.getVisibility());
        assertFalse(premium.isFinishing());

        premium.onBackPressed();
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
        assertEquals("noThanks", shadowOf(premium).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void paidBuySetsPremiumAndShareHidesBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so Buy sees a completed purchase.
        Billing.setPurchasedForTest(true);
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class,
                new Intent(app, PremiumActivity.class)).setup().get();

        TestPhotos.find(premium.findViewById(R.id.premiumViewContainer), Button.class, "Buy").performClick();
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
        assertEquals("purchase", shadowOf(premium).getResultIntent().getStringExtra("value"));
        assertTrue(AppUtils.isPremium(app));

        TestPhotos.skipTutorials(app);
        // The share screen opens on a small 60 x 80 test photo.
        String path = TestPhotos.writePhoto(app, 60, 80).getPath();
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class,
                new Intent(app, ShareImageActivity.class).putExtra("uri", path)).setup().get();
        // With premium on, the banner container is hidden.
        assertEquals(View.GONE, share.findViewById(R.id.bannerAdContainer).getVisibility());
    }

    @Test
    public void noDialogBackReturnsOkWithoutData() {
        Application app = RuntimeEnvironment.getApplication();
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class,
                new Intent(app, PremiumActivity.class).putExtra("fromActivity", "NoDialog")).setup().get();

        premium.onBackPressed();
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
        assertNull(shadowOf(premium).getResultIntent());
    }

    @Test
    public void premiumPageShowsPageAndBackFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // The billing module's page takes its settings as a parcel under dataParcel.
        PremiumPageActivity activity = Robolectric.buildActivity(PremiumPageActivity.class,
                new Intent(app, PremiumPageActivity.class).putExtra("dataParcel", new PremiumParams("remove_ads")))
                .setup().get();

        FrameLayout container = activity.findViewById(R.id.premium_container);
        assertEquals(1, container.getChildCount());
        // The returned button is unused; the call serves as the check that a Buy button is
        // present.
        TestPhotos.find(container, Button.class, "Buy");

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
