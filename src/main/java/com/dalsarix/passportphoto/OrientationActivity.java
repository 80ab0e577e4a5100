/*
 * Lets the user choose a target photo size and rotate or flip a picked image before opening
 * StraightenActivity. onCreate resets the orientation fields of the application-wide editSettings,
 * derives per-unit size limits from the screen, restores the last flag icon from preferences,
 * loads a bitmap bounded by a square of screen width, and opens the size dialog. Choosing a listed
 * size, entering a custom one, rotating and flipping all write into editSettings, while the loaded
 * bitmap stays the base for every transform. Closing the size dialog shows a tutorial once,
 * tracked by the "orientation" preference.
 */
package com.dalsarix.passportphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.photosize.AppUtils;
import app.photosize.PhotoSize;
import app.photosize.PhotoSizeProvider;
import app.photosize.RatioListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class OrientationActivity extends Activity implements View.OnClickListener {

	private ImageView imageView;
	private PassportPhotoApplication application;
	private Uri imageUri;
	/**
	 * Source image, loaded and resized once in onCreate; every rotate or flip is recomputed from
	 * it rather than from the displayed result.
	 */
	public Bitmap bitmap;
	/**
	 * Both bounds are set to the screen width in onCreate, so the image fits a square box.
	 */
	private int bitmapMaxWidth;
	private int bitmapMaxHeight;

	private ExpandableListView sizeList;
	private ExpandableListAdapter sizeAdapter;
	private List<String> groupNames;
	private LinkedHashMap<String, List<PhotoSize>> sizeGroups;

	private ImageView flagButton;
	public PhotoSize selectedSize;
	public int flagDrawableId = 0;
	private EditText widthInput;
	private EditText heightInput;
	/**
	 * Upper limits for custom sizes, one pair per spinner unit (pixels, millimetres, centimetres,
	 * inches), all derived from the screen's pixel size.
	 */
	private int maxWidthPixels;
	private int maxHeightPixels;
	private int maxWidthMillimetres;
	private int maxHeightMillimetres;
	private int maxWidthCentimetres;
	private int maxHeightCentimetres;
	private int maxWidthInches;
	private int maxHeightInches;
	/**
	 * Last accepted custom text and unit, kept so that reopening the custom dialog shows the
	 * previous entry.
	 */
	private String customWidthText = "";
	private String customHeightText = "";
	private int unitPosition = 0;
	private int screenWidth = 0 ;
	private int screenHeight = 0;

	/**
	 * Set to true only by the custom size dialog and copied to editSettings so later steps can
	 * tell a custom size from a listed one.
	 */
	public boolean customSizeChosen = false;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_orientation);
		prefs = getSharedPreferences("MyPrefs", 0);
		imageUri = getIntent().getData();
		imageView = (ImageView) findViewById(R.id.image);
		flagButton = (ImageView) findViewById(R.id.btn_flag);

		application = (PassportPhotoApplication) getApplication();
		// Flip factors of 1 and rotation 0 mean an untransformed image; later rotate and flip
		// clicks start from these values.
		application.editSettings.setFlipX(1.0f);
		application.editSettings.setFlipY(1.0f);
		application.editSettings.setRotation(0 );
		application.editSettings.setImageUri(imageUri);
		customSizeChosen = false ;
		application.editSettings.setCustomSize(customSizeChosen);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight =displaymetrics.heightPixels ;
		
		maxWidthPixels = displaymetrics.widthPixels;
		maxHeightPixels = displaymetrics.heightPixels;
		// Integer division truncates, so each limit is the whole number of units that fit on the
		// screen; centimetres divide by ten times as many pixels and inches by 25.4 times, cast to
		// int after the floating division.
		maxWidthMillimetres = maxWidthPixels / PhotoSize.PIXELS_PER_MM;
		maxHeightMillimetres = maxHeightPixels / PhotoSize.PIXELS_PER_MM;
		maxWidthCentimetres = maxWidthPixels / (PhotoSize.PIXELS_PER_MM * 10);
		maxHeightCentimetres = maxHeightPixels / (PhotoSize.PIXELS_PER_MM * 10);
		maxWidthInches = (int) (maxWidthPixels / (PhotoSize.PIXELS_PER_MM * 25.4));
		maxHeightInches = (int) (maxHeightPixels / (PhotoSize.PIXELS_PER_MM * 25.4));
		try {
			// With no saved size the default is an empty string, which fails JSON parsing and
			// lands in the catch, leaving no flag.
			String valSelectedSize = prefs.getString("prevSize","");
			JSONObject	jsonObject = new JSONObject(valSelectedSize);
			String drawableIdString =  jsonObject.getString("drawableId");
			// The stored drawableId is a resource name, resolved to an id at run time; an unknown
			// name yields 0.
			flagDrawableId = getResources().getIdentifier(drawableIdString,"drawable", getPackageName());
			flagButton.setBackgroundResource(flagDrawableId);
			application.editSettings.setFlagResource(flagDrawableId);
		} catch ( Exception |Error e) {
			e.printStackTrace();
			flagDrawableId = 0 ;
			application.editSettings.setFlagResource(0);
		}

		int imageWidth = displaymetrics.widthPixels;
		// Height is also taken from widthPixels, giving a square bound.
		int imageHeight = displaymetrics.widthPixels;
		bitmapMaxWidth = imageWidth;
		bitmapMaxHeight = imageHeight;

		try {
			bitmap = AppUtils.loadBitmap(this, imageUri, bitmapMaxWidth, bitmapMaxHeight);
			Log.i("testing", bitmap.getWidth() + " " + bitmapMaxWidth + " Resizing Image  " +
					bitmap.getHeight() + " " + bitmapMaxHeight);

			// Resizes when either side exceeds the bound or when both sides are smaller; with a
			// 1080 bound, a 1500x1000 image or a 500x400 image is resized, but 1080x800 is kept
			// because one side already fits exactly.
			if (bitmap.getWidth() > bitmapMaxWidth || bitmap.getHeight() > bitmapMaxHeight || ((bitmap.getWidth() < bitmapMaxWidth) && (
					bitmap.getHeight() < bitmapMaxHeight))) {
				bitmap = AppUtils.resizeBitmap(bitmap, bitmapMaxWidth, bitmapMaxHeight);
			}

			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_LONG).show();
			finish();
			return;
		} catch ( Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		Animation blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_blink);
		findViewById(R.id.done).startAnimation(blink);

		// The size dialog opens on every creation, after the image is in place.
		showSizeDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Reapplies the flag id, which may have changed while a dialog was open; an id of 0
			// clears the background.
			flagButton.setBackgroundResource(flagDrawableId);
		}catch ( Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Builds the grouped size picker from PhotoSizeProvider; the group names keep the map's
	 * insertion order because the map is a LinkedHashMap.
	 */
	private void showSizeDialog() {

		final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.country_ratio_dialog);
		sizeList = (ExpandableListView) dialog.findViewById(R.id.expandableListView);

		sizeGroups = PhotoSizeProvider.loadSizeGroups(this);
		groupNames = new ArrayList<>(sizeGroups.keySet());
		sizeAdapter = new RatioListAdapter(this, groupNames, sizeGroups);
		sizeList.setAdapter(sizeAdapter);
		// Initial state expands groups 0 and 3 and collapses 1 and 2, which relies on the provider
		// returning at least four groups.
		sizeList.expandGroup(0);
		sizeList.collapseGroup(1);
		sizeList.collapseGroup(2);
		sizeList.expandGroup(3);

		dialog.findViewById(R.id.btn_collapse).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {

				sizeList.collapseGroup(0);
				sizeList.collapseGroup(1);
				sizeList.collapseGroup(2);
				sizeList.collapseGroup(3);
			}
		});

		// The footer switches to the custom size dialog; dismissing here also fires the dismiss
		// listener set below.
		dialog.findViewById(R.id.footer).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				dialog.dismiss();
				showCustomSizeDialog();

			}
		});

		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		dialog.show();

		sizeList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				try {
					// The adapter's child is the PhotoSize itself; it is stored both on the
					// activity and in editSettings before the flag is looked up.
					selectedSize = (PhotoSize)parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
					application.editSettings.setPhotoSize(selectedSize);
					dialog.dismiss();
					SharedPreferences.Editor prefsEditor = prefs.edit() ;
					// The size's string form is what onCreate later parses as JSON to restore the
					// flag.
					prefsEditor.putString("prevSize",selectedSize.toString()) ;
					prefsEditor.commit();
					flagDrawableId = selectedSize.getDrawableResId(OrientationActivity.this);
					flagButton.setBackgroundResource(flagDrawableId);
					application.editSettings.setFlagResource(flagDrawableId);
				}catch(Exception | Error e){
					e.printStackTrace();
					flagDrawableId = 0 ;
					application.editSettings.setFlagResource(flagDrawableId);
				}
				// Returning false leaves the click unconsumed for the list view.
				return false;
			}
		});
		// Any dismissal, whether by a child click, the footer or cancelling, shows the tutorial
		// until the "orientation" preference has been set.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override public void onDismiss(DialogInterface dialog) {
				if(!prefs.getBoolean("orientation", false)){
					showTutorial();
				}
			}
		});
	}

	/**
	 * Full-screen, non-cancelable help dialog; it can only be closed by its button, which marks it
	 * as seen.
	 */
	private void showTutorial(){
		final Dialog dialog = new Dialog(this,R.style.CustomDialogTheme) ;
		dialog.setCancelable(false);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tutorial_dialog);

		ImageView image = (ImageView)dialog.findViewById(R.id.image);
		TextView text1 = (TextView)dialog.findViewById(R.id.text1);
		TextView text2 = (TextView)dialog.findViewById(R.id.text2);
		Button next = (Button)dialog.findViewById(R.id.next);

		image.setImageResource(R.drawable.tut_orientation);
		text1.setText(getResources().getString(R.string.OrientationtextHeader));
		text2.setText(getResources().getString(R.string.OrientationFooter));
		next.setText(getResources().getString(R.string.gotit));

		RelativeLayout imageRel = (RelativeLayout)dialog.findViewById(R.id.image_rel);

		// The picture area is a square of bitmapMaxWidth, matching the bounds used for the loaded
		// image.
		imageRel.getLayoutParams().width = bitmapMaxWidth;
		imageRel.getLayoutParams().height = bitmapMaxWidth;
		next.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				dialog.dismiss();
				SharedPreferences.Editor editor = prefs.edit();
				// Once true, the size dialog's dismiss listener no longer opens the tutorial; the
				// tutorial button still can.
				editor.putBoolean("orientation",true);
				editor.commit();
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		dialog.getWindow().getAttributes().width = dm.widthPixels;
		dialog.getWindow().getAttributes().height = dm.heightPixels;
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		dialog.show();
	}
	/**
	 * Checking for validation of user inputted value from size dialog. There must be different validation for different unit as PIXELS, MILLIMETRE, etc.
	 * @param height User inputted height.
	 * @param unitPosition Position of selected unit.
	 * @return True or False for validation of user inputted value.
	 */
	public boolean isHeightValid(float height, int unitPosition) {
		// PIXELS
		if (unitPosition == 0) {
			// The input is truncated before comparing, so with a limit of 100, 100.9 passes and
			// 101 fails; only the upper bound is checked. On failure the error is set on
			// heightInput, which exists only after showCustomSizeDialog has run. A unit position
			// outside 0 to 3 returns false without any error.
			if ((int) height <= maxHeightPixels) {
				return true;
			} else {
				heightInput.setError(getResources().getString(R.string.size_warn) + " " + maxHeightPixels);
			}
		}

		// MILLIMETRES
		if (unitPosition == 1) {
			if ((int) height <= maxHeightMillimetres) {
				return true;
			} else {
				heightInput.setError(getResources().getString(R.string.size_warn) + " " + maxHeightMillimetres);
			}
		}

		// CENTIMETRES
		if (unitPosition == 2) {
			if ((int) height <= maxHeightCentimetres) {
				return true;
			} else {
				heightInput.setError(getResources().getString(R.string.size_warn) + " " + maxHeightCentimetres);
			}
		}

		// INCHES
		if (unitPosition == 3) {
			if ((int) height <= maxHeightInches) {
				return true;
			} else {
				heightInput.setError(getResources().getString(R.string.size_warn) + " " + maxHeightInches);
			}
		}
		return false;
	}

	/**
	 * Checking for validation of user inputted value from size dialog. There must be different validation for different unit as PIXELS, MILLIMETRE, etc.
	 * @param width User inputted Width.
	 * @param unitPosition Position of selected unit.
	 * @return True or False for validation of user inputted value.
	 */
	public boolean isWidthValid(float width, int unitPosition) {
		// PIXELS
		if (unitPosition == 0) {
			// Same rules as isHeightValid, applied to the width limits and widthInput.
			if ((int) width <= maxWidthPixels) {
				return true;
			} else {
				widthInput.setError(getResources().getString(R.string.size_warn) + " " + maxWidthPixels);
			}
		}

		// MILLIMETRES
		if (unitPosition == 1) {
			if ((int) width <= maxWidthMillimetres) {
				return true;
			} else {
				widthInput.setError(getResources().getString(R.string.size_warn) + " " + maxWidthMillimetres);
			}
		}
		// CENTIMETRES
		if (unitPosition == 2) {
			if ((int) width <= maxWidthCentimetres) {
				return true;
			} else {
				widthInput.setError(getResources().getString(R.string.size_warn) + " " + maxWidthCentimetres);
			}
		}

		// INCHES
		if (unitPosition == 3) {
			if ((int) width <= maxWidthInches) {
				return true;
			} else {
				widthInput.setError(getResources().getString(R.string.size_warn) + " " + maxWidthInches);
			}
		}
		return false;
	}

	// The transform is always applied to the original bitmap, which stays unchanged.
	private void applyOrientation(float degree, float mx, float my) {
		Bitmap transformed = AppUtils.rotateAndFlip(bitmap, degree, mx, my);
		imageView.setImageBitmap(transformed);
		// The rotation and flip factors are saved so the next click builds on them.
		application.editSettings.setRotation(degree);
		application.editSettings.setFlipX(mx);
		application.editSettings.setFlipY(my);
	}

	@Override
	public void onBackPressed() {
		// The back key resets orientation to identity after finishing, so a later visit starts
		// untransformed; the back button below only finishes.
		super.onBackPressed();
		application.editSettings.setFlipX(1.0f);
		application.editSettings.setFlipY(1.0f);
		application.editSettings.setRotation(0f);
	}

	@Override
	public void onClick(View v) {
		// Identity defaults, overwritten by the rotate and flip cases.
		float mx = 1f;
		float my = 1f;
		float degree = 0;
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.done:
				startActivity(new Intent(this,StraightenActivity.class));
				break;
			case R.id.tutorial :
				showTutorial();
				break ;
			case R.id.leftrotate:
				try {
					degree = application.editSettings.getRotation();
					// Left rotation adds 90; values above 360 wrap, so 270 becomes 360 and 360
					// becomes 90, keeping the angle within 0 to 360 with 360 possible.
					degree = degree + 90;
					if (degree > 360) {
						degree = degree - 360;
					}
					mx = application.editSettings.getFlipX();
					my = application.editSettings.getFlipY();
					applyOrientation(degree, mx, my);
				} catch ( Exception | Error e) {
					e.printStackTrace();
				}
				break;
			case R.id.rightrotate:
				try {
					degree = application.editSettings.getRotation();
					// Right rotation adds 270, i.e. one quarter-turn the other way; from 0 this
					// gives 270, and from 180 it gives 450, which wraps to 90.
					degree = degree + 270;
					if (degree > 360) {
						degree = degree - 360;
					}
					mx = application.editSettings.getFlipX();
					my = application.editSettings.getFlipY();
					applyOrientation(degree, mx, my);
				} catch ( Exception |Error e) {
					e.printStackTrace();
				}
				break;
			case R.id.verticalflip:
				try {
					degree = application.editSettings.getRotation();
					// At 0, 180 or 360 a vertical flip negates the Y factor; at other angles it
					// negates X instead. Multiplying by the stored factor toggles, so flipping
					// twice returns to 1.
					if (degree == 0 || degree == 180 || degree == 360) {
						mx = 1f;
						my = -1f;
					} else {
						mx = -1f;
						my = 1f;
					}
					mx = application.editSettings.getFlipX() * mx;
					my = application.editSettings.getFlipY() * my;
					applyOrientation(degree, mx, my);
				} catch ( Exception |Error e) {
					e.printStackTrace();
				}
				break;
			case R.id.horizontalflip:
				try {
					degree = application.editSettings.getRotation();
					// Mirror of the vertical case: at 0, 180 or 360 the X factor is negated,
					// otherwise Y, again toggling the stored value.
					if (degree == 0 || degree == 180 || degree == 360) {
						mx = -1f;
						my = 1f;
					} else {
						mx = 1f;
						my = -1f;
					}
					mx = application.editSettings.getFlipX() * mx;
					my = application.editSettings.getFlipY() * my;
					applyOrientation(degree, mx, my);
				} catch (Exception |Error e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Truncates toward zero, so 3.55 cm becomes 35 mm.
	 */
	private int cmToMm(float centiMetres) {
		float millimetres = centiMetres * 10;
		return (int) millimetres;
	}

	/**
	 * Truncates toward zero, so 2 inches becomes 50 mm, not 50.8.
	 */
	private int inchesToMm(float inches) {
		double millimetres = inches * 25.4;
		return (int) millimetres;
	}

	/**
	 * Lets the user enter a width, height and unit, validating against the screen-based limits as
	 * they type and storing the size on confirm.
	 */
	public void showCustomSizeDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_ratio_dialog);
		widthInput = (EditText) dialog.findViewById(R.id.dimen_width);
		heightInput = (EditText) dialog.findViewById(R.id.dimen_height);
		widthInput.setText(customWidthText);
		heightInput.setText(customHeightText);

		final Spinner spinner = (Spinner) dialog.findViewById(R.id.unit_spinner);
		String[] units = new String[] { getResources().getString(R.string.pixels), getResources().getString(R.string.milli),
				getResources().getString(R.string.centi), getResources().getString(R.string.inch) };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.unit_list_item, units);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Restores the unit last confirmed, matching the prefilled text.
		spinner.setSelection(unitPosition);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Changing the unit re-checks both fields against the new unit's limits; an empty
				// or non-numeric field is skipped.
				String widthString = widthInput.getText().toString().trim();
				String heightString = heightInput.getText().toString().trim();
				int unitPosition = spinner.getSelectedItemPosition();
				try {
					float width = Float.parseFloat(widthString);
					isWidthValid(width, unitPosition);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					float height = Float.parseFloat(heightString);
					isHeightValid(height, unitPosition);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// One watcher serves both fields, so editing either re-validates both.
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String widthString = widthInput.getText().toString().trim();
				String heightString = heightInput.getText().toString().trim();
				int unitPosition = spinner.getSelectedItemPosition();
				try {
					float width = Float.parseFloat(widthString);
					isWidthValid(width, unitPosition);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					float height = Float.parseFloat(heightString);
					isHeightValid(height, unitPosition);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		widthInput.addTextChangedListener(watcher);
		heightInput.addTextChangedListener(watcher);

		Button customConfirm = (Button) dialog.findViewById(R.id.button_ok);
		customConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String widthString = widthInput.getText().toString().trim();
				String heightString = heightInput.getText().toString().trim();
				int unitPosition = spinner.getSelectedItemPosition();
				try {
					float width = Float.parseFloat(widthString);
					float height = Float.parseFloat(heightString);
					Log.i("testing", "Width : " + width + "  and Height : " + height + " Selected Position : " + unitPosition);
					// The non-short-circuit & runs both validators, so both fields show their
					// errors at once; each branch matches only its own unit.
					if (unitPosition == 0 && isWidthValid(width, unitPosition) & isHeightValid(height, unitPosition)) {
						// Pixel sizes are stored as entered, truncated to int, with the social
						// type; the other units use the print type.
						selectedSize = new PhotoSize( (int) width, (int) height, PhotoSize.SocialType, "", "PIXEL", "PIXEL");
						application.editSettings.setPhotoSize(selectedSize);
						dialog.dismiss();
						customWidthText = widthString;
						customHeightText = heightString;
						OrientationActivity.this.unitPosition = unitPosition;
						customSizeChosen = true ;
						application.editSettings.setCustomSize(customSizeChosen);
					}
					if (unitPosition == 1 && isWidthValid(width, unitPosition) & isHeightValid(height, unitPosition)) {
						// Millimetres are stored as entered, truncated to int.
						selectedSize = new PhotoSize( (int) width, (int) height, PhotoSize.PrintType, "", "MM", "MM");
						application.editSettings.setPhotoSize(selectedSize);
						dialog.dismiss();
						customWidthText = widthString;
						customHeightText = heightString;
						OrientationActivity.this.unitPosition = unitPosition;
						customSizeChosen = true ;
						application.editSettings.setCustomSize(customSizeChosen);
					}
					if (unitPosition == 2 && isWidthValid(width, unitPosition) & isHeightValid(height, unitPosition)) {
						// Validation compares the entered centimetres with the centimetre limit,
						// then the value is stored in millimetres, e.g. 3.5 cm becomes 35.
						selectedSize = new PhotoSize( cmToMm(width), cmToMm(height), PhotoSize.PrintType, "", "CM", "CM");
						application.editSettings.setPhotoSize(selectedSize);
						dialog.dismiss();
						customWidthText = widthString;
						customHeightText = heightString;
						OrientationActivity.this.unitPosition = unitPosition;
						customSizeChosen = true ;
						application.editSettings.setCustomSize(customSizeChosen);
					}
					if (unitPosition == 3 && isWidthValid(width, unitPosition) & isHeightValid(height, unitPosition)) {
						// Validation compares the entered inches with the inch limit, then
						// inchesToMm stores millimetres, e.g. 2 inches becomes 50.
						int finalWidth = inchesToMm(width);
						int finalHeight = inchesToMm(height);
						selectedSize = new PhotoSize(finalWidth, finalHeight, PhotoSize.PrintType, "", "INCHES", "INCHES");
						application.editSettings.setPhotoSize(selectedSize);
						dialog.dismiss();
						customWidthText = widthString;
						customHeightText = heightString;
						OrientationActivity.this.unitPosition = unitPosition;
						customSizeChosen = true ;
						application.editSettings.setCustomSize(customSizeChosen);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(OrientationActivity.this, getResources().getString(R.string.fill_details), Toast.LENGTH_SHORT).show();
				}
			}
		});

		Button buttonCancel = (Button) dialog.findViewById(R.id.button_cancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling keeps the previously confirmed size and text.
				dialog.dismiss();
			}
		});

		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		dialog.show();
	}

}
