/*
 * Shows the finished photo and lets the user share it, choose a print size or enter a custom one,
 * and rate the app. The image arrives as the "uri" string extra. Sharing first goes through
 * app.adManager.showInterstitial with this activity as the DownloadListener, and the share chooser
 * is built only when onShareClicked calls shareImage. Both size dialogs end by starting
 * PrintPhotoActivity with the same uri as data and a "sizeInfo" string taken from
 * PhotoSize.toString(). The one-time tutorial flag lives in the "MyPrefs" file, and the feedback
 * flag lives in "MY_PREFS_NAME"; the feedback flag decides whether the feedback panel or the
 * more-apps area is shown.
 */
package com.dalsarix.passportphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import ads.DownloadListener;
import moreapps.MoreAppsConfig;
import app.photosize.AppUtils;
import app.photosize.PhotoSize;
import app.photosize.PhotoSizeProvider;
import app.photosize.SizeAdapter;

import java.io.File;
import java.util.List;

public class ShareImageActivity extends Activity implements OnClickListener, DownloadListener {

	private ImageView photoView;
	private PassportPhotoApplication app;
	/**
	 * Set in initViews from the launching intent, then read by shareImage and passed on to the
	 * size dialogs.
	 */
	private Uri imageUri = null;
	/**
	 * prefs ("MyPrefs") holds the one-time tutorial flag; appPrefs ("MY_PREFS_NAME") holds the
	 * feedBack flag.
	 */
	private SharedPreferences appPrefs, prefs;
	/**
	 * onCreate replaces these defaults with 90% of the screen size, so a 1080x2340 screen gives
	 * 972x2106.
	 */
	private int dialogWidth = 600, dialogHeight = 800;

	/**
	 * The three rating arrays share the index order bad (0), good (1), excellent (2), and onClick
	 * relies on that order when it swaps drawables.
	 */
	private View imgRatings[];
	private RelativeLayout useRating[];
	private TextView txtRatings[];
	/**
	 * Editor on the same "MY_PREFS_NAME" file as appPrefs; onClick commits feedBack=true through
	 * it before leaving for the feedback email or the store page.
	 */
	private Editor prefsEditor;
	private LinearLayout layFeedBack, instructions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_share_image);
		prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		prefsEditor = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE)
				.edit();
		appPrefs = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
		// bannerAdContainer is declared at the bottom of the class and must be found here before
		// onResume loads a banner into it.
		bannerAdContainer = findViewById(R.id.bannerAdContainer);
		TextView txtLoading = findViewById(R.id.txt_loading);
		app = (PassportPhotoApplication) getApplication();

		// Apply Theme
		MoreAppsConfig.ThemeColors colors = new MoreAppsConfig.ThemeColors();
		colors.headerColor = getResources().getColor(R.color.colorHeader);
		colors.textColor = getResources().getColor(R.color.colorWhite);
		colors.backgroundColor = getResources().getColor(R.color.colorMainBackground);
		colors.iconColor = getResources().getColor(R.color.colorWhite);
		// The theme colours go to the more-apps area, which initViews then shows or hides based on
		// the feedback flag and premium status.
		app.adManager.applyTheme(ShareImageActivity.this, findViewById(R.id.moreApprel),
				colors);

		// initViews also parses the "uri" extra, so imageUri is ready before any click handler can
		// run.
		initViews();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The values are truncated to int and are used only by showSizeDialog for its window size.
		dialogWidth = (int) (displayMetrics.widthPixels * 0.9);
		dialogHeight = (int) (displayMetrics.heightPixels * 0.9);

		// The tutorial dialog is not cancelable, so its "got it" button is the only place that
		// stores shareimage=true and stops the tutorial from showing again.
		if (!prefs.getBoolean("shareimage", false)) {
			showTutorial();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Premium users get the banner container hidden, but loadBanner is called in either case.
		if (AppUtils.isPremium(this))
			bannerAdContainer.setVisibility(View.GONE);
		app.adManager.loadBanner(bannerAdContainer);
	}

	/**
	 * Sharing does not start here: the activity passes itself as the DownloadListener, and
	 * shareImage runs only when the ad manager calls onShareClicked.
	 */
	private void share() {
		app.adManager.showInterstitial(this, this);
	}

	private void sendFeedbackEmail() {
		// Builds a mailto URI whose subject (the app name plus a fixed suffix) and body go through
		// Uri.encode, which escapes spaces and reserved characters so the query stays well formed.
		String uriText = "mailto:"
				+ getResources().getString(R.string.email_id) + "?cc=&subject="
				+ Uri.encode(getResources().getString(R.string.app_name) + " V2.1 17")
				+ "&body="
				+ Uri.encode(getResources().getString(R.string.email_msg));

		Intent mailIntent = new Intent(Intent.ACTION_SENDTO);

		mailIntent.setData(Uri.parse(uriText));
		try {
			// Request code 2299 is shared with the store link in onClick, so onActivityResult
			// hides the feedback panel after either one returns.
			startActivityForResult(mailIntent, 2299);
		} catch (ActivityNotFoundException e) {

			// When no app handles mailto, the user only gets a toast, and the feedBack flag stays
			// set because onClick committed it before calling this method.
			Toast.makeText(this, getResources().getString(R.string.email_error),
					Toast.LENGTH_SHORT).show();
		}

	}

	private void shareImage() {
		try {
			Intent share = new Intent(Intent.ACTION_SEND);
			// Only the path of imageUri is used. If that file lies outside the FileProvider's
			// configured paths, getUriForFile throws and the catch below shows the error toast.
			File file = new File(imageUri.getPath());
			share.setType("image/*");
			// Premium users share only the image; other users also send a subject and a text that
			// ends with the app's Play Store link.
			if (!AppUtils.isPremium(this)) {
				share.putExtra(Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.app_name));
				String shareText = getResources().getString(R.string.sharetext)
						+ " "
						+ getResources().getString(R.string.app_name)
						+ ". "
						+ getResources().getString(R.string.sharetext1)
						+ "\n\n";
				share.putExtra(Intent.EXTRA_TEXT, shareText
						+ "https://play.google.com/store/apps/details?id="
						+ getPackageName());
			}
			Uri uri = FileProvider.getUriForFile(getApplicationContext(),
					getApplicationContext().getPackageName() + ".provider", file);
			// Each activity that can take the share intent gets read and write access to the
			// content uri in advance, because the user picks the target later in the chooser.
			List<ResolveInfo> resInfoList = this.getPackageManager()
					.queryIntentActivities(share,
							PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				this.grantUriPermission(packageName, uri,
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION
								| Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			share.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent
					.createChooser(
							share,
							getResources().getString(R.string.shareusing)));
		} catch (Exception e) {
			// Failures are logged and the user is told.
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.error_message), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Lists the print sizes from PhotoSizeProvider. Picking one closes the dialog and starts
	 * PrintPhotoActivity with the uri and that size's string form under "sizeInfo".
	 */
	private void showSizeDialog(final Uri uri) {

		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pages_ratio_dialog);
		ListView listView = (ListView) dialog.findViewById(R.id.listview);

		final SizeAdapter sizeAdapter = new SizeAdapter(this,
				PhotoSizeProvider.loadPrintSizes(this));
		listView.setAdapter(sizeAdapter);
		// The window animation and the size computed in onCreate are set on the attributes before
		// show().
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		dialog.getWindow().getAttributes().width = dialogWidth;
		dialog.getWindow().getAttributes().height = dialogHeight;
		dialog.show();

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.dismiss();
				Intent printIntent = new Intent(ShareImageActivity.this,
						PrintPhotoActivity.class);
				printIntent.setData(uri);
				Bundle data = new Bundle();
				data.putString("sizeInfo", sizeAdapter.getItem(position)
						.toString());
				printIntent.putExtras(data);
				startActivity(printIntent);
			}
		});

		// The footer and the done button both close this list and open the custom size dialog,
		// passing the same uri on.
		dialog.findViewById(R.id.footer).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						showCustomSizeDialog(uri);
					}
				});

		dialog.findViewById(R.id.done).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						showCustomSizeDialog(uri);
					}
				});

	}

	/**
	 * Truncates toward zero, so 3.56 cm gives 35 mm.
	 */
	private int cmToMm(float centimeter) {
		return (int) (centimeter * 10f);
	}

	/**
	 * Truncates toward zero, so 2 inches (50.8 mm) returns 50 and 1.5 inches (38.1 mm) returns 38.
	 */
	private int inchesToMm(float inch) {
		return (int) (inch * 25.4);
	}

	/**
	 * Uses the same tutorial layout as StraightenActivity, but with the print image and texts and
	 * a square image area.
	 */
	private void showTutorial() {
		final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
		dialog.setCancelable(false);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tutorial_dialog);
		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		TextView text1 = (TextView) dialog.findViewById(R.id.text1);
		TextView text2 = (TextView) dialog.findViewById(R.id.text2);
		Button next = (Button) dialog.findViewById(R.id.next);
		image.setImageResource(R.drawable.tut_print);
		text1.setText(getResources().getString(R.string.PrinttextHeader));
		text2.setText(getResources().getString(R.string.PrintFooter));
		next.setText(getResources().getString(R.string.gotit));
		RelativeLayout imageRel = (RelativeLayout) dialog
				.findViewById(R.id.image_rel);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The image area is made square at the screen width, for example 1080x1080 on a
		// 1080-pixel-wide screen.
		int px = dm.widthPixels;
		imageRel.getLayoutParams().width = px;
		imageRel.getLayoutParams().height = px;

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Editor e = prefs.edit();
				e.putBoolean("shareimage", true);
				// commit() writes synchronously, so the flag is stored before the next onCreate
				// reads it.
				e.commit();
			}
		});

		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		dialog.show();

	}

	/**
	 * Must run after app is assigned, since it reads app.editSettings.
	 */
	public void initViews() {
		photoView = (ImageView) findViewById(R.id.image);
		// The launching intent must carry the image location as the "uri" string extra.
		imageUri = Uri.parse(getIntent().getStringExtra("uri"));
		photoView.setImageURI(imageUri);
		ImageView flagView = (ImageView) findViewById(R.id.btn_flag);
		// A failure to get the flag resource is only logged, and the flag view keeps its default
		// background.
		try {
			flagView.setBackgroundResource(app.editSettings.getFlagResource());
		} catch (Exception e) {
			e.printStackTrace();
		}

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_home).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);

		// Each rating has a visible view and a "Hide" view, and onClick handles both ids of a pair
		// in the same way.
		RelativeLayout layGood = (RelativeLayout) findViewById(R.id.lay_good);
		layGood.setOnClickListener(this);
		RelativeLayout layBad = (RelativeLayout) findViewById(R.id.lay_bad);
		layBad.setOnClickListener(this);
		RelativeLayout layExcellent = (RelativeLayout) findViewById(R.id.lay_excellent);
		layExcellent.setOnClickListener(this);

		RelativeLayout layGoodHide = (RelativeLayout) findViewById(R.id.lay_good_Hide);
		layGoodHide.setOnClickListener(this);
		RelativeLayout layBadHide = (RelativeLayout) findViewById(R.id.lay_bad_Hide);
		layBadHide.setOnClickListener(this);
		RelativeLayout layExcellentHide = (RelativeLayout) findViewById(R.id.lay_excellent_Hide);
		layExcellentHide.setOnClickListener(this);

		imgRatings = new View[3];
		imgRatings[0] = findViewById(R.id.img_b);
		imgRatings[1] = findViewById(R.id.img_g);
		imgRatings[2] = findViewById(R.id.img_e);

		txtRatings = new TextView[3];
		txtRatings[0] = (TextView) findViewById(R.id.txt_b);
		txtRatings[1] = (TextView) findViewById(R.id.txt_g);
		txtRatings[2] = (TextView) findViewById(R.id.txt_e);


		useRating = new RelativeLayout[3];
		useRating[0] = (RelativeLayout) findViewById(R.id.lay_UseBad);
		useRating[1] = (RelativeLayout) findViewById(R.id.lay_UseGood);
		useRating[2] = (RelativeLayout) findViewById(R.id.lay_UseExcellent);


		// The tabs are the actions behind each rating: bad and good open the feedback email, and
		// excellent opens the store page.
		RelativeLayout layTabBad = (RelativeLayout) findViewById(R.id.lay_TabBad);
		layTabBad.setOnClickListener(this);

		RelativeLayout layTabGood = (RelativeLayout) findViewById(R.id.lay_TabGood);
		layTabGood.setOnClickListener(this);
		RelativeLayout layTabExcellent = (RelativeLayout) findViewById(R.id.lay_TabExcelent);
		layTabExcellent.setOnClickListener(this);

		layFeedBack = findViewById(R.id.lay_helpFeedback);
		instructions = findViewById(R.id.lay_instructions);

		// Once feedBack is true, the feedback panel stays hidden on later visits, and non-premium
		// users see the more-apps area instead.
		if (appPrefs.getBoolean("feedBack", false)) {
			layFeedBack.setVisibility(View.GONE);
			if (!AppUtils.isPremium(this))
				findViewById(R.id.moreApprel).setVisibility(View.VISIBLE);
		} else {
			layFeedBack.setVisibility(View.VISIBLE);
			findViewById(R.id.moreApprel).setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the layout whose id matches and hides the other two; an id that is not in useRating
	 * hides all three.
	 */
	public void showUseLayout(int id) {
		for (int i = 0; i < useRating.length; i++) {
			if (useRating[i].getId() == id) {
				useRating[i].setVisibility(View.VISIBLE);
			} else {
				useRating[i].setVisibility(View.GONE);
			}
		}

	}


	/**
	 * Uses the same id matching as showUseLayout: the matching text turns green1 and the others
	 * turn white.
	 */
	public void highlightRatingText(int id) {
		for (int i = 0; i < txtRatings.length; i++) {
			if (txtRatings[i].getId() == id) {
				txtRatings[i].setTextColor(ContextCompat.getColor(this, R.color.green1));
			} else {
				txtRatings[i].setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
			}
		}

	}

	/**
	 * Reads a width, a height and a unit, converts centimetres and inches to whole millimetres,
	 * and starts PrintPhotoActivity with the resulting PhotoSize string.
	 */
	public void showCustomSizeDialog(final Uri uri) {
		final Dialog dialog = new Dialog(this);

		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_ratio_dialog);
		final EditText widthText = (EditText) dialog
				.findViewById(R.id.dimen_width);
		final EditText heightText = (EditText) dialog
				.findViewById(R.id.dimen_height);

		final Spinner unitSpinner = (Spinner) dialog
				.findViewById(R.id.unit_spinner);

		// The order here fixes the spinner positions that the done handler tests: 0 pixels, 1
		// millimetres, 2 centimetres, 3 inches.
		String[] itemList = { getResources().getString(R.string.pixels),
				getResources().getString(R.string.milli),
				getResources().getString(R.string.centi),
				getResources().getString(R.string.inch) };
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				R.layout.unit_list_item, itemList);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		unitSpinner.setAdapter(dataAdapter);

		Button doneBtn = (Button) dialog.findViewById(R.id.button_ok);
		doneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String widthStr = widthText.getText().toString().trim();
				String heightStr = heightText.getText().toString().trim();
				float width, height;

				int selectedPos = unitSpinner.getSelectedItemPosition();

				try {
					// Empty or non-numeric text throws NumberFormatException, which is caught
					// below with a toast; the dialog stays open so the user can correct the input.
					width = Float.parseFloat(widthStr);
					height = Float.parseFloat(heightStr);
					Log.i("testing", "Width : " + width + "  and Height : "
							+ height + " Selected Postion : " + selectedPos);

					// The pixel size is kept when no branch below matches; values are truncated,
					// so 35.9 becomes 35.
					PhotoSize photoSize = new PhotoSize((int) width,
							(int) height, PhotoSize.SocialType, "", "PIXEL",
							"PIXEL");

					if (selectedPos == 0) {
						photoSize = new PhotoSize((int) width, (int) height,
								PhotoSize.SocialType, "", "PIXEL", "PIXEL");
					}
					if (selectedPos == 1) {
						photoSize = new PhotoSize((int) width, (int) height,
								PhotoSize.PrintType, "", "MM", "MM");
					}

					if (selectedPos == 2) {
						// Centimetres are stored as millimetres but labelled CM, so 3.5 x 4.5 cm
						// becomes 35 x 45.
						int widthMm = cmToMm(width);
						int heightMm = cmToMm(height);
						photoSize = new PhotoSize(widthMm, heightMm,
								PhotoSize.PrintType, "", "CM", "CM");
					}

					if (selectedPos == 3) {
						// Inches become truncated millimetres labelled INCHES, so 2 x 2 in gives
						// 50 x 50.
						int widthMm = inchesToMm(width);
						int heightMm = inchesToMm(height);
						photoSize = new PhotoSize(widthMm, heightMm,
								PhotoSize.PrintType, "", "INCHES", "INCHES");
					}

					dialog.dismiss();
					Intent printIntent = new Intent(ShareImageActivity.this,
							PrintPhotoActivity.class);
					printIntent.setData(uri);
					Bundle data = new Bundle();
					data.putString("sizeInfo", photoSize.toString());
					printIntent.putExtras(data);
					startActivity(printIntent);

				} catch (NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(ShareImageActivity.this,
							"Fill all details", Toast.LENGTH_SHORT).show();
				}

			}
		});
		Button cancelBtn = (Button) dialog.findViewById(R.id.button_cancel);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		dialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hides the panel whatever the resultCode, because the feedBack flag was already committed
		// before the email or store intent started.
		if (requestCode == 2299) {
			layFeedBack.setVisibility(View.GONE);
			if (!AppUtils.isPremium(this))
				findViewById(R.id.moreApprel).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_home:
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			// SINGLE_TOP with CLEAR_TOP brings an existing MainActivity to the front and removes
			// the activities above it rather than stacking a new copy; this activity then
			// finishes.
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			break;

		case R.id.btn_share:
			share();
			break;
			
		// Bad and good both record feedBack=true before the email opens, so the panel stays hidden
		// on later visits even if no mail is sent.
		case R.id.lay_TabBad:
			prefsEditor.putBoolean("feedBack", true);
			prefsEditor.commit();
			sendFeedbackEmail();
			break;

		case R.id.lay_TabGood:
			prefsEditor.putBoolean("feedBack", true);
			prefsEditor.commit();
			sendFeedbackEmail();
			break;
		case R.id.lay_TabExcelent:
			prefsEditor.putBoolean("feedBack", true);
			prefsEditor.commit();
			// Excellent opens the store page under request code 2299, so returning here hides the
			// feedback panel through onActivityResult.
			String uriText = "https://play.google.com/store/apps/details?id="
					+ getPackageName();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(uriText));
			startActivityForResult(browserIntent, 2299);
			break;

		case R.id.tutorial:
			showTutorial();
			break;

		// Opens the print size list for the current image.
		case R.id.btn_more:
			showSizeDialog(imageUri);
			break;

		case R.id.lay_bad:
		case R.id.lay_bad_Hide:
			// Choosing a rating hides the instructions, gives only that rating the highlighted
			// drawable, and shows its text colour and its action layout.
			instructions.setVisibility(View.GONE);
			imgRatings[0].setBackgroundResource(R.drawable.bad_2);
			imgRatings[1].setBackgroundResource(R.drawable.good);
			imgRatings[2].setBackgroundResource(R.drawable.excellent);

			highlightRatingText(R.id.txt_b);

			showUseLayout(R.id.lay_UseBad);

			break;

		case R.id.lay_good:
		case R.id.lay_good_Hide:
			instructions.setVisibility(View.GONE);
			imgRatings[0].setBackgroundResource(R.drawable.bad);
			imgRatings[1].setBackgroundResource(R.drawable.good_2);
			imgRatings[2].setBackgroundResource(R.drawable.excellent);
			highlightRatingText(R.id.txt_g);
			showUseLayout(R.id.lay_UseGood);

			break;

		case R.id.lay_excellent:
		case R.id.lay_excellent_Hide:
			instructions.setVisibility(View.GONE);
			imgRatings[0].setBackgroundResource(R.drawable.bad);
			imgRatings[1].setBackgroundResource(R.drawable.good);
			imgRatings[2].setBackgroundResource(R.drawable.excellent_2);
			highlightRatingText(R.id.txt_e);
			showUseLayout(R.id.lay_UseExcellent);

			break;
		default:
			break;
		}
	}

	@Override
	public void onShareClicked() {
		shareImage();
	}

	/**
	 * Found in onCreate; onResume hides it for premium users and loads the banner into it.
	 */
	private RelativeLayout bannerAdContainer;
}
