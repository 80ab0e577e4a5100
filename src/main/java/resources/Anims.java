package resources;

import com.dalsarix.passportphoto.R;

// The animation resources AddBackgroundActivity names.
public final class Anims {
	public static final int pulse = R.anim.pulse;
}
