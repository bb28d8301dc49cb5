package by.synoza.data.database.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.Date

/**
 * Every field is nullable, so a missing JSON key leaves it null.
 */
data class FiscalizeData(
    @JsonProperty("fiscal_num")
    val fiscalNum: String?,
    @JsonProperty("fiscal_uid")
    val fiscalUID: String?,
    @JsonProperty("fiscalize_date")
    val fiscalizeDate: Date?,
    @JsonProperty("additional_payment_information")
    val additionalPaymentInformation: String?
)
