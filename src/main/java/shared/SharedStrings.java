package shared;

import com.dalsarix.passportphoto.R;

// The shared string resources AddBackgroundActivity names.
public final class SharedStrings {
	public static final int processing = R.string.processing;
}
