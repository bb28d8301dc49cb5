/*
 * Toast helpers for activities and fragments. The resource-id and fragment variants all lead into
 * Activity.toast(String), which makes and shows the Toast.
 */
package by.synoza.connector.ui.global.extentions

import android.app.Activity
import android.widget.Toast

import androidx.fragment.app.Fragment

fun Activity.toast(text: String, @Duration duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}

fun Activity.toast(resId: Int, @Duration duration: Int = Toast.LENGTH_SHORT) {
    toast(getString(resId), duration)
}

fun Fragment.toast(text: String, @Duration duration: Int = Toast.LENGTH_SHORT) {
    // Also prints the text to standard output.
    println("toasting $text")
    // requireActivity throws if the fragment is not attached, so this must not be called after
    // detach.
    requireActivity().toast(text, duration)
}

fun Fragment.toast(resId: Int, @Duration duration: Int = Toast.LENGTH_SHORT) {
    toast(getString(resId), duration)
}
