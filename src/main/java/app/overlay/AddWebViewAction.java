package app.overlay;

import android.widget.RelativeLayout;

public final class AddWebViewAction extends k1.e_2 implements j1.a_2 {
    public final RelativeLayout layout;
    public final WebPanel webPanel;


    public AddWebViewAction(RelativeLayout layout, WebPanel panel) {
        super(0);
        this.layout = layout;
        this.webPanel = panel;
    }

    @Override
    public Object a() {
        // addView throws if the web view already has a parent, so run this only once per web view.
        layout.addView(webPanel.getWebView());
        return g1.i_2.a;
    }
}
