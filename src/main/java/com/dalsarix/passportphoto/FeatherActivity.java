/*
 * Lets the user soften the edges of a cut-out photo, choose a background colour and save the
 * result back to the calling screen. The cut-out and overlay bitmaps arrive through static fields
 * of EraserActivity. Releasing the seek bar runs featherBitmap on a worker thread, which builds
 * blurred alpha masks with createBlurredMasks, shrinkBitmap and expandBitmap and stores its output
 * in the static displayBitmap. Saving scales displayBitmap to EnhanceActivity.currentBitmap,
 * merges the two and fills the chosen colour behind them, finishing with RESULT_OK only when every
 * step succeeded. Two bottom panels, one for smoothing and one for colour, slide in and out on
 * shared animations while the button row is hidden.
 */
package com.dalsarix.passportphoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import app.photosize.AppUtils;
import yuku.ambilwarna.AmbilWarnaDialog;

public class FeatherActivity extends Activity implements
		OnClickListener {

	private ImageView backgroundImage;
	private ImageView mainImage;
	/**
	 * Static, so it outlives this instance: it starts as the EraserActivity cutout, is replaced by
	 * each feathered result, and after a successful save holds the final composite.
	 */
	public static Bitmap displayBitmap = null;
	private RelativeLayout mainLayout;

	private Animation slideUpAnimation;
	private Animation slideDownAnimation;
	private RelativeLayout smoothPanel;
	private RelativeLayout colorPanel;
	/**
	 * Taken from EraserActivity; each featherBitmap run replaces it with a copy scaled to the
	 * cutout's size.
	 */
	private Bitmap overlay;
	private int canvasHeight;
	private SeekBar seekBar;
	private RelativeLayout mainImageBackground;
	private int screenWidth;

	/**
	 * Colour painted behind the image, both in the preview container and in the saved composite;
	 * it starts as white.
	 */
	private int selectedColor = Color.WHITE;
	/**
	 * Set to true only by compositeImage once the composite is fully built; saveImage's dismiss
	 * listener reads it to decide whether to finish.
	 */
	private boolean imageApplied = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_feather);

		backgroundImage = (ImageView) findViewById(R.id.tbg_img);
		mainImage = (ImageView) findViewById(R.id.main_img);
		mainLayout = (RelativeLayout) findViewById(R.id.main_rel);

		buttonsLayout = (LinearLayout) findViewById(R.id.buttons_lay);
		smoothPanel = (RelativeLayout) findViewById(R.id.smooth_rel);
		colorPanel = (RelativeLayout) findViewById(R.id.color_rel);
		mainImageBackground = (RelativeLayout) findViewById(R.id.main_img_bg_rel);

		try {
			overlay = EraserActivity.overlayBitmap;
			displayBitmap = EraserActivity.cutoutBitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		this.screenWidth = width;
		// Height left for the background image: the screen height minus 105dp of space for the
		// controls.
		canvasHeight = height
				- AppUtils.dpToPx(this, 105);

		// backgroundIndex values 1 to 6 select the six background drawables; any other value falls
		// back to tbg, the same as 1.
		int bgId = R.drawable.tbg;
		if (EraserActivity.backgroundIndex == 1)
			bgId = R.drawable.tbg;
		else if (EraserActivity.backgroundIndex == 2)
			bgId = R.drawable.tbg1;
		else if (EraserActivity.backgroundIndex == 3)
			bgId = R.drawable.tbg2;
		else if (EraserActivity.backgroundIndex == 4)
			bgId = R.drawable.tbg3;
		else if (EraserActivity.backgroundIndex == 5)
			bgId = R.drawable.tbg4;
		else if (EraserActivity.backgroundIndex == 6)
			bgId = R.drawable.tbg5;

		final int backgroundResId = bgId;
		// Runs once the layout is attached, so the container's layout params exist. It sizes the
		// container to the bitmap's pixel size and then scales it to 90%. A null cutout throws on
		// getWidth here.
		mainLayout.post(new Runnable() {

			@Override
			public void run() {
				backgroundImage
						.setImageBitmap(AppUtils.getScaledBitmap(
								FeatherActivity.this, backgroundResId,
								screenWidth, canvasHeight));
				mainImage.setImageBitmap(displayBitmap);
				mainImageBackground.getLayoutParams().width = displayBitmap
						.getWidth();
				mainImageBackground.getLayoutParams().height = displayBitmap
						.getHeight();
				mainImageBackground.setScaleX(0.9f);
				mainImageBackground.setScaleY(0.9f);
			}
		});

		// The listener is set on the ImageView's parent layout rather than on the ImageView
		// itself.
		OnTouchListener onTouchListener = new ImageTouchListener()
				.setEnabled(true);
		((RelativeLayout) mainImage.getParent())
				.setOnTouchListener(onTouchListener);

		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setProgress(0);
		// Feathering runs only when the thumb is released, not on every progress change, because
		// each run rebuilds the masks behind a modal dialog. Progress 0 restores the unfeathered
		// cutout; any other value is the blur radius in pixels. For example, 8 blurs with radius 8
		// and keeps a 16px edge band of the original.
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (seekBar.getProgress() == 0) {
					displayBitmap = EraserActivity.cutoutBitmap;
					mainImage.setImageBitmap(displayBitmap);
				} else
					applyFeather(EraserActivity.cutoutBitmap, seekBar.getProgress());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});

		Animation blinkAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.anim_blink);
		findViewById(R.id.save_image_btn).startAnimation(blinkAnimation);
		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.editor_bottom_up);
		slideDownAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.editor_bottom_down);
	}

	/**
	 * Scales the image down by 2*margin on each axis and centres it on a same-sized transparent
	 * canvas. For example, 200x300 with margin 10 becomes 180x280 drawn at (10,10). A margin of
	 * half the width or more gives a non-positive size, and createScaledBitmap throws.
	 */
	public Bitmap shrinkBitmap(Bitmap bitmap, int margin) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		bitmap = Bitmap.createScaledBitmap(bitmap,
				bitmap.getWidth() - (margin * 2),
				bitmap.getHeight() - (margin * 2), true);
		Canvas canvas = new Canvas();
		canvas.setBitmap(result);
		canvas.drawBitmap(bitmap, margin, margin, null);
		return result;
	}

	/**
	 * Scales the image up by 2*margin and draws it at (-margin,-margin), so the overflow is
	 * cropped and the size stays the same. For example, 200x300 with margin 10 becomes 220x320,
	 * and 10px is lost on every side.
	 */
	public Bitmap expandBitmap(Bitmap bitmap, int margin) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		bitmap = Bitmap.createScaledBitmap(bitmap,
				bitmap.getWidth() + (margin * 2),
				bitmap.getHeight() + (margin * 2), true);
		Canvas canvas = new Canvas();
		canvas.setBitmap(result);
		canvas.drawBitmap(bitmap, -margin, -margin, null);
		return result;
	}

	/**
	 * Copies the bitmap, then erases with DST_OUT everything inside a rectangle inset by
	 * 2*featherAmount. This leaves only an outer ring, e.g. 10px wide for featherAmount 5.
	 */
	public Bitmap cutOutCenter(Bitmap bitmap, int featherAmount) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas();
		canvas.setBitmap(result);
		canvas.drawBitmap(bitmap, 0, 0, null);

		Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		clearPaint.setXfermode(new PorterDuffXfermode(Mode.DST_OUT));

		int margin = 2 * featherAmount;
		canvas.drawRect(margin, margin, bitmap.getWidth() - margin,
				bitmap.getHeight() - margin, clearPaint);
		clearPaint.setXfermode(null);
		return result;
	}

	// Blurs the alpha of the bitmap and returns a shrunk and an expanded copy of it
	public Bitmap[] createBlurredMasks(Bitmap bitmap, int radius) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		// extractAlpha keeps only the alpha channel; drawing it with the blur paint spreads each
		// edge over about radius pixels. The paint's default black carries no colour information,
		// so only alpha matters downstream.
		Bitmap outerMask = bitmap.extractAlpha();
		Canvas canvas = new Canvas();
		canvas.setBitmap(result);

		Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blurPaint.setMaskFilter(new BlurMaskFilter(radius,
				BlurMaskFilter.Blur.NORMAL));

		canvas.drawBitmap(outerMask, 0, 0, blurPaint);
		// Index 0 holds the inner (shrunk) mask and index 1 the outer (expanded) one;
		// featherBitmap relies on this order.
		Bitmap innerMask = shrinkBitmap(result, radius);
		outerMask = expandBitmap(result, radius);
		return new Bitmap[] { innerMask, outerMask };
	}

	void applyFeather(final Bitmap bitmap, final int featherAmount) {
		final ProgressDialog pd = ProgressDialog.show(FeatherActivity.this, "",
				getString(R.string.processing_image), true);
		pd.setCancelable(false);
		// A one-element array lets the worker thread hand its result to the dismiss listener,
		// which updates the ImageView.
		final Bitmap[] results = new Bitmap[1];
		new Thread(new Runnable() {
			public void run() {
				results[0] = featherBitmap(bitmap, featherAmount);
				pd.dismiss();
			}
		}).start();

		pd.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// A failed feathering returns null; the image shown before stays.
				if (results[0] != null)
					displayBitmap = results[0];
				mainImage.setImageBitmap(displayBitmap);
			}
		});
	}

	private Bitmap featherBitmap(Bitmap bitmap, int featherAmount) {
		try {
			Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), bitmap.getConfig());

			// Scaled to the cutout's exact size so the SRC_IN draws below line up pixel for pixel.
			overlay = Bitmap.createScaledBitmap(overlay, bitmap.getWidth(),
					bitmap.getHeight(), false);

			Bitmap[] blurredmasks = createBlurredMasks(bitmap, featherAmount);

			Canvas canvas = new Canvas();
			canvas.setBitmap(resultBitmap);
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// With SRC_IN the overlay is kept only where the outer mask has alpha, weighted by
			// that alpha.
			canvas.drawBitmap(blurredmasks[1], 0, 0, paint);
			paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			canvas.drawBitmap(overlay, 0, 0, paint);

			Bitmap featheredBitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), bitmap.getConfig());
			canvas = new Canvas();
			canvas.setBitmap(featheredBitmap);
			paint = new Paint();
			paint.setAntiAlias(true);
			// The second SRC_IN multiplies again by the inner mask, so the final alpha is inner ×
			// outer × overlay alpha, which fades toward the cutout's edges.
			canvas.drawBitmap(blurredmasks[0], 0, 0, paint);
			paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			canvas.drawBitmap(resultBitmap, 0, 0, paint);

			// Draws the cutout's outer ring, the pixels within 2*featherAmount of the bitmap's
			// edges, unchanged over the result, so that band is not faded.
			Bitmap clear = cutOutCenter(EraserActivity.cutoutBitmap, featherAmount);
			if (clear != null)
				canvas.drawBitmap(clear, 0, 0, null);

			blurredmasks[0].recycle();
			blurredmasks[1].recycle();
			return featheredBitmap;
		} catch (Exception | OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The row of editor buttons, hidden while a panel is open and shown again as the panel starts
	 * to slide away.
	 */
	private LinearLayout buttonsLayout;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.b1:
		case R.id.b2:
		case R.id.b3:
		case R.id.b4:
		case R.id.b5:
		case R.id.b6:
		case R.id.b7:
		case R.id.b8:
		case R.id.b9:
		case R.id.b10:
		case R.id.b11:
		case R.id.b12:
		case R.id.b13:
		case R.id.b14:
		case R.id.b15:

			// Each swatch button carries its colour string in its tag, which Color.parseColor
			// turns into an int.
			selectedColor = Color.parseColor(view.getTag().toString());
			mainImageBackground.setBackgroundColor(selectedColor);
			break;
		case R.id.btn_color_plate:

			// The picker opens at the current colour; cancelling leaves it unchanged.
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(FeatherActivity.this, selectedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

				@Override
				public void onCancel(AmbilWarnaDialog dialog) {

				}

				@Override
				public void onOk(AmbilWarnaDialog dialog, int color) {
					selectedColor = color;
					mainImageBackground.setBackgroundColor(selectedColor);
				}
			});
			dialog.show();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.save_image_btn:

			saveImage();

			break;
		case R.id.smooth_lay:
			showPanel(smoothPanel);
			break;
		case R.id.color_lay:
			showPanel(colorPanel);
			break;
		case R.id.btn_seek_ok:
			hidePanel(smoothPanel);
			break;
		case R.id.btn_color_ok:
			hidePanel(colorPanel);
			break;
		}
	}

	private void saveImage() {
		// Cleared first so the dismiss listener sees only this run's outcome; on failure the
		// dialog closes and the user stays on this screen.
		imageApplied = false;
		final ProgressDialog pd = ProgressDialog.show(FeatherActivity.this, "",
				getString(R.string.processing_image), true);
		pd.setCancelable(false);

		new Thread(new Runnable() {
			public void run() {
				try {
					compositeImage();
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				pd.dismiss();
			}
		}).start();

		pd.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (imageApplied) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	private void compositeImage() {
		try {
			// A null currentBitmap throws on getWidth below; the outer catch swallows it and
			// imageApplied stays false.
			Bitmap enhancedBitmap = EnhanceActivity.currentBitmap;

			try {

				// Scaled to the enhanced bitmap's size so the merge lines up pixel for pixel.
				displayBitmap = Bitmap
						.createScaledBitmap(displayBitmap,
								enhancedBitmap.getWidth(),
								enhancedBitmap.getHeight(), true);
				displayBitmap = AppUtils
						.mergeBitmaps(enhancedBitmap, displayBitmap);
				Bitmap result = Bitmap.createBitmap(displayBitmap.getWidth(),
						displayBitmap.getHeight(), displayBitmap.getConfig());
				Canvas canvas = new Canvas(result);

				// The colour is filled first and the merged image drawn over it, so transparent
				// pixels come out as selectedColor. The preview container's background colour is
				// not part of any bitmap.
				canvas.drawColor(selectedColor);
				canvas.drawBitmap(displayBitmap, 0, 0, null);

				displayBitmap = result;
				imageApplied = true;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Log.i("texting", "In OutOfMemoryError " + e.getMessage());
			} finally {

				Log.i("texting", "In Finally");
				// The enhanced bitmap is recycled only on success, when EnhanceActivity replaces
				// it; after a failure it stays usable for another save or for going back.
				if (enhancedBitmap != null && imageApplied)
					enhancedBitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The shared slide-down animation gets a new listener on each call. Its end hides both panels,
	 * whichever one was passed, and its start restores the button row.
	 */
	private void hidePanel(final RelativeLayout panel) {
		panel.startAnimation(slideDownAnimation);
		slideDownAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				buttonsLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				smoothPanel.setVisibility(View.GONE);
				colorPanel.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The panel is made visible before animating, and the button row is hidden only when the
	 * slide-up ends.
	 */
	private void showPanel(RelativeLayout panel) {
		panel.setVisibility(View.VISIBLE);
		panel.startAnimation(slideUpAnimation);
		slideUpAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				buttonsLayout.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back closes any open panel first; the activity is left only when neither panel is
		// visible.
		if (colorPanel.getVisibility() == View.VISIBLE
				|| smoothPanel.getVisibility() == View.VISIBLE) {

			if (colorPanel.getVisibility() == View.VISIBLE) {
				hidePanel(colorPanel);

			}
			if (smoothPanel.getVisibility() == View.VISIBLE) {
				hidePanel(smoothPanel);

			}
		} else {
			super.onBackPressed();
		}
	}
}
