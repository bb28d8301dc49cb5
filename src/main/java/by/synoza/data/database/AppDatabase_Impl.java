/*
 * Creates and opens the SQLite database behind AppDatabase, with four tables, and hands out one
 * DAO of each kind per instance. createOpenHelper wires a RoomOpenHelper delegate whose hooks
 * create, drop and open the schema, passing each event on to registered callbacks.
 * createInvalidationTracker lists the same four tables so observers learn of writes, and
 * clearAllTables empties them in one transaction. The DAO getters build each DAO on first use and
 * give it this database.
 */
package by.synoza.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import by.synoza.data.database.dao.OrderDao;
import by.synoza.data.database.dao.OrderDao_Impl;
import by.synoza.data.database.dao.ProductDao;
import by.synoza.data.database.dao.ProductDao_Impl;
import by.synoza.data.database.dao.UserDao;
import by.synoza.data.database.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, in the form Room generates: the four tables, with the
 * columns OrderDao_Impl, ProductDao_Impl and UserDao_Impl read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a DAO built under the lock is seen fully constructed by threads that read it
  // without the lock.
  private volatile OrderDao _orderDao;

  private volatile ProductDao _productDao;

  private volatile UserDao _userDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 2 and the identity string go to RoomOpenHelper. It calls createAllTables for a new
    // file. On a version change it runs migrations, or, if destructive migration is allowed,
    // dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // OrderEntity ids are a plain primary key, so they come from the caller. externalId,
        // paymentData and fiscalizeData here are the only nullable columns in the schema.
        // ProductEntity alone uses AUTOINCREMENT, which keeps its counter in SQLITE_SEQUENCE.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrderEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `externalId` TEXT, `customer` TEXT NOT NULL, `delivery` TEXT NOT NULL, `user` TEXT NOT NULL, `companyId` INTEGER NOT NULL, `company` TEXT NOT NULL, `discount` TEXT NOT NULL, `paymentData` TEXT, `fiscalizeData` TEXT, `datePulled` TEXT NOT NULL, `fiscalized` INTEGER NOT NULL, `put` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProductEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` INTEGER NOT NULL, `externalId` TEXT NOT NULL, `name` TEXT NOT NULL, `unit` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `backQuantity` INTEGER NOT NULL, `originalQuantity` INTEGER NOT NULL, `price` TEXT NOT NULL, `discount` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`consistsID` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`consistsID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `AuthDataEntity` (`userId` INTEGER NOT NULL, `token` TEXT NOT NULL, `expiresIn` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `OrderEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ProductEntity`");
        db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AuthDataEntity`");
        // Callbacks hear of the destructive migration only after all four tables are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set before the callbacks run, so a callback
        // that queries finds them ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, "connector-v2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps mean no shadow full-text tables and no views. The table names must match
    // createAllTables for change notifications to reach observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OrderEntity","ProductEntity","UserEntity","AuthDataEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries. The four deletes
    // share one transaction, so a failure leaves every table as it was. The AUTOINCREMENT counter
    // in SQLITE_SEQUENCE is not reset here, unlike in ProductDao.wipe.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OrderEntity`");
      _db.execSQL("DELETE FROM `ProductEntity`");
      _db.execSQL("DELETE FROM `UserEntity`");
      _db.execSQL("DELETE FROM `AuthDataEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public OrderDao getOrderDao() {
    // Double-checked: the unlocked read serves every call after the first, and the second check
    // under the lock keeps two threads from each building a DAO. The other two getters work the
    // same way.
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  @Override
  public ProductDao getProductDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
