// Stand-in for AndroidX CameraX (Google's repository is not reachable here, and a camera is a
// device): a plain stand-in with only what CameraActivity calls.
package androidx.camera.core;

/**
 * The live picture, shown by whatever surface provider it is given (a PreviewView).
 */
public class Preview extends UseCase {

    /**
     * Where the preview is shown.
     */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
