/*
 * Lets the user put a plain colour behind a cut-out picture and return the result as a saved file.
 * onCreate loads the picture from the launching Intent, fits the canvas to it and builds an
 * EditorController that opens in an overlay. The editor callbacks (onEditDone, onImageSelected,
 * onBackRequested) feed new bitmaps back into sourceBitmap. A seek bar value becomes a blur
 * radius: applySmoothing either shows sourceBitmap as is or runs smoothBitmap on a worker thread
 * behind a progress dialog, and that result becomes currentBitmap. Colour choices set
 * selectedColor and the canvas background, and the save button paints that colour under
 * currentBitmap, writes it and returns its file URI with RESULT_OK.
 */
package com.dalsarix.passportphoto;

import tools.MultiTouchListener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.photosize.AppUtils;
import utils.ViewUtils;

import java.io.File;

import common.ErrorReporter;

import uz.shift.colorpicker.LineColorPicker;

import callbacks.EditorCallback;

import editor.EditorBuilder;
import editor.EditorController;

import palette.ColorListener;

import yuku.ambilwarna.AmbilWarnaDialog;

public class AddBackgroundActivity extends AppCompatActivity implements View.OnClickListener,EditorCallback {

	private ImageView previewImage;
	
	private ImageButton saveButton; 
	private Button openButton;
	/**
	 * The picture being worked on, before smoothing; replaced by the editor result or a newly
	 * picked image, and rescaled inside smoothBitmap.
	 */
	private Bitmap sourceBitmap = null;
	/**
	 * What is shown and saved: sourceBitmap itself when progress is 0, otherwise the latest
	 * non-null smoothing result set in the dismiss listener.
	 */
	private Bitmap currentBitmap;
	private RelativeLayout containerLayout;
	private RelativeLayout canvasLayout;
	/**
	 * Set only inside the Runnable posted in onCreate, so it stays null until the first layout
	 * pass has run.
	 */
	float [] fitSize;
	private Uri imageUri;
	private String savedPath;
	/**
	 * Bounds for loading the picture: the full screen width, and the screen height less 155dp.
	 */
	private int maxWidth;
	private int maxHeight;
	private LineColorPicker colorPicker;
	private boolean showTutorial=false;
	
	private ImageView resultImage;
	
	private SeekBar seekBar;
	/**
	 * Colour painted under the picture on save; white until the user picks another.
	 */
	private int selectedColor=Color.WHITE;
	
	private RelativeLayout overlayLayout;
	private LinearLayout controlsLayout;
	private EditorController helper;
	private tools.EditResult editResult;
	private SharedPreferences prefs;

	/**
	 * elapsedRealtime of the last accepted save tap; starting at 0 lets the first tap pass.
	 */
	private long lastClickTime=0;
	
	/**
	 * Keeps the canvas background and the picker's selection in step with the chosen colour; onOk
	 * in onClick repeats the same three steps.
	 */
	ColorListener colorListener= new ColorListener() {
		
		@Override
		public void onColorChanged(int color) 
		{
			selectedColor=color; 
			canvasLayout.setBackgroundColor(selectedColor);
			colorPicker.setSelectedColor(selectedColor);
			
		}
	};
	/**
	 * Swatches for the line picker, turned into colour ints with Color.parseColor in onCreate, in
	 * this order.
	 */
	String colorHexes[] = {"#ffffff","#ECECEC","#DBDBDB","#CCCCCC","#BABABA","#A9A9A9","#999999",
			"#888888","#777777","#666666","#555555","#444444","#333333","#222222","#111111","#000000"};

	/**
	 * Turns a seek bar progress into a blur radius in pixels. Resetting currentBitmap first
	 * matters because smoothBitmap builds its border from currentBitmap, so an earlier smoothing
	 * result would otherwise be fed in again.
	 */
	private void applySmoothing(int progress) 
	{
		currentBitmap = sourceBitmap;
		if (progress == 0) 
		{
			resultImage.setImageBitmap(sourceBitmap);
		}
		else
		{
			smoothBitmapAsync(sourceBitmap,progress);
		}
	}

	/**
	 * Blurs the alpha channel with radius borderSize. A zero radius never reaches here, because
	 * applySmoothing handles progress 0 itself.
	 */
	private Bitmap[] createMasks(Bitmap sourceImage, int borderSize)
	{
		 // The alpha is drawn through a NORMAL blur so the edge fades over about borderSize
		 // pixels; both returned masks are resized copies of this one blurred mask.
		 Bitmap fullSizeBlurredMask = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), sourceImage.getConfig());
     
      // extractAlpha gives an alpha-only bitmap, so the blur acts on the shape's coverage and not
      // its colours.
      Bitmap alphaMask = sourceImage.extractAlpha();
      
       Canvas canvas = new Canvas();
       canvas.setBitmap(fullSizeBlurredMask);
       
       Paint paint = new Paint();
       paint.setAntiAlias(true);
       BlurMaskFilter blurFilter = new BlurMaskFilter(borderSize, BlurMaskFilter.Blur.NORMAL);
       paint.setMaskFilter(blurFilter);
       canvas.drawBitmap(alphaMask, 0, 0, paint);
       
       // Index 0 is the shrunk mask and index 1 the grown one; smoothBitmap relies on this order.
       return new Bitmap[]{createOuterMask(fullSizeBlurredMask,borderSize),createInnerMask(fullSizeBlurredMask, borderSize)};
	}
	
	/**
	 * Shrinks the mask inward by borderSize on each side. For a 400x500 mask and borderSize 10,
	 * the copy is 380x480 drawn at (10,10), which leaves a clear 10px frame. A borderSize of half
	 * the width or more gives a size of zero or less, which createScaledBitmap rejects with an
	 * exception that smoothBitmap catches.
	 */
	private Bitmap createOuterMask(Bitmap mask,int borderSize ) 
	{
		Bitmap outerMask = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
		Bitmap scaledDownMask = Bitmap.createScaledBitmap(mask, mask.getWidth()-(borderSize*2), mask.getHeight() - (borderSize * 2), true);
		Canvas c = new Canvas();
		c.setBitmap(outerMask);
		c.drawBitmap(scaledDownMask, borderSize, borderSize, null);
		return outerMask;
	}
	
	/**
	 * Grows the mask outward. For 400x500 and borderSize 10, the copy is 420x520 drawn at
	 * (-10,-10), so 10px is cut off each side and the blurred edge reaches further out.
	 */
	private Bitmap createInnerMask(Bitmap mask,int borderSize)
	{
		Bitmap innerMask = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
		Bitmap scaledUpMask = Bitmap.createScaledBitmap(mask, mask.getWidth()+(borderSize*2), mask.getHeight()+(borderSize*2), true);
		Canvas c = new Canvas();
		c.setBitmap(innerMask);
		c.drawBitmap(scaledUpMask, -borderSize, -borderSize, null);
		return innerMask;
	}

	/**
	 * Builds the smoothed picture in two passes. First the grown mask cuts sourceBitmap into
	 * fullSizeBlurredMask, then the shrunk mask cuts that into output, so the edge alpha comes
	 * from both masks. Any exception or OutOfMemoryError is reported and gives null, which
	 * smoothBitmapAsync treats as keeping the old picture.
	 */
	private Bitmap smoothBitmap(Bitmap sourceImage, int borderSize) 
	{
		try 
		{
		  Bitmap fullSizeBlurredMask = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), sourceImage.getConfig());
		  // The field is replaced by a copy sized to sourceImage so the SRC_IN draw below lines up
		  // pixel for pixel; filtering is off for this resize.
		  sourceBitmap=Bitmap.createScaledBitmap(sourceBitmap, sourceImage.getWidth(),sourceImage.getHeight(), false);       
		  Bitmap [] masks =createMasks(sourceImage,borderSize);
		  Canvas canvas = new Canvas();
	       canvas.setBitmap(fullSizeBlurredMask);
		      
		   Paint paint = new Paint();
		   paint.setAntiAlias(true);
		   canvas.drawBitmap(masks[1], 0, 0, paint);
		   
	       // SRC_IN keeps the picture's colours only where the mask already drawn has alpha,
	       // scaled by that alpha.
	       paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	       canvas.drawBitmap(sourceBitmap, 0, 0, paint);
	       
	       // Create Layer with inner Mask (smooth border)
			Bitmap output = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), sourceImage.getConfig());
			canvas = new Canvas();
			canvas.setBitmap(output);
			paint = new Paint();
			paint.setAntiAlias(true);
			canvas.drawBitmap(masks[0], 0, 0, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// Second SRC_IN pass: the once-masked picture survives only inside the shrunk mask.
			canvas.drawBitmap(fullSizeBlurredMask, 0, 0, paint);
			
			// createBorderMask reads currentBitmap, which applySmoothing resets to sourceBitmap
			// before starting this.
			Bitmap border=createBorderMask(currentBitmap, borderSize);
			// The border copy is drawn last and on top, so the outer frame of output shows the
			// pixels of currentBitmap.
			if(border !=null)
			{
				canvas.drawBitmap(border, 0, 0, null);
			}
			
			// Only output is returned, so both masks are recycled here once the drawing is done.
			masks[0].recycle();
			masks[1].recycle();
			
			return output;
		} 
		catch (Exception | OutOfMemoryError  e) 
		{
			new ErrorReporter().report(e, "Exception");
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Writes bm to the temp folder as passport.png when transparent is true, otherwise as
	 * passport.jpg, and records the path in savedPath. Returns true only for a non-null path; an
	 * exception is reported and gives false.
	 */
	private boolean saveBitmap(Bitmap bm ,boolean transparent)
	{
		try
		{
			if(transparent)
			{
				savedPath=AppUtils.saveBitmap(this, bm,"passport"+".png","temp",new ErrorReporter());
			}
			else 
			{
				savedPath=AppUtils.saveBitmap(this, bm,"passport"+".jpg","temp",new ErrorReporter());
			}
			
			if(savedPath!=null)
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new ErrorReporter().report(e, "Exception");
			Log.i("testing","Exception"+e.getMessage());
	    }
		return false;
	}
	
	// Ignores taps that come within 1.5 seconds of the last accepted one
	private boolean canSave()
	{
		// Example: for taps at 0 ms and 1200 ms, the second is refused and lastClickTime stays at
		// the first tap, so a tap at 1600 ms passes.
		if(SystemClock.elapsedRealtime() - lastClickTime < 1500)
		{
			return false;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		return true;
	}
	
	/**
	 * Asks before leaving. Confirm finishes the activity without setting a result, and cancel only
	 * closes the dialog.
	 */
	public void showExitDialog() 
	{
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		dialog.setContentView(R.layout.exit_dialog);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(getResources().getString(R.string.exit_title));
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(getResources().getString(R.string.exit_message));
		dialog.setCancelable(true);
		dialog.findViewById(R.id.dialog_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		dialog.findViewById(R.id.dialog_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						AddBackgroundActivity.this.finish();
					}
				});
		dialog.show();
	}

	// Copy of the bitmap with everything inside the border band cleared
	public Bitmap createBorderMask (Bitmap bmpSmoothed,int borderSize)
	{
		// The band is twice borderSize wide. For 400x500 and borderSize 10, the rect
		// (20,20)-(380,480) is cleared, leaving a 20px frame of the original pixels.
		final int bandWidth = borderSize*2;

		Bitmap croppedBmp = Bitmap.createBitmap(bmpSmoothed.getWidth(), bmpSmoothed.getHeight(),  bmpSmoothed.getConfig());
		Canvas canvas = new Canvas();
		canvas.setBitmap(croppedBmp);
		canvas.drawBitmap(bmpSmoothed, 0, 0, null);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// DST_OUT removes the destination wherever the rect is drawn, whatever colour the
				// paint has.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		RectF bandInside=new RectF(bandWidth,bandWidth,  croppedBmp.getWidth() - bandWidth,croppedBmp.getHeight() - bandWidth);

		canvas.drawRect(bandInside, paint);
		paint.setXfermode(null);
		return croppedBmp;
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// helper is null when onCreate returned early; nulling it here keeps later calls from
		// reaching a destroyed editor.
		if(helper!=null)
		{
			helper.onDestroy();
			helper=null;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// While the editor exists, back is handed to it; the exit dialog is only the fallback.
		if(helper!=null)
			helper.handleBack();
		else
		showExitDialog();
	}
	
	/**
	 * The editor's finish signal needs no action here.
	 */
	@Override
	public void onFinished(boolean value) 
	{
		
	}
	
	@Override
	public void onTutorialDone(boolean isTutorial) {
		// Clearing needForTut makes the next onCreate read false and build the editor without the
		// tutorial; commit writes synchronously.
		if(isTutorial)
		{

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("needForTut", false);
			editor.commit();
		}
		
	}

	@Override
	public void onEditDone(boolean isCategory) 
	{
		// When true, the editor's result bitmap becomes the new source and is smoothed again at
		// the current slider value. When false, the unchanged source is shown and the controls
		// come back.
		if(isCategory)
		{
			editResult=helper.getResult();
			sourceBitmap=editResult.getBitmap();
			applySmoothing(seekBar.getProgress());
		}
		else
		{
			resultImage.setImageBitmap(sourceBitmap);
			controlsLayout.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onBackRequested() 
	{
		// Back first closes the editor overlay; only a back with the overlay already hidden asks
		// to exit.
		if(overlayLayout.getVisibility()== View.VISIBLE)
		{
			overlayLayout.setVisibility(View.GONE);
		}
		else
		{
			showExitDialog();
		}
	}

	@Override
	public void onImageSelected(Uri uri) 
	{
		// A null uri is handled the same way as a failed decode.
		Bitmap picked = uri != null ? AppUtils.decodeUri(this, uri, 1.0f, new ErrorReporter()) : null;
		// A picture that cannot be decoded leaves the loaded one in place.
		if(picked!=null)
		{
			sourceBitmap= picked;
			// Smoothing again at the slider's value gives the new picture the same edge softness
			// as the old one.
			applySmoothing(seekBar.getProgress());
			overlayLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Runs smoothBitmap off the main thread behind a progress dialog that cannot be cancelled, and
	 * hands the result over through the dialog's dismiss listener.
	 */
	void smoothBitmapAsync(final Bitmap source,final int borderSize)
	{
		String title = getResources().getString(R.string.processing);
		
		  final ProgressDialog progress = new ProgressDialog(this);
		
		  progress.setMessage(ViewUtils.formatMessage(this, null,title));
		  progress.setIndeterminate(false);
          progress.setCancelable(false);
		  progress.show();
		  
		  // A one-element array, so the worker can store its result in a final local that the
		  // listener then reads.
		  final Bitmap[] result = new Bitmap[1];
		  
		  Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
			        // A failed smoothing gives null, which the listener below does not show.
			        result[0]=smoothBitmap(source,borderSize);
			        Log.i("Smoothing", "Br = "+borderSize);
			        progress.dismiss();
			    }
			});
			thread.start();
		  
		  progress.setOnDismissListener(new DialogInterface.OnDismissListener()
          {
          
          @Override
          public void onDismiss(DialogInterface dialog) 
          {
        	  // The picture shown before stays after a failed smoothing.
        	  if(result[0]==null)
        		  return;
        	  resultImage.setImageBitmap(result[0]);
        	  currentBitmap=result[0];
          }
      });
	}
	/**
	 * Sets up the views, loads the picture from the Intent's data URI and builds the editor. A
	 * missing URI or a bitmap that cannot be loaded is reported, shown as a toast and ends the
	 * activity before anything else is wired.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_add_background);
		
		previewImage=(ImageView) findViewById(R.id.preview_image);
		resultImage=(ImageView) findViewById(R.id.result_image);
		containerLayout=(RelativeLayout) findViewById(R.id.container_layout);
		canvasLayout=(RelativeLayout) findViewById(R.id.canvas_layout);
		colorPicker=(LineColorPicker) findViewById(R.id.color_picker);
		openButton=(Button) findViewById(R.id.open_button);
		overlayLayout=(RelativeLayout) findViewById(R.id.overlay_layout);
		saveButton=(ImageButton) findViewById(R.id.save_button);
		controlsLayout=(LinearLayout) findViewById(R.id.controls_layout);
		seekBar = (SeekBar)findViewById(R.id.seek_bar);
		
		int colors[]=new int[colorHexes.length];
		for(int i=0;i<colors.length;i++)
		{
			colors[i]=Color.parseColor(colorHexes[i]);
		}
		
		colorPicker.setColors(colors);
		colorPicker.setOnColorChangedListener(colorListener);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		
		maxWidth=width;
		maxHeight=height-AppUtils.dpToPx(this, 155.0F);
		
		if(getIntent()==null || getIntent().getData()==null)
		{
			new ErrorReporter().report(new Exception(),"Intent Null");
			Toast.makeText(this,getResources().getString(R.string.load_error), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		imageUri=getIntent().getData();
		
		sourceBitmap=AppUtils.loadBitmap(this, imageUri, maxWidth, maxHeight);
		currentBitmap=sourceBitmap;
		if(sourceBitmap==null)
		{
			new ErrorReporter().report(new Exception(),"Bitmap Null");
			Toast.makeText(this,getResources().getString(R.string.load_error), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		showTutorial=prefs.getBoolean("needForTut", true);

		// Posted so it runs after layout, when canvasLayout has a real width and height to fit the
		// picture into.
		containerLayout.post(new Runnable() 
		{
		    @Override
			public void run()
		    {
		       fitSize=AppUtils.getFitSize(sourceBitmap.getWidth(), sourceBitmap.getHeight(), canvasLayout.getWidth(), 
		    			canvasLayout.getHeight(),new ErrorReporter());

	    	   previewImage.setImageBitmap(AppUtils.getScaledBitmap(AddBackgroundActivity.this ,R.drawable.preview_background, maxWidth, maxHeight));
		    	
		    	ViewGroup.LayoutParams lp=canvasLayout.getLayoutParams();
		    	// fitSize holds the fitted width in [0] and height in [1].
		    	lp.width=((int)fitSize[0]);
		    	lp.height=((int)fitSize[1]);
		    }
		});
		String titleVersion = getResources().getString(R.string.app_name) + " V3.0 26";
        // The editor opens with crop, save and resize turned off, and shows its tutorial only
        // while needForTut is still true.
        helper= EditorBuilder.create(this, this).setCropEnabled(false).setSaveEnabled(false).setResizeEnabled(false).setShowTutorial(showTutorial).setImage(true, imageUri)
				.setTitle(getString(R.string.editor_title)).setVersion(titleVersion).build();

		openButton.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				overlayLayout.setVisibility(View.VISIBLE);
				// Posted so the overlay is laid out with its real size first; the child count
				// check stops a second editor view from being added on later taps.
				overlayLayout.post(new Runnable()
					{
		        		public void run()
		        		{
		        			if(imageUri!=null && overlayLayout.getChildCount()==0)
		        				helper.show(overlayLayout,imageUri, overlayLayout.getWidth(), overlayLayout.getHeight());
		        			
		        		}
		        	});
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// The debounce runs first, so even a tap with nothing to save starts the 1.5 s
				// wait.
				if(canSave())
				{
					if(currentBitmap!=null)
					{
						// A fresh bitmap filled with selectedColor, with currentBitmap drawn over
						// it, so transparent areas come out in the chosen colour.
						Bitmap bitmap=Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), currentBitmap.getConfig());
						Canvas canvas= new Canvas(bitmap);
						canvas.drawColor(selectedColor);
						canvas.drawBitmap(currentBitmap, 0, 0, null);
						
						saveBitmap(bitmap,true);
						
					}
					
					// Only a recorded path returns RESULT_OK with a file URI and closes the
					// screen; otherwise the activity stays open.
					if(savedPath!=null)
					{

						Intent intent = new Intent();
						intent.setData(Uri.fromFile(new File(savedPath)));
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
		
		// Pinch and drag move canvasLayout, and a double tap puts its scale and translation back
		// to the start.
		MultiTouchListener touchListener= new MultiTouchListener(this);
		touchListener.enableDoubleTap(true, new MultiTouchListener.DoubleTapListener() {
			
			@Override
			public void onDoubleTap() 
			{
				canvasLayout.setScaleX(1);
				canvasLayout.setScaleY(1);
				canvasLayout.setTranslationX(0);
				canvasLayout.setTranslationY(0);		
				canvasLayout.invalidate();
				
			}
		});
		touchListener.setTouchEnabled(true);
		canvasLayout.setOnTouchListener(touchListener);
		Animation anim= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
		saveButton.startAnimation(anim);
		
		// Smoothing runs only when the finger lifts, so dragging does not start a worker thread
		// for each step.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() // set seekBar listener
		{ 
	        @Override 
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	        {
        
	        } 
	        @Override 
	        public void onStartTrackingTouch(SeekBar seekBar) 
	        { 
		
	        }

	        @Override 
	        public void onStopTrackingTouch(SeekBar seekBar) 
	        {
	          applySmoothing(seekBar.getProgress()); 
	        } 
		});
	}

	@Override
	public void onClick(View v) 
	{
		// Handles the back and colour picker buttons by view id.
		if (v.getId() == R.id.back_button) 
		{
			showExitDialog();
		} 
		else if (v.getId() == R.id.pick_color_button)
		{
			// The dialog opens on the current colour. OK does the same three updates as
			// colorListener, and cancel changes nothing.
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, selectedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
				
				@Override
				public void onOk(AmbilWarnaDialog dialog, int color) {
					selectedColor=color; 
					canvasLayout.setBackgroundColor(selectedColor);
					colorPicker.setSelectedColor(selectedColor);
				}
				
				@Override
				public void onCancel(AmbilWarnaDialog dialog) {
					
				}

			});
			dialog.show();
		}
	}
}
