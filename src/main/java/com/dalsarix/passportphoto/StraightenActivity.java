/*
 * Loads the image at app.editSettings' uri, reapplies the rotation, flips and crop already stored
 * there, and hands the result to a Straightener whose output becomes the preview. When the user
 * drags the seek bar, its progress minus 45 becomes the angle pushed into the straightener. The
 * checkerboard is made visible when a drag starts and hidden when it stops. The angle field is the
 * state shared between the seek bar listener and the done button. If loading or straightening
 * fails, a toast is shown and finish() is called.
 */
package com.dalsarix.passportphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import app.photosize.AppUtils;
import straighten.Straightener;

/**
 * Lets the user set a rotation angle for the photo with a seek bar. The angle is stored on
 * app.editSettings before CropPhotoActivity starts.
 */
public class StraightenActivity extends Activity implements OnClickListener {
	private ImageView previewView, flagView, checkerboardView;
	private Bitmap bitmap;
	/**
	 * Created in onCreate; setAngle is called on every user drag, and a null straightener blocks
	 * both dragging and the done button.
	 */
	private Straightener straightener;
	private Uri imageUri;
	private SeekBar angleSeekBar;

	/**
	 * Degrees, computed as seek bar progress minus 45; it stays 0 until the user drags and is the
	 * value saved on done.
	 */
	private float angle = 0;
	/**
	 * Cleared at drag start when straightener is null; onStopTrackingTouch then shows a toast and
	 * sets it back to true.
	 */
	private boolean isSeekEnabled = true;
	private SharedPreferences prefs;
	private PassportPhotoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_straighten);
		prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		previewView = (ImageView) findViewById(R.id.image);
		flagView = (ImageView) findViewById(R.id.btn_flag);
		checkerboardView = (ImageView) findViewById(R.id.checkboard);
		angleSeekBar = (SeekBar) findViewById(R.id.seekBar);

		app = (PassportPhotoApplication) getApplication();
		// The uri comes from the shared edit settings rather than from the intent, so an earlier
		// screen must have stored it.
		imageUri = app.editSettings.getImageUri();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The checkerboard bitmap covers the screen minus 2 dp of width and 112 dp of height,
		// converted through AppUtils.dpToPx.
		int width = dm.widthPixels - AppUtils.dpToPx(this, 2);
		int height = dm.heightPixels - AppUtils.dpToPx(this, 112);
		Bitmap checkerBitmap = AppUtils.createTiledBitmap(
				StraightenActivity.this, R.drawable.checktile, width, height);
		checkerboardView.setImageBitmap(checkerBitmap);

		previewView.setScaleType(ScaleType.CENTER);

		straightener = Straightener.create();
		try {
			// The screen width is passed for both size bounds. Rotation and flips are applied
			// before the crop, so the crop works on the reoriented image.
			bitmap = AppUtils.loadBitmap(this, imageUri, dm.widthPixels,
					dm.widthPixels);
			bitmap = AppUtils.rotateAndFlip(bitmap, app.editSettings.getRotation(),
					app.editSettings.getFlipX(), app.editSettings.getFlipY());
			bitmap = AppUtils.cropBitmap(bitmap,
					app.editSettings.getPixelWidth(),
					app.editSettings.getPixelHeight(), app.editSettings.getDpi());
		} catch (Exception | OutOfMemoryError e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.error_while_saving),
					Toast.LENGTH_LONG).show();
			finish();
		}
		Bitmap straightened = null;
		try {
			// Only NullPointerException is handled here, and it leads to the same toast and
			// finish().
			straightened = straightener.straighten(bitmap);
		} catch (NullPointerException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.error_while_saving),
					Toast.LENGTH_LONG).show();
			finish();
		}

		previewView.setImageBitmap(straightened);

		angleSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Hides the checkerboard when the drag ends; if the drag was blocked, it also
				// shows a toast and re-enables seeking for the next try.
				checkerboardView.setVisibility(View.GONE);

				if (!isSeekEnabled) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.error_while_saving),
							Toast.LENGTH_SHORT).show();
					isSeekEnabled = true;
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (straightener == null) {
					isSeekEnabled = false;
				}
				checkerboardView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Programmatic changes such as setProgress(45) below are skipped, so only user
				// drags change the angle.
				if (fromUser) {
					if (isSeekEnabled) {
						// The 45 offset makes the angle signed: progress 45 gives 0, 30 gives -15
						// and 60 gives 15.
						angle = progress - 45;
						straightener.setAngle(angle);
						// Asks the preview to redraw and re-measure after the angle changes.
						previewView.postInvalidate();
						previewView.requestLayout();
					}
				}

			}
		});

		// Puts the thumb at 45, which matches angle 0; fromUser is false, so the listener leaves
		// the straightener alone.
		angleSeekBar.setProgress(45);
		Animation blink = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_blink);
		findViewById(R.id.done).startAnimation(blink);
		// The tutorial shows until its button stores straighten=true in "MyPrefs".
		if(!prefs.getBoolean("straighten", false)){
		showTutorial();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is refreshed on every resume, and a failure is only logged.
		try {
			flagView.setBackgroundResource(app.editSettings.getFlagResource());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showTutorial() {
		final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
		dialog.setCancelable(false);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tutorial_dialog);
		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		TextView text1 = (TextView) dialog.findViewById(R.id.text1);
		TextView text2 = (TextView) dialog.findViewById(R.id.text2);
		Button next = (Button) dialog.findViewById(R.id.next);
		image.setImageResource(R.drawable.tut_alignment);
		RelativeLayout imageRel = (RelativeLayout) dialog
				.findViewById(R.id.image_rel);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		imageRel.getLayoutParams().width = screenWidth;
		// The image area is as wide as the screen and half as tall, for example 1080x540.
		imageRel.getLayoutParams().height = screenWidth /2;
		text1.setText(getResources().getString(R.string.StraightentextHeader));
		text2.setText(getResources().getString(R.string.StraightenFooter));
		next.setText(getResources().getString(R.string.gotit));
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Editor e = prefs.edit();
				e.putBoolean("straighten", true);
				e.commit();
			}
		});
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		dialog.show();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.done:
			// Done goes on only when a straightener exists; otherwise it shows the error toast and
			// stays on this screen.
			if (straightener != null) {
				// The angle is stored on app.editSettings before the crop screen starts.
				app.editSettings.saveAngle(angle);
				startActivity(new Intent(StraightenActivity.this,
						CropPhotoActivity.class));
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.error_while_saving),
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.tutorial:
			showTutorial();
			break;

		default:
			break;
		}
	}
}
