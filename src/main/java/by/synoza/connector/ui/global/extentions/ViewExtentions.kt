/*
 * Small helpers for views and fragments: a connectivity check, hiding the soft keyboard, text
 * listeners that pass the current text as a String, a SearchView reset, and a rotation that spins
 * until cleared. startRotateAnimation and endRotateAnimation work as a pair.
 */
package by.synoza.connector.ui.global.extentions

import android.content.Context
import android.net.ConnectivityManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment

fun Context.checkNetworkState(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the info is null, which compares unequal to true, so the result is
    // false when offline.
    return manager.activeNetworkInfo?.isConnected == true
}

fun Fragment.hideKeyboard() {
    // Uses the activity's focused view, else the fragment's own view; with neither, as before the
    // view exists, it returns without hiding anything.
    val focused = activity?.currentFocus ?: view ?: return
    val manager = focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(focused.windowToken, 0)
}

fun SearchView.afterQueryChanged(afterQueryChanged: (String) -> Unit) {
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        // Returning false leaves submit to the SearchView's own handling.
        override fun onQueryTextSubmit(query: String?) = false

        override fun onQueryTextChange(newText: String?): Boolean {
            // A null query is passed on as an empty string.
            afterQueryChanged(newText.orEmpty())
            return true
        }
    })
}

fun SearchView.reset() {
    setQuery("", false)
    clearFocus()
}

fun View.startRotateAnimation() {
    // Pivots at the view's centre and turns once every 1000 ms, repeating until endRotateAnimation
    // clears it.
    startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 1000
        repeatCount = Animation.INFINITE
    })
}

fun View.endRotateAnimation() {
    clearAnimation()
}

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged(editable.toString())
        }
    })
}
