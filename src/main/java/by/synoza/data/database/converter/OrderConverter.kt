/*
 * Lets Room keep order-related objects in single TEXT columns by turning each one into a JSON
 * string with Jackson and back again. Each type has a from-method (object to JSON) and a to-method
 * (JSON to object), and Room picks the pair by parameter and return type. Both halves must stay in
 * step, because whatever a writer emits, its reader must be able to parse. Every call builds a
 * fresh ObjectMapper, so no mapper state is shared between calls.
 */
package by.synoza.data.database.converter

import androidx.room.TypeConverter

import by.synoza.data.database.model.FiscalizeData
import by.synoza.data.database.model.PaymentData
import by.synoza.data.network.model.CompanyDto
import by.synoza.data.network.model.CustomerDto
import by.synoza.data.network.model.DeliveryDto
import by.synoza.data.network.model.FiscalizedOrderDto
import by.synoza.data.network.model.ProductDto
import by.synoza.data.network.model.UserDto

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper

import java.math.BigDecimal
import java.util.Date

class OrderConverter {
    @TypeConverter
    fun fromCustomerDto(dto: CustomerDto): String {
        return ObjectMapper().writeValueAsString(dto)
    }

    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun toCustomerDto(data: String): CustomerDto {
        return ObjectMapper().readValue(data, CustomerDto::class.java)
    }

    @TypeConverter
    fun fromDeliveryDto(dto: DeliveryDto): String {
        return ObjectMapper().writeValueAsString(dto)
    }

    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun toDeliveryDto(data: String): DeliveryDto {
        return ObjectMapper().readValue(data, DeliveryDto::class.java)
    }

    @TypeConverter
    fun fromCompanyDto(dto: CompanyDto): String {
        return ObjectMapper().writeValueAsString(dto)
    }

    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun toCompanyDto(data: String): CompanyDto {
        return ObjectMapper().readValue(data, CompanyDto::class.java)
    }

    @TypeConverter
    fun fromPaymentType(obj: PaymentData?): String {
        // A null PaymentData is written as the JSON text null, and toPaymentType reads that text
        // back as null, so a missing payment survives the round trip.
        return ObjectMapper().writeValueAsString(obj)
    }

    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun toPaymentType(data: String): PaymentData? {
        return ObjectMapper().readValue(data, PaymentData::class.java)
    }

    // Методы конвертации для FiscalizeData
    @TypeConverter
    fun fromFiscalizeData(obj: FiscalizeData?): String {
        // Works the same way as the PaymentData pair: a null FiscalizeData becomes the text null
        // and comes back as null.
        return ObjectMapper().writeValueAsString(obj)
    }

    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun toFiscalizeData(data: String): FiscalizeData? {
        return ObjectMapper().readValue(data, FiscalizeData::class.java)
    }

    // Методы конвертации для UserDto
    @TypeConverter
    fun fromUserDto(dto: UserDto): String {
        return ObjectMapper().writeValueAsString(dto)
    }

    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun toUserDto(data: String): UserDto {
        return ObjectMapper().readValue(data, UserDto::class.java)
    }

    // Методы конвертации для списка ProductDto
    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun fromOrderProductList(list: MutableList<ProductDto>): String {
        return ObjectMapper().writeValueAsString(list)
    }

    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun toOrderProductList(data: String): MutableList<ProductDto> {
        // The element type is given explicitly because generics are erased at runtime; with a
        // plain List target, Jackson would fill the list with LinkedHashMap objects instead of
        // ProductDto.
        val type = ObjectMapper().typeFactory.constructCollectionType(MutableList::class.java, ProductDto::class.java)
        return ObjectMapper().readValue(data, type)
    }

    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun fromFiscalizedOrder(dto: FiscalizedOrderDto?): String {
        return ObjectMapper().writeValueAsString(dto)
    }

    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun toFiscalizedOrder(data: String): FiscalizedOrderDto? {
        return ObjectMapper().readValue(data, FiscalizedOrderDto::class.java)
    }

    @TypeConverter
    fun fromBigDecimal(bigDecimal: BigDecimal): String {
        // BigDecimal is written as a JSON number that keeps its scale, so 12.50 is stored as 12.50
        // and not as 12.5, and toBigDecimal parses it back unchanged.
        return ObjectMapper().writeValueAsString(bigDecimal)
    }

    @TypeConverter
    fun toBigDecimal(data: String): BigDecimal {
        return ObjectMapper().readValue(data, BigDecimal::class.java)
    }

    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun toDate(data: String): Date {
        // Parses the form written by fromDate; with default mapper settings a Date is written as
        // epoch milliseconds, so the stored text is a plain number.
        return ObjectMapper().readValue(data, Date::class.java)
    }

    @TypeConverter
    fun fromDate(data: Date): String {
        return ObjectMapper().writeValueAsString(data)
    }
}
