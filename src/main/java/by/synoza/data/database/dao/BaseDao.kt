/*
 * Shared suspend insert, delete and update calls for entity T, single or batched, reused by DAOs
 * that extend it.
 */
package by.synoza.data.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {

    /**
     * REPLACE swaps out any row with the same key and returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(obj: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<T>): List<Long>

    @Delete
    suspend fun delete(obj: T)

    @Delete
    suspend fun delete(list: List<T>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(obj: T): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(list: List<T>)
}
