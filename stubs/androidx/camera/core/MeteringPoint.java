// Stand-in for AndroidX CameraX (Google's repository is not reachable here, and a camera is a
// device): a plain stand-in with only what CameraActivity calls.
package androidx.camera.core;

/**
 * A point to focus on, as fractions (0..1) of the preview surface, and its size.
 */
public class MeteringPoint {

    private final float x;
    private final float y;
    private final float size;

    MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
