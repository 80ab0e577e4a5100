package com.dalsarix.passportphoto;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;

import app.photosize.AppUtils;
import app.photosize.PhotoSize;

/**
 * The editing state that the screens share through PassportPhotoApplication.editSettings: the
 * picture, its orientation, the chosen size and flag, the straighten angle and the crop.
 */
public class EditSettings {

	private final Context context;
	private Uri imageUri;
	private float rotation = 0f;
	private float flipX = 1f;
	private float flipY = 1f;
	private PhotoSize photoSize = new PhotoSize(40, 40, PhotoSize.TYPE_DEFAULT, "", "default", "default");
	/** The size the custom size dialog chose, or null when none was. */
	private PhotoSize presetSize;
	private int flagResource;
	private float angle = 0f;
	/** Fractions of the turned picture that CropPhotoActivity showed. */
	private RectF cropRect = new RectF(0f, 0f, 1f, 1f);

	public EditSettings(Context context) {
		this.context = context.getApplicationContext();
	}

	public Uri getImageUri() {
		return imageUri;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getFlipX() {
		return flipX;
	}

	public void setFlipX(float flipX) {
		this.flipX = flipX;
	}

	public float getFlipY() {
		return flipY;
	}

	public void setFlipY(float flipY) {
		this.flipY = flipY;
	}

	public PhotoSize getPhotoSize() {
		return photoSize;
	}

	public void setPhotoSize(PhotoSize photoSize) {
		this.photoSize = photoSize;
	}

	/** Marks the current size as the custom one, or clears the mark. */
	public void setCustomSize(boolean customSize) {
		presetSize = customSize ? photoSize : null;
	}

	public boolean hasPresetSize() {
		return presetSize != null;
	}

	public PhotoSize getPresetSize() {
		return presetSize;
	}

	public int getFlagResource() {
		return flagResource;
	}

	public void setFlagResource(int flagResource) {
		this.flagResource = flagResource;
	}

	public void saveAngle(float angle) {
		this.angle = angle;
	}

	public float getCorrection() {
		return angle;
	}

	public RectF getCropRect() {
		return cropRect;
	}

	public void setCropRect(RectF cropRect) {
		this.cropRect = cropRect;
	}

	public int getPixelWidth() {
		return photoSize.getPixelWidth();
	}

	public int getPixelHeight() {
		return photoSize.getPixelHeight();
	}

	/** The density that 12 px per mm stands for: 12 x 25.4 = 304.8, rounded. */
	public int getDpi() {
		return Math.round(PhotoSize.PIXELS_PER_MM * 25.4f);
	}

	/** Colour balance offsets, tint and gamma: nothing sets them, so they stay neutral. */
	public float getRed() {
		return 0f;
	}

	public float getGreen() {
		return 0f;
	}

	public float getBlue() {
		return 0f;
	}

	public float getTint() {
		return 0f;
	}

	public float getGamma() {
		return 1f;
	}

	/** Stored in the preferences, so premium outlives the process. */
	public void setPremium(boolean premium) {
		AppUtils.setPremium(context, premium);
	}
}
