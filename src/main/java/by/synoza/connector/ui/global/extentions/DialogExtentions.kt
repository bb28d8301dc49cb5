/*
 * Builds three Material dialogs over a fragment. One reads a decimal amount. The other two let the
 * user pick a quantity with OrderCounterView and pass it to a callback. Each dialog inflates its
 * layout against the fragment's root view without attaching it, wires its buttons and shows
 * itself. Each callback runs only from the confirming button.
 */
package by.synoza.connector.ui.global.extentions

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import by.synoza.connector.R
import by.synoza.connector.ui.order.OrderCounterView

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText

import java.math.BigDecimal

fun Fragment.dialogInput(
    @StringRes title: Int,
    @StringRes positiveText: Int = R.string.ok,
    positive: (BigDecimal) -> Unit
) {
    val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogTheme)
    // requireView() must be a ViewGroup. With attachToRoot false it only supplies layout params.
    val view = LayoutInflater.from(context).inflate(R.layout.order_list_intent_layout, requireView() as ViewGroup, false)
    view.findViewById<AppCompatTextView>(R.id.title_text).text = getString(title)
    val editText = view.findViewById<TextInputEditText>(R.id.input)
    builder.setView(view)
    // The button label is upper-cased with the default locale.
    builder.setPositiveButton(getString(positiveText).toUpperCase()) { _, _ ->
        val endValue = editText.text.toString()
        // Empty input, or text that BigDecimal cannot parse such as "." or "-", closes the dialog
        // without calling positive.
        if (endValue.isNotEmpty()) {
            endValue.toBigDecimalOrNull()?.let(positive)
        }
    }
    builder.create().show()
}

fun Fragment.dialogEdit(quantity: Int, originalQuantity: Int, positive: (Int) -> Unit) {
    // Starts at quantity, so saving without touching the counter passes back the unchanged
    // quantity.
    var newQuantity = quantity
    val builder = MaterialAlertDialogBuilder(requireContext())
    val view = LayoutInflater.from(context).inflate(R.layout.order_edit_layout, requireView() as ViewGroup, false)
    val counterView = view.findViewById<OrderCounterView>(R.id.editCounter)
    // The counter is capped at originalQuantity. For example, editing 2 of an original 5 allows
    // values up to 5.
    counterView.updateMaxValue(originalQuantity)
    counterView.updateCurrentValue(quantity)
    // The listener only updates the local copy. Nothing is reported until Save is pressed.
    counterView.setOnChangeValueListener { newQuantity = it }
    val cancelButton = view.findViewById<MaterialButton>(R.id.cancelButton)
    val saveButton = view.findViewById<MaterialButton>(R.id.saveButton)
    cancelButton.makeUnchecked()
    saveButton.makeChecked()
    builder.setView(view)
    // Cancel and Save are views in the layout, not dialog buttons, so each handler has to dismiss
    // the dialog itself.
    val dialog = builder.create()
    cancelButton.setOnClickListener {
        dialog.dismiss()
    }
    saveButton.setOnClickListener {
        positive.invoke(newQuantity)
        dialog.dismiss()
    }
    dialog.show()
}

fun Fragment.dialogMoneyBack(quantity: Int, positive: (Int) -> Unit) {
    // Starts at zero, so pressing Apply without moving the counter passes 0 to positive.
    var newQuantity = 0
    val builder = MaterialAlertDialogBuilder(requireContext())
    val view = LayoutInflater.from(context).inflate(R.layout.order_money_back_layout, requireView() as ViewGroup, false)
    val counterView = view.findViewById<OrderCounterView>(R.id.editCounter)
    // quantity is the most that can be chosen for return.
    counterView.updateMaxValue(quantity)
    counterView.updateCurrentValue(0)
    counterView.setOnChangeValueListener { newQuantity = it }
    val cancelButton = view.findViewById<MaterialButton>(R.id.cancelButton)
    val applyButton = view.findViewById<MaterialButton>(R.id.applyButton)
    cancelButton.makeUnchecked()
    applyButton.makeChecked()
    builder.setView(view)
    val dialog = builder.create()
    cancelButton.setOnClickListener {
        dialog.dismiss()
    }
    applyButton.setOnClickListener {
        positive.invoke(newQuantity)
        dialog.dismiss()
    }
    dialog.show()
}
