/*
 * Supplies the navigation action from the login screen to the orders list; the action carries no
 * arguments.
 */
package by.synoza.connector.ui.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import by.synoza.connector.R

public class LoginFragmentDirections private constructor() {
  companion object {
    public fun actionLoginFragmentToOrdersListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_ordersListFragment)
  }
}
