// Stand-in for AndroidX CameraX (Google's repository is not reachable here, and a camera is a
// device): a plain stand-in with only what CameraActivity calls.
package androidx.camera.core;

/**
 * Makes metering points from positions in some coordinate space.
 */
public abstract class MeteringPointFactory {

    /**
     * Turns a position into fractions (0..1) of the surface.
     */
    protected abstract float[] convertPoint(float x, float y);

    public MeteringPoint createPoint(float x, float y, float size) {
        float[] point = convertPoint(x, y);
        return new MeteringPoint(point[0], point[1], size);
    }
}
