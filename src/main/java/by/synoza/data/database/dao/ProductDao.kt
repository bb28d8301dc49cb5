/*
 * Adds a wipe that empties the products table and resets its id counter to the calls inherited
 * from BaseDao.
 */
package by.synoza.data.database.dao

import androidx.room.Dao
import androidx.room.Query

import by.synoza.data.database.entity.ProductEntity

@Dao
interface ProductDao : BaseDao<ProductEntity> {

    /**
     * Очистка таблицы и сброс автоинкремента индекса
     */
    @Query(value = """DELETE FROM ProductEntity; DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'ProductEntity';""")
    fun wipe()

}
