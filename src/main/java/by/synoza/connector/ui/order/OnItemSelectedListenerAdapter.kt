package by.synoza.connector.ui.order

import android.view.View
import android.widget.AdapterView

/**
 * An OnItemSelectedListener whose methods do nothing, so an implementer overrides only what it needs.
 */
interface OnItemSelectedListenerAdapter : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
