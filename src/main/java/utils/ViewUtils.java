package utils;

import android.content.Context;

/**
 * Text helpers for dialogs.
 */
public class ViewUtils {

    /** The dialog message: the title, followed by the detail on its own line when there is one. */
    public static String formatMessage(Context context, String detail, String title) {
        return detail == null || detail.isEmpty() ? title : title + "\n" + detail;
    }
}
