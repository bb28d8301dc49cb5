/*
 * Describes the JSON form of a fiscalized order and builds it from a stored order and its
 * products. Jackson reads and writes every field under snake_case keys. The mapper takes identity
 * and party data from the nested order, and the amounts from OrderWithProducts itself. Fiscal
 * fields come from the optional fiscalizedData. Product conversion is handed to the list mapper in
 * FiscalizedOrderProductDto.kt, which drops zero-quantity lines.
 */
package by.synoza.data.network.model

import by.synoza.data.database.entity.OrderWithProducts
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal
import java.util.Date

/**
 * Unknown keys in incoming JSON are skipped. Renamed fields carry the name on both the parameter
 * and the getter, so writing uses the same snake_case key as reading. The date is read and written
 * as text to whole seconds with no zone in the text, so milliseconds are lost on a round trip.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FiscalizedOrderDto(
    @get:JsonProperty("order_id") @JsonProperty("order_id") val id: Long,
    @get:JsonProperty("external_id") @JsonProperty("external_id") val externalId: String?,
    @JsonProperty("customer") val customer: CustomerDto,
    @JsonProperty("delivery") val delivery: DeliveryDto,
    @get:JsonProperty("user_id") @JsonProperty("user_id") val userId: Long,
    @JsonProperty("user") val user: UserDto,
    @get:JsonProperty("company_id") @JsonProperty("company_id") val companyId: Int,
    @JsonProperty("company") val company: CompanyDto,
    @JsonProperty("subtotal") val subtotal: BigDecimal,
    @JsonProperty("discount") val discount: BigDecimal,
    @JsonProperty("total") val total: BigDecimal,
    @get:JsonProperty("fiscal_num") @JsonProperty("fiscal_num") val fiscalNum: String?,
    @get:JsonProperty("fiscal_uid") @JsonProperty("fiscal_uid") val fiscalUID: String?,
    @get:JsonProperty("additional_payment_information") @JsonProperty("additional_payment_information") val additionalPaymentInformation: String?,
    @JsonProperty("products") val products: List<FiscalizedOrderProductDto>,
    @get:JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("date_fiscalized") @JsonProperty("date_fiscalized") val dateFiscalized: Date?
)

/**
 * Without fiscalized data, fiscalNum and fiscalUID are sent as empty strings rather than null,
 * while dateFiscalized and additionalPaymentInformation stay null. Order amounts are copied as
 * they are, not summed from products.
 */
fun OrderWithProducts.toFiscalized(): FiscalizedOrderDto {
    // The zero-quantity filter in the product list mapper does not touch the order amounts. An
    // order with three products, one of them at quantity zero, is sent with two product lines and
    // its original subtotal, discount and total.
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
