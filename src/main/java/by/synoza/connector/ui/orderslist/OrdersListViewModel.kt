/*
 * Drives an orders list screen by turning repository flows into OrdersListState values, published
 * through the state inherited from BaseViewModel, which starts as Suspense. Fetching, loading and
 * uploading orders each publish Loading first, then a success or error state for each flow
 * emission or failure. Payment operations are started through IntentRepository with a
 * caller-supplied listener. Their results are mapped to shift or intent states in
 * checkActivityResult.
 */
package by.synoza.connector.ui.orderslist

import android.content.Intent
import androidx.lifecycle.viewModelScope
import by.synoza.connector.ui.global.BaseViewModel
import by.synoza.core.extensions.set
import by.synoza.data.database.entity.UserEntity
import by.synoza.data.datasource.LoginDataSource
import by.synoza.data.intent.OperationType
import by.synoza.data.repository.IntentRepository
import by.synoza.data.repository.OrderRepository
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class OrdersListViewModel(
    private val orderRepository: OrderRepository,
    private val intentRepository: IntentRepository,
    private val loginDataSource: LoginDataSource
) : BaseViewModel<OrdersListState>(OrdersListState.Suspense) {

    /**
     * Each emission publishes FetchSuccess, so a flow that emits several times produces several
     * states. An upstream exception becomes FetchError, and Loading remains if the flow completes
     * without emitting.
     */
    fun fetchOrders() {
        state.set(OrdersListState.Loading)
        viewModelScope.launch {
            orderRepository.fetchOrders()
                .catch { state set OrdersListState.FetchError(it) }
                .collect { state set OrdersListState.FetchSuccess(it) }
        }
    }

    /**
     * Gives the same state sequence as fetchOrders, but takes its data from
     * orderRepository.loadOrders().
     */
    fun loadOrders() {
        state.set(OrdersListState.Loading)
        viewModelScope.launch {
            orderRepository.loadOrders()
                .catch { state set OrdersListState.FetchError(it) }
                .collect { state set OrdersListState.FetchSuccess(it) }
        }
    }

    fun putOrders() {
        state.set(OrdersListState.Loading)
        viewModelScope.launch {
            // Fiscalized orders are sent under the logged-in user's id; without one, PutError.
            val userId = loginDataSource.authData?.userId ?: run {
                state set OrdersListState.PutError(IllegalStateException("User not logged in."))
                return@launch
            }
            orderRepository.putFiscalizedOrders(userId)
                .catch { state set OrdersListState.PutError(it) }
                .collect {
                    // The flow emits a Boolean, and false becomes PutError, so the view handles a
                    // thrown exception and a rejected upload the same way.
                    if (it) {
                        state set OrdersListState.PutSuccess
                    } else {
                        state set OrdersListState.PutError(
                            IllegalStateException("Ошибка отправки заказов на сервер.")
                        )
                    }
                }
        }
    }

    fun sendIntent(type: OperationType, listener: ((Intent, Int) -> Unit)) {
        intentRepository.sendIntent(type, listener)
    }

    fun sendOperationIntent(
        type: OperationType,
        amount: BigDecimal,
        listener: ((Intent, Int) -> Unit)
    ) {
        intentRepository.sendOperationIntent(type, amount, listener)
    }

    /**
     * Unlike the order calls, this sets no Loading state first. Errors publish SendIntentError
     * with the exception's localized message, or ":(" when that message is null.
     */
    fun checkActivityResult(requestCode: Int, data: Intent?) {
        viewModelScope.launch {
            intentRepository.responseToResult(requestCode, data)
                .catch { state set OrdersListState.SendIntentError(it.localizedMessage ?: ":(") }
                .collect { transaction ->
                    when (transaction.type) {
                        OperationType.OPEN_SHIFT -> state set OrdersListState.OpenedShiftSuccess
                        OperationType.CLOSE_SHIFT -> state set OrdersListState.CloseShiftSuccess
                        OperationType.OTHER_INFO -> {
                            // Because isShiftOpen is compared with true, a null value gives
                            // OpenedShiftFail.
                            if (transaction.isShiftOpen == true) state set OrdersListState.OpenedShiftSuccess
                            else state set OrdersListState.OpenedShiftFail
                        }
                        else -> state set OrdersListState.SendIntentSuccess
                    }
                }
        }
    }

    fun logout() {
        viewModelScope.launch {
            loginDataSource.logout()
        }
    }

    fun wipe() {
        // Runs on the IO dispatcher and publishes no state, so nothing tells the view when wiping
        // ends.
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.wipe()
        }
    }

    /**
     * cb is called on an IO dispatcher thread, not the main thread. It receives null when authData
     * is null.
     */
    fun getUserEntity(cb: (UserEntity?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val entity = loginDataSource.authData?.let { loginDataSource.getUserById(it.userId) }
            cb(entity)
        }
    }
}
