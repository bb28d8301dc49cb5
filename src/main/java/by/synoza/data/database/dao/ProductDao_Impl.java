/*
 * Writes ProductEntity rows. Insert, delete and update each run as a suspending call, executing
 * one adapter inside a transaction through write. A blocking wipe empties the table and resets its
 * id counter. The insert and update adapters share bindProduct for the ten column values, and the
 * update then binds the id again for its WHERE clause.
 */
package by.synoza.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import by.synoza.data.database.converter.OrderConverter;
import by.synoza.data.database.entity.ProductEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for ProductEntity rows, in the form of OrderDao_Impl. Prices and discounts are
 * stored as text through OrderConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE: if the id already exists, that row is deleted and the new one written in
  // its place.
  private final EntityInsertionAdapter<ProductEntity> __insertionAdapterOfProductEntity;

  // Deletes by id alone; the entity's other fields play no part, and an id with no row changes
  // nothing.
  private final EntityDeletionOrUpdateAdapter<ProductEntity> __deletionAdapterOfProductEntity;

  private final EntityDeletionOrUpdateAdapter<ProductEntity> __updateAdapterOfProductEntity;

  private final OrderConverter __orderConverter = new OrderConverter();

  public ProductDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductEntity = new EntityInsertionAdapter<ProductEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProductEntity entity) {
        bindProduct(statement, entity);
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ProductEntity` (`id`,`orderId`,`externalId`,`name`,`unit`,`quantity`,`backQuantity`,`originalQuantity`,`price`,`discount`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfProductEntity = new EntityDeletionOrUpdateAdapter<ProductEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProductEntity entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `ProductEntity` WHERE `id` = ?";
      }
    };
    // SET writes back the same id that WHERE selects, so the key does not change. OR REPLACE means
    // that if the new values clash with another row's unique key, that other row is removed.
    this.__updateAdapterOfProductEntity = new EntityDeletionOrUpdateAdapter<ProductEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProductEntity entity) {
        bindProduct(statement, entity);
        // Position 11 is the WHERE parameter, after the ten SET values from bindProduct.
        statement.bindLong(11, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR REPLACE `ProductEntity` SET `id` = ?,`orderId` = ?,`externalId` = ?,`name` = ?,`unit` = ?,`quantity` = ?,`backQuantity` = ?,`originalQuantity` = ?,`price` = ?,`discount` = ? WHERE `id` = ?";
      }
    };
  }

  // Positions 1 to 10 follow the column lists of the insert and update statements.
  private void bindProduct(final SupportSQLiteStatement statement, final ProductEntity entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getOrderId());
    statement.bindString(3, entity.getExternalId());
    statement.bindString(4, entity.getName());
    statement.bindLong(5, entity.getUnit());
    statement.bindLong(6, entity.getQuantity());
    statement.bindLong(7, entity.getBackQuantity());
    statement.bindLong(8, entity.getOriginalQuantity());
    // Price and discount are stored as the text OrderConverter makes from each BigDecimal, to fit
    // the TEXT columns.
    statement.bindString(9, __orderConverter.fromBigDecimal(entity.getPrice()));
    statement.bindString(10, __orderConverter.fromBigDecimal(entity.getDiscount()));
  }

  @Override
  public Object insert(final ProductEntity obj, final Continuation<? super Long> $completion) {
    // Resumes with the new row's id; in this table the rowid is the id column.
    return write(() -> __insertionAdapterOfProductEntity.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object insert(final List<? extends ProductEntity> list,
      final Continuation<? super List<Long>> $completion) {
    // Ids come back in list order. All rows share one transaction, so one failure leaves none
    // written.
    return write(() -> __insertionAdapterOfProductEntity.insertAndReturnIdsList(list), $completion);
  }

  @Override
  public Object delete(final ProductEntity obj, final Continuation<? super Unit> $completion) {
    return write(() -> {
      __deletionAdapterOfProductEntity.handle(obj);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends ProductEntity> list,
      final Continuation<? super Unit> $completion) {
    return write(() -> {
      __deletionAdapterOfProductEntity.handleMultiple(list);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final ProductEntity obj, final Continuation<? super Integer> $completion) {
    // Resumes with the number of rows changed, which is 0 if no row has the entity's id.
    return write(() -> __updateAdapterOfProductEntity.handle(obj), $completion);
  }

  @Override
  public Object update(final List<? extends ProductEntity> list,
      final Continuation<? super Unit> $completion) {
    return write(() -> {
      // The per-row counts are discarded.
      __updateAdapterOfProductEntity.handleMultiple(list);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Runs a write on Room's writer inside a transaction, as each generated write method does: a
  // failure rolls the write back.
  private <T> Object write(final Callable<T> body, final Continuation<? super T> $completion) {
    // true makes CoroutinesRoom run this on Room's transaction dispatcher, or directly when the
    // caller is already inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<T>() {
      @Override
      public T call() throws Exception {
        __db.beginTransaction();
        try {
          final T _result = body.call();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The query holds two statements; SQLite prepares one at a time, so each runs on its own, in
  // one transaction.
  @Override
  public void wipe() {
    // Blocking: this throws if called inside a suspending Room transaction. beginTransaction below
    // throws on the main thread unless main-thread queries are allowed.
    __db.assertNotSuspendingTransaction();
    // Removing the ProductEntity row from SQLITE_SEQUENCE resets the AUTOINCREMENT counter, so
    // numbering starts again from 1 after a wipe.
    final String _sql = "DELETE FROM ProductEntity; DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'ProductEntity';";
    __db.beginTransaction();
    try {
      // split drops the empty text after the final semicolon, leaving two statements. The trim
      // check skips any piece that is only whitespace.
      for (final String _statement : _sql.split(";")) {
        if (!_statement.trim().isEmpty()) {
          __db.compileStatement(_statement).executeUpdateDelete();
        }
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
