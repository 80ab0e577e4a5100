package common;

import com.dalsarix.passportphoto.CrashlyticsTracker;

/**
 * Reports a caught error with a short message through the app's crash tracker.
 */
public class ErrorReporter {

    public void report(Throwable throwable, String message) {
        CrashlyticsTracker.report(throwable, message);
    }
}
