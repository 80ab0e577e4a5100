package resources;

import com.dalsarix.passportphoto.R;

// The string resources AddBackgroundActivity names.
public final class Strings {
	public static final int exitTitle = R.string.exit_title;
	public static final int exitMessage = R.string.exit_message;
	public static final int loadError = R.string.load_error;
	public static final int appName = R.string.app_name;
	public static final int editorTitle = R.string.editor_title;
}
