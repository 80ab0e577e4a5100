package resources;

import com.dalsarix.passportphoto.R;

// The layout resources AddBackgroundActivity inflates.
public final class Layouts {
	public static final int activityAddBackground = R.layout.activity_add_background;
	public static final int exitDialog = R.layout.exit_dialog;
}
