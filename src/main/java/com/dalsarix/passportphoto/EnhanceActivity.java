/*
 * Loads the photo chosen on earlier screens from the application's edit settings, replays those
 * edits, scales it to the chosen photo size and shows it. Six GPUImage filters sit in one group,
 * and each is driven by its own stored 0–100 value. Tapping an effect button opens the seek bar
 * for that value; releasing the bar stores it and re-renders all six filters over the unfiltered
 * source bitmap. Each shown result is published in the static currentBitmap. The
 * background-removal screen is started with request code 223, and the bitmap it returns replaces
 * the source and resets every value to 50.
 */
package com.dalsarix.passportphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.photosize.AppUtils;
import app.photosize.PhotoSize;

import filters.FilterEffect;
import filters.FilterFactory;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public class EnhanceActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{

	private Animation slideUpAnimation;
	private Animation slideDownAnimation;
	private Animation blinkAnimation;
	private ImageButton okButton;
	private RelativeLayout seekBarLayout;
	private RelativeLayout buttonsLayout;
	private TextView headerText;
	private SeekBar seekBar;
	/**
	 * The unfiltered input that every render starts from. It is replaced only during loading in
	 * onCreate and when the eraser returns.
	 */
	private Bitmap sourceBitmap;

	ImageView imageView,flagView;

	/**
	 * Static, so it outlives this activity and can be reached through the class. It holds
	 * whichever bitmap was last shown, either the source or a filtered result.
	 */
	public static Bitmap currentBitmap;
	private Button doneButton;
	private HorizontalScrollView scrollView;

	private Uri imageUri;
	/**
	 * 0 means no effect is chosen yet. Values 1 to 6 map to contrast, brightness, sharpness,
	 * saturation, exposure and white balance, and decide which value the seek bar writes and which
	 * value cancel resets.
	 */
	private int selectedFilter  = 0;
	/**
	 * Each value starts at 50, the middle of the seek bar. Cancel and the eraser's return set
	 * values back to 50.
	 */
	private int contrastValue = 50,brightnessValue = 50,sharpnessValue = 50,saturationValue = 50,exposureValue = 50,whiteBalanceValue = 50;

	/**
	 * These same objects are adjusted and held in filterGroup, so adjusting them changes what the
	 * group renders.
	 */
	FilterEffect contrastFilter, brightnessFilter,sharpenFilter,saturationFilter,exposureFilter,whiteBalanceFilter;

	GPUImageFilterGroup filterGroup;

	private GPUImage gpuImage;

	SharedPreferences prefs;
	private PassportPhotoApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_enhance);

		prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		app = (PassportPhotoApplication)getApplication();
		imageUri = app.editSettings.getImageUri();
        try {
            // Both size bounds are the screen width, so the load is limited by width alone.
            sourceBitmap = AppUtils.loadBitmap(this,imageUri, metrics.widthPixels, metrics.widthPixels);
			// The picture as the earlier screens left it: orientation, straighten angle, then the crop.
			sourceBitmap = AppUtils.rotateAndFlip(sourceBitmap,app.editSettings.getRotation(),app.editSettings.getFlipX(),app.editSettings.getFlipY());
			sourceBitmap = AppUtils.applyCorrection(sourceBitmap,app.editSettings.getCorrection());
			sourceBitmap = AppUtils.cropToRect(sourceBitmap,app.editSettings.getCropRect());
			sourceBitmap = AppUtils.applyColorBalance(sourceBitmap,app.editSettings.getRed(),app.editSettings.getGreen(),app.editSettings.getBlue());
			sourceBitmap = AppUtils.applyTint(sourceBitmap,app.editSettings.getTint());
			sourceBitmap = AppUtils.applyGamma(sourceBitmap,app.editSettings.getGamma());
			PhotoSize photoSize = app.editSettings.getPhotoSize();
			if(sourceBitmap != null) {
				// TYPE_DEFAULT keeps the cropped size as it is.
				if(photoSize.getType() != PhotoSize.TYPE_DEFAULT) {
					if(photoSize.getType() == PhotoSize.PrintType) {
						// Millimetre sizes are scaled at 12 px per mm. For example, 35 x 45 becomes
						// a 420 x 540 bitmap.
						sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap,
								photoSize.getWidth() * PhotoSize.PIXELS_PER_MM, photoSize.getHeight() *
										PhotoSize.PIXELS_PER_MM, true);
					} else if(photoSize.getType() == PhotoSize.SocialType) {
						// Social sizes are taken directly as pixels, with no per-millimetre
						// factor.
						sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap,
								photoSize.getWidth(), photoSize.getHeight(), true);
					}
				}
			} else {
				// Sends a null result from the steps above to the same error toast and finish as
				// any other failure.
				throw new Exception();
			}
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.error_while_saving),
                    Toast.LENGTH_LONG).show();
            // finish() does not end onCreate, so the code below still runs. That is why showBitmap
            // has its own try.
            finish();
        }

		headerText = (TextView)findViewById(R.id.headertext);

		imageView = (ImageView) findViewById(R.id.imageView);
		flagView = (ImageView) findViewById(R.id.btn_flag);
		okButton = (ImageButton)findViewById(R.id.btn_ok);
		doneButton = (Button)findViewById(R.id.done);
		seekBar = (SeekBar) findViewById(R.id.seekbar);

		seekBarLayout = (RelativeLayout)findViewById(R.id.seekbar_lay);
		buttonsLayout = (RelativeLayout)findViewById(R.id.buttons_lay);

		// GPUImage is used here only through getBitmapWithFilterApplied, which renders off screen.
		gpuImage = new GPUImage(this);

		// One filter per adjustable effect
		contrastFilter = FilterFactory.createFilter(this,FilterFactory.FilterType.CONTRAST);
		brightnessFilter = FilterFactory.createFilter(this,FilterFactory.FilterType.BRIGHTNESS);
		sharpenFilter = FilterFactory.createFilter(this,FilterFactory.FilterType.SHARPEN);
		saturationFilter = FilterFactory.createFilter(this,FilterFactory.FilterType.SATURATION);
		exposureFilter = FilterFactory.createFilter(this,FilterFactory.FilterType.EXPOSURE);
		whiteBalanceFilter = FilterFactory.createFilter(this,FilterFactory.FilterType.WHITE_BALANCE);

		// The group applies its filters in the order they are added, with contrast first and white
		// balance last.
		filterGroup = new GPUImageFilterGroup();
		filterGroup.addFilter(contrastFilter);
		filterGroup.addFilter(brightnessFilter);
		filterGroup.addFilter(sharpenFilter);
		filterGroup.addFilter(saturationFilter);
		filterGroup.addFilter(exposureFilter);
		filterGroup.addFilter(whiteBalanceFilter);

        try {
            // A failure to set the flag is only logged. The screen still opens.
            flagView.setBackgroundResource(app.editSettings.getFlagResource());
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // Shows the source without any filtering. The filters are first applied when the seek
            // bar is released or cancel is pressed.
            showBitmap(sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.error_while_saving),
                    Toast.LENGTH_LONG).show();
            finish();
        }

		// Play the intro animation on the effects bar
		scrollView = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
		// Waits 500 ms so the bar's first child is laid out before its animation starts.
		scrollView.postDelayed(new Runnable() {

			@Override
			public void run() {
				Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_test);
				scrollView.getChildAt(0).startAnimation(anim);
			}
		}, 500);
		
		//Start blink animation
		blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_blink);
		// The done button keeps blinking until an effect's seek bar opens.
		findViewById(R.id.done).startAnimation(blinkAnimation);
		
		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.editor_bottom_up);
		slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.editor_bottom_down);
		
		// The tutorial keeps appearing on every visit until its button stores the "enhance" flag.
		if(!prefs.getBoolean("enhance", false)){
			showTutorial();
		}

		// Reopens the same preferences file, because MODE_PRIVATE is 0.
		prefs = getSharedPreferences("MyPrefs", 0);
	}
	
	private void showTutorial(){
		// The dialog cannot be cancelled, so only its button closes it and records the flag.
		final Dialog dialog = new Dialog(EnhanceActivity.this, R.style.CustomDialogTheme);
		dialog.setCancelable(false);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tutorial_dialog);
		
		ImageView imageView = (ImageView)dialog.findViewById(R.id.image);
		TextView textView = (TextView)dialog.findViewById(R.id.text1);
		TextView textView2 = (TextView)dialog.findViewById(R.id.text2);
		Button btnOk = (Button)dialog.findViewById(R.id.next);
		
		imageView.setImageResource(R.drawable.tut_enhance);
		
		textView.setText(getResources().getString(R.string.EnhancetextHeader));
		
		textView2.setText(getResources().getString(R.string.EnhanceFooter));
		
		btnOk.setText(getResources().getString(R.string.gotit));
		
		RelativeLayout rl = (RelativeLayout)dialog.findViewById(R.id.image_rel);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        
        // Makes the image area a square as wide as the screen.
        rl.getLayoutParams().width=width;
        rl.getLayoutParams().height=width;

		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The flag is stored only on this click. commit writes it synchronously before
				// returning.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("enhance", true);
				editor.commit();
			}
		});

		// The animation style is set before show so that it applies to the opening.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;

		dialog.show();
	}

   /**
    * Sets the given bitmap as currentBitmap and displays it without filtering. A null bitmap
    * throws at getWidth, which onCreate catches.
    */
   private void showBitmap(Bitmap bm){
       Log.i("Input Size: ", (float) bm.getWidth() + " " + (float) bm.getHeight());

       currentBitmap = bm;

       // Set as bitmap for imageview
       imageView.setImageBitmap(bm);
   }

   /**
    * progress is the stored 0–100 value of the chosen effect. The listener is attached only after
    * the bar shows it.
    */
   private void showSeekBar(int progress){
	   
	   seekBarLayout.setVisibility(View.VISIBLE);
	   seekBarLayout.startAnimation(slideUpAnimation);
	   seekBar.setProgress(progress);
	   
	   // slideUpAnimation is shared, so this replaces any listener set on an earlier call. When
	   // the slide ends, the effect buttons are hidden and the blink moves from done to ok.
	   slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				 buttonsLayout.setVisibility(View.GONE);
				 
				   doneButton.clearAnimation();
				   doneButton.setVisibility(View.INVISIBLE);
				   okButton.startAnimation(blinkAnimation);
			}
		});
	   
	   seekBar.setOnSeekBarChangeListener(this);
   }
   
   private void hideSeekBar(){
	   // Reverses showSeekBar: the effect buttons and header return as the slide starts, then at
	   // its end the bar hides and the blink moves back to done.
	   seekBarLayout.startAnimation(slideDownAnimation);
	   
	   slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			buttonsLayout.setVisibility(View.VISIBLE);
			headerText.setText(getResources().getString(R.string.enhance_photo));
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			seekBarLayout.setVisibility(View.GONE);
			okButton.clearAnimation();
			
			doneButton.setVisibility(View.VISIBLE);
			doneButton.startAnimation(blinkAnimation);
		}
	});
   }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			// 223 is the request code used for EraserActivity. Its result bitmap is read from the
			// static FeatherActivity.displayBitmap.
			case 223:
				sourceBitmap = FeatherActivity.displayBitmap;
                showBitmap(sourceBitmap);
				
				// Only the stored values return to 50 here. The filter objects keep their old
				// settings until the next applyFilters, and the new source is shown unfiltered.
				contrastValue = 50;
				brightnessValue = 50;
				sharpnessValue = 50;
				saturationValue = 50;
				exposureValue = 50;
				whiteBalanceValue = 50;
				break;
			}
		} else if(EraserActivity.restartEraser) {
			Intent i = new Intent(EnhanceActivity.this, EraserActivity.class);
			startActivityForResult(i, 223);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.done:
			try{
				startActivity(new Intent(EnhanceActivity.this,SaveImageActivity.class));
			}catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.contrast:
			headerText.setText(getResources().getString(R.string.contrast));
			selectedFilter  = 1;
			
			// The listener is detached before showSeekBar moves the bar to the stored value. For
			// example, brightness at 70 sets selectedFilter to 2, puts the bar at 70, and
			// showSeekBar then reattaches the listener.
			seekBar.setOnSeekBarChangeListener(null);
			
		    showSeekBar(contrastValue);
		    break;
		case R.id.brightness:
			headerText.setText(getResources().getString(R.string.brightness));
			selectedFilter  = 2;
			
			seekBar.setOnSeekBarChangeListener(null);
			
		    showSeekBar(brightnessValue);
		    break;
		case R.id.sharpness:
			headerText.setText(getResources().getString(R.string.sharpness));
			selectedFilter  = 3;
			
			seekBar.setOnSeekBarChangeListener(null);
			
		    showSeekBar(sharpnessValue);
		    break;
		case R.id.saturation:
			headerText.setText(getResources().getString(R.string.saturation));
			selectedFilter  = 4;
			
			seekBar.setOnSeekBarChangeListener(null);
			
		    showSeekBar(saturationValue);
		    break;
		    
		case R.id.exposure:
			headerText.setText(getResources().getString(R.string.exposure));
			selectedFilter  = 5;
			
			seekBar.setOnSeekBarChangeListener(null);
			
		    showSeekBar(exposureValue);
		    break;
		case R.id.whitebalance:
			headerText.setText(getResources().getString(R.string.white_balance));
			selectedFilter  = 6;
			
			seekBar.setOnSeekBarChangeListener(null);
			
		    showSeekBar(whiteBalanceValue);
		    break;
		case R.id.tutorial:
			showTutorial();
			break;
		case R.id.btn_ok:
			hideSeekBar();
			break;			
		case R.id.btn_cancel:
			// Cancel resets only the selected effect to 50, then re-renders all six so the image
			// drops that effect's change. With selectedFilter still 0, no value changes but the
			// render still runs.
			if(selectedFilter  == 1){
				contrastValue = 50;
			}else if(selectedFilter  == 2){
				brightnessValue = 50;
			}else if(selectedFilter  == 3){
				sharpnessValue = 50;
			}else if(selectedFilter  == 4){
				saturationValue = 50;
			}else if(selectedFilter  == 5){
				exposureValue = 50;
			}else if(selectedFilter  == 6){
				whiteBalanceValue = 50;
			}
			
			applyFilters();
			
			seekBar.setProgress(50);
			
			hideSeekBar();
			
			break;
		case R.id.btn_removebg:
			// Falls through into default, which only breaks.
			Intent i = new Intent(EnhanceActivity.this, EraserActivity.class);
			startActivityForResult(i, 223);
		default:
			break;
		}
	}
	
	private void applyFilters(){
		// Apply filter on actual image
		try{
			// Each adjuster receives its effect's stored 0–100 value. All six are set on every
			// call, so the group always reflects the full current set.
			new FilterFactory.FilterAdjuster(contrastFilter).adjust(contrastValue);
			new FilterFactory.FilterAdjuster(brightnessFilter).adjust(brightnessValue);
			new FilterFactory.FilterAdjuster(sharpenFilter).adjust(sharpnessValue);
			new FilterFactory.FilterAdjuster(saturationFilter).adjust(saturationValue);
			new FilterFactory.FilterAdjuster(exposureFilter).adjust(exposureValue);
			new FilterFactory.FilterAdjuster(whiteBalanceFilter).adjust(whiteBalanceValue);

			gpuImage.setFilter(filterGroup);
			gpuImage.requestRender();
			
			// Rendering always starts from sourceBitmap, so effects never stack across calls.
			// Contrast at 70 and then at 60 yields the source with contrast 60 only.
			Bitmap bitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
			
			currentBitmap = bitmap;
			imageView.setImageBitmap(bitmap);
		}catch(Exception e){
			e.printStackTrace();
		}catch(Error err){
			err.printStackTrace();
		}
	}
	
	/**
	 * Left empty, so dragging gives no live preview. The value is taken only on release.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Stores the released position into the value for the selected effect, then re-renders.
		// For example, with selectedFilter 3 and a release at 80, sharpnessValue becomes 80 and
		// all six filters are applied to the source.
		if(selectedFilter  == 1){
			this.contrastValue = seekBar.getProgress();
		}else if(selectedFilter  == 2){
			this.brightnessValue = seekBar.getProgress();
		}else if(selectedFilter  == 3){
			this.sharpnessValue = seekBar.getProgress();
		}else if(selectedFilter  == 4){
			this.saturationValue = seekBar.getProgress();
		}else if(selectedFilter  == 5){
			this.exposureValue = seekBar.getProgress();
		}else if(selectedFilter  == 6){
			this.whiteBalanceValue = seekBar.getProgress();
		}
		
		applyFilters();
	}
}
