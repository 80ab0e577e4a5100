/*
 * Lets the user put a colored border around the bitmap that EnhanceActivity prepared, preview it,
 * and save the result as a JPEG in the public Pictures folder. The seek bar and the color picker
 * both rebuild resultBitmap from EnhanceActivity.currentBitmap through addBorder, using the shared
 * borderProgress and backgroundColor fields, so borders never stack on earlier ones. Pressing done
 * runs saveImage. Once its progress dialog is dismissed after a successful write, an interstitial
 * ad is shown, and the onAdClosed callback then opens ShareImageActivity with savedPath. A
 * tutorial dialog appears on each start until its button stores the "addborder" preference.
 */
package com.dalsarix.passportphoto;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import ads.AdManager;
import app.photosize.AppUtils;
import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class SaveImageActivity extends Activity implements OnClickListener, AdManager
{
	/**
	 * The image shown in the preview and the one saveImage writes. It is either
	 * EnhanceActivity.currentBitmap itself or a bordered copy of it.
	 */
	private Bitmap resultBitmap;
	/**
	 * Fill color of the border frame. It stays white until the color picker's OK button changes
	 * it.
	 */
	private int backgroundColor = Color.WHITE;
	private ImageView previewImage;
	private SeekBar borderSeekBar;
	/**
	 * Latest seek bar position, which addBorder uses as the border width before converting it to
	 * pixels.
	 */
	private int borderProgress = 0;
	/**
	 * Path of the file written by the current save, or null when no save has succeeded. The
	 * dismiss listener and openShareScreen read it on the main thread.
	 */
	private String savedPath;
	private SharedPreferences prefs;
	private PassportPhotoApplication application;
	
	/**
	 * Keeps the original size by scaling the image down by twice the border on each axis and
	 * drawing it at offset borderSize over a canvas filled with backgroundColor. For example, a
	 * 600x800 bitmap with a 10 px border is shrunk to 580x780 and drawn at (10,10), which leaves a
	 * 10 px frame on every side.
	 */
	private synchronized Bitmap addBorder(Bitmap originalBitmap)
	{
		int borderSize=AppUtils.dpToPx(SaveImageActivity.this,borderProgress);
		Bitmap modifiedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
				originalBitmap.getHeight(), originalBitmap.getConfig());
		Bitmap shrunkBitmap = Bitmap.createScaledBitmap(originalBitmap,
				originalBitmap.getWidth() - 2 * borderSize, originalBitmap
						.getHeight()
						- 2 * borderSize, true);
		Canvas canvas = new Canvas(modifiedBitmap);
		canvas.drawColor(backgroundColor);
		canvas.drawBitmap(shrunkBitmap, borderSize, borderSize, null);
				
		return modifiedBitmap;
	}
	
	private void showInterstitialAd()
	{
		// Passes this activity as the AdManager listener, so its onAdClosed runs once the ad
		// closes.
		application.adManager.showInterstitial(SaveImageActivity.this,this);
	}	
	
	/**
	 * Saves resultBitmap on a worker thread behind a non-cancelable dialog. Closing the dialog
	 * after a save shows the interstitial, and onAdClosed then opens the share screen with
	 * savedPath; after a failure it only shows the error.
	 */
	private void saveImage(final boolean isPNG) 
	{
		// Cleared first so that a path left over from an earlier save cannot trigger the ad and
		// share screen if this save fails.
		savedPath = null;
		final ProgressDialog pd = ProgressDialog.show(SaveImageActivity.this,
				"", getResources().getString(R.string.save_image_), true);
		pd.setCancelable(false);
		Thread saveThread = new Thread(new Runnable() 
		{
			public void run() 
			{
				try 
				{					
					File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					File fileDir = new File(picturesDir,"/Passport Photo");
					if (!fileDir.exists())
					{
						if (!fileDir.mkdirs())
						{
							Log.d("", "Can't create directory to save image.");
							showErrorOnUiThread(R.string.create_dir_err);
							// Dismissing here still fires the dismiss listener, but savedPath is
							// still null, so no ad follows.
							pd.dismiss();
							return;
						}
					}
					long currentTime = System.currentTimeMillis();
					// The millisecond timestamp gives names such as Photo_<millis>.jpg, so each
					// save creates a new file.
					String fileName = "Photo_" + currentTime;
					if(isPNG)
						fileName = fileName+".png";
					else
						fileName = fileName+".jpg";
					savedPath = fileDir.getPath() + File.separator + fileName;
					File savedFile = new File(savedPath);
					try
					{
						if (!savedFile.exists())
						{
							savedFile.createNewFile();
						}
						try (FileOutputStream out = new FileOutputStream(savedFile)) {
							if(isPNG)
								resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
							else
								resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.flush();
						}

						// Asks the media scanner to index the new file so gallery apps can see it.
						SaveImageActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(savedFile)));
					} 
					catch (Exception e)
					{
						// A write failure leaves no path, so no share screen follows.
						e.printStackTrace();
						savedPath = null;
						showErrorOnUiThread(R.string.error_while_saving);
					}
					// Keeps the dialog on screen for one more second after the write before it is
					// dismissed.
					Thread.sleep(1000);
				} 
				catch (Exception ex) 
				{}
				// Reached after a successful write, after a write error, or after any other
				// exception. Only the directory failure returns before this line, and it has
				// already dismissed the dialog.
				pd.dismiss();
				
			}
		});
		saveThread.start();
		pd.setOnDismissListener(new OnDismissListener() 
		{
			public void onDismiss(DialogInterface arg0) 
			{				
				// A non-null path means the file was written, so the ad, and through onAdClosed
				// the share screen, follow only a successful save.
				if (savedPath != null)
					showInterstitialAd();
			}
		});		
	}
	
	/** Shows the message from the save thread: toasts need the main thread. */
	private void showErrorOnUiThread(final int messageId)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(getApplicationContext(), getResources()
						.getString(messageId), Toast.LENGTH_LONG)
						.show();
			}
		});
	}
	
	private void openShareScreen()
	{
		Toast.makeText(getApplicationContext(),getString(R.string.saved)+" "+savedPath, Toast.LENGTH_SHORT).show();
		Intent shareScreenIntent = new Intent(SaveImageActivity.this, ShareImageActivity.class);
		// Sends the plain file path string, not a Uri, under the "uri" key.
		shareScreenIntent.putExtra("uri", savedPath);
		startActivity(shareScreenIntent);
	}
	
	/**
	 * Builds a non-cancelable dialog about borders. Only its button closes it, and that button
	 * stores "addborder" so onCreate stops showing the dialog. The tutorial button can still
	 * reopen it.
	 */
	private void showTutorial()
	{
		final Dialog dialog = new Dialog(SaveImageActivity.this,R.style.CustomDialogTheme);
		dialog.setCancelable(false);			
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tutorial_dialog);
		ImageView tutImage = (ImageView) dialog.findViewById(R.id.image);
		TextView txtText1 = (TextView) dialog.findViewById(R.id.text1);
		TextView txtText2 = (TextView) dialog.findViewById(R.id.text2);
		Button btnNext = (Button) dialog.findViewById(R.id.next);
		tutImage.setImageResource(R.drawable.tut_border);
		txtText1.setText(getResources().getString(R.string.BordertextHeader));
		txtText2.setText(getResources().getString(R.string.BorderFooter));
		btnNext.setText(getResources().getString(R.string.gotit));
		RelativeLayout rlImageHolder = (RelativeLayout) dialog.findViewById(R.id.image_rel);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int width = metrics.widthPixels;
		
		ViewGroup.LayoutParams layoutParams = rlImageHolder.getLayoutParams();
		layoutParams.width = width;
		// Sizes the image holder to the full screen width and half that height; a 1080 px wide
		// screen gives 1080x540.
		layoutParams.height = width/2;
		
		btnNext.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				dialog.dismiss();
				SharedPreferences.Editor prefEditor = prefs.edit();
				prefEditor.putBoolean("addborder", true);
				prefEditor.commit();
			}
		});
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		dialog.show();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_save_image);
		
		prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		
		application = (PassportPhotoApplication) getApplication();
		
		// The static bitmap from EnhanceActivity is the untouched source for every rebuild, and
		// resultBitmap starts out as that same object.
		resultBitmap = EnhanceActivity.currentBitmap;		
		
		previewImage = (ImageView) findViewById(R.id.image);
		previewImage.setImageBitmap(resultBitmap);
		
		ImageView imgFlag = (ImageView) findViewById(R.id.btn_flag);
		try
		{
			// If the flag lookup throws, the error is only logged so the screen still opens.
			imgFlag.setBackgroundResource(application.editSettings.getFlagResource());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		borderSeekBar = (SeekBar) findViewById(R.id.seekbar);
		borderSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() 
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{
				borderProgress = progress;
				try
				{
					// At zero the original is shown again without making a copy.
					if (borderProgress == 0)
					{
						resultBitmap = EnhanceActivity.currentBitmap;
						previewImage.setImageBitmap(resultBitmap);
					} 
					else 
					{
						resultBitmap = addBorder(EnhanceActivity.currentBitmap);
						previewImage.setImageBitmap(resultBitmap);
					}
				} 
				catch (Exception ex) 
				{
					ex.printStackTrace();
					Toast.makeText(getApplicationContext(), getResources()
							.getString(R.string.error_while_saving),
							Toast.LENGTH_LONG).show();
					// Closes the screen if the bordered copy cannot be built. The Error branch
					// also covers failures such as OutOfMemoryError from the bitmap allocations.
					finish();
				} 
				catch (Error err) 
				{
					err.printStackTrace();
					Toast.makeText(getApplicationContext(), getResources()
							.getString(R.string.error_while_saving),
							Toast.LENGTH_LONG).show();
					finish();
				}			
			}
		});
		

		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_blink);
		View doneIcon = findViewById(R.id.done);
		doneIcon.startAnimation(animation);

		// A false or missing "addborder" preference means the tutorial button was never pressed.
		if(!prefs.getBoolean("addborder", false))
		{
			showTutorial();			
		}
	}	

	@Override
	public void onClick(View v) 
	{
		// Chooses the action by the id of the clicked view; ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_color_palete:
			AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this,backgroundColor, new OnAmbilWarnaListener() 
			{
						public void onOk(AmbilWarnaDialog dialog, int color)
						{
							try
							{
								backgroundColor = color;
								// Rebuilds the bitmap with the new color. At borderProgress 0 the
								// border is zero pixels wide, so the copy simply matches the
								// original.
								resultBitmap = addBorder(EnhanceActivity.currentBitmap);
								previewImage.setImageBitmap(resultBitmap);
							} 
							catch (Exception ex)
							{
								ex.printStackTrace();
								Toast
										.makeText(
												getApplicationContext(),
												getResources()
														.getString(
																R.string.error_while_saving),
												Toast.LENGTH_LONG).show();
								finish();
							}
						}

						// Execute codes if user press cancel button.
						public void onCancel(AmbilWarnaDialog dialog) {
						}
					});
			colorPickerDialog.show();
			break;
		case R.id.done:
			// The done button always saves as JPEG.
			saveImage(false);
			break;
		case R.id.tutorial:
			showTutorial();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onAdClosed()
	{
		// Reached only after a successful save has shown the ad, so savedPath holds the written
		// file.
		openShareScreen();
	}
}
