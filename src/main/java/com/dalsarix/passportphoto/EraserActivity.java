package com.dalsarix.passportphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

import app.photosize.AppUtils;
import callbacks.EditorCallback;
import common.ErrorReporter;
import editor.EditorBuilder;
import editor.EditorController;

/**
 * Erases the background of the enhanced picture with the editor library, then hands the cut-out
 * to FeatherActivity. Returns RESULT_OK to EnhanceActivity once Feather has saved.
 */
public class EraserActivity extends Activity implements EditorCallback, View.OnClickListener {

	/** The picture being erased. */
	public static Bitmap overlayBitmap;
	/** The picture with its erased parts transparent. */
	public static Bitmap cutoutBitmap;
	/** The tile shown behind transparent parts, 1 to 6 (tbg to tbg5). */
	public static int backgroundIndex = 1;
	/** Set when Feather was left without saving: EnhanceActivity then starts a fresh eraser. */
	public static boolean restartEraser = false;

	private static final int FEATHER = 224;
	private static final int[] BACKGROUNDS = { R.drawable.tbg, R.drawable.tbg1, R.drawable.tbg2,
			R.drawable.tbg3, R.drawable.tbg4, R.drawable.tbg5 };

	private RelativeLayout editorLayout;
	private EditorController editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_eraser);
		restartEraser = false;
		overlayBitmap = EnhanceActivity.currentBitmap;
		editorLayout = (RelativeLayout) findViewById(R.id.editor_lay);
		editorLayout.setBackgroundResource(BACKGROUNDS[backgroundIndex - 1]);

		// The editor reads its picture from a Uri, so the picture goes to a file first.
		String path = AppUtils.saveBitmap(this, overlayBitmap, "eraser.png", "temp", new ErrorReporter());
		if (path == null) {
			Toast.makeText(this, getString(R.string.error_while_saving), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		final Uri uri = Uri.fromFile(new File(path));
		editor = EditorBuilder.create(this, this).setImage(true, uri)
				.setTitle(getString(R.string.erase_background)).build();
		editorLayout.post(new Runnable() {
			@Override
			public void run() {
				editor.show(editorLayout, uri, editorLayout.getWidth(), editorLayout.getHeight());
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_background) {
			backgroundIndex = backgroundIndex % BACKGROUNDS.length + 1;
			editorLayout.setBackgroundResource(BACKGROUNDS[backgroundIndex - 1]);
		}
	}

	@Override
	public void onEditDone(boolean done) {
		if (done) {
			cutoutBitmap = editor.getResult().getBitmap();
			startActivityForResult(new Intent(this, FeatherActivity.class), FEATHER);
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FEATHER) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
			} else {
				restartEraser = true;
			}
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		editor.handleBack();
	}

	@Override
	public void onBackRequested() {
		finish();
	}

	@Override
	public void onFinished(boolean value) {
	}

	@Override
	public void onTutorialDone(boolean isTutorial) {
	}

	@Override
	public void onImageSelected(Uri uri) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (editor != null) {
			editor.onDestroy();
		}
	}
}
