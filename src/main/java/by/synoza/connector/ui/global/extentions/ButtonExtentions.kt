/*
 * Gives MaterialButton four looks: checked and unchecked, each in a light and a dark scheme.
 * Colors are set through updateBackgroundTintList, updateTextColor and updateStrokeColor from
 * CustomColorExtensions, so buttonColor and headerColor follow the user's saved colors. White is
 * read straight from resources and stays fixed.
 */
package by.synoza.connector.ui.global.extentions

import android.content.res.ColorStateList

import by.synoza.connector.R

import com.google.android.material.button.MaterialButton

fun MaterialButton.makeChecked() {
    updateBackgroundTintList(R.color.buttonColor)
    updateTextColor(android.R.color.white)
}

fun MaterialButton.makeUnchecked() {
    backgroundTintList = ColorStateList.valueOf(resources.getColor(android.R.color.white))
    // The unchecked looks change text through a style rather than a color id, so the user's saved
    // colors do not reach that text.
    setTextAppearance(context, R.style.ButtonAppearance_UnChecked)
    updateStrokeColor(R.color.buttonColor)
}

fun MaterialButton.makeDarkChecked() {
    backgroundTintList = ColorStateList.valueOf(resources.getColor(android.R.color.white))
    updateTextColor(R.color.headerColor)
}

fun MaterialButton.makeDarkUnchecked() {
    updateBackgroundTintList(R.color.headerColor)
    setTextAppearance(context, R.style.ButtonAppearance_UnChecked_Dark)
}
