/*
 * Runs a CameraX screen that takes one photo, crops it to a chosen 1:1 or 3:4 ratio and returns
 * the saved file to the caller as the activity result. onCreate wires the views and listeners,
 * shows a two-page help dialog until it has been completed once, and binds preview and
 * image-capture use cases asynchronously; flipping the lens rebinds the same Preview and
 * ImageCapture. A capture goes from a throttled button to takePicture, which writes a JPEG,
 * decodes and crops it into capturedBitmap, and swaps the capture controls for the result view.
 * From there one handler discards the bitmap and returns to capturing, and the other passes it to
 * saveBitmap, which writes it on a background thread and finishes with RESULT_OK and a file Uri,
 * or with only a toast when no path came back. The aspect fields drive both the preview sizing and
 * the crop, and the flash mode is applied to the live ImageCapture and to any new one.
 */
package com.dalsarix.passportphoto;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import app.photosize.AppUtils;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import common.ErrorReporter;

public class CameraActivity extends AppCompatActivity {

    private static final String TAG = "CameraXApp";
    /**
     * Set once the provider future completes in bindCamera; switchCamera does nothing while it is
     * null.
     */
    private ProcessCameraProvider cameraProvider;
    /**
     * Selector of the currently bound lens; flipCamera reads its lens facing to choose the other
     * lens.
     */
    private CameraSelector cameraSelector;
    private Preview preview;
    /**
     * Built with the flash mode that is current at binding time and updated in place by
     * toggleFlash; it stays null until binding succeeds, so takePicture does nothing before then.
     */
    private ImageCapture imageCapture;
    private ExecutorService executor;
    private PreviewView previewView;
    private ImageView captureButton, switchButton, helpButton, resultImage, usePhotoButton, retakePhotoButton;
    private View focusRing;
    private LinearLayout flashLayout;
    private TextView flashLabel, squareLabel, rectLabel;
    private RelativeLayout captureLayout, resultLayout, cameraContainer, previewContainer, overlayLayout;
    /**
     * Starts at auto, and toggleFlash cycles off, on, auto, so the first tap turns flash off.
     */
    private int flashMode = ImageCapture.FLASH_MODE_AUTO;
    private static final int flashModeOff = ImageCapture.FLASH_MODE_OFF;
    private static final int flashModeOn = ImageCapture.FLASH_MODE_ON;
    private static final int flashModeAuto = ImageCapture.FLASH_MODE_AUTO;
    /**
     * Side of the square focus ring in pixels, also used for the metering area as a fraction of
     * the display width.
     */
    private static final float focusSize = 200;
    /**
     * Milliseconds after which a tap-to-focus action is cancelled; it is cast to int when the
     * action is built.
     */
    private static final float autoCancelDelay = 4000; // 4 seconds
    /**
     * Uptime in milliseconds of the last accepted capture click; with 0, the first click passes
     * once the device has been up for more than 1.5 seconds.
     */
    private long lastClickTime = 0;
    /**
     * Cropped capture shown in resultImage; set in onImageSaved, recycled and cleared on retake,
     * and read by the use-photo handler.
     */
    Bitmap capturedBitmap = null;
    /**
     * Written by the save thread and read by the progress dialog's dismiss listener, where null
     * means the save gave no path.
     */
    private String savedPath = null;
    /**
     * Ratio chosen by the aspect labels, 1:1 by default; both the preview sizing and the crop of
     * the next capture read it.
     */
    private int aspectWidth = 1;
    private int aspectHeight = 1;
    private int screenWidth;
    private int screenHeight;

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);

        captureButton = findViewById(R.id.captureButton);
        previewView = findViewById(R.id.previewView);
        switchButton = findViewById(R.id.switchButton);
        flashLayout = findViewById(R.id.flashLayout);
        flashLabel = findViewById(R.id.flashLabel);
        focusRing = findViewById(R.id.focusRing);
        helpButton = findViewById(R.id.helpButton);
        previewContainer = findViewById(R.id.previewContainer);
        overlayLayout = findViewById(R.id.overlayLayout);
        usePhotoButton = findViewById(R.id.retakeButton);
        retakePhotoButton = findViewById(R.id.doneButton);
        resultImage = findViewById(R.id.resultImage);
        captureLayout = findViewById(R.id.captureLayout);
        resultLayout = findViewById(R.id.resultLayout);
        squareLabel = findViewById(R.id.squareLabel);
        rectLabel = findViewById(R.id.rectLabel);
        cameraContainer = findViewById(R.id.cameraContainer);

        // The "camera" flag in these preferences records that the help dialog's second page was
        // confirmed.
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        captureButton.setOnClickListener(this::onCaptureClick);
        switchButton.setOnClickListener(this::onSwitchClick);
        flashLayout.setOnClickListener(this::onFlashClick);
        helpButton.setOnClickListener(this::onHelpClick);
        
        // The help dialog opens on every launch until that flag has been set.
        if (!prefs.getBoolean("camera", false)) {
            showHelpDialog();
        }

        executor = Executors.newSingleThreadExecutor();
        // Binding is asynchronous, so camera and imageCapture stay null until the provider future
        // completes; the handlers that use them check for null.
        startCamera();
        // The preview is fitted after layout because the container's size is only known then.
        cameraContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                        // Only a new container size is fitted here: fitting lays the container out
                        // again, which would otherwise call this without end.
                        if (r - l != oldR - oldL || b - t != oldB - oldT) {
                            updateLayoutSize(aspectWidth, aspectHeight);
                        }
                    }
                });

        // Returns to the capture controls and frees the displayed bitmap; the next capture decodes
        // a new one.
        retakePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpButton.setVisibility(View.VISIBLE);
                captureLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                if (capturedBitmap != null) {
                    capturedBitmap.recycle();
                    capturedBitmap = null;
                }
            }
        });

        squareLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aspectWidth = 1;
                aspectHeight = 1;
                highlightAspectLabel(squareLabel.getId());
                // The preview is resized for the new ratio at once.
                updateLayoutSize(aspectWidth, aspectHeight);
            }
        });

        rectLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aspectWidth = 3;
                aspectHeight = 4;
                highlightAspectLabel(rectLabel.getId());
                updateLayoutSize(aspectWidth, aspectHeight);
            }
        });

        // Saves the cropped bitmap as a JPEG; with no bitmap it reports the error, shows a toast
        // and finishes without setting a result.
        usePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (capturedBitmap != null) {
                    saveBitmap(capturedBitmap, false);
                } else {
                    new ErrorReporter().report(new Exception(), "Bitmap Null");
                    Toast.makeText(CameraActivity.this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the single-thread executor created in onCreate.
        executor.shutdown();
    }

    private void onSwitchClick(View v) {
        switchCamera();
    }

    private void onFlashClick(View v) {
        toggleFlash();
    }

    private void onHelpClick(View v) {
        showHelpDialog();
    }

    private void onCaptureClick(View v) {
        if (isClickAllowed()) {
            takePicture();
        }
    }

    private void startCamera() {
        // getInstance returns a future, and the listener runs bindCamera on the main thread once
        // the provider is ready.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            bindCamera(cameraProviderFuture);
        }, ContextCompat.getMainExecutor(this));
    }

    private void bindCamera(ListenableFuture<ProcessCameraProvider> cameraProviderFuture) {
        try {
            // get does not block here because the listener runs only after the future has
            // completed; a failed future throws into the catch.
            cameraProvider = cameraProviderFuture.get();
            preview = new Preview.Builder().build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            imageCapture = new ImageCapture.Builder().setFlashMode(flashMode).build();
            // Each binding starts on the front lens with the current flash mode.
            cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build();
            if (cameraProvider != null && preview != null && imageCapture != null) {
                // Clears any earlier binding before the new use cases are bound to this activity's
                // lifecycle.
                cameraProvider.unbindAll();
                if (cameraSelector != null && preview != null && imageCapture != null) {
                    camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
                }
            }
            // Tap-to-focus is attached only after a successful binding, because an exception above
            // skips this line.
            previewView.setOnTouchListener((view, motionEvent) -> onPreviewTouch(view, motionEvent));
        } catch (Exception e) {
            new ErrorReporter().report(e, "Exception");
            Log.e(TAG, "Use case binding failed", e);
        }
    }

    private boolean onPreviewTouch(View view, MotionEvent motionEvent) {
        // Only the first touch of a gesture triggers focusing; returning true consumes every
        // event, so the view's own touch handling never runs.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            focusAt(new PointF(x, y));
        }
        return true;
    }

    private void focusAt(PointF point) {
        if (camera == null) {
            return;
        }
        CameraControl cameraControl = camera.getCameraControl();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The touch point is scaled by the display size rather than by the preview view's size;
        // for example, a tap at x 540 on a display 1080 pixels wide gives 0.5.
        float x = point.x / displayMetrics.widthPixels;
        float y = point.y / displayMetrics.heightPixels;
        // The point is already in fractions, so the factory's surface is 1 x 1; its size is the
        // focus ring's, as a fraction of the display width.
        MeteringPointFactory factory = new SurfaceOrientedMeteringPointFactory(1f, 1f);
        // With focusSize 200 and a display 1080 pixels wide, the metering size is about 0.185 of
        // the surface.
        MeteringPoint meteringPoint = factory.createPoint(x, y, focusSize / displayMetrics.widthPixels);
        // Autofocus only; the camera drops the focus lock after 4000 ms.
        FocusMeteringAction action = new FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AF).setAutoCancelDuration(((int) autoCancelDelay), TimeUnit.MILLISECONDS).build();
        cameraControl.startFocusAndMetering(action);
        showFocusRing(point);
    }

    private void hideFocusRing() {
        focusRing.setVisibility(View.GONE);
    }

    private void switchCamera() {
        // There is nothing to flip before the first binding has completed.
        if (camera == null || cameraProvider == null) {
            return;
        }
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            flipCamera(cameraProviderFuture);
        }, ContextCompat.getMainExecutor(this));
    }

    private void flipCamera(ListenableFuture<ProcessCameraProvider> cameraProviderFuture) {
        try {
            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            // The old lens is released before the selector is read; if that read fails, the
            // rethrown exception reaches the outer catch, which logs and reports it again, and no
            // new binding is made.
            cameraProvider.unbindAll();
            int lensFacing;
            try {
                lensFacing = cameraSelector.getLensFacing();
            } catch (Exception e) {
                new ErrorReporter().report(e, "Exception");
                throw new RuntimeException(e);
            }
            // Flash control is hidden while the front camera is active
            int newLensFacing;
            // Any lens facing other than back, the front lens included, switches to back.
            if (lensFacing == CameraSelector.LENS_FACING_BACK) {
                newLensFacing = CameraSelector.LENS_FACING_FRONT;
                flashLayout.setVisibility(View.INVISIBLE);
            } else {
                newLensFacing = CameraSelector.LENS_FACING_BACK;
                flashLayout.setVisibility(View.VISIBLE);
            }
            cameraSelector = new CameraSelector.Builder().requireLensFacing(newLensFacing).build();
            // Reuses the existing Preview and ImageCapture, so the surface provider and flash mode
            // carry over.
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
        } catch (Exception e) {
            Log.e(TAG, "Error flipping camera", e);
            new ErrorReporter().report(e, "Exception");
        }
    }

    /**
     * width and height are a ratio, not pixels; AppUtils.getFitSize turns them and the container's
     * current size into the pixel size used alike for the preview, its container and the result
     * image.
     */
    private void updateLayoutSize(int width, int height) {
        float[] newSize = AppUtils.getFitSize(width, height, cameraContainer.getWidth(), cameraContainer.getHeight(), new ErrorReporter());
        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
        previewParams.width = (int) newSize[0];
        previewParams.height = (int) newSize[1];
        previewView.setLayoutParams(previewParams);
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
        containerParams.width = (int) newSize[0];
        containerParams.height = (int) newSize[1];
        previewContainer.setLayoutParams(containerParams);
        // The top layout is sized with them only for the 1:1 ratio; at 3:4 it keeps its last size.
        if (width == 1 && height == 1) {
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) findViewById(R.id.topLayout).getLayoutParams();
            topParams.width = (int) newSize[0];
            topParams.height = (int) newSize[1];
            findViewById(R.id.topLayout).setLayoutParams(topParams);
        }
        RelativeLayout.LayoutParams resultParams = (RelativeLayout.LayoutParams) resultImage.getLayoutParams();
        resultParams.width = (int) newSize[0];
        resultParams.height = (int) newSize[1];
        resultImage.setLayoutParams(resultParams);
    }

    private void toggleFlash() {
        // Any value other than off or on is handled as auto and moves to off.
        if (flashMode == flashModeOff) {
            flashMode = flashModeOn;
            flashLabel.setText(getResources().getString(R.string.flash_on));
        } else if (flashMode == flashModeOn) {
            flashMode = flashModeAuto;
            flashLabel.setText(getResources().getString(R.string.flash_auto));
        } else {
            flashMode = flashModeOff;
            flashLabel.setText(getResources().getString(R.string.flash_off));
        }
        // Before binding, only the field and the label change, and bindCamera applies the field
        // later.
        if (imageCapture != null) {
            imageCapture.setFlashMode(flashMode);
        }
    }

    private void showHelpDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        // Not cancelable, so only the dialog's button can close it.
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help);
        ImageView image = (ImageView) dialog.findViewById(R.id.dialogImage);
        TextView title = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView description = (TextView) dialog.findViewById(R.id.dialogDescription);
        final Button button = (Button) dialog.findViewById(R.id.dialogButton);
        image.setImageResource(R.drawable.camera_help_first);
        title.setText(getResources().getString(R.string.help_title_first));
        description.setText(getResources().getString(R.string.help_description_first));
        button.setText(getResources().getString(R.string.help_button_first));
        final RelativeLayout layoutImage = (RelativeLayout) dialog.findViewById(R.id.dialogImageLayout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The image area is the full screen width and half as tall, for example 1080 by 540.
        layoutImage.getLayoutParams().width = width;
        layoutImage.getLayoutParams().height = width / 2;
        // A one-element array lets the click listener change the page counter: 0 is the first page
        // and 1 the second.
        final int[] instructionCount = {0};
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (instructionCount[0] == 0) {
                    instructionCount[0] = 1;
                    image.setImageResource(R.drawable.camera_help_second);
                    title.setText(getResources().getString(R.string.help_title_second));
                    description.setText(getResources().getString(R.string.help_description_second));
                    button.setText(getResources().getString(R.string.help_button_second));
                } else if (instructionCount[0] == 1) {
                    // The second click closes the dialog and stores the flag synchronously with
                    // commit, so later launches skip the dialog.
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("camera", true);
                    editor.commit();
                }
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    // Ignores clicks that follow the previous accepted one within 1.5 seconds
    private boolean isClickAllowed() {
        long currentTime = SystemClock.elapsedRealtime();
        // Example: an accepted click at 10000 ms blocks one at 11000 ms; a rejected click does not
        // move the window, so one at 11600 ms is allowed.
        if (currentTime - lastClickTime < 1500) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Bound camera, null until bindCamera succeeds; focusAt and switchCamera check it.
     */
    private Camera camera;

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void takePicture() {
        if (imageCapture == null) {
            return;
        }
        // Every capture writes the same file in the external cache directory, replacing the
        // previous one.
        File photoFile = new File(getExternalCacheDir(), "temp" + ".jpg");
        ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();
        MediaActionSound mediaActionSound = new MediaActionSound();
        // The shutter sound plays as the request is made, and each callback releases the player.
        mediaActionSound.play(MediaActionSound.SHUTTER_CLICK);
        // Callbacks run on the main executor, so they can touch the views directly.
        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(ImageCapture.OutputFileResults output) {
                mediaActionSound.release();
                photoUri = output.getSavedUri();
                if (photoUri != null) {
                    captureLayout.setVisibility(View.GONE);
                    helpButton.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    // The view switches to the result layout before decoding, and a failed decode
                    // finishes the activity below.
                    capturedBitmap = AppUtils.decodeUri(CameraActivity.this, photoUri, 1f, new ErrorReporter());
                }
                // A null Uri leaves capturedBitmap as it was, and when that is null the activity
                // finishes with no result.
                if (capturedBitmap != null) {
                    Log.i("PreviewViewSam", "Bitmap Width " + capturedBitmap.getWidth() + " Bitmap Height " + capturedBitmap.getHeight());
                    // The crop uses the ratio selected at the moment the photo is saved.
                    capturedBitmap = cropBitmap(aspectWidth, aspectHeight, capturedBitmap);
                    resultImage.setImageBitmap(capturedBitmap);
                } else {
                    finish();
                }
            }

            @Override
            public void onError(ImageCaptureException exception) {
                mediaActionSound.release();
                Log.e(TAG, "Photo capture failed: " + exception.getMessage(), exception);
                // On failure the capture controls stay visible for another attempt.
                Toast.makeText(CameraActivity.this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uri of the last saved capture; saveBitmap clears it.
     */
    private Uri photoUri;

    private void saveBitmap(Bitmap bitmap, boolean isPNG) {
        photoUri = null;
        // Indeterminate progress dialog that the user cannot cancel; only the save thread
        // dismisses it.
        ProgressDialog progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.progress_message), true);
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName;
                try {
                    // The only caller passes false, so the file is cameratemp.jpg.
                    if (isPNG)
                        fileName = "cameratemp" + ".png";
                    else
                        fileName = "cameratemp" + ".jpg";
                    // An exception here leaves savedPath unchanged and goes to the catch.
                    savedPath = AppUtils.saveBitmap(CameraActivity.this, bitmap, fileName, "temp", new ErrorReporter());
                    // Keeps the progress dialog on screen for one more second after the save.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                    new ErrorReporter().report(e, "Exception");
                }
                // Dismissing triggers the dismiss listener below, which finishes, with the result
                // only when the save gave a path.
                progressDialog.dismiss();
            }
        }).start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Without a path, the activity finishes with only a toast and no result set, so
                // the caller gets the default cancelled result.
                if (savedPath == null) {
                    Toast.makeText(CameraActivity.this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                Intent returnIntent = new Intent();
                // The caller receives a file Uri built from the saved path.
                returnIntent.setData(Uri.fromFile(new File(savedPath)));
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    // Crops the bitmap around its center to the requested aspect ratio
    private Bitmap cropBitmap(float ratioWidth, float ratioHeight, Bitmap bitmap) {
        float wantedRatio = ratioWidth / ratioHeight;
        float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        // This is an exact float comparison, so a 3000 x 3000 bitmap at ratio 1:1 is returned
        // unchanged.
        if (wantedRatio != bitmapRatio) {
            float[] newSize = AppUtils.getFitSize(ratioWidth, ratioHeight, bitmap.getWidth(), bitmap.getHeight(), new ErrorReporter());
            // Centers the crop: if getFitSize yields 3000 x 3000 for a 3000 x 4000 bitmap, left is
            // 0 and top is 500.
            float left = (bitmap.getWidth() - newSize[0]) / 2;
            float top = (bitmap.getHeight() - newSize[1]) / 2;
            bitmap = Bitmap.createBitmap(bitmap, (int) left, (int) top, (int) newSize[0], (int) newSize[1]);
        }
        return bitmap;
    }

    private void highlightAspectLabel(int selectedId) {
        // The label whose id matches gets the selected color and the other the unselected one.
        int highlightColor = ContextCompat.getColor(this, R.color.selected_text);
        int textColor = ContextCompat.getColor(this, R.color.unselected_text);
        squareLabel.setTextColor((selectedId == squareLabel.getId()) ? highlightColor : textColor);
        rectLabel.setTextColor((selectedId == rectLabel.getId()) ? highlightColor : textColor);
    }

    private void showFocusRing(PointF point) {
        // Offsets by half the ring so it is centered on the touch; a tap at (300, 500) places it
        // at (200, 400).
        float x = point.x - focusSize / 2;
        float y = point.y - focusSize / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) focusSize, (int) focusSize);
        focusRing.setX(x);
        focusRing.setY(y);
        focusRing.setLayoutParams(params);
        focusRing.setVisibility(View.VISIBLE);
        // Each focus tap posts its own hide, which runs 2 seconds later on the main thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideFocusRing();
            }
        }, 2000L);
    }

}
