package by.synoza.data.database.entity

import androidx.room.Entity

/**
 * @property userId существует в единственном экземпляре
 */
@Entity(primaryKeys = ["userId"])
data class AuthDataEntity(
    val userId: Long,
    val token: String,
    val expiresIn: Int
)
