// Stand-in for AndroidX Core's ContextCompat (Google's repository is not reachable here): the
// two helpers the app calls, handed to the framework methods they wrap on current Android.
package androidx.core.content;

import android.content.Context;

import java.util.concurrent.Executor;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    /**
     * Runs each task on the main thread of the context.
     */
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
