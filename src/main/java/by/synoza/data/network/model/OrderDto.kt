/*
 * Jackson reads an order JSON object with snake_case keys into an immutable Kotlin value and skips
 * any keys it does not declare. The nested customer, delivery, user, company, product and
 * fiscalized-order objects are read through their own DTO types. Only externalId and
 * fiscalizedOrder may be absent or null. Every other property is non-null, so Kotlin rejects a
 * payload that leaves one out.
 */
package by.synoza.data.network.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.LocalDateTime
import java.math.BigDecimal
import java.util.Date

/**
 * Both timestamps must be strings with seconds precision, a literal T and no zone or fraction.
 * datePulled becomes a java.util.Date and dateUpdated a Joda LocalDateTime, so they are different
 * types.
 */
@JsonIgnoreProperties(ignoreUnknown = true) data class OrderDto(
        @JsonProperty("id") val id: Long,
        @JsonProperty("external_id") val externalId: String?,
        @JsonProperty("customer") val customer: CustomerDto,
        @JsonProperty("delivery") val delivery: DeliveryDto,
        @JsonProperty("user_id") val userId: Long,
        @JsonProperty("user") val user: UserDto,
        @JsonProperty("company_id") val companyId: Int,
        @JsonProperty("company") val company: CompanyDto,
        @JsonProperty("date_pulled")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
        val datePulled: Date,
        @JsonProperty("date_updated")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
        val dateUpdated: LocalDateTime,
        @JsonProperty("subtotal") val subtotal: BigDecimal,
        @JsonProperty("discount") val discount: BigDecimal,
        @JsonProperty("total") val total: BigDecimal,
        @JsonProperty("products") val products: List<ProductDto>,
        @JsonProperty("fiscalized_order") val fiscalizedOrder: FiscalizedOrderDto?
)
