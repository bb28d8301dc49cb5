package by.synoza.data.database.entity

import by.synoza.data.database.model.FiscalizeData
import by.synoza.data.network.model.FiscalizedOrderDto
import by.synoza.data.network.model.OrderDto

import java.util.Date

fun OrderDto.toEntity(): OrderWithProducts {
    // A fiscalized order replaces the whole entity built from this dto and is marked put.
    // Otherwise fiscalized and put are both false here.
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
    // Products are linked to the id of the chosen entity, which is the fiscalized order's id when
    // one is present.
    return OrderWithProducts(orderEntity, products.toEntity(orderEntity.id))
}

fun List<OrderDto>.toEntity(): List<OrderWithProducts> {
    return this.map {
        it.toEntity()
    }
}

/**
 * fiscalizeDate is the time of conversion, not a value from the dto. paymentData stays null.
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
