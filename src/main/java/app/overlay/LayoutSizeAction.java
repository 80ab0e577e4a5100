/*
 * A runnable that resizes a layout to percentages of its own current size, taken from the web
 * panel, and centers it vertically.
 */
package app.overlay;

import android.widget.RelativeLayout;

public final class LayoutSizeAction implements Runnable {
    public final RelativeLayout layout;
    public final WebPanel webPanel;

    public LayoutSizeAction(RelativeLayout layout, WebPanel webPanel) {
        this.layout = layout;
        this.webPanel = webPanel;
    }

    @Override
    public final void run() {
        // Integer division truncates: a width of 1080 at 90 percent gives 972. Before the layout
        // is measured, width and height read 0, which gives a zero size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout.getWidth() * webPanel.getWidthPercentage() / 100, (layout.getHeight() * webPanel.getHeightPercentage()) / 100);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.setLayoutParams(params);
        layout.requestLayout();
    }
}
