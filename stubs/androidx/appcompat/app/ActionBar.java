// Stand-in for AndroidX AppCompat's ActionBar (Google's repository is not reachable here): it
// passes hide() on to the framework action bar of the activity, if the window has one.
package androidx.appcompat.app;

import android.app.Activity;

public class ActionBar {

    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    public void hide() {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.hide();
        }
    }
}
