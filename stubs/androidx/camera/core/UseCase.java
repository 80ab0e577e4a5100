// Stand-in for AndroidX CameraX (Google's repository is not reachable here, and a camera is a
// device): a plain stand-in with only what CameraActivity calls.
package androidx.camera.core;

/**
 * What can be bound to a camera: a preview or an image capture.
 */
public abstract class UseCase {
}
