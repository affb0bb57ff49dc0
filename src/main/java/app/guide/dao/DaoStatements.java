/*
 * Static helpers shared by the DAOs. insert and update compile a statement, bind each argument
 * through bindArg by its Java type, and run it in its own transaction. query builds a pooled
 * RoomSQLiteQuery in the same way. readAll maps each cursor row to an object and then frees both
 * the cursor and the query. The column readers return Java null for SQL NULL.
 */
package app.guide.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The statement and cursor helpers of the hand-written DAOs (SelreDexDaoImpl, PublishedGuideDaoImpl):
 * no annotation processor runs in this build; their suspend members run these through room-ktx's
 * CoroutinesRoom, off the main thread, as Room's generated code does.
 */
final class DaoStatements {
  /**
   * Only static members are used, so the class is never instantiated.
   */
  private DaoStatements() {
  }

  /** Runs an INSERT with its ? values bound, in a transaction; the new row id. */
  static long insert(RoomDatabase db, String sql, Object... args) {
    // Arguments bind in the order given, so args must match the ? placeholders one for one.
    final SupportSQLiteStatement _stmt = bindAll(db.compileStatement(sql), args);
    db.beginTransaction();
    try {
      // executeInsert gives the new row's id, or -1 when SQLite inserts nothing.
      final long _result = _stmt.executeInsert();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // The commit happens only if setTransactionSuccessful ran. An exception from the execute
      // call skips it, so the write rolls back, and the statement is closed either way.
      db.endTransaction();
      close(_stmt);
    }
  }

  /** Runs an UPDATE or DELETE with its ? values bound, in a transaction; the rows changed. */
  static int update(RoomDatabase db, String sql, Object... args) {
    final SupportSQLiteStatement _stmt = bindAll(db.compileStatement(sql), args);
    db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the statement changed.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      close(_stmt);
    }
  }

  private static void close(SupportSQLiteStatement _stmt) {
    try {
      _stmt.close();
    } catch (IOException e) {
      // Closeable.close declares IOException, and wrapping it lets insert and update run inside
      // lambdas without checked exceptions.
      throw new UncheckedIOException(e);
    }
  }

  private static SupportSQLiteStatement bindAll(SupportSQLiteStatement _stmt, Object[] args) {
    for (int i = 0; i < args.length; i++) {
      // SQLite parameters start at 1, so args[0] binds to index 1.
      bindArg(_stmt, i + 1, args[i]);
    }
    return _stmt;
  }

  /**
   * Boolean binds as 1 or 0. Double is tested before Number so that 2.5 binds as a real and not as
   * 2. Every other Number binds through longValue, and anything else binds as its toString.
   */
  static void bindArg(SupportSQLiteProgram _stmt, int index, Object arg) {
    if (arg == null) {
      _stmt.bindNull(index);
    } else if (arg instanceof Boolean) {
      _stmt.bindLong(index, ((Boolean) arg) ? 1 : 0);
    } else if (arg instanceof Double) {
      _stmt.bindDouble(index, (Double) arg);
    } else if (arg instanceof Number) {
      _stmt.bindLong(index, ((Number) arg).longValue());
    } else {
      _stmt.bindString(index, arg.toString());
    }
  }

  /**
   * The query is sized to the argument count and comes from Room's pool; the caller must release
   * it, which readAll does.
   */
  static RoomSQLiteQuery query(String sql, List<?> args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.size());
    for (int i = 0; i < args.size(); i++) {
      bindArg(_statement, i + 1, args.get(i));
    }
    return _statement;
  }

  /** Each row of the query through reader; releases the query. */
  static <T> List<T> readAll(RoomDatabase db, RoomSQLiteQuery _statement, Function<Cursor, T> reader) {
    // With maybeCopy false and no cancellation signal, the live cursor is read directly.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(reader.apply(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the query to the pool, so the caller must not use it after readAll.
      _statement.release();
    }
  }

  static <T> T first(List<T> rows) {
    return rows.isEmpty() ? null : rows.get(0);
  }

  static String str(Cursor c, String column) {
    final int i = c.getColumnIndexOrThrow(column);
    // isNull is checked first so SQL NULL comes back as null and not as whatever the getter
    // yields.
    return c.isNull(i) ? null : c.getString(i);
  }

  static Long lng(Cursor c, String column) {
    final int i = c.getColumnIndexOrThrow(column);
    return c.isNull(i) ? null : c.getLong(i);
  }

  static Double dbl(Cursor c, String column) {
    final int i = c.getColumnIndexOrThrow(column);
    return c.isNull(i) ? null : c.getDouble(i);
  }

  static Boolean bool(Cursor c, String column) {
    final Long value = lng(c, column);
    // Any nonzero value is true: a stored 2 reads as true.
    return value == null ? null : value != 0;
  }

  static Integer integer(Cursor c, String column) {
    final Long value = lng(c, column);
    return value == null ? null : value.intValue();
  }
}
