@file:JvmName("AuthDataEntityKt")

package by.synoza.data.database.entity

import by.synoza.data.network.model.AuthDataDto

/**
 * userId comes from the caller, not the DTO. As the primary key, it makes a new token replace the
 * user's old one.
 */
fun AuthDataDto.toEntity(userId: Long): AuthDataEntity {
    return AuthDataEntity(
        userId = userId,
        token = this.token,
        expiresIn = this.expiresIn
    )
}
