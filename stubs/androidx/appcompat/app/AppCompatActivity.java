// Stand-in for AndroidX AppCompat (Google's repository is not reachable here): a plain Activity
// with the one AppCompat member the app calls.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    private ActionBar supportActionBar;

    /**
     * Never null: the returned bar acts on the framework action bar when the window has one.
     */
    public ActionBar getSupportActionBar() {
        if (supportActionBar == null) {
            supportActionBar = new ActionBar(this);
        }
        return supportActionBar;
    }
}
