/*
 * Small view helpers for dp conversion, posting work to the owning Activity's UI thread, and
 * opening a link.
 */
package app.overlay

import android.app.Activity
import android.content.Intent
import android.content.MutableContextWrapper
import android.net.Uri
import android.util.TypedValue
import android.view.View
import kotlin.math.roundToInt

object ViewUtils {
    /**
     * Scales by the display density and rounds, so 10 dp at density 1.5 gives 15 px.
     */
    fun dpToPx(view: View, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            view.context.resources.displayMetrics
        ).roundToInt()
    }

    /**
     * Unwraps one MutableContextWrapper to reach its base context, which must be an Activity or
     * the cast throws.
     */
    fun runOnUiThread(view: View, action: () -> Unit) {
        val context =
            if (view.context is MutableContextWrapper) (view.context as MutableContextWrapper).baseContext else view.context
        (context as Activity).runOnUiThread(UiRunnable(action))
    }

    fun openUrl(view: View, url: String) {
        view.context.apply {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url")
                )
            )
        }
    }
}

/**
 * Runs the given action; lets a Kotlin function be posted where a Runnable is wanted.
 */
class UiRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
