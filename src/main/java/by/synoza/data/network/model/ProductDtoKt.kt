@file:JvmName("ProductDtoKt")

package by.synoza.data.network.model

/**
 * Copies each field one to one into a ProductDto.
 */
fun FiscalizedOrderProductDto.toGeneralDto() = ProductDto(
        id = this.id,
        externalId = this.externalId,
        name = this.name,
        unit = this.unit,
        quantity = this.quantity,
        price = this.price,
        subtotal = this.subtotal,
        discount = this.discount,
        total = this.total
)

/**
 * Keeps list order; an empty list maps to an empty list.
 */
fun List<FiscalizedOrderProductDto>.toGeneralDto() = map { productDto ->
    productDto.toGeneralDto()
}
