// Stand-in for AndroidX Core's FileProvider (Google's repository is not reachable here): only
// getUriForFile, which names the file in a content Uri under the given authority. It serves no
// content itself (the real one is also a ContentProvider declared in the manifest).
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    /**
     * For example authority "com.example.provider" and the file /data/cache/a b.jpg give
     * content://com.example.provider/data/cache/a%20b.jpg.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .path(file.getAbsolutePath())
                .build();
    }
}
