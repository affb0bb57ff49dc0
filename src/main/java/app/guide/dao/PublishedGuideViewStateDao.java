package app.guide.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

public final class PublishedGuideViewStateDao extends GuideCountDao {
  public final RoomDatabase __db;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllContent;

  public PublishedGuideViewStateDao(RoomDatabase database) {
    this.__db = database;
    new AtomicBoolean(false);
    // The statement's SQL deletes every row whose creationTime is below the bound value.
    this.__preparedStmtOfDeleteAllContent = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from PublishedGuideViewState where creationTime < ?";
        return _query;
      }
    };
  }

  @Override
  public Object deleteViewStatesBefore(final long creationTime, Continuation<? super Integer> $completion) {
    // The Integer result is the number of rows the prepared statement deleted.
    // room-ktx is not served: the statement runs on the calling thread.
    try {
    return new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllContent.acquire();
        int _argIndex = 1;
        // creationTime fills index 1, the only placeholder in the query.
        _stmt.bindLong(_argIndex, creationTime);
        // The transaction is marked successful only after the delete returns, and ended in finally
        // on both success and failure.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Mark the shared statement as free again if it is the cached one
          __preparedStmtOfDeleteAllContent.release(_stmt);
        }
      }
    }.call();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
