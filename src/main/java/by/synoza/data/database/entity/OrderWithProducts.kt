/*
 * Pairs an order with its products and derives counts and money totals by summing product fields
 * again on every read, with nothing cached. The plain and Front variants sum separate product
 * fields. The flags and fiscal data are read straight from the wrapped order entity.
 */
package by.synoza.data.database.entity

import by.synoza.core.extensions.isZero
import by.synoza.core.extensions.normalize
import by.synoza.core.extensions.sumByBigDecimal
import by.synoza.data.database.model.FiscalizeData

import java.math.BigDecimal

data class OrderWithProducts(

        val order: OrderEntity,

        val products: List<ProductEntity>
) {

        val fiscalized: Boolean
        get() {
                return order.fiscalized
        }

        val put: Boolean
        get() {
                return order.put
        }

        val fiscalizedData: FiscalizeData?
        get() {
                return order.fiscalizeData
        }

        /**
         * An empty product list gives 0 for both counts.
         */
        val productsNumber: Int
                get() = products.sumBy {
                        it.quantity
                }

        val productsNumberFront: Int
                get() = products.sumBy {
                        it.quantityFront
                }

        val subtotal: BigDecimal
                get() = products.sumByBigDecimal {
                        it.subtotal
                }.normalize()

        val subtotalFront: BigDecimal
                get() = products.sumByBigDecimal {
                        it.subtotalFront
                }.normalize()

        val total: BigDecimal
                get() = products.sumByBigDecimal {
                        it.total
                }.normalize()

        val totalFront: BigDecimal
                get() = products.sumByBigDecimal {
                        it.totalFront
                }.normalize()

        // Falls back to the order-level discount when the products carry none
        val discount: BigDecimal
                get() {
                        val productsDiscount = products.sumByBigDecimal {
                                it.discount
                        }.normalize()
                        // For example, product discounts of 1.50 and 0.50 give 2.00 and the order
                        // discount is ignored; if they sum to zero, the order's own discount is
                        // returned.
                        return if (productsDiscount.isZero()) order.discount else productsDiscount
                }
}
