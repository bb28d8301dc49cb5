/*
 * Reads, writes and deletes a user and its auth data, which live in two separate tables matched by
 * consistsID and userId; this DAO does not extend BaseDao.
 */
package by.synoza.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import by.synoza.data.database.entity.AuthDataEntity
import by.synoza.data.database.entity.UserEntity

@Dao
interface UserDao {

    @Query(value = """SELECT * FROM UserEntity WHERE consistsID = :id""")
    suspend fun getUserById(id: Long): UserEntity

    @Query(value = """SELECT * FROM AuthDataEntity WHERE userId = :id""")
    suspend fun getAuthDataByUserId(id: Long): AuthDataEntity

    /**
     * Removes only the user row; the auth row is removed only by deleteAuthDataById.
     */
    @Query(value = """DELETE FROM UserEntity WHERE consistsID = :id""")
    suspend fun deleteUserById(id: Long)

    @Query(value = """DELETE FROM AuthDataEntity WHERE userId = :id""")
    suspend fun deleteAuthDataById(id: Long)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(userEntity: UserEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateUser(userEntity: UserEntity)


    /**
     * AuthDataEntity is keyed by userId, so REPLACE keeps one auth row per user.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(authDataEntity: AuthDataEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAuthData(authDataEntity: AuthDataEntity)
}
