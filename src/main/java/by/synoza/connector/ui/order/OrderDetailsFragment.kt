/*
 * Fills four text views from the fragment's argument Bundle, under the keys name, phone, address
 * and note.
 */
package by.synoza.connector.ui.order

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import by.synoza.connector.R
import by.synoza.connector.ui.global.BaseFragment

/**
 * The orderDetails destination: the customer's name and phone, the address and the note.
 */
class OrderDetailsFragment : BaseFragment(R.layout.order_details_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calling super first runs applyCustomColors from BaseFragment before the texts are set.
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException if the fragment has no arguments; a missing key gives null,
        // which the text view shows as empty.
        val arguments = requireArguments()
        view.findViewById<AppCompatTextView>(R.id.name).text = arguments.getString("name")
        view.findViewById<AppCompatTextView>(R.id.phone).text = arguments.getString("phone")
        view.findViewById<AppCompatTextView>(R.id.address).text = arguments.getString("address")
        view.findViewById<AppCompatTextView>(R.id.note).text = arguments.getString("note")
    }
}
