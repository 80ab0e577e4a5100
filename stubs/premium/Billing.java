// Stand-in for the maker's billing service (Google Play billing is not reachable here).
// It always answers unpaid unless a test's own call sets it: the answer is a static flag held in
// memory, never persisted, and nothing in the app (no key, no intent, no setting) can change it.
package premium;

import android.content.Context;

public class Billing {

    private static boolean purchased = false;

    /**
     * Whether the product was bought.
     */
    public static boolean isPurchased(Context context, String skuId) {
        return purchased;
    }

    /**
     * For tests only.
     */
    public static void setPurchasedForTest(boolean paid) {
        purchased = paid;
    }
}
