/*
 * A chrome client that republishes the web view's page-load progress, starting at 0, through an
 * observable value that observers can watch.
 */
package app.overlay;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    public final ObservableValue<Integer> progress = new ObservableValue<>(0);

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progress.setValue(newProgress);
    }
}
