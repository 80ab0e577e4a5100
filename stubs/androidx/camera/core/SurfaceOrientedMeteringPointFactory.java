// Stand-in for AndroidX CameraX (Google's repository is not reachable here, and a camera is a
// device): a plain stand-in with only what CameraActivity calls.
package androidx.camera.core;

/**
 * Positions are in a width x height space: (width / 2, height / 2) is the centre, (0.5, 0.5).
 */
public class SurfaceOrientedMeteringPointFactory extends MeteringPointFactory {

    private final float width;
    private final float height;

    public SurfaceOrientedMeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected float[] convertPoint(float x, float y) {
        return new float[] {x / width, y / height};
    }
}
