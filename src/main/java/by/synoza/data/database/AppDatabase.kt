/*
 * Defines the Room database for order, product, user and auth-data tables and hands out one shared
 * instance. getInstance returns the volatile field when it is already set and builds the database
 * only under a lock, so callers on any thread get the same instance and reach the tables through
 * its DAOs.
 */
package by.synoza.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import by.synoza.data.database.dao.OrderDao
import by.synoza.data.database.dao.ProductDao
import by.synoza.data.database.dao.UserDao
import by.synoza.data.database.entity.AuthDataEntity
import by.synoza.data.database.entity.OrderEntity
import by.synoza.data.database.entity.ProductEntity
import by.synoza.data.database.entity.UserEntity

@Database(
    entities = [
        OrderEntity::class,
        ProductEntity::class,
        UserEntity::class,
        AuthDataEntity::class
    ],
    version = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract val orderDao: OrderDao

    abstract val productDao: ProductDao

    abstract val userDao: UserDao

    companion object {

        private const val DATABASE_NAME = "CONNECTOR_DB"

        /**
         * The volatile write makes the built instance visible to the unlocked read on other
         * threads.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // Fast path without locking when the database is already built
            instance?.let { return it }
            synchronized(this) {
                // Reading the field again inside the lock matters because another thread may have
                // built the database while this one waited. Without it, two instances would be
                // opened.
                var instance = instance

                if (instance == null) {
                    instance = buildDatabase(context)
                    this.instance = instance
                }
                return instance
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                DATABASE_NAME
            ).build()
        }

    }

}
