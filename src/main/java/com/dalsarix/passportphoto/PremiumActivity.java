/*
 * Hosts a purchase screen built by PremiumViewBuilder and handles its close and purchase
 * callbacks. The "fromActivity" extra decides the exit path: for "NoDialog" every exit finishes
 * with RESULT_OK and no data; otherwise closing only hides the view, and back or purchase finish
 * with a result intent whose "value" is "noThanks" or "purchase". Premium status is set in
 * editSettings only when AppUtils.isPurchaseVerified confirms the purchase.
 */
package com.dalsarix.passportphoto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.photosize.AppUtils;
import premium.PremiumView;
import premium.PremiumViewBuilder;

import java.util.ArrayList;

/**
 * Shows the premium purchase screen.
 */
public class PremiumActivity extends Activity implements PremiumView.PremiumListener {

	private PremiumView premiumView = null;
	private PassportPhotoApplication app;
	/**
	 * Stays empty unless the launching intent carries extras.
	 */
	private String fromActivity = "";

	@Override
	public void onClosed() {
		if (!fromActivity.equals("NoDialog")) {
			// Hides the container instead of finishing, so the user remains on this activity.
			findViewById(R.id.premiumViewContainer).setVisibility(View.GONE);
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onPurchased() {
		// If verification fails, nothing happens and the activity stays open.
		if (AppUtils.isPurchaseVerified(this)) {
			app.editSettings.setPremium(true);

			if (!fromActivity.equals("NoDialog")) {
				Intent intent = new Intent();
				intent.putExtra("value", "purchase");
				// The caller gets the value passed in "fromActivity" back under "from".
				intent.putExtra("from", fromActivity);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {

		if (!fromActivity.equals("NoDialog")) {
			// First back press hides a visible view; a second one returns "noThanks" to the
			// caller.
			if (findViewById(R.id.premiumViewContainer).getVisibility() == View.VISIBLE) {
				findViewById(R.id.premiumViewContainer).setVisibility(View.GONE);
			} else {
				Intent intent = new Intent();
				intent.putExtra("value", "noThanks");
				setResult(RESULT_OK, intent);
				finish();
			}
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_premium);

		if (Build.VERSION.SDK_INT < 26) {
			// Portrait is locked only below API 26.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		app = (PassportPhotoApplication) getApplication();

		// Passed empty to setSkuList; the SKU in use is the one set on the builder.
		final ArrayList<String> skuList = new ArrayList<String>();

		premiumView = PremiumViewBuilder.with(this, this).setSkuId(getResources().getString(R.string.SKU_REMOVE_ADS))
		.setForegroundColor(getResources().getColor(R.color.white)).setBackIconName("ic_back")
				.setBackIconSize(25, 25)
				.setBackIconMargins(10, 5, 5, 10)
				.setCardElevation(5)
				.setSkuListTitleColor(getResources().getColor(R.color.colorPrimary))
				.setActionLayoutColor(getResources().getColor(R.color.white))
				.setSkuListTitleSize(20)
				.setSkuListDescriptionColor(getResources().getColor(R.color.colorPrimary))
				.setActionDividerColor(getResources().getColor(R.color.colorSecondaryBackground))
				.setDetailsBackgroundColor(getResources().getColor(R.color.white))
				.setOfferBackgroundColor(getResources().getColor(R.color.colorSecondaryBackground)).setOfferBannerName("offer_banner")
				.setIconBackgroundColor(getResources().getColor(R.color.white))

				.setIconTextColor(getResources().getColor(R.color.white))
				.setOfferIconTextColor(getResources().getColor(R.color.white))
				.setDescriptionTextColor(getResources().getColor(R.color.white))
				.setTitleTextColor(getResources().getColor(R.color.white))
				.setButtonBackgroundColor(getResources().getColor(R.color.colorSecondaryBackground))
				.setBuyButtonTextColor(getResources().getColor(R.color.colorPrimary))

				.setBackgroundImageName("premium_bg")

				.setPaddingLeft(3)
				.setPaddingTop(5)
				.setPaddingRight(5)
				.setPaddingBottom(5)
				.setBottomIconPadding(5)
				.setPurchasedText(getResources().getString(R.string.no_ads))
				.setPurchasedTextSize(25)
				.setPurchasedTextColor(getResources().getColor(R.color.white))
				.setShowPurchaseIcon(true)
				.setRewardButtonBackgroundColor(getResources().getColor(R.color.colorSecondaryBackground))
				.setRewardButtonTextColor(getResources().getColor(R.color.colorPrimary))
				.setRewardButtonBorderColor(getResources().getColor(R.color.colorPrimary))


				.build();
		premiumView.setSkuList(skuList);

		((RelativeLayout) findViewById(R.id.premiumViewContainer)).addView(premiumView.getView());

		if (getIntent().getExtras() != null){
			this.fromActivity = getIntent().getStringExtra("fromActivity");
		}

	}

	@Override
	protected void onDestroy() {
		// Releases the view's resources before the activity itself is destroyed.
		premiumView.onDestroy();
		super.onDestroy();
	}
}
