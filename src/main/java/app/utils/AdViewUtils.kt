/*
 * Two Activity helpers: a banner width derived from the display metrics, and a short toast.
 */
package app.utils

import android.app.Activity
import android.widget.Toast

/** The screen width in dp, the width of an anchored adaptive banner. */
fun adaptiveBannerWidth(activity: Activity): Int {
    val metrics = activity.resources.displayMetrics
    // The result is truncated: 1080 px at density 2.75 gives 392.7, so 392 dp.
    return (metrics.widthPixels / metrics.density).toInt()
}

fun showToast(activity: Activity, text: String) {
    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
}
