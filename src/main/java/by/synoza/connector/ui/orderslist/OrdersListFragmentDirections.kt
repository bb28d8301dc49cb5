/*
 * Builds the navigation action from the orders list to one order, carrying the order's id and
 * external id.
 */
package by.synoza.connector.ui.orderslist

import android.os.Bundle
import androidx.navigation.NavDirections
import by.synoza.connector.R

class OrdersListFragmentDirections private constructor() {
  private data class ActionOrdersListFragmentToOrderFragment(
    val id: Long,
    val externalId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_ordersListFragment_to_orderFragment

    /**
     * Builds a fresh Bundle on each call, with id stored as a long and externalId as a string.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("id", this.id)
      result.putString("externalId", this.externalId)
      return result
    }
  }

  companion object {
    fun actionOrdersListFragmentToOrderFragment(id: Long, externalId: String): NavDirections =
        ActionOrdersListFragmentToOrderFragment(id, externalId)
  }
}
