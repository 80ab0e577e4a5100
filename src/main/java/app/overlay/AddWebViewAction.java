/*
 * A zero-argument Kotlin function object that holds a layout and a web panel, so that adding the
 * panel's web view to the layout can be deferred and run later; invoking it returns Unit.
 */
package app.overlay;

import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddWebViewAction extends Lambda implements Function0 {
    public final RelativeLayout layout;
    public final WebPanel webPanel;


    public AddWebViewAction(RelativeLayout layout, WebPanel panel) {
        super(0);
        this.layout = layout;
        this.webPanel = panel;
    }

    @Override
    public Object invoke() {
        layout.addView(webPanel.getWebView());
        return Unit.INSTANCE;
    }
}
