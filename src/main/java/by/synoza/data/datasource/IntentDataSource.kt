/*
 * Builds JSON requests for sale, refund, login and amount-based operations, wraps them in Intents
 * for an external cash-register app, and parses that app's reply. Each send method takes the host
 * app's label as the sender name, serializes a request with the shared ObjectMapper, and passes
 * the Intent with request code 2000 to a caller-supplied listener that launches it for a result.
 * When the result arrives, responseToResult must get the same request code and the returned
 * Intent. It emits a ResultTransaction only on the success code and throws otherwise. Launch
 * failures are shown as a toast rather than thrown.
 */
package by.synoza.data.datasource

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import by.synoza.core.extensions.normalize
import by.synoza.core.extensions.sumByBigDecimal
import by.synoza.data.database.entity.ProductEntity
import by.synoza.data.intent.LoginTransaction
import by.synoza.data.intent.MoneyBackTransaction
import by.synoza.data.intent.OperationCode
import by.synoza.data.intent.OperationTransaction
import by.synoza.data.intent.OperationType
import by.synoza.data.intent.PaymentType
import by.synoza.data.intent.ResultTransaction
import by.synoza.data.intent.SaleOperation
import by.synoza.data.intent.toSaleItemList
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class IntentDataSource(
    private val context: Context,
    private val mapper: ObjectMapper
) {

    /**
     * Parses the result Intent of the iKassa application and emits the transaction if it succeeded
     * @param requestCode Request code. 2000 for standard operations, 3000 for reporting operations.
     * @param data Result data
     */
    fun responseToResult(requestCode: Int, data: Intent?): Flow<ResultTransaction> = flow {
        // Any request code other than 2000 or 3000 ends the flow without emitting, so unrelated
        // activity results are ignored.
        if (requestCode != DEFAULT_OPERATION_REQUEST_CODE && requestCode != REPORT_OPERATION_REQUEST_CODE) {
            Log.e("[ikassa response]", "responseToResult called without intent data")
            return@flow
        }

        // A null Intent also completes the flow empty rather than failing, so collectors must
        // treat "no emission" as "nothing to handle".
        if (data == null) {
            Log.e("[ikassa response]", "responseToResult called without intent data")
            return@flow
        }

        val responseString =
            data.getStringExtra(INTENT_OPERATION_RESULT_INFO)
        // Unlike the two checks above, a missing or empty result extra is an error thrown into the
        // collector.
        if (responseString.isNullOrEmpty()) {
            throw IllegalStateException("Something went wrong")
        }
        // Malformed JSON makes convertResponse throw JsonProcessingException, which propagates out
        // of the flow unchanged.
        val resultData = convertResponse(responseString)
        // Success is decided only by matching resultCode against OperationCode.SUCCESS.code. Any
        // other value turns messageDetail into the exception message.
        val isSuccess = resultData.resultCode == OperationCode.SUCCESS.code
        if (!isSuccess) {
            throw IllegalStateException("${resultData.messageDetail}")
        } else {
            emit(resultData)
        }
    }

    /**
     * Sends an operation Intent with the given amount to the iKassa application
     * @param listener Callback to start activity for result to get the operation result
     */

    fun sendOperationIntent(
        type: OperationType,
        amount: BigDecimal,
        listener: (Intent, Int) -> Unit
    ) {
        // This app's visible label is sent as the sender name. Together with the fixed "1.0", it
        // identifies the caller in every request.
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        val operationRequest = OperationTransaction(
            appName,
            "1.0",
            amount.normalize()
        )
        // The enum constant's name, not its ordinal, goes into the extra, so renaming an
        // OperationType constant changes what the other app receives.
        val intent = Intent(IKASSA_APP_PACKAGE)
            .putExtra(INTENT_OPERATION_TYPE, type.name)
            .putExtra(INTENT_OPERATION_DATA, mapper.writeValueAsString(operationRequest))
        doIntent(listener, intent, DEFAULT_OPERATION_REQUEST_CODE)
    }

    /**
     * Sends login Intent to the iKassa application
     * @param listener Callback to start activity for result to get the operation result
     */
    fun sendIntent(
        type: OperationType,
        listener: (Intent, Int) -> Unit
    ) {
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        // LoginTransaction carries only the sender name and version. The operation itself is
        // chosen by the caller's type.
        val operationRequest = LoginTransaction(
            appName,
            "1.0"
        )
        val intent = Intent(IKASSA_APP_PACKAGE)
            .putExtra(INTENT_OPERATION_TYPE, type.name)
            .putExtra(INTENT_OPERATION_DATA, mapper.writeValueAsString(operationRequest))
        doIntent(listener, intent, DEFAULT_OPERATION_REQUEST_CODE)
    }

    /**
     * Sends sale Intent to the iKassa application
     * @param listener Callback to start activity for result to get the operation result
     */
    fun payOrder(
        chequeDiscount: BigDecimal,
        products: List<ProductEntity>,
        paymentType: PaymentType,
        listener: (Intent, Int) -> Unit
    ) {
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        var cash = BigDecimal.ZERO
        var cashless = BigDecimal.ZERO
        var certificate = BigDecimal.ZERO
        // A single-kind payment puts its whole value in one bucket and leaves the others at zero,
        // while MIXED fills all three. For example, CASH with value 10 gives cash 10, cashless 0
        // and certificate 0.
        when (paymentType) {
            is PaymentType.CASH -> {
                cash = paymentType.value
            }
            is PaymentType.CASHLESS -> {
                cashless = paymentType.value
            }
            is PaymentType.CERTIFICATE -> {
                certificate = paymentType.value
            }
            is PaymentType.MIXED -> {
                cash = paymentType.cash.value
                cashless = paymentType.cashless.value
                certificate = paymentType.certificate.value
            }
        }

        // Lines with quantityFront 0 are dropped here and from the item list below, so the total
        // and the items stay consistent. For example, lines totalling 3.50 and 1.20 give 4.70
        // before normalize.
        val totalAmount =
            products.filter { it.quantityFront != 0 }.sumByBigDecimal { it.totalFront }.normalize()

        // The payment type's simple class name, such as CASH or MIXED, is sent as the payment
        // kind. The trailing BigDecimal.ZERO and true are the same for every sale.
        val operationRequest = SaleOperation(
            appName,
            "1.0",
            paymentType::class.simpleName.toString(),
            products.filter { it.quantityFront != 0 }.toSaleItemList().toMutableList(),
            totalAmount,
            cash.normalize(),
            cashless.normalize(),
            certificate.normalize(),
            BigDecimal.ZERO,
            true
        )
        val intent = Intent(IKASSA_APP_PACKAGE)
            .putExtra(INTENT_OPERATION_TYPE, OperationType.SALE.name)
            .putExtra(INTENT_OPERATION_DATA, mapper.writeValueAsString(operationRequest))
        doIntent(listener, intent, DEFAULT_OPERATION_REQUEST_CODE)
    }

    /**
     * Sends money back Intent to the iKassa application
     * @param listener Callback to start activity for result to get the operation result
     */
    @Throws(JsonProcessingException::class)
    fun moneyBack(
        quantity: BigDecimal,
        product: ProductEntity,
        paymentType: PaymentType,
        listener: (Intent, Int) -> Unit
    ) {
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()

        var cash = BigDecimal.ZERO.normalize()
        var cashless = BigDecimal.ZERO.normalize()
        // The refund is quantity times unit price, e.g. 2 × 1.50 = 3.00, then normalized. Only
        // CASH or CASHLESS assigns it to a bucket. Any other payment type leaves both at zero
        // while total still carries the amount.
        val total = (quantity * product.price).normalize()
        if (paymentType is PaymentType.CASH) {
            cash = total
        } else if (paymentType is PaymentType.CASHLESS) {
            cashless = total
        }
        // The same total fills three amount slots and is also passed as a string, alongside fixed
        // 0L, 0 and BigDecimal.ONE values.
        val operationRequest = MoneyBackTransaction(
            appName,
            "1.0",
            paymentType::class.simpleName.toString(),
            total.toString(),
            0L,
            0,
            total,
            BigDecimal.ONE,
            total,
            cash,
            cashless
        )
        val intent = Intent(IKASSA_APP_PACKAGE)
            .putExtra(INTENT_OPERATION_TYPE, OperationType.MONEY_BACK.name)
            .putExtra(INTENT_OPERATION_DATA, mapper.writeValueAsString(operationRequest))
        doIntent(listener, intent, DEFAULT_OPERATION_REQUEST_CODE)
    }

    /**
     * Deserializes the whole reply string into ResultTransaction. How unknown fields are treated
     * depends on how the injected mapper is configured.
     */
    @Throws(JsonProcessingException::class)
    private fun convertResponse(data: String): ResultTransaction {
        return mapper.readValue(data, ResultTransaction::class.java)
    }

    private fun doIntent(
        listener: (Intent, Int) -> Unit,
        intent: Intent,
        operationRequestCode: Int
    ) {
        // Any exception the listener throws while launching, such as no activity handling the
        // action, becomes a short toast with its message. Serialization errors happen before this
        // call and are not caught here.
        kotlin.runCatching {
            listener(intent, operationRequestCode)
        }.onFailure { throwable ->
            Toast.makeText(
                context,
                "Ошибка вызова приложения iKassa:\n${throwable.message}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    companion object {
        /**
         * Passed to Intent(String) as the action, so the receiving app must declare a handler for
         * this action string.
         */
        private const val IKASSA_APP_PACKAGE = "by.synoza.pks.client.TRANSACTION"
        private const val INTENT_OPERATION_TYPE = "INTENT_OPERATION_TYPE"
        private const val INTENT_OPERATION_DATA = "INTENT_OPERATION_DATA"

        private const val INTENT_OPERATION_RESULT_INFO = "INTENT_OPERATION_RESULT_INFO"
        /**
         * Every send method uses 2000; 3000 is only accepted when reading a response.
         */
        private const val DEFAULT_OPERATION_REQUEST_CODE = 2000
        private const val REPORT_OPERATION_REQUEST_CODE = 3000
    }

}
