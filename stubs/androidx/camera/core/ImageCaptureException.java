// Stand-in for AndroidX CameraX (Google's repository is not reachable here, and a camera is a
// device): a plain stand-in with only what CameraActivity calls.
package androidx.camera.core;

/**
 * Why a capture failed.
 */
public class ImageCaptureException extends Exception {

    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
