package resources;

import com.dalsarix.passportphoto.R;

// The drawable resources AddBackgroundActivity names.
public final class Drawables {
	public static final int previewBackground = R.drawable.preview_background;
}
