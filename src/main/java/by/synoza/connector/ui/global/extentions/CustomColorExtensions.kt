/*
 * Applies colors to views, drawables, buttons and the status bar. Each color resource id is first
 * resolved by getCustomColor, so the button, element and header colors can be replaced by values
 * saved in the default shared preferences. It also loads an SVG image from a URL into an image
 * view with Coil.
 */
package by.synoza.connector.ui.global.extentions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager

import by.synoza.connector.App
import by.synoza.connector.R
import by.synoza.core.BUTTON_COLOR
import by.synoza.core.ELEMENT_COLOR
import by.synoza.core.HEADER_COLOR

import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.google.android.material.button.MaterialButton

fun AppCompatImageView.loadSvg(url: String) {
    // A new ImageLoader with an SVG decoder is built on every call, so no loader or cache is
    // shared between calls.
    val imageLoader = ImageLoader.Builder(context)
        .componentRegistry(ComponentRegistry.Builder().add(SvgDecoder(context)).build())
        .build()
    // The request crossfades over 500 ms and targets this view. enqueue runs it asynchronously and
    // returns at once.
    val request = ImageRequest.Builder(context)
        .crossfade(true)
        .crossfade(500)
        .data(url)
        .target(this)
        .build()
    imageLoader.enqueue(request)
}

fun GradientDrawable.updateColor(context: Context, id: Int) {
    setColor(ColorStateList.valueOf(getCustomColor(context, id)))
}

fun TextView.updateTextColor(id: Int) {
    setTextColor(getCustomColor(context, id))
}

fun View.updateBackgroundColor(id: Int) {
    setBackgroundColor(getCustomColor(context, id))
}

fun View.updateBackgroundTintList(id: Int) {
    backgroundTintList = ColorStateList.valueOf(getCustomColor(context, id))
}

fun MaterialButton.updateStrokeColor(id: Int) {
    strokeColor = ColorStateList.valueOf(getCustomColor(context, id))
}

fun FragmentActivity.changeStatusBarColor(id: Int) {
    // Below Lollipop the status bar color is left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Allows the window to draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = getCustomColor(this, id)
    }
}

// Returns the user-configured color for known color ids, falling back to the resource value
private fun getCustomColor(context: Context, id: Int): Int {
    // Saved colors are read through App.appContext. The passed context is used only for the
    // resource fallback.
    val preferences = PreferenceManager.getDefaultSharedPreferences(App.appContext)
    // The resource color is the default for getInt. For example, headerColor with no HEADER_COLOR
    // saved returns this value unchanged.
    var color = context.resources.getColor(id)
    // Any id not listed below returns its plain resource color.
    when (id) {
        R.color.buttonColor -> color = preferences.getInt(BUTTON_COLOR, color)
        R.color.elementColor -> color = preferences.getInt(ELEMENT_COLOR, color)
        // headerColor and colorPrimary both resolve to the same saved HEADER_COLOR value.
        R.color.headerColor, R.color.colorPrimary -> color =
            preferences.getInt(HEADER_COLOR, color)
    }
    return color
}
