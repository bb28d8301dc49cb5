/*
 * Drives the order screen: it loads one order from the repository as a flow, sends sale and refund
 * requests through the intent repository, and stores fiscal data after a sale. fetchOrderById must
 * emit before payOrder, moneyBack or fiscalizeOrder run, because all three read currentOrder. For
 * a sale, payOrder fixes paymentType to the paid amounts, checkActivityResult turns the result
 * into SaleSuccess with the fiscal number and UID, and fiscalizeOrder then writes the fiscalized
 * order. For a refund, moneyBack keeps updatedProduct until checkActivityResult sees a MONEY_BACK
 * result and saves it.
 */
package by.synoza.connector.ui.order

import android.content.Intent
import androidx.lifecycle.viewModelScope
import by.synoza.connector.ui.global.BaseViewModel
import by.synoza.core.extensions.isGreaterZero
import by.synoza.core.extensions.set
import by.synoza.data.database.entity.OrderWithProducts
import by.synoza.data.database.entity.ProductEntity
import by.synoza.data.database.model.FiscalizeData
import by.synoza.data.database.model.PaymentData
import by.synoza.data.intent.OperationType
import by.synoza.data.intent.PaymentType
import by.synoza.data.repository.IntentRepository
import by.synoza.data.repository.OrderRepository
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class OrderViewModel(private val orderRepository: OrderRepository,
                     private val intentRepository: IntentRepository) : BaseViewModel<OrderState>(OrderState.Suspense) {

    /**
     * Set only inside fetchOrderById's collection; reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentOrder: OrderWithProducts
    /**
     * Once fiscalizeOrder sets it, every later emission yields FiscalizeSuccess and currentOrder
     * is no longer refreshed; nothing resets it.
     */
    private var fiscalized = false
    var selectedCardName: String? = null
    /**
     * Product copy with the raised backQuantity, kept from moneyBack until the MONEY_BACK result
     * arrives.
     */
    private lateinit var updatedProduct: ProductEntity
    // The one collection of the order; a later fetchOrderById replaces it.
    private var orderCollection: Job? = null

    /**
     * Until payOrder runs only its class matters; payOrder then replaces it with the actual
     * amounts.
     */
    var paymentType: PaymentType =
        PaymentType.CASH(BigDecimal.ZERO)

    fun changePaymentType (type: PaymentType) {
        paymentType = type
    }

    fun fetchOrderById(id: Long) {
        state.set(OrderState.Loading)

        // Cancelling first keeps a single collector, so an earlier order cannot overwrite
        // currentOrder.
        orderCollection?.cancel()
        orderCollection = viewModelScope.launch {
            orderRepository.getOrderById(id)
                .catch { state.set(OrderState.FetchError(it.localizedMessage ?: ":(")) }
                .collect {
                    if (fiscalized)
                        state.set(OrderState.FiscalizeSuccess)
                    else {
                        currentOrder = it
                        state.set(OrderState.FetchSuccess(it))
                    }
                }
        }
    }

    fun payOrder(
        chequeDiscount: BigDecimal,
        products: List<ProductEntity>,
        cash: BigDecimal?,
        cashless: BigDecimal?,
        certificate: BigDecimal?,
        listener: (Intent, Int) -> Unit) {
        // Null amounts become zero, so all three parts always exist for PaymentData and MIXED.
        val cashType = PaymentType.CASH(cash?: BigDecimal.ZERO)
        val cashlessType = PaymentType.CASHLESS(cashless?: BigDecimal.ZERO)
        val certificateType = PaymentType.CERTIFICATE(certificate?: BigDecimal.ZERO)
        val mixedType = PaymentType.MIXED(
            cash = cashType,
            cashless = cashlessType,
            certificate = certificateType)

        // Only the class of the chosen paymentType counts; e.g. a selected CASHLESS(0) with
        // cashless 50 gives CASHLESS(50).
        val paidType = when (paymentType) {
            is PaymentType.CASH -> cashType
            is PaymentType.CASHLESS -> cashlessType
            is PaymentType.CERTIFICATE -> certificateType
            is PaymentType.MIXED -> mixedType
        }

        // type holds the class simple name, e.g. "CASHLESS"; the amounts of all three parts are
        // stored whichever type was paid.
        val paymentData = PaymentData(
            type = paidType::class.simpleName.toString(),
            cash = cashType.value,
            cashless = cashlessType.value,
            certificate = certificateType.value
        )

        // Set on the in-memory order only; fiscalizeOrder copies this order, so the payment data
        // reaches the repository with the fiscal data.
        currentOrder.order.paymentData = paymentData
        // The amounts paid, which fiscalizeOrder reads for the cashless part.
        paymentType = paidType
        intentRepository.payOrder(chequeDiscount, products, paidType, listener)
    }

    fun moneyBack(productId: Long, backQty: Int, listener: (Intent, Int) -> Unit) {
        val order = currentOrder.order
        val product = currentOrder.products.firstOrNull { it.id == productId }
        val orderPaymentType = order.getPaymentType()

        // If the order has no payment type or the id is not in the order, nothing is sent and the
        // listener is never called.
        if ((orderPaymentType != null) &&
            product != null) {

            // Example: quantity 3, already returned 2, backQty 2 gives 4 > 3, so it throws.
            if (product.quantity < product.backQuantity + backQty) {
                throw IllegalStateException("Нельзя вернуть больше товаров чем есть в заказе.")
            }

            // The repository is not written yet; the copy waits for the refund result.
            updatedProduct = product.copy(
                backQuantity = product.backQuantity + backQty
            )

            println("sending here")
            println(product.toString())

            // The unmodified product is sent, with the quantity to return as a BigDecimal.
            intentRepository.moneyBack(
                backQty.toBigDecimal(),
                    product,
                    orderPaymentType,
                    listener
            )
        }
    }

    fun fiscalizeOrder(fiscalNum: String, fiscalUID: String) {
        var cardName: String? = null
        // A card name is attached only when there is a cashless part: CASHLESS, or MIXED with
        // cashless above zero.
        if (paymentType is PaymentType.CASHLESS) cardName = selectedCardName
        else if (
            paymentType is PaymentType.MIXED &&
            (paymentType as PaymentType.MIXED).cashless.value.isGreaterZero()) {
            cardName = selectedCardName
        }

        // The fiscalize date is the moment of this call, not of the sale.
        val fiscalizeData = FiscalizeData(
            fiscalNum = fiscalNum,
            fiscalUID = fiscalUID,
            fiscalizeDate = Date(),
            additionalPaymentInformation = cardName)
        // Set before the update so the collection's next emission reports FiscalizeSuccess instead
        // of FetchSuccess.
        fiscalized = true

        // copy leaves currentOrder unchanged and carries the paymentData set in payOrder.
        val updatedOrder =
            currentOrder.order.copy(
                fiscalized = true,
                fiscalizeData = fiscalizeData
            )

        viewModelScope.launch {
            orderRepository.updateOrder(updatedOrder)
        }
    }

    /**
     * Saves the given product directly; updatedProduct is not involved.
     */
    fun updateProduct(product: ProductEntity) {
        viewModelScope.launch {
            orderRepository.updateProduct(product)
        }
    }

    /**
     * Errors while reading the result become TransactionError; each parsed result is mapped to a
     * state by its operation type.
     */
    fun checkActivityResult(requestCode: Int, data: Intent?) {
        viewModelScope.launch {
            intentRepository.responseToResult(requestCode, data)
                .catch { state.set(OrderState.TransactionError(it.localizedMessage ?: ":(")) }
                .collect {
                    when (it.type) {
                        // fiscalizeOrder takes these two values as its arguments.
                        OperationType.SALE ->
                            state.set(OrderState.SaleSuccess(
                                fiscalNum = it.numberCheck,
                                fiscalUID = it.uid
                            ))
                        OperationType.MONEY_BACK -> {
                            println("here")
                            println(it.toString())
                            viewModelScope.launch {
                                // A MONEY_BACK result without an earlier moneyBack in this
                                // ViewModel only prints and sets no state.
                                if (!::updatedProduct.isInitialized) {
                                    println("achtung, uninitialized")
                                } else {
                                    orderRepository.updateProduct(updatedProduct)
                                    state.set(OrderState.MoneyBackSuccess)
                                }
                            }
                        }
                    }
                }
        }
    }

    private fun updateProduct() = viewModelScope.launch {
        orderRepository.updateProduct(updatedProduct)
        state.set(OrderState.MoneyBackSuccess)
    }
}
