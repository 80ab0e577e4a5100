package premiumres;

import com.dalsarix.passportphoto.R;

// The layout resources PremiumPageActivity inflates.
public final class PremiumLayouts {
	public static final int activityPremium = R.layout.activity_premium_page;
}
