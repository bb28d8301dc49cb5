/*
 * Passes product inserts and updates straight to the product DAO as suspend calls and returns the
 * DAO's results.
 */
package by.synoza.data.datasource

import by.synoza.data.database.dao.ProductDao
import by.synoza.data.database.entity.ProductEntity

class ProductDataSource(private val dao: ProductDao) {

    suspend fun insertProducts(product: ProductEntity): Long {
        return dao.insert(product)
    }

    suspend fun updateProduct(product: ProductEntity): Int {
        return dao.update(product)
    }
}
