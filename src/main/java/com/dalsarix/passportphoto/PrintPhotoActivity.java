package com.dalsarix.passportphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;

import app.photosize.AppUtils;
import app.photosize.PhotoSize;
import common.ErrorReporter;

/**
 * A print sheet: a page of the size in the "sizeInfo" extra, at 12 px per mm, filled with copies
 * of the photo (the intent data) at the photo size's own size; a photo with no chosen size keeps
 * its own proportions, fitted into a cell of that size. It is shown and saved as Print_<photo name>
 * beside the photo.
 */
public class PrintPhotoActivity extends Activity {

	/** How many copies of the photo the sheet holds. */
	int copyCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_print_photo);
		EditSettings settings = ((PassportPhotoApplication) getApplication()).editSettings;
		try {
			PhotoSize page = PhotoSize.fromJson(getIntent().getStringExtra("sizeInfo"));
			Uri photoUri = getIntent().getData();
			Bitmap photo = AppUtils.decodeUri(this, photoUri, 1f, new ErrorReporter());
			Bitmap sheet = makeSheet(photo, page.getPixelWidth(), page.getPixelHeight(),
					settings.getPixelWidth(), settings.getPixelHeight(),
					settings.getPhotoSize().getType() == PhotoSize.TYPE_DEFAULT);
			((ImageView) findViewById(R.id.image)).setImageBitmap(sheet);

			File photoFile = new File(photoUri.getPath());
			File sheetFile = new File(photoFile.getParentFile(), "Print_" + photoFile.getName());
			try (OutputStream out = new FileOutputStream(sheetFile)) {
				sheet.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
			Toast.makeText(this, getString(R.string.print_saved) + " " + sheetFile.getPath(), Toast.LENGTH_LONG).show();
		} catch (JSONException | IOException | RuntimeException e) {
			new ErrorReporter().report(e, "Print sheet");
			Toast.makeText(this, getString(R.string.error_while_saving), Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/** A white page with as many whole copies of the photo, in rows and columns, as fit on it. */
	private Bitmap makeSheet(Bitmap photo, int pageWidth, int pageHeight, int photoWidth, int photoHeight,
			boolean keepRatio) {
		Bitmap sheet = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(sheet);
		canvas.drawColor(Color.WHITE);
		int columns = pageWidth / photoWidth;
		int rows = pageHeight / photoHeight;
		int width = photoWidth, height = photoHeight;
		if (keepRatio) {
			float[] fit = AppUtils.getFitSize(photo.getWidth(), photo.getHeight(), photoWidth, photoHeight,
					new ErrorReporter());
			width = Math.round(fit[0]);
			height = Math.round(fit[1]);
		}
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				int left = column * photoWidth + (photoWidth - width) / 2;
				int top = row * photoHeight + (photoHeight - height) / 2;
				canvas.drawBitmap(photo, null, new Rect(left, top, left + width, top + height), null);
			}
		}
		copyCount = rows * columns;
		return sheet;
	}
}
