/*
 * Every size choice on this screen is written to app.editSettings as a PhotoSize, and the Done
 * button stores the crop there before EnhanceActivity starts. onCreate builds the bitmap from the
 * stored edits, restores the last country size saved under "prevSize" in MyPrefs, and then lets a
 * preset size from editSettings override it. The free, ratio, country and custom choices each
 * update the crop view's aspect ratio and selectedSize together, either through onClick or through
 * their own dialog listeners. Custom sizes are checked against per-unit limits that onCreate
 * derives from the screen's pixel size.
 */
package com.dalsarix.passportphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.photosize.AppUtils;
import app.photosize.PhotoSize;
import app.photosize.PhotoSizeProvider;
import app.photosize.RatioListAdapter;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crop screen: loads the image from editSettings, lets the user pick a free, preset ratio, country
 * or custom size, and hands the crop rectangle to EnhanceActivity as fractions of the bitmap.
 */
public class CropPhotoActivity extends Activity implements View.OnClickListener {

	private PassportPhotoApplication app;
	private CropImageView cropView;
	private Bitmap bitmap;
	private Uri imageUri;
	private ImageView previewImage, flagView;
	private Animation slideDownAnimation;
	private TextView headText, descText;
	private LinearLayout buttonsLayout;
	private RelativeLayout flagLayout;
	private List<String> countryGroups;
	private LinkedHashMap<String, List<PhotoSize>> countryRatios;
	private ExpandableListView expandableRatioList;
	private ExpandableListAdapter ratioAdapter;
	/**
	 * Fallback size for the country dialog, replaced in onCreate before that dialog can be opened.
	 */
	private int dialogWidth = 600;
	private int dialogHeight = 800;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private PhotoSize selectedSize;
	/**
	 * Largest accepted custom size in each unit. All are computed once in onCreate from the screen
	 * size, and isWidthValid and isHeightValid compare against them.
	 */
	private int pixelWidthLimit, pixelHeightLimit, milliWidthLimit,
			milliHeightLimit, centiWidthLimit, centiHeightLimit, inchWidthLimit,
			inchHeightLimit;
	private EditText widthInput, heightInput;
	/**
	 * Last accepted custom entry and its spinner index (0 pixels, 1 mm, 2 cm, 3 inches). They are
	 * written back into the fields each time the custom dialog opens.
	 */
	private String widthText = "", heightText = "";
	private int selectedUnit = 0;
	/**
	 * Kept as a field so the free and ratio cases in onClick can dismiss it. Those buttons exist
	 * only inside this dialog, so the field is set whenever they fire.
	 */
	private Dialog ratioDialog = null;
	/**
	 * In MyPrefs, "cropphoto" marks the tutorial as seen and "prevSize" holds the last country
	 * size picked.
	 */
	SharedPreferences preferences;

	// Showing dialog
	private void showTutorialDialog() {
		final Dialog dialog = new Dialog(CropPhotoActivity.this,
				R.style.CustomDialogTheme);
		// The dialog is not cancelable, so only the Got it button closes it, and that same button
		// records the tutorial as seen.
		dialog.setCancelable(false);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tutorial_dialog);

		ImageView imageView = (ImageView) dialog.findViewById(R.id.image);
		TextView headText = (TextView) dialog.findViewById(R.id.text1);
		TextView descText = (TextView) dialog.findViewById(R.id.text2);
		Button gotitBtn = (Button) dialog.findViewById(R.id.next);
		RelativeLayout tutRel = (RelativeLayout) dialog
				.findViewById(R.id.image_rel);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The tutorial uses the full screen width; the country dialog keeps its 90%.
		int tutorialWidth = metrics.widthPixels;
		tutRel.getLayoutParams().width = tutorialWidth;
		// The image area is half as tall as it is wide, e.g. a 1080-pixel-wide screen gives a
		// 540-pixel-high area.
		tutRel.getLayoutParams().height = tutorialWidth / 2;

		imageView.setImageResource(R.drawable.tut_crop);
		headText.setText(getResources().getString(R.string.CroptextHeader));
		descText.setText(getResources().getString(R.string.CropFooter));

		gotitBtn.setText(getResources().getString(R.string.gotit));
		gotitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				SharedPreferences.Editor editor = preferences.edit();
				// Once this is true, onCreate no longer opens the tutorial by itself; the tutorial
				// button still opens it.
				editor.putBoolean("cropphoto", true);
				editor.commit();

			}
		});

		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.DialogAnimation_;
		dialog.show();
	}

	private void showErrorDialog(String title, String message) {
		AlertDialog alertDialog;
		// The two branches differ only in the dialog theme; the title, icon, message and OK button
		// are the same.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			alertDialog = new AlertDialog.Builder(CropPhotoActivity.this,
					android.R.style.Theme_DeviceDefault_Dialog)
					.setTitle(title)
					.setIcon(R.mipmap.icon)
					.setMessage(message)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();

		} else {
			alertDialog = new AlertDialog.Builder(CropPhotoActivity.this,
					android.R.style.Theme_Dialog)
					.setTitle(title)
					.setIcon(R.mipmap.icon)
					.setMessage(message)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();

								}
							}).create();
		}

		WindowManager.LayoutParams wmlp = alertDialog.getWindow()
				.getAttributes();
		wmlp.windowAnimations = R.style.DialogAnimation_;
		alertDialog.show();
	}

	private void showRatioDialog() {
		ratioDialog = new Dialog(CropPhotoActivity.this,
				R.style.CustomDialogTheme);
		ratioDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		ratioDialog.setContentView(R.layout.ratio_dialog);

		// The activity handles these five buttons itself in onClick, and each of those cases
		// dismisses ratioDialog.
		ratioDialog.findViewById(R.id.free).setOnClickListener(this);
		ratioDialog.findViewById(R.id.ratio1).setOnClickListener(this);
		ratioDialog.findViewById(R.id.ratio2).setOnClickListener(this);
		ratioDialog.findViewById(R.id.ratio3).setOnClickListener(this);
		ratioDialog.findViewById(R.id.ratio4).setOnClickListener(this);

		WindowManager.LayoutParams wmlp = ratioDialog.getWindow()
				.getAttributes();
		wmlp.windowAnimations = R.style.DialogAnimation_;
		ratioDialog.show();
	}

	private void showCountryRatioDialog() {

		final Dialog dialog = new Dialog(CropPhotoActivity.this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.country_ratio_dialog);

		expandableRatioList = (ExpandableListView) dialog
				.findViewById(R.id.expandableListView);

		// preparing list data
		countryRatios = PhotoSizeProvider.loadSizeGroups(this);

		// The map is a LinkedHashMap, so the group order follows the order in which loadSizeGroups
		// inserted the keys.
		countryGroups = new ArrayList<String>(countryRatios.keySet());

		// The adapter gets both the group names and the map, and its getChild result is cast to
		// PhotoSize in the child click listener below.
		ratioAdapter = new RatioListAdapter(this, countryGroups, countryRatios);

		// setting list adapter
		expandableRatioList.setAdapter(ratioAdapter);
		// Groups are addressed by position 0 to 3, so which groups start open depends on the order
		// loadSizeGroups returns them in.
		expandableRatioList.expandGroup(0);
		expandableRatioList.collapseGroup(1);
		expandableRatioList.collapseGroup(2);
		expandableRatioList.expandGroup(3);

		dialog.findViewById(R.id.btn_collapse).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						expandableRatioList.collapseGroup(0);
						expandableRatioList.collapseGroup(1);
						expandableRatioList.collapseGroup(2);
						expandableRatioList.collapseGroup(3);
					}
				});
		dialog.findViewById(R.id.footer).setVisibility(View.GONE);
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.DialogAnimation_;
		// The size is set before show() to 90% of the screen from onCreate, e.g. 1080x1920 gives
		// 972x1728.
		wmlp.width = dialogWidth;
		wmlp.height = dialogHeight;
		dialog.show();

		// The listener is attached after show(). Picking a size updates the crop view,
		// editSettings, the preview and flag images and the header texts, then saves the size as
		// prevSize for the next onCreate.
		expandableRatioList
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							final View v, int groupPosition,
							int childPosition, final long id) {

						try {
							selectedSize = (PhotoSize) parent
									.getExpandableListAdapter().getChild(
											groupPosition, childPosition);

							app.editSettings.setPhotoSize(selectedSize);

							// Width and height set the ratio; the percentage and display text come
							// from the same size entry.
							cropView.setFixedAspectRatio( selectedSize
									.getWidth(), selectedSize.getHeight(),
									selectedSize.getPercentage(), selectedSize.getDisplayText());

							dialog.dismiss();

							SharedPreferences.Editor pEditor = preferences
									.edit();
							app.editSettings.setFlagResource(selectedSize
									.getDrawableResId(CropPhotoActivity.this));

							previewImage.setImageResource(selectedSize
									.getDrawableResId(CropPhotoActivity.this));
							flagView.setImageResource(selectedSize
									.getDrawableResId(CropPhotoActivity.this));

							headText.setText(selectedSize.getHeadText());
							descText.setText(selectedSize.getDescText());
							// onCreate parses this text back as JSON with the keys width, height,
							// type, drawableId, percentage, displayText, headText and descText.
							pEditor.putString("prevSize",
									selectedSize.toString());

							// This hides the size buttons and shows the flag panel; the change
							// button reverses the swap.
							buttonsLayout.setVisibility(View.GONE);
							flagLayout.setVisibility(View.VISIBLE);

							pEditor.commit();
						} catch (Exception | Error e) {
							// Any Exception or Error is only logged. If the failure happens before
							// dismiss(), the dialog stays open.
							e.printStackTrace();
						}
						return false;
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.free:
			// The free and ratio1 to ratio4 cases all reset selectedSize to the 40x40 default-type
			// size, so editSettings no longer holds a country or custom size; only the crop view's
			// ratio differs between them.
			ratioDialog.dismiss();
			cropView.setFreeAspectRatio();
			selectedSize = new PhotoSize(40, 40,
					PhotoSize.TYPE_DEFAULT, "", "default", "default");
			app.editSettings.setPhotoSize(selectedSize);
			break;

		case R.id.ratio:
			showRatioDialog();
			break;

		case R.id.standard:
			showCountryRatioDialog();
			break;

		case R.id.cutom:
			showCustomRatioDialog();
			break;

		case R.id.ratio1:
			ratioDialog.dismiss();
			// The first two arguments are the ratio's width and height, as in the country call,
			// e.g. 2,3 gives a box taller than wide. The 70 matches the value the custom sizes
			// pass.
			cropView.setFixedAspectRatio(1, 1, 70, "");
			selectedSize = new PhotoSize(40, 40,
					PhotoSize.TYPE_DEFAULT, "", "default", "default");
			app.editSettings.setPhotoSize(selectedSize);
			break;

		case R.id.ratio2:
			ratioDialog.dismiss();
			cropView.setFixedAspectRatio(2, 3, 70, "");
			selectedSize = new PhotoSize(40, 40,
					PhotoSize.TYPE_DEFAULT, "", "default", "default");
			app.editSettings.setPhotoSize(selectedSize);
			break;

		case R.id.ratio3:
			ratioDialog.dismiss();
			cropView.setFixedAspectRatio(4, 3, 70, "");
			selectedSize = new PhotoSize(40, 40,
					PhotoSize.TYPE_DEFAULT, "", "default", "default");
			app.editSettings.setPhotoSize(selectedSize);
			break;

		case R.id.ratio4:
			ratioDialog.dismiss();
			cropView.setFixedAspectRatio(9, 16, 70, "");
			selectedSize = new PhotoSize(40, 40,
					PhotoSize.TYPE_DEFAULT, "", "default", "default");
			app.editSettings.setPhotoSize(selectedSize);
			break;

		case R.id.change:
			// The flag panel slides out and is hidden only when the animation ends, while the size
			// buttons appear at once.
			flagLayout.startAnimation(slideDownAnimation);
			slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					flagLayout.setVisibility(View.GONE);
				}
			});
			buttonsLayout.setVisibility(View.VISIBLE);

			break;

		case R.id.done:
			try {

				// Each edge is divided by the matching bitmap dimension, so editSettings receives
				// fractions, e.g. left 108 on a 1080-wide bitmap becomes 0.1 and right 972 becomes
				// 0.9.
				final Rect rect = cropView.getCropRect();

				int startX = rect.left;
				int startY = rect.top;
				int endX = rect.right;
				int endY = rect.bottom;

				// The float cast keeps the division from truncating to 0 for every edge inside the
				// bitmap.
				float startXF = (float) startX / bitmap.getWidth();
				float startYF = (float) startY / bitmap.getHeight();
				float endXF = ((float) endX) / bitmap.getWidth();
				float endYF = ((float) endY) / bitmap.getHeight();

				RectF rectF = new RectF();
				rectF.left = startXF;
				rectF.top = startYF;
				rectF.right = endXF;
				rectF.bottom = endYF;

				app.editSettings.setCropRect(rectF);
				Intent intent = new Intent(CropPhotoActivity.this,
						EnhanceActivity.class);
				startActivity(intent);
			} catch (OutOfMemoryError | RuntimeException error) {
				// A failure here, such as running out of memory, keeps the user on this screen
				// with an invalid-size dialog instead of moving on.
				error.printStackTrace();
				showErrorDialog(
						getResources()
								.getString(R.string.invalid_size_title),
						getResources().getString(R.string.invalid_size_msg));

			}
			break;

		case R.id.btn_back:
			finish();
			break;

		case R.id.tutorial:
			showTutorialDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why these calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_crop_photo);
		preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		cropView = (CropImageView) findViewById(R.id.cropImageView);

		previewImage = (ImageView) findViewById(R.id.image);
		flagView = (ImageView) findViewById(R.id.btn_flag);
		Button changeText = (Button) findViewById(R.id.change);
		headText = (TextView) findViewById(R.id.txt_head);
		descText = (TextView) findViewById(R.id.txt_desc);
		buttonsLayout = (LinearLayout) findViewById(R.id.buttons_lay);
		flagLayout = (RelativeLayout) findViewById(R.id.flag_lay);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		dialogWidth = (int) (metrics.widthPixels * (0.90));
		dialogHeight = (int) (metrics.heightPixels * (0.90));

		app = (PassportPhotoApplication) getApplication();
		imageUri = app.editSettings.getImageUri();

		try {
			// The bitmap is built in three steps from editSettings: a load bounded by the screen
			// width in both directions, then rotation and flips, then the stored correction. Each
			// step replaces the field with its result.
			bitmap = AppUtils.loadBitmap(
					this, imageUri, metrics.widthPixels, metrics.widthPixels);
			bitmap = AppUtils.rotateAndFlip(bitmap,app.editSettings.getRotation(), app.editSettings.getFlipX(), app.editSettings.getFlipY());
			bitmap = AppUtils.applyCorrection(bitmap, app.editSettings.getCorrection());
			cropView.setImageBitmap(bitmap);
		} catch (Exception | OutOfMemoryError error) {
			// On any load failure the user sees a toast and the activity finishes.
			error.printStackTrace();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.error_while_saving),
					Toast.LENGTH_LONG).show();
			finish();
		}

		// Pixel limits equal the screen size. The other limits convert them with integer division,
		// so each rounds down, e.g. a 95 mm limit gives 9 cm.
		pixelWidthLimit = screenWidth;
		pixelHeightLimit = screenHeight;

		milliWidthLimit = pixelWidthLimit / PhotoSize.PIXELS_PER_MM;
		milliHeightLimit = pixelHeightLimit / PhotoSize.PIXELS_PER_MM;

		centiWidthLimit = pixelWidthLimit / (PhotoSize.PIXELS_PER_MM * 10);
		centiHeightLimit = pixelHeightLimit / (PhotoSize.PIXELS_PER_MM * 10);

		// Inches divide by PIXELS_PER_MM times 25.4 mm per inch, and the result is truncated to an
		// int.
		inchWidthLimit = (int) (pixelWidthLimit / (PhotoSize.PIXELS_PER_MM * 25.4));
		inchHeightLimit = (int) (pixelHeightLimit / (PhotoSize.PIXELS_PER_MM * 25.4));

		// Starting from the default size means editSettings always holds a size, even if nothing
		// is restored below.
		selectedSize = new PhotoSize(40, 40,
				PhotoSize.TYPE_DEFAULT, "", "default", "default");
		app.editSettings.setPhotoSize(selectedSize);

		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_blink);
		findViewById(R.id.done).startAnimation(anim);

		try {
			// If the saved text is missing, unparseable or missing a key, a JSONException is
			// thrown, and the handler leaves the size buttons showing instead of the flag panel.
			String lastPhotoSize = preferences.getString("prevSize", "");

			JSONObject json = new JSONObject(lastPhotoSize);

			selectedSize = new PhotoSize(json.getInt("width"),
							json.getInt("height"), 
							json.getInt("type"), 
							json.getString("drawableId"),
							json.getInt("percentage"), 
							json.getString("displayText"), 
							json.getString("headText"), 
							json.getString("descText"));
			app.editSettings.setPhotoSize(selectedSize);

			cropView.setFixedAspectRatio(selectedSize.getWidth(), selectedSize.getHeight(), selectedSize.getPercentage(),
					selectedSize.getDisplayText());

			previewImage.setImageResource(selectedSize
					.getDrawableResId(CropPhotoActivity.this));
			flagView.setImageResource(selectedSize
					.getDrawableResId(CropPhotoActivity.this));

			headText.setText(selectedSize.getHeadText());
			descText.setText(selectedSize.getDescText());

		} catch (JSONException e) {
			e.printStackTrace();
			buttonsLayout.setVisibility(View.VISIBLE);
			flagLayout.setVisibility(View.GONE);
		}

		// A preset size from editSettings overrides the restored one and brings back the size
		// buttons.
		if (app.editSettings.hasPresetSize()) {
			selectedSize = app.editSettings.getPresetSize();
			app.editSettings.setPhotoSize(selectedSize);

			cropView.setFixedAspectRatio(selectedSize.getWidth(), selectedSize.getHeight(), selectedSize.getPercentage(),
					selectedSize.getDisplayText());
			buttonsLayout.setVisibility(View.VISIBLE);
			flagLayout.setVisibility(View.GONE);
		}

		slideDownAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.editor_bottom_down);

		// The tutorial appears on every visit until its Got it button sets this flag.
		if (!preferences.getBoolean("cropphoto", false)) {
			showTutorialDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// This is reapplied on each resume so the flag chosen in the country dialog shows as
			// the background; a failing lookup is only logged.
			flagView.setBackgroundResource(app.editSettings.getFlagResource());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Cm To MM
	private int cmToMm(float value) {
		// Converts to whole millimetres by truncating, e.g. 3.5 cm gives 35 and 3.55 cm also gives
		// 35.
		return (int) (value * 10.0f);
	}

	// Inches To MM
	private int inchToMm(float value) {
		// Scales by 25.4 and then truncates, e.g. 2 inches gives 50 rather than 50.8.
		return (int) (value * 25.4);
	}

	/**
	 * Compares the truncated value with the limit for the spinner position (0 pixels, 1 mm, 2 cm,
	 * 3 inches). A value over the limit sets an error on heightInput naming that limit, so
	 * showCustomRatioDialog must have bound heightInput first. A position outside 0 to 3 returns
	 * false with no error. Because of truncation, 600.9 passes a limit of 600, and zero passes
	 * too.
	 */
	public boolean isHeightValid(float height, int selectedPosition) {

		if (selectedPosition == 0) {
			if ((int) height <= pixelHeightLimit) {
				return true;
			} else {
				heightInput.setError(getResources()
						.getString(R.string.size_warn)
						+ " "
						+ pixelHeightLimit);
			}
		}

		if (selectedPosition == 1) {
			if ((int) height <= milliHeightLimit) {
				return true;
			} else {
				heightInput.setError(getResources()
						.getString(R.string.size_warn)
						+ " "
						+ milliHeightLimit);
			}
		}

		if (selectedPosition == 2) {
			if ((int) height <= centiHeightLimit) {
				return true;
			} else {
				heightInput.setError(getResources()
						.getString(R.string.size_warn)
						+ " "
						+ centiHeightLimit);
			}
		}

		if (selectedPosition == 3) {
			if ((int) height <= inchHeightLimit) {
				return true;
			} else {
				heightInput.setError(getResources()
						.getString(R.string.size_warn)
						+ " "
						+ inchHeightLimit);
			}
		}
		return false;
	}

	/**
	 * Width counterpart of isHeightValid. It uses the width limits and sets errors on widthInput,
	 * with the same truncation and position rules.
	 */
	public boolean isWidthValid(float width, int selectedPosition) {

		if (selectedPosition == 0) {
			if ((int) width <= pixelWidthLimit) {
				return true;
			} else {
				widthInput.setError(getResources()
						.getString(R.string.size_warn)
						+ " "
						+ pixelWidthLimit);
			}
		}

		if (selectedPosition == 1) {
			if ((int) width <= milliWidthLimit) {
				return true;
			} else {
				widthInput.setError(getResources()
						.getString(R.string.size_warn)
						+ " "
						+ milliWidthLimit);
			}
		}

		if (selectedPosition == 2) {
			if ((int) width <= centiWidthLimit) {
				return true;
			} else {
				widthInput.setError(getResources()
						.getString(R.string.size_warn)
						+ " "
						+ centiWidthLimit);
			}
		}

		if (selectedPosition == 3) {
			if ((int) width <= inchWidthLimit) {
				return true;
			} else {
				widthInput.setError(getResources()
						.getString(R.string.size_warn)
						+ " "
						+ inchWidthLimit);
			}
		}
		return false;
	}

	/**
	 * Each opening rebinds widthInput and heightInput to the new dialog's fields, which the
	 * validators then write errors to.
	 */
	public void showCustomRatioDialog() {

		final Dialog dialog = new Dialog(CropPhotoActivity.this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_ratio_dialog);

		widthInput = (EditText) dialog.findViewById(R.id.dimen_width);
		heightInput = (EditText) dialog.findViewById(R.id.dimen_height);

		widthInput.setText(widthText);
		heightInput.setText(heightText);

		final Spinner unitSpinner = (Spinner) dialog
				.findViewById(R.id.unit_spinner);

		// This order defines the unit positions 0 to 3 used by the validators and by the OK
		// button.
		String[] list = {
				getResources().getString(R.string.pixels),
				getResources().getString(R.string.milli),
				getResources().getString(R.string.centi),
				getResources().getString(R.string.inch) };

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				R.layout.unit_list_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner.setAdapter(dataAdapter);
		unitSpinner.setSelection(selectedUnit);

		// Changing the unit rechecks both fields against the new unit's limits; blank or
		// non-numeric text is only logged.
		unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String widthString = widthInput.getText().toString().trim();
				String heightString = heightInput.getText().toString().trim();

				int unitPosition = unitSpinner
						.getSelectedItemPosition();

				try {
					float numWidth = Float.parseFloat(widthString);
					isWidthValid(numWidth, unitPosition);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				try {
					float numHeight = Float.parseFloat(heightString);
					isHeightValid(numHeight, unitPosition);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// One watcher serves both fields, so typing in either field rechecks both.
		TextWatcher watch = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String widthString = widthInput.getText().toString().trim();
				String heightString = heightInput.getText().toString().trim();

				int unitPosition = unitSpinner
						.getSelectedItemPosition();

				try {
					float numWidth = Float.parseFloat(widthString);
					isWidthValid(numWidth, unitPosition);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				try {
					float numHeight = Float.parseFloat(heightString);
					isHeightValid(numHeight, unitPosition);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		widthInput.addTextChangedListener(watch);
		heightInput.addTextChangedListener(watch);

		Button okButton = (Button) dialog.findViewById(R.id.button_ok);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String widthString = widthInput.getText().toString().trim();
				String heightString = heightInput.getText().toString().trim();

				int unitPosition = unitSpinner
						.getSelectedItemPosition();

				try {
					float numWidth = Float.parseFloat(widthString);
					float numHeight = Float.parseFloat(heightString);
					
					Log.i("testing", "Width : " + numWidth +"  and Height : "+ numHeight +" Selected Postion : "+ unitPosition);

					// The single & runs both validators, so both fields get their error messages.
					// The && after the unit test still skips them for the other units. If a check
					// fails, the dialog stays open and the remembered entry is unchanged.
					if (unitPosition == 0 && isWidthValid(numWidth, unitPosition) & isHeightValid(numHeight, unitPosition)) {

						// Pixel sizes keep the typed numbers truncated to int and use SocialType,
						// and the crop ratio uses the same truncated values.
						selectedSize = new PhotoSize(
								(int) numWidth,
								(int) numHeight,
								PhotoSize.SocialType,
								"", "PIXEL", "PIXEL");

						app.editSettings.setPhotoSize(selectedSize);
						cropView.setFixedAspectRatio((int) numWidth, (int) numHeight, 70, "");
						dialog.dismiss();

						// These are stored only after a successful choice, so the next opening
						// shows the last accepted entry.
						widthText = widthString;
						heightText = heightString;
						selectedUnit = unitPosition;
					}

					// Millimetre values pass straight through as PrintType.
					if (unitPosition == 1 && isWidthValid(numWidth, unitPosition) & isHeightValid(numHeight, unitPosition)) {

						selectedSize = new PhotoSize(
								(int) numWidth,
								(int) numHeight,
								PhotoSize.PrintType,
								"", "MM", "MM");

						app.editSettings.setPhotoSize(selectedSize);
						cropView.setFixedAspectRatio((int) numWidth, (int) numHeight, 70, "");
						dialog.dismiss();

						widthText = widthString;
						heightText = heightString;
						selectedUnit = unitPosition;
					}

					// For example, 3.5 by 4.5 cm becomes a 35 by 45 size here and a 35:45 crop
					// ratio.
					if (unitPosition == 2 && isWidthValid(numWidth, unitPosition) & isHeightValid(numHeight, unitPosition)) {

						// Centimetres and inches become whole millimetres stored as PrintType; the
						// unit survives only in the display text.
						selectedSize = new PhotoSize(
								cmToMm(numWidth),
								cmToMm(numHeight),
								PhotoSize.PrintType,
								"", "CM", "CM");

						app.editSettings.setPhotoSize(selectedSize);
						cropView.setFixedAspectRatio(cmToMm(numWidth),
								cmToMm(numHeight), 70, "");
						dialog.dismiss();

						widthText = widthString;
						heightText = heightString;
						selectedUnit = unitPosition;
					}

					// Inches go through inchToMm, e.g. 2 by 2.5 inches becomes 50 by 63.
					if (unitPosition == 3 && isWidthValid(numWidth, unitPosition) & isHeightValid(numHeight, unitPosition)) {
						
						selectedSize = new PhotoSize(
								inchToMm(numWidth),
								inchToMm(numHeight),
								PhotoSize.PrintType,
								"", "INCHES", "INCHES");

						app.editSettings.setPhotoSize(selectedSize);
						cropView.setFixedAspectRatio(inchToMm(numWidth),
								inchToMm(numHeight), 70, "");
						dialog.dismiss();

						widthText = widthString;
						heightText = heightString;
						selectedUnit = unitPosition;
					}
				} catch (NumberFormatException e) {
					// A blank or non-numeric field in either input lands here; the dialog stays
					// open and a fill-details toast is shown.
					e.printStackTrace();
					Toast.makeText(CropPhotoActivity.this,
							getResources().getString(R.string.fill_details),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		Button cancelButton = (Button) dialog.findViewById(R.id.button_cancel);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.DialogAnimation_;
		dialog.show();
	}

}
