/*
 * Thin layer that forwards every call unchanged to IntentDataSource. The outgoing operations hand
 * an Intent and an Int to the caller's listener. responseToResult turns a returned Intent and its
 * request code into a Flow of ResultTransaction.
 */
package by.synoza.data.repository

import android.content.Intent
import by.synoza.data.database.entity.ProductEntity
import by.synoza.data.datasource.IntentDataSource
import by.synoza.data.intent.OperationType
import by.synoza.data.intent.PaymentType
import by.synoza.data.intent.ResultTransaction
import com.fasterxml.jackson.core.JsonProcessingException
import kotlinx.coroutines.flow.Flow
import java.math.BigDecimal

class IntentRepository(
    private val dataSource: IntentDataSource
) {

    /**
     * data is nullable, so the data source is the one that must handle a result that carries no
     * Intent.
     */
    fun responseToResult(requestCode: Int, data: Intent?): Flow<ResultTransaction> {
        return dataSource.responseToResult(requestCode, data)
    }

    fun sendIntent(type: OperationType, listener: (Intent, Int) -> Unit) {
        return dataSource.sendIntent(type, listener)
    }

    fun sendOperationIntent(type: OperationType, amount: BigDecimal, listener: (Intent, Int) -> Unit) {
        return dataSource.sendOperationIntent(type, amount, listener)
    }

    fun payOrder(chequeDiscount: BigDecimal, products: List<ProductEntity>, paymentType: PaymentType, listener: (Intent, Int) -> Unit) {
        return dataSource.payOrder(chequeDiscount, products, paymentType, listener)
    }

    @Throws(JsonProcessingException::class)
    fun moneyBack(quantity: BigDecimal, product: ProductEntity, paymentType: PaymentType, listener: (Intent, Int) -> Unit) {
        return dataSource.moneyBack(quantity, product, paymentType, listener)
    }

}
