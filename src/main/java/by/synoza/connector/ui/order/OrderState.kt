/*
 * Lists the states the order screen can be in, with success and error variants for fetching and
 * fiscalizing, plus sale, money-back and TransactionError results; only some variants carry data.
 */
package by.synoza.connector.ui.order

import by.synoza.data.database.entity.OrderWithProducts

sealed class OrderState {
  object Suspense : OrderState()
  object Loading : OrderState()
  data class FetchSuccess(val order: OrderWithProducts) : OrderState()
  data class FetchError(val message: String) : OrderState()
  data class SaleSuccess(val fiscalNum: String, val fiscalUID: String) : OrderState()
  object MoneyBackSuccess : OrderState()
  data class TransactionError(val message: String) : OrderState()
  object FiscalizeSuccess : OrderState()
  data class FiscalizeError(val message: String) : OrderState()
}
