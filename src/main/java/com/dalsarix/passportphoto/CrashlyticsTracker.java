/*
 * Logs a message to Crashlytics, then reports the throwable as a non-fatal exception.
 */
package com.dalsarix.passportphoto;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsTracker {

    public static void report(Throwable throwable, String message) {
        Crashlytics.log(message);
        Crashlytics.logException(throwable);
    }

}
