package com.dalsarix.passportphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The start screen: a photo chosen from the gallery or taken with the camera goes on to
 * OrientationActivity; the premium screen opens from here too.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private static final int CHOOSE_PHOTO = 1;
	private static final int TAKE_PHOTO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_photo:
			Intent choose = new Intent(Intent.ACTION_GET_CONTENT);
			choose.setType("image/*");
			startActivityForResult(choose, CHOOSE_PHOTO);
			break;
		case R.id.take_photo:
			startActivityForResult(new Intent(this, CameraActivity.class), TAKE_PHOTO);
			break;
		case R.id.remove_ads:
			startActivity(new Intent(this, PremiumActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both requests hand back the photo's Uri as the result's data.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			Intent orientation = new Intent(this, OrientationActivity.class);
			orientation.setData(data.getData());
			startActivity(orientation);
		}
	}
}
