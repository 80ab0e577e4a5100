/*
 * Shows a video view as a fullscreen overlay driven by a controller's fullscreen state and an
 * event stream. Construction notifies the controller, reports through it and registers two
 * observers. Entering fullscreen saves and locks the Activity orientation. Leaving fullscreen or a
 * close event calls dismiss, which restores that orientation, unregisters both observers and
 * detaches the views on the UI thread.
 */
package app.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pollfish.internal.b_2

@SuppressLint("ViewConstructor")
class VideoOverlayView(
    context: Context,
    val videoView: View,
    private val controller: SurveyApi,
    private val binder: EventSink
) : FrameLayout(context) {
    /**
     * A null value is ignored. True records the current orientation before locking, so that
     * dismiss can put it back. False dismisses the overlay.
     */
    private val orientationListener: StateObservable.Observer<Boolean?> = object : StateObservable.Observer<Boolean?> {
        override fun onChanged(o: Boolean?) {
            val isEngaged = o
            isEngaged?.let {
                if (it) {
                    savedOrientation = (context as Activity).requestedOrientation
                    // Keep the current orientation while the video is in fullscreen
                    (context as Activity).requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LOCKED
                    ViewUtils.runOnUiThread(this@VideoOverlayView, EnterFullscreenAction(this@VideoOverlayView))
                } else {
                    dismiss()
                }
            }
        }
    }
    private val eventListener: StateObservable.Observer<OverlayEvent> = object : StateObservable.Observer<OverlayEvent> {
        override fun onChanged(o: OverlayEvent) {
            if (o is ControllerState.CloseEvent) {
                dismiss()
            }
        }
    }

    // Orientation to restore when the overlay is dismissed
    private var savedOrientation = (context as Activity).requestedOrientation

    /**
     * Properties are initialized in declaration order, so savedOrientation already holds the
     * construction-time orientation when register runs here.
     */
    init {
        controller.onVideoOverlayCreated()
        controller.report(
            b_2.ERROR,
            ErrorBean.ErrorTypeBean.VideoOverlay
        )
        register()
    }

    /**
     * The context must be an Activity, or the casts here throw. View removal is posted to the UI
     * thread, and a view with no parent only loses its video child.
     */
    fun dismiss() {
        (context as Activity).requestedOrientation = savedOrientation
        controller.fullscreenState().observers.remove(orientationListener)
        binder.unsubscribeEvents(eventListener)

        ViewUtils.runOnUiThread(this) {
            removeView(videoView)
            val parent = parent
            parent?.let {
                (it as ViewGroup).removeView(this@VideoOverlayView)
            }
        }
    }

    fun register() {
        controller.fullscreenState().observers.add(orientationListener)
        binder.subscribeEvents(eventListener)
    }
}
