// Stand-in for AndroidX CameraX (Google's repository is not reachable here, and a camera is a
// device): a plain stand-in with only what CameraActivity calls.
package androidx.camera.core;

/**
 * Controls of a bound camera.
 */
public class CameraControl {

    /**
     * There is no lens to move: the request is accepted and changes nothing.
     */
    public void startFocusAndMetering(FocusMeteringAction action) {
    }
}
