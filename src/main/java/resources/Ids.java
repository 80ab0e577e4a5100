package resources;

import com.dalsarix.passportphoto.R;

// The view ids AddBackgroundActivity finds in activity_add_background and exit_dialog.
public final class Ids {
	public static final int previewImage = R.id.preview_image;
	public static final int resultImage = R.id.result_image;
	public static final int containerLayout = R.id.container_layout;
	public static final int canvasLayout = R.id.canvas_layout;
	public static final int colorPicker = R.id.color_picker;
	public static final int openButton = R.id.open_button;
	public static final int overlayLayout = R.id.overlay_layout;
	public static final int saveButton = R.id.save_button;
	public static final int controlsLayout = R.id.controls_layout;
	public static final int seekBar = R.id.seek_bar;
	public static final int backButton = R.id.back_button;
	public static final int pickColorButton = R.id.pick_color_button;
	public static final int dialogTitle = R.id.dialog_title;
	public static final int dialogMessage = R.id.dialog_message;
	public static final int dialogCancel = R.id.dialog_cancel;
	public static final int dialogConfirm = R.id.dialog_confirm;
}
