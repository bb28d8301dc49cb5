/*
 * Stores orders in the OrderEntity table through Room and reads them back together with the
 * ProductEntity rows whose orderId points at them. All writes run inside an explicit database
 * transaction on the library's coroutine executor. The writes use three entity adapters and one
 * shared delete statement, and one OrderConverter instance turns every object, amount and date
 * field into text on the way in and back on the way out. Each read runs two passes. It first scans
 * the order rows to collect their ids, then loads the products for all of those ids with an IN
 * query, split into chunks when there are many keys, and finally builds one OrderWithProducts per
 * order row. getOrderById returns a Flow that repeats this work whenever either table changes,
 * while the other reads are one-shot suspend calls.
 */
package by.synoza.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import by.synoza.data.database.converter.OrderConverter;
import by.synoza.data.database.entity.OrderEntity;
import by.synoza.data.database.entity.OrderWithProducts;
import by.synoza.data.database.entity.ProductEntity;
import by.synoza.data.database.model.FiscalizeData;
import by.synoza.data.database.model.PaymentData;
import by.synoza.data.network.model.CompanyDto;
import by.synoza.data.network.model.CustomerDto;
import by.synoza.data.network.model.DeliveryDto;
import by.synoza.data.network.model.UserDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * The suppression covers raw generic use and deprecated library calls in the methods below;
 * removing it changes only the warnings, not what the class does.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDao_Impl implements OrderDao {
  // Database handle shared by every adapter, statement, query and transaction in this class; the
  // adapters are bound to it at construction, so one instance serves exactly one database.
  private final RoomDatabase __db;

  // Adapter behind both insert overloads; it binds an entity into the 14-column INSERT OR IGNORE
  // and returns row ids, reusing its prepared statement across calls.
  private final EntityInsertionAdapter<OrderEntity> __insertionAdapterOfOrderEntity;

  // Adapter behind both delete overloads; its handle methods report affected row counts, which the
  // delete methods drop and replace with Unit.
  private final EntityDeletionOrUpdateAdapter<OrderEntity> __deletionAdapterOfOrderEntity;

  // Rewrites all 14 columns of the row whose id matches; used by both update overloads, and only
  // the single-entity one passes the affected count on to its caller.
  private final EntityDeletionOrUpdateAdapter<OrderEntity> __updateAdapterOfOrderEntity;

  // Shared statement for wipe(); it is acquired and released around each call, so the compiled
  // DELETE is reused rather than rebuilt every time.
  private final SharedSQLiteStatement __preparedStmtOfWipe;

  // Single converter used for both binding and reading; every from method here has a to
  // counterpart used by the queries, so the two must stay inverse or rows already stored will no
  // longer read back correctly.
  private final OrderConverter __orderConverter = new OrderConverter();

  // Builds the three adapters and the wipe statement up front; their SQL comes from createQuery
  // when a statement is first needed, not at construction.
  public OrderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binding positions must match the column list in createQuery: 1 to 14 run id, userId,
    // externalId, customer, delivery, user, companyId, company, discount, paymentData,
    // fiscalizeData, datePulled, fiscalized, put.
    this.__insertionAdapterOfOrderEntity = new EntityInsertionAdapter<OrderEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OrderEntity entity) {
        // id and userId are bound as plain longs with no null branch, so these two columns always
        // receive a value.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        // externalId is the only field bound directly as text; a null becomes SQL NULL rather than
        // any string.
        if (entity.getExternalId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getExternalId());
        }
        // Each object field is serialized by the converter first, and the converter's result alone
        // decides between NULL and text, so whatever null the converter returns is stored as SQL
        // NULL.
        final String _tmp = __orderConverter.fromCustomerDto(entity.getCustomer());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = __orderConverter.fromDeliveryDto(entity.getDelivery());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __orderConverter.fromUserDto(entity.getUser());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        // companyId is bound as a long here, while every read takes it back with getInt into the
        // int constructor argument.
        statement.bindLong(7, entity.getCompanyId());
        final String _tmp_3 = __orderConverter.fromCompanyDto(entity.getCompany());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        // The discount BigDecimal is bound as text through the converter rather than as a numeric
        // value, and reads parse it back with toBigDecimal.
        final String _tmp_4 = __orderConverter.fromBigDecimal(entity.getDiscount());
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        // paymentData is serialized by the converter method named fromPaymentType and read back by
        // toPaymentType.
        final String _tmp_5 = __orderConverter.fromPaymentType(entity.getPaymentData());
        if (_tmp_5 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_5);
        }
        final String _tmp_6 = __orderConverter.fromFiscalizeData(entity.getFiscalizeData());
        if (_tmp_6 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_6);
        }
        // datePulled is stored as whatever string fromDate produces; getOrdersByUserIdAndPut sorts
        // on this stored value.
        final String _tmp_7 = __orderConverter.fromDate(entity.getDatePulled());
        if (_tmp_7 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_7);
        }
        // Booleans are stored as 1 or 0; the reads treat any nonzero value as true.
        final int _tmp_8 = entity.getFiscalized() ? 1 : 0;
        statement.bindLong(13, _tmp_8);
        final int _tmp_9 = entity.getPut() ? 1 : 0;
        statement.bindLong(14, _tmp_9);
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE skips a row that would break a table constraint instead of raising an error,
        // and insertAndReturnId then yields -1 for that row.
        return "INSERT OR IGNORE INTO `OrderEntity` (`id`,`userId`,`externalId`,`customer`,`delivery`,`user`,`companyId`,`company`,`discount`,`paymentData`,`fiscalizeData`,`datePulled`,`fiscalized`,`put`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfOrderEntity = new EntityDeletionOrUpdateAdapter<OrderEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OrderEntity entity) {
        // Only the primary key is bound, so a stale or partly filled entity still deletes the
        // right row as long as its id is correct.
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `OrderEntity` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfOrderEntity = new EntityDeletionOrUpdateAdapter<OrderEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OrderEntity entity) {
        // Positions 1 to 14 repeat the insert binding exactly; a column added to one adapter has
        // to be added to the other at the same position, and the WHERE parameter moves up by one.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        if (entity.getExternalId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getExternalId());
        }
        final String _tmp = __orderConverter.fromCustomerDto(entity.getCustomer());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = __orderConverter.fromDeliveryDto(entity.getDelivery());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __orderConverter.fromUserDto(entity.getUser());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        statement.bindLong(7, entity.getCompanyId());
        final String _tmp_3 = __orderConverter.fromCompanyDto(entity.getCompany());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        final String _tmp_4 = __orderConverter.fromBigDecimal(entity.getDiscount());
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        final String _tmp_5 = __orderConverter.fromPaymentType(entity.getPaymentData());
        if (_tmp_5 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_5);
        }
        final String _tmp_6 = __orderConverter.fromFiscalizeData(entity.getFiscalizeData());
        if (_tmp_6 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_6);
        }
        final String _tmp_7 = __orderConverter.fromDate(entity.getDatePulled());
        if (_tmp_7 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_7);
        }
        final int _tmp_8 = entity.getFiscalized() ? 1 : 0;
        statement.bindLong(13, _tmp_8);
        final int _tmp_9 = entity.getPut() ? 1 : 0;
        statement.bindLong(14, _tmp_9);
        // Position 15 feeds the WHERE clause with the same id bound at position 1, so an update
        // always keeps the row under its existing key.
        statement.bindLong(15, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint failure throw; the exception leaves call() before
        // setTransactionSuccessful, so endTransaction rolls the change back.
        return "UPDATE OR ABORT `OrderEntity` SET `id` = ?,`userId` = ?,`externalId` = ?,`customer` = ?,`delivery` = ?,`user` = ?,`companyId` = ?,`company` = ?,`discount` = ?,`paymentData` = ?,`fiscalizeData` = ?,`datePulled` = ?,`fiscalized` = ?,`put` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfWipe = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every order row in one statement; SQLite table names are case-insensitive, so
        // orderentity addresses the same table as OrderEntity.
        final String _query = "delete from orderentity;";
        return _query;
      }
    };
  }

  // Inserts one order and resolves with the new row id, or with -1 when OR IGNORE skipped the
  // insert.
  @Override
  public Object insert(final OrderEntity obj, final Continuation<? super Long> $completion) {
    // The true flag runs the callable on the executor the library keeps for transactions; the
    // explicit begin and end inside make the insert atomic.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfOrderEntity.insertAndReturnId(obj);
          // Marking success before returning is what lets endTransaction commit; if
          // insertAndReturnId throws, this line is skipped and the transaction rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction runs in finally, so the transaction is closed on both the success path
          // and the exception path.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts every order in one transaction and resolves with one id per input element in input
  // order, with -1 for each ignored element; for two inputs where only the first is ignored, the
  // result starts with -1. An empty list yields an empty result.
  @Override
  public Object insert(final List<? extends OrderEntity> list,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes through one prepared statement, and an exception on any element
          // aborts the transaction, so none of the earlier rows are kept.
          final List<Long> _result = __insertionAdapterOfOrderEntity.insertAndReturnIdsList(list);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the row with obj's id; an id that has no row is not an error and simply changes
  // nothing.
  @Override
  public Object delete(final OrderEntity obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the id and executes the DELETE; its count of removed rows is discarded
          // here.
          __deletionAdapterOfOrderEntity.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All deletes share one transaction, so a failure partway through also rolls back the rows
  // removed before it.
  @Override
  public Object delete(final List<? extends OrderEntity> list,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfOrderEntity.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Resolves with the number of rows the UPDATE changed, which is 0 when no row has obj's id.
  @Override
  public Object update(final OrderEntity obj, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // _total starts at 0 and receives the affected count from handle, so a missing row gives
          // 0 instead of an error.
          int _total = 0;
          _total += __updateAdapterOfOrderEntity.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Unlike the single update, this overload drops the per-row counts and resolves with Unit, so
  // callers cannot tell how many rows matched.
  @Override
  public Object update(final List<? extends OrderEntity> list,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is bound and executed in turn inside one transaction; an OR ABORT failure
          // on any element also undoes the updates before it.
          __updateAdapterOfOrderEntity.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every order in one transaction and resolves with Unit.
  @Override
  public Object wipe(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released only after the
        // transaction ends, so it is never handed to another caller while in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfWipe.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of deleted rows, which is not passed on to the
          // caller.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction in the same finally block, so the statement goes
          // back to the shared slot even when the delete throws.
          __preparedStmtOfWipe.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a Flow that emits the order with the given id plus its products, or null when no such
  // order exists, and emits again after writes to either table.
  @Override
  public Flow<OrderWithProducts> getOrderById(final long id) {
    final String _sql = "SELECT * FROM orderentity WHERE id = ?";
    // The query is acquired and bound once, outside the callable, and every rerun of the Flow
    // reuses it; that is why it is released in finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Both tables are observed, so a change to products alone also makes this Flow query again;
    // false means a run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ProductEntity",
        "orderentity"}, new Callable<OrderWithProducts>() {
      @Override
      public OrderWithProducts call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfPaymentData = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentData");
          final int _cursorIndexOfFiscalizeData = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalizeData");
          final int _cursorIndexOfDatePulled = CursorUtil.getColumnIndexOrThrow(_cursor, "datePulled");
          final int _cursorIndexOfFiscalized = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalized");
          final int _cursorIndexOfPut = CursorUtil.getColumnIndexOrThrow(_cursor, "put");
          // Maps each order id to the product list for that order; ids are entered with empty
          // lists first, so the loader knows which ids to query and has lists to fill.
          final LongSparseArray<ArrayList<ProductEntity>> _collectionProducts = new LongSparseArray<ArrayList<ProductEntity>>();
          // The first pass over the order rows only collects keys; a repeated id keeps its first
          // list instead of getting a second one.
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            if (_collectionProducts.get(_tmpKey) == null) {
              _collectionProducts.put(_tmpKey, new ArrayList<ProductEntity>());
            }
          }
          // Rewinds to before the first row so the next move starts at the top; without it the
          // cursor would already sit past the last row.
          _cursor.moveToPosition(-1);
          // Loads the products for every collected id and appends them to the lists already in the
          // map, so those lists are complete before any result object is built.
          __fetchRelationshipProductEntityAsbySynozaDataDatabaseEntityProductEntity(_collectionProducts);
          final OrderWithProducts _result;
          // Only the first row becomes a result; an empty cursor leaves the result null, and any
          // further matching rows would be ignored.
          if (_cursor.moveToFirst()) {
            final OrderEntity _tmpOrder;
            // The entity is built unless all 14 columns are NULL at once; in that case the order
            // part of the result is null while the product list is still attached.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfExternalId) && _cursor.isNull(_cursorIndexOfCustomer) && _cursor.isNull(_cursorIndexOfDelivery) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfPaymentData) && _cursor.isNull(_cursorIndexOfFiscalizeData) && _cursor.isNull(_cursorIndexOfDatePulled) && _cursor.isNull(_cursorIndexOfFiscalized) && _cursor.isNull(_cursorIndexOfPut))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final String _tmpExternalId;
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
              final CustomerDto _tmpCustomer;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfCustomer);
              _tmpCustomer = __orderConverter.toCustomerDto(_tmp);
              final DeliveryDto _tmpDelivery;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfDelivery);
              _tmpDelivery = __orderConverter.toDeliveryDto(_tmp_1);
              final UserDto _tmpUser;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfUser);
              _tmpUser = __orderConverter.toUserDto(_tmp_2);
              final int _tmpCompanyId;
              _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
              final CompanyDto _tmpCompany;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfCompany);
              _tmpCompany = __orderConverter.toCompanyDto(_tmp_3);
              final BigDecimal _tmpDiscount;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfDiscount);
              _tmpDiscount = __orderConverter.toBigDecimal(_tmp_4);
              final PaymentData _tmpPaymentData;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfPaymentData);
              _tmpPaymentData = __orderConverter.toPaymentType(_tmp_5);
              final FiscalizeData _tmpFiscalizeData;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfFiscalizeData);
              _tmpFiscalizeData = __orderConverter.toFiscalizeData(_tmp_6);
              final Date _tmpDatePulled;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfDatePulled);
              _tmpDatePulled = __orderConverter.toDate(_tmp_7);
              final boolean _tmpFiscalized;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfFiscalized);
              _tmpFiscalized = _tmp_8 != 0;
              final boolean _tmpPut;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfPut);
              _tmpPut = _tmp_9 != 0;
              _tmpOrder = new OrderEntity(_tmpId,_tmpUserId,_tmpExternalId,_tmpCustomer,_tmpDelivery,_tmpUser,_tmpCompanyId,_tmpCompany,_tmpDiscount,_tmpPaymentData,_tmpFiscalizeData,_tmpDatePulled,_tmpFiscalized,_tmpPut);
            }  else  {
              _tmpOrder = null;
            }
            // Products are looked up by the row's id; the empty-list fallback covers an id missing
            // from the map, so OrderWithProducts never receives a null product list.
            ArrayList<ProductEntity> _tmpProductsCollection = null;
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpProductsCollection = _collectionProducts.get(_tmpKey_1);
            if (_tmpProductsCollection == null) {
              _tmpProductsCollection = new ArrayList<ProductEntity>();
            }
            _result = new OrderWithProducts(_tmpOrder,_tmpProductsCollection);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query to the library's pool only when the callable itself is garbage
        // collected, because the Flow may run it many times before that.
        _statement.release();
      }
    });
  }

  // Reads all orders of one user with their products in a single non-observing call; the query
  // object is released after this one run.
  @Override
  public Object getOrdersByUserId(final long userId,
      final Continuation<? super List<OrderWithProducts>> $completion) {
    // There is no ORDER BY, so the list order is whatever order SQLite returns the rows in.
    final String _sql = "SELECT * FROM orderentity WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // false means no transaction wrapper, so the order query and the product query inside the
    // callable are separate reads.
    return CoroutinesRoom.execute(__db, false, new Callable<List<OrderWithProducts>>() {
      @Override
      public List<OrderWithProducts> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfPaymentData = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentData");
          final int _cursorIndexOfFiscalizeData = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalizeData");
          final int _cursorIndexOfDatePulled = CursorUtil.getColumnIndexOrThrow(_cursor, "datePulled");
          final int _cursorIndexOfFiscalized = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalized");
          final int _cursorIndexOfPut = CursorUtil.getColumnIndexOrThrow(_cursor, "put");
          // The same two-pass scheme as getOrderById: collect the ids, fill their product lists,
          // then build the results.
          final LongSparseArray<ArrayList<ProductEntity>> _collectionProducts = new LongSparseArray<ArrayList<ProductEntity>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            if (_collectionProducts.get(_tmpKey) == null) {
              _collectionProducts.put(_tmpKey, new ArrayList<ProductEntity>());
            }
          }
          // Rewinds so the building loop below starts again from the first row.
          _cursor.moveToPosition(-1);
          __fetchRelationshipProductEntityAsbySynozaDataDatabaseEntityProductEntity(_collectionProducts);
          // Capacity is set to the row count so the list does not need to grow; an empty cursor
          // gives an empty list, not null.
          final List<OrderWithProducts> _result = new ArrayList<OrderWithProducts>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _tmpOrder;
            // Same rule as in getOrderById: the order is null only when every column of the row is
            // NULL.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfExternalId) && _cursor.isNull(_cursorIndexOfCustomer) && _cursor.isNull(_cursorIndexOfDelivery) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfPaymentData) && _cursor.isNull(_cursorIndexOfFiscalizeData) && _cursor.isNull(_cursorIndexOfDatePulled) && _cursor.isNull(_cursorIndexOfFiscalized) && _cursor.isNull(_cursorIndexOfPut))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final String _tmpExternalId;
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
              final CustomerDto _tmpCustomer;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfCustomer);
              _tmpCustomer = __orderConverter.toCustomerDto(_tmp);
              final DeliveryDto _tmpDelivery;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfDelivery);
              _tmpDelivery = __orderConverter.toDeliveryDto(_tmp_1);
              final UserDto _tmpUser;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfUser);
              _tmpUser = __orderConverter.toUserDto(_tmp_2);
              final int _tmpCompanyId;
              _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
              final CompanyDto _tmpCompany;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfCompany);
              _tmpCompany = __orderConverter.toCompanyDto(_tmp_3);
              final BigDecimal _tmpDiscount;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfDiscount);
              _tmpDiscount = __orderConverter.toBigDecimal(_tmp_4);
              final PaymentData _tmpPaymentData;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfPaymentData);
              _tmpPaymentData = __orderConverter.toPaymentType(_tmp_5);
              final FiscalizeData _tmpFiscalizeData;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfFiscalizeData);
              _tmpFiscalizeData = __orderConverter.toFiscalizeData(_tmp_6);
              final Date _tmpDatePulled;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfDatePulled);
              _tmpDatePulled = __orderConverter.toDate(_tmp_7);
              final boolean _tmpFiscalized;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfFiscalized);
              _tmpFiscalized = _tmp_8 != 0;
              final boolean _tmpPut;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfPut);
              _tmpPut = _tmp_9 != 0;
              _tmpOrder = new OrderEntity(_tmpId,_tmpUserId,_tmpExternalId,_tmpCustomer,_tmpDelivery,_tmpUser,_tmpCompanyId,_tmpCompany,_tmpDiscount,_tmpPaymentData,_tmpFiscalizeData,_tmpDatePulled,_tmpFiscalized,_tmpPut);
            }  else  {
              _tmpOrder = null;
            }
            // An id without an entry in the map falls back to an empty list, so each item's
            // product list is non-null.
            ArrayList<ProductEntity> _tmpProductsCollection = null;
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpProductsCollection = _collectionProducts.get(_tmpKey_1);
            if (_tmpProductsCollection == null) {
              _tmpProductsCollection = new ArrayList<ProductEntity>();
            }
            // Each order row yields exactly one item, so an order without products still appears,
            // with an empty list.
            final OrderWithProducts _item = new OrderWithProducts(_tmpOrder,_tmpProductsCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing in finally after closing the cursor returns the query to the pool on both
          // normal and failing paths; the query must not be used after this.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Like getOrdersByUserId, but it also filters on the put flag and sorts with the largest
  // datePulled value first.
  @Override
  public Object getOrdersByUserIdAndPut(final long userId, final boolean put,
      final Continuation<? super List<OrderWithProducts>> $completion) {
    // desc on datePulled puts the largest stored value first; because the column holds the
    // converter's output, the order follows how those stored values compare in SQLite.
    final String _sql = "SELECT * FROM orderentity WHERE userId = ? and put = ? order by datePulled desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // put is bound as 1 or 0, the same values the adapters write, so true matches rows stored with
    // 1.
    final int _tmp = put ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return CoroutinesRoom.execute(__db, false, new Callable<List<OrderWithProducts>>() {
      @Override
      public List<OrderWithProducts> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfPaymentData = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentData");
          final int _cursorIndexOfFiscalizeData = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalizeData");
          final int _cursorIndexOfDatePulled = CursorUtil.getColumnIndexOrThrow(_cursor, "datePulled");
          final int _cursorIndexOfFiscalized = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalized");
          final int _cursorIndexOfPut = CursorUtil.getColumnIndexOrThrow(_cursor, "put");
          final LongSparseArray<ArrayList<ProductEntity>> _collectionProducts = new LongSparseArray<ArrayList<ProductEntity>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            if (_collectionProducts.get(_tmpKey) == null) {
              _collectionProducts.put(_tmpKey, new ArrayList<ProductEntity>());
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshipProductEntityAsbySynozaDataDatabaseEntityProductEntity(_collectionProducts);
          // An empty match gives an empty list; the product loader returns at once because no keys
          // were collected.
          final List<OrderWithProducts> _result = new ArrayList<OrderWithProducts>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _tmpOrder;
            // Same all-columns-NULL rule as the other reads before an entity is built.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfExternalId) && _cursor.isNull(_cursorIndexOfCustomer) && _cursor.isNull(_cursorIndexOfDelivery) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfPaymentData) && _cursor.isNull(_cursorIndexOfFiscalizeData) && _cursor.isNull(_cursorIndexOfDatePulled) && _cursor.isNull(_cursorIndexOfFiscalized) && _cursor.isNull(_cursorIndexOfPut))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final String _tmpExternalId;
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
              final CustomerDto _tmpCustomer;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCustomer);
              _tmpCustomer = __orderConverter.toCustomerDto(_tmp_1);
              final DeliveryDto _tmpDelivery;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfDelivery);
              _tmpDelivery = __orderConverter.toDeliveryDto(_tmp_2);
              final UserDto _tmpUser;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfUser);
              _tmpUser = __orderConverter.toUserDto(_tmp_3);
              final int _tmpCompanyId;
              _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
              final CompanyDto _tmpCompany;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfCompany);
              _tmpCompany = __orderConverter.toCompanyDto(_tmp_4);
              final BigDecimal _tmpDiscount;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfDiscount);
              _tmpDiscount = __orderConverter.toBigDecimal(_tmp_5);
              final PaymentData _tmpPaymentData;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfPaymentData);
              _tmpPaymentData = __orderConverter.toPaymentType(_tmp_6);
              final FiscalizeData _tmpFiscalizeData;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfFiscalizeData);
              _tmpFiscalizeData = __orderConverter.toFiscalizeData(_tmp_7);
              final Date _tmpDatePulled;
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfDatePulled);
              _tmpDatePulled = __orderConverter.toDate(_tmp_8);
              final boolean _tmpFiscalized;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfFiscalized);
              _tmpFiscalized = _tmp_9 != 0;
              final boolean _tmpPut;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfPut);
              _tmpPut = _tmp_10 != 0;
              _tmpOrder = new OrderEntity(_tmpId,_tmpUserId,_tmpExternalId,_tmpCustomer,_tmpDelivery,_tmpUser,_tmpCompanyId,_tmpCompany,_tmpDiscount,_tmpPaymentData,_tmpFiscalizeData,_tmpDatePulled,_tmpFiscalized,_tmpPut);
            }  else  {
              _tmpOrder = null;
            }
            ArrayList<ProductEntity> _tmpProductsCollection = null;
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpProductsCollection = _collectionProducts.get(_tmpKey_1);
            if (_tmpProductsCollection == null) {
              _tmpProductsCollection = new ArrayList<ProductEntity>();
            }
            // Items are appended in cursor order, which here is the datePulled descending order
            // from the query.
            final OrderWithProducts _item = new OrderWithProducts(_tmpOrder,_tmpProductsCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the orders of all users whose put flag matches, with their products; there is no user
  // filter and no ORDER BY.
  @Override
  public Object getOrdersByPut(final boolean put,
      final Continuation<? super List<OrderWithProducts>> $completion) {
    final String _sql = "SELECT * FROM orderentity WHERE put = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The boolean is bound as 1 or 0 to match the stored form.
    final int _tmp = put ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return CoroutinesRoom.execute(__db, false, new Callable<List<OrderWithProducts>>() {
      @Override
      public List<OrderWithProducts> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfPaymentData = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentData");
          final int _cursorIndexOfFiscalizeData = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalizeData");
          final int _cursorIndexOfDatePulled = CursorUtil.getColumnIndexOrThrow(_cursor, "datePulled");
          final int _cursorIndexOfFiscalized = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalized");
          final int _cursorIndexOfPut = CursorUtil.getColumnIndexOrThrow(_cursor, "put");
          final LongSparseArray<ArrayList<ProductEntity>> _collectionProducts = new LongSparseArray<ArrayList<ProductEntity>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            if (_collectionProducts.get(_tmpKey) == null) {
              _collectionProducts.put(_tmpKey, new ArrayList<ProductEntity>());
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshipProductEntityAsbySynozaDataDatabaseEntityProductEntity(_collectionProducts);
          // One item per matching row, in SQLite's order; an empty cursor yields an empty list.
          final List<OrderWithProducts> _result = new ArrayList<OrderWithProducts>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _tmpOrder;
            // Same all-columns-NULL rule as in the other reads.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfExternalId) && _cursor.isNull(_cursorIndexOfCustomer) && _cursor.isNull(_cursorIndexOfDelivery) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfPaymentData) && _cursor.isNull(_cursorIndexOfFiscalizeData) && _cursor.isNull(_cursorIndexOfDatePulled) && _cursor.isNull(_cursorIndexOfFiscalized) && _cursor.isNull(_cursorIndexOfPut))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final String _tmpExternalId;
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
              final CustomerDto _tmpCustomer;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCustomer);
              _tmpCustomer = __orderConverter.toCustomerDto(_tmp_1);
              final DeliveryDto _tmpDelivery;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfDelivery);
              _tmpDelivery = __orderConverter.toDeliveryDto(_tmp_2);
              final UserDto _tmpUser;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfUser);
              _tmpUser = __orderConverter.toUserDto(_tmp_3);
              final int _tmpCompanyId;
              _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
              final CompanyDto _tmpCompany;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfCompany);
              _tmpCompany = __orderConverter.toCompanyDto(_tmp_4);
              final BigDecimal _tmpDiscount;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfDiscount);
              _tmpDiscount = __orderConverter.toBigDecimal(_tmp_5);
              final PaymentData _tmpPaymentData;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfPaymentData);
              _tmpPaymentData = __orderConverter.toPaymentType(_tmp_6);
              final FiscalizeData _tmpFiscalizeData;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfFiscalizeData);
              _tmpFiscalizeData = __orderConverter.toFiscalizeData(_tmp_7);
              final Date _tmpDatePulled;
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfDatePulled);
              _tmpDatePulled = __orderConverter.toDate(_tmp_8);
              final boolean _tmpFiscalized;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfFiscalized);
              _tmpFiscalized = _tmp_9 != 0;
              final boolean _tmpPut;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfPut);
              _tmpPut = _tmp_10 != 0;
              _tmpOrder = new OrderEntity(_tmpId,_tmpUserId,_tmpExternalId,_tmpCustomer,_tmpDelivery,_tmpUser,_tmpCompanyId,_tmpCompany,_tmpDiscount,_tmpPaymentData,_tmpFiscalizeData,_tmpDatePulled,_tmpFiscalized,_tmpPut);
            }  else  {
              _tmpOrder = null;
            }
            ArrayList<ProductEntity> _tmpProductsCollection = null;
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpProductsCollection = _collectionProducts.get(_tmpKey_1);
            if (_tmpProductsCollection == null) {
              _tmpProductsCollection = new ArrayList<ProductEntity>();
            }
            final OrderWithProducts _item = new OrderWithProducts(_tmpOrder,_tmpProductsCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Fills the map's lists with the products whose orderId is one of the map's keys; it changes
  // only list contents and never the map's keys.
  private void __fetchRelationshipProductEntityAsbySynozaDataDatabaseEntityProductEntity(
      @NonNull final LongSparseArray<ArrayList<ProductEntity>> _map) {
    // An empty map means no order rows were read, so no query runs; this also avoids building an
    // empty IN list.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks that fit the bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // With MAX_BIND_PARAMETER_CNT at 999 and 2100 keys, the loop recurses with 999 keys, then
      // 999, then the remaining 102. The inner maps hold the same list objects as _map, so
      // products added in the recursive calls land in the caller's lists.
      LongSparseArray<ArrayList<ProductEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ProductEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk reaches the limit, it is queried and replaced with a fresh map, and
        // _tmpIndex resets so the next chunk counts from zero.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipProductEntityAsbySynozaDataDatabaseEntityProductEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ProductEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Queries the last partial chunk; when the key count is an exact multiple of the limit, the
      // counter is 0 here and nothing extra runs.
      if(_tmpIndex > 0) {
        __fetchRelationshipProductEntityAsbySynozaDataDatabaseEntityProductEntity(_tmpInnerMap);
      }
      // Returns so that the single query below never receives more keys than the limit.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`orderId`,`externalId`,`name`,`unit`,`quantity`,`backQuantity`,`originalQuantity`,`price`,`discount` FROM `ProductEntity` WHERE `orderId` IN (");
    final int _inputSize = _map.size();
    // Appends one placeholder per key, separated by commas; with three keys the SQL ends in IN
    // (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN list has parameters, so the argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's own key order starting at index 1, one per placeholder, in
    // order.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing, so a missing column is tolerated here
      // rather than failing the read.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "orderId");
      // Without orderId, rows cannot be matched to orders, so every list stays empty; the finally
      // block still closes the cursor on this early return.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(_cursor, "orderId");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndex(_cursor, "externalId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndex(_cursor, "unit");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(_cursor, "quantity");
      final int _cursorIndexOfBackQuantity = CursorUtil.getColumnIndex(_cursor, "backQuantity");
      final int _cursorIndexOfOriginalQuantity = CursorUtil.getColumnIndex(_cursor, "originalQuantity");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndex(_cursor, "price");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndex(_cursor, "discount");
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Finds the list for the row's orderId; a key with no entry in the map is skipped rather
        // than creating a new list.
        ArrayList<ProductEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final long _tmpId;
          // Each missing column falls back to 0 for numbers and to null for text and BigDecimal
          // values, so an absent column leaves a default in the product instead of causing an
          // error.
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final long _tmpOrderId;
          if (_cursorIndexOfOrderId == -1) {
            _tmpOrderId = 0;
          } else {
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
          }
          final String _tmpExternalId;
          if (_cursorIndexOfExternalId == -1) {
            _tmpExternalId = null;
          } else {
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
          }
          final String _tmpName;
          if (_cursorIndexOfName == -1) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpUnit;
          if (_cursorIndexOfUnit == -1) {
            _tmpUnit = 0;
          } else {
            _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
          }
          final int _tmpQuantity;
          if (_cursorIndexOfQuantity == -1) {
            _tmpQuantity = 0;
          } else {
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
          }
          final int _tmpBackQuantity;
          if (_cursorIndexOfBackQuantity == -1) {
            _tmpBackQuantity = 0;
          } else {
            _tmpBackQuantity = _cursor.getInt(_cursorIndexOfBackQuantity);
          }
          final int _tmpOriginalQuantity;
          if (_cursorIndexOfOriginalQuantity == -1) {
            _tmpOriginalQuantity = 0;
          } else {
            _tmpOriginalQuantity = _cursor.getInt(_cursorIndexOfOriginalQuantity);
          }
          final BigDecimal _tmpPrice;
          if (_cursorIndexOfPrice == -1) {
            _tmpPrice = null;
          } else {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPrice);
            // Product price is parsed by the same toBigDecimal used for the order discount, so
            // both read the same text form.
            _tmpPrice = __orderConverter.toBigDecimal(_tmp);
          }
          final BigDecimal _tmpDiscount;
          if (_cursorIndexOfDiscount == -1) {
            _tmpDiscount = null;
          } else {
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDiscount);
            _tmpDiscount = __orderConverter.toBigDecimal(_tmp_1);
          }
          // Products are appended in cursor order, and the query has no ORDER BY, so the order
          // inside each list is whatever SQLite returns.
          _tmpRelation.add(new ProductEntity(_tmpId,_tmpOrderId,_tmpExternalId,_tmpName,_tmpUnit,_tmpQuantity,_tmpBackQuantity,_tmpOriginalQuantity,_tmpPrice,_tmpDiscount));
        }
      }
    } finally {
      // The cursor is closed in finally on every exit, including the early return when orderId is
      // missing.
      _cursor.close();
    }
  }
}
