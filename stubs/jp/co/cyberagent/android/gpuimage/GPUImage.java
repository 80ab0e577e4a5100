// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage, a renderer that needs OpenGL ES,
// which this host lacks): a plain stand-in that renders nothing.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Nothing is on screen to redraw.
     */
    public void requestRender() {
    }

    /**
     * Renders nothing: the result is an unchanged copy of the bitmap, whatever the filter.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, true);
    }
}
