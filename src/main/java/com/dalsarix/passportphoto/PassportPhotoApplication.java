package com.dalsarix.passportphoto;

import android.app.Application;

import ads.AdsHelper;

/**
 * Holds what the screens share: the editing state and the ad library's helper.
 */
public class PassportPhotoApplication extends Application {

	public EditSettings editSettings;
	public AdsHelper adManager;

	@Override
	public void onCreate() {
		super.onCreate();
		editSettings = new EditSettings(this);
		adManager = new AdsHelper(this);
	}
}
