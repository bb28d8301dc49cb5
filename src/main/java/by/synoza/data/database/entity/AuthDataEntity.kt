/*
 * Stores one token and its expiry per user, and maps a network AuthDataDto into that row.
 */
package by.synoza.data.database.entity

import androidx.room.Entity
import by.synoza.data.network.model.AuthDataDto

/**
 * @property userId существует в единственном экземпляре
 */
@Entity(primaryKeys = ["userId"])
data class AuthDataEntity(
    val userId: Long,
    val token: String,
    val expiresIn: Int
)

/**
 * The caller supplies userId; only token and expiresIn come from the DTO.
 */
fun AuthDataDto.toEntity(userId: Long): AuthDataEntity {
    return AuthDataEntity(
        userId = userId,
        token = this.token,
        expiresIn = this.expiresIn
    )
}
