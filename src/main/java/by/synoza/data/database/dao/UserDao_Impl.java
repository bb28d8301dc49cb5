/*
 * Stores and reads UserEntity and AuthDataEntity rows. Writes go through write, which runs one
 * adapter or shared delete statement inside a transaction on Room's writer. Reads take a pooled
 * query, run it with a cancellation signal outside a transaction, map at most one row and release
 * the query. The two tables are handled apart: deleting a user leaves its auth data, since the
 * schema declares no foreign key between them.
 */
package by.synoza.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import by.synoza.data.database.entity.AuthDataEntity;
import by.synoza.data.database.entity.UserEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for UserEntity rows, keyed by the consistsID column, and AuthDataEntity rows,
 * keyed by userId. A lookup with no row gives null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE on consistsID: inserting a user whose id already exists overwrites its
  // companyId and name.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  // The same replace rule applies on userId, so each user keeps at most one auth row, and a new
  // insert replaces the old token and expiry.
  private final EntityInsertionAdapter<AuthDataEntity> __insertionAdapterOfAuthDataEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<AuthDataEntity> __updateAdapterOfAuthDataEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAuthDataById;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserEntity entity) {
        // The entity's id fills the consistsID column.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCompanyId());
        statement.bindString(3, entity.getName());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserEntity` (`consistsID`,`companyId`,`name`) VALUES (?,?,?)";
      }
    };
    this.__insertionAdapterOfAuthDataEntity = new EntityInsertionAdapter<AuthDataEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AuthDataEntity entity) {
        statement.bindLong(1, entity.getUserId());
        statement.bindString(2, entity.getToken());
        statement.bindLong(3, entity.getExpiresIn());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AuthDataEntity` (`userId`,`token`,`expiresIn`) VALUES (?,?,?)";
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCompanyId());
        statement.bindString(3, entity.getName());
        // Position 4 is the WHERE key and holds the same id as position 1, so the key itself does
        // not change. An id with no row updates nothing and raises no error.
        statement.bindLong(4, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR REPLACE `UserEntity` SET `consistsID` = ?,`companyId` = ?,`name` = ? WHERE `consistsID` = ?";
      }
    };
    this.__updateAdapterOfAuthDataEntity = new EntityDeletionOrUpdateAdapter<AuthDataEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AuthDataEntity entity) {
        statement.bindLong(1, entity.getUserId());
        statement.bindString(2, entity.getToken());
        statement.bindLong(3, entity.getExpiresIn());
        // Auth data follows the same pattern, with userId both setting and selecting the row.
        statement.bindLong(4, entity.getUserId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR REPLACE `AuthDataEntity` SET `userId` = ?,`token` = ?,`expiresIn` = ? WHERE `userId` = ?";
      }
    };
    // A SharedSQLiteStatement compiles its query once and hands that statement out through
    // acquire. It makes a new one only while the cached one is in use elsewhere.
    this.__preparedStmtOfDeleteUserById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM UserEntity WHERE consistsID = ?";
      }
    };
    this.__preparedStmtOfDeleteAuthDataById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM AuthDataEntity WHERE userId = ?";
      }
    };
  }

  // Both insert overloads resume with Unit; unlike ProductDao, no row id is returned.
  @Override
  public Object insert(final UserEntity userEntity, final Continuation<? super Unit> $completion) {
    return write(() -> {
      __insertionAdapterOfUserEntity.insert(userEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insert(final AuthDataEntity authDataEntity,
      final Continuation<? super Unit> $completion) {
    return write(() -> {
      __insertionAdapterOfAuthDataEntity.insert(authDataEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // updateUser and updateAuthData change existing rows only; a row that does not exist yet needs
  // insert.
  @Override
  public Object updateUser(final UserEntity userEntity,
      final Continuation<? super Unit> $completion) {
    return write(() -> {
      __updateAdapterOfUserEntity.handle(userEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateAuthData(final AuthDataEntity authDataEntity,
      final Continuation<? super Unit> $completion) {
    return write(() -> {
      __updateAdapterOfAuthDataEntity.handle(authDataEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteUserById(final long id, final Continuation<? super Unit> $completion) {
    // Removes only the user row; its AuthDataEntity row, if any, stays.
    return deleteById(__preparedStmtOfDeleteUserById, id, $completion);
  }

  @Override
  public Object deleteAuthDataById(final long id, final Continuation<? super Unit> $completion) {
    // Removes only the auth row; the user row is kept.
    return deleteById(__preparedStmtOfDeleteAuthDataById, id, $completion);
  }

  // The shared statement is acquired on the writer and released even when the delete throws.
  private Object deleteById(final SharedSQLiteStatement preparedStmt, final long id,
      final Continuation<? super Unit> $completion) {
    return write(() -> {
      final SupportSQLiteStatement _stmt = preparedStmt.acquire();
      _stmt.bindLong(1, id);
      try {
        // If no row matches, nothing is deleted and no error is raised.
        _stmt.executeUpdateDelete();
        return Unit.INSTANCE;
      } finally {
        preparedStmt.release(_stmt);
      }
    }, $completion);
  }

  // Runs a write on Room's writer inside a transaction, as each generated write method does: a
  // failure rolls the write back.
  private <T> Object write(final Callable<T> body, final Continuation<? super T> $completion) {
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

  // Suspends until the read completes, then resumes with the user or null.
  @Override
  public Object getUserById(final long id, final Continuation<? super UserEntity> $completion) {
    final String _sql = "SELECT * FROM UserEntity WHERE consistsID = ?";
    // Taken from Room's pool, sized for one argument. It is released in the finally once the
    // cursor is closed, so the same object can serve later queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // CoroutinesRoom cancels this signal if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false makes this a plain read on Room's query dispatcher, without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        // false: the cursor is used as returned, not copied into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws IllegalArgumentException if the result has no column of that name.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "consistsID");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final UserEntity _result;
          // consistsID is the primary key, so at most one row matches. No row gives null rather
          // than an exception, so callers must handle a missing user.
          if (_cursor.moveToFirst()) {
            // Columns map to the constructor in order: consistsID to the id, companyId read as an
            // int, and name as a string.
            _result = new UserEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfCompanyId), _cursor.getString(_cursorIndexOfName));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Runs after the cursor is closed, even when mapping throws, so the pooled query is
          // given back.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAuthDataByUserId(final long id,
      final Continuation<? super AuthDataEntity> $completion) {
    final String _sql = "SELECT * FROM AuthDataEntity WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AuthDataEntity>() {
      @Override
      public AuthDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
          final AuthDataEntity _result;
          // userId is the primary key, so at most one row matches. None gives null, for example
          // after deleteAuthDataById for that id.
          if (_cursor.moveToFirst()) {
            // The token comes back as stored text, and expiresIn is read as an int.
            _result = new AuthDataEntity(_cursor.getLong(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfToken), _cursor.getInt(_cursorIndexOfExpiresIn));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
