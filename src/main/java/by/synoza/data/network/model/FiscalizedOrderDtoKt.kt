package by.synoza.data.network.model

import by.synoza.data.database.entity.OrderWithProducts

/**
 * Without fiscalized data, fiscalNum and fiscalUID are sent as empty strings rather than null,
 * while dateFiscalized and additionalPaymentInformation stay null. Order amounts are copied as
 * they are, not summed from products.
 */
fun OrderWithProducts.toFiscalized(): FiscalizedOrderDto {
    return FiscalizedOrderDto(
        id = order.id,
        userId = order.userId,
        externalId = order.externalId,
        customer = order.customer,
        delivery = order.delivery,
        companyId = order.companyId,
        user = order.user,
        company = order.company,
        subtotal = subtotal,
        discount = discount,
        total = total,
        fiscalNum = fiscalizedData?.fiscalNum ?: "",
        fiscalUID = fiscalizedData?.fiscalUID ?: "",
        additionalPaymentInformation = fiscalizedData?.additionalPaymentInformation,
        products = products.toFiscalized(),
        dateFiscalized = fiscalizedData?.fiscalizeDate,
    )
}
