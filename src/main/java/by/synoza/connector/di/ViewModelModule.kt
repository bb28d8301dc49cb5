/*
 * Declares Koin view-model factories for the login, orders list and order screens. Each one takes
 * its dependencies through get(), which fails when the view model is created if no loaded module
 * provides a matching type.
 */
package by.synoza.connector.di

import by.synoza.connector.ui.login.LoginViewModel
import by.synoza.connector.ui.order.OrderViewModel
import by.synoza.connector.ui.orderslist.OrdersListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {
        LoginViewModel(
            loginRepository = get(),
            intentRepository = get()
        )
    }

    viewModel {
        OrdersListViewModel(
            orderRepository = get(),
            intentRepository = get(),
            loginDataSource = get()
        )
    }

    viewModel {
        OrderViewModel(
            orderRepository = get(),
            intentRepository = get()
        )
    }
}
