/*
 * Reads orders together with their products, filtered by id, user and buy flag, and deletes bought
 * orders.
 */
package by.synoza.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import by.synoza.data.database.entity.OrderEntity
import by.synoza.data.database.entity.OrderWithProducts

import kotlinx.coroutines.flow.Flow

@Dao
interface OrderDao: BaseDao<OrderEntity> {

    /**
     * Transaction reads the order and its products as one snapshot; the Flow emits again whenever
     * the tables change.
     */
    @Transaction
    @Query("SELECT * FROM OrderEntity WHERE id = :id")
    fun getOrderById(id: Long): Flow<OrderWithProducts>

    @Transaction
    @Query("SELECT * FROM OrderEntity WHERE userId = :userId")
    suspend fun getOrdersByUserId(userId: Long): List<OrderWithProducts>

    /**
     * Room stores buy as 0 or 1, so put=true selects the rows that wipe deletes.
     */
    @Transaction
    @Query("SELECT * FROM OrderEntity WHERE buy = :put")
    suspend fun getOrdersByPut(put: Boolean): List<OrderWithProducts>

    @Transaction
    @Query("SELECT * FROM OrderEntity WHERE userId = :userId AND buy = :put")
    suspend fun getOrdersByUserIdAndPut(userId: Long, put: Boolean): List<OrderWithProducts>

    /**
     * Очищает базу от покупок
     */
    @Query("DELETE FROM OrderEntity WHERE buy = 1")
    suspend fun wipe()

}
