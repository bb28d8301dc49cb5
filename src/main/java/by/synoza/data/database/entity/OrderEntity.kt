/*
 * Converts network order DTOs into OrderEntity objects paired with their products, and rebuilds a
 * PaymentType from stored payment data. An OrderDto that carries a fiscalized order is built
 * through FiscalizedOrderDto.toEntity with put set to true. Otherwise it is built from its own
 * fields as unfiscalized. In both cases the products are linked by the id of the resulting entity.
 * getPaymentType reads the type string and amounts kept in paymentData.
 */
package by.synoza.data.database.entity

import by.synoza.data.database.model.FiscalizeData
import by.synoza.data.database.model.PaymentData
import by.synoza.data.intent.PaymentType
import by.synoza.data.network.model.CompanyDto
import by.synoza.data.network.model.CustomerDto
import by.synoza.data.network.model.DeliveryDto
import by.synoza.data.network.model.FiscalizedOrderDto
import by.synoza.data.network.model.OrderDto
import by.synoza.data.network.model.UserDto

import java.math.BigDecimal
import java.util.Date

/**
 * datePulled defaults to the time of construction, so callers that leave it out, such as
 * FiscalizedOrderDto.toEntity, stamp the current time.
 */
data class OrderEntity(

        val id: Long,

        val userId: Long,

        val externalId: String?,

        val customer: CustomerDto,

        val delivery: DeliveryDto,

        val user: UserDto,

        val companyId: Int,

        val company: CompanyDto,

        val discount: BigDecimal,

        var paymentData: PaymentData? = null,

        var fiscalizeData: FiscalizeData? = null,

        val datePulled: Date = Date(),

        val fiscalized: Boolean,

        val put: Boolean = false
) {

    fun getPaymentType(): PaymentType? {
        // A null paymentData or a missing amount becomes zero, so every variant can still be
        // built; a null type then falls to the else branch and returns null.
        val cash = paymentData?.cash ?: BigDecimal.ZERO
        val cashless = paymentData?.cashless ?: BigDecimal.ZERO
        val certificate = paymentData?.certificate ?: BigDecimal.ZERO

        val cashPaymentType = PaymentType.CASH(cash)
        val cashlessPaymentType = PaymentType.CASHLESS(cashless)
        val certificatePaymentType = PaymentType.CERTIFICATE(certificate)
        val mixedPaymentType = PaymentType.MIXED(cashPaymentType, cashlessPaymentType, certificatePaymentType)

        // The stored payment type is matched against the simple class names of the payment types
        val cashName = cashPaymentType::class.java.simpleName
        val cashlessName = cashlessPaymentType::class.java.simpleName
        val certificateName = certificatePaymentType::class.java.simpleName
        val mixedName = mixedPaymentType::class.java.simpleName
        // For example, a type matching CASHLESS's name with cashless 12.50 returns CASHLESS(12.50)
        // and ignores the other amounts, while MIXED carries all three.
        return when (paymentData?.type) {
            cashName -> cashPaymentType
            cashlessName -> cashlessPaymentType
            certificateName -> certificatePaymentType
            mixedName -> mixedPaymentType
            else -> null
        }
    }
}

fun OrderDto.toEntity(): OrderWithProducts {
    // In the fallback branch fiscalizedOrder is null, so fiscalized and put are both false; the
    // other branch takes every field from the fiscalized DTO instead of this one.
    val orderEntity = fiscalizedOrder?.toEntity(true) ?: OrderEntity(
            id = id,
            userId = userId,
            externalId = externalId,
            customer = customer,
            delivery = delivery,
            user = user,
            companyId = companyId,
            company = company,
            discount = discount,
            fiscalized = fiscalizedOrder != null,
            datePulled = datePulled,
            put = fiscalizedOrder != null)
    // Products are keyed by orderEntity.id, which comes from the fiscalized DTO when one is
    // present.
    return OrderWithProducts(orderEntity, products.toEntity(orderEntity.id))
}

fun List<OrderDto>.toEntity(): List<OrderWithProducts> {
    return this.map {
        it.toEntity()
    }
}

/**
 * The entity is always marked fiscalized; fiscalizeDate is set to the current time, not taken from
 * the DTO, and paymentData stays null.
 */
fun FiscalizedOrderDto.toEntity(put: Boolean = false): OrderEntity {
    return OrderEntity(
            id = id,
            userId = userId,
            externalId = externalId,
            customer = customer,
            delivery = delivery,
            user = user,
            companyId = companyId,
            company = company,
            discount = discount,
            fiscalized = true,
            fiscalizeData = FiscalizeData(
                    fiscalNum = fiscalNum,
                    fiscalUID = fiscalUID,
                    fiscalizeDate = Date(),
                    additionalPaymentInformation = additionalPaymentInformation),
            put = put)
}
