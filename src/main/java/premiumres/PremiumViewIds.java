package premiumres;

import com.dalsarix.passportphoto.R;

// The view ids PremiumPageActivity finds in activity_premium_page.
public final class PremiumViewIds {
	public static final int premiumContainer = R.id.premium_container;
}
