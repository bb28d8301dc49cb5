/*
 * Models how a sale is paid: one amount of a single kind, or a mix of cash, cashless and
 * certificate.
 */
package by.synoza.data.intent

import java.math.BigDecimal

sealed class PaymentType {
    data class CASH(val value: BigDecimal) : PaymentType()
    data class CASHLESS(val value: BigDecimal) : PaymentType()
    data class CERTIFICATE(val value: BigDecimal) : PaymentType()
    data class MIXED(val cash: CASH, val cashless: CASHLESS, val certificate: CERTIFICATE) : PaymentType()
}
