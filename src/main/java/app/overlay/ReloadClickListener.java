/*
 * A click listener that reloads the panel's current page by running a reload script in its web
 * view; it does nothing while the panel has no web view.
 */
package app.overlay;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final WebPanel webPanel;

    public ReloadClickListener(WebPanel webPanel) {
        this.webPanel = webPanel;
    }

    @Override
    public final void onClick(View view) {
        PanelWebView webView = webPanel.getWebView();
        if (webView != null) {
            webView.loadJavascript("javascript:window.location.reload(true)");
        }
    }
}
