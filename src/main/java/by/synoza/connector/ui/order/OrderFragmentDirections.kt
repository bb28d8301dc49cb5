/*
 * Builds the navigation actions that leave the order screen: one packs four strings into a Bundle
 * for the order details destination, the other carries no arguments. The private constructor means
 * callers obtain both through the companion object.
 */
package by.synoza.connector.ui.order

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import by.synoza.connector.R

class OrderFragmentDirections private constructor() {
  private data class ActionOrderFragmentToOrderDetails(
    val name: String,
    val phone: String,
    val address: String,
    val note: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_orderFragment_to_orderDetails

    /**
     * A fresh Bundle is built on each call, and the destination reads each value back by these
     * exact string keys.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("name", this.name)
        result.putString("phone", this.phone)
        result.putString("address", this.address)
        result.putString("note", this.note)
        return result
    }
  }

  companion object {
    fun actionOrderFragmentToOrderDetails(
      name: String,
      phone: String,
      address: String,
      note: String
    ): NavDirections = ActionOrderFragmentToOrderDetails(name, phone, address, note)

    fun actionOrderFragmentToOrdersListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_orderFragment_to_ordersListFragment)
  }
}
