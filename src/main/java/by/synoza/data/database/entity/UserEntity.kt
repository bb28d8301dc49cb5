/*
 * Holds a user's id, company id and name as a plain value.
 */
package by.synoza.data.database.entity

data class UserEntity(
    val id: Long,
    val companyId: Int,
    val name: String
)
