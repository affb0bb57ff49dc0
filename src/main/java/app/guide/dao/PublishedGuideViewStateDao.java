package app.guide.dao;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import k3.w.g;
import k3.w.q;
import k3.w.x_2;

public final class PublishedGuideViewStateDao extends PublishedGuideViewStateDaoBase {
  public final q __db;

  public final x_2 __preparedStmtOfDeleteAllContent;

  public PublishedGuideViewStateDao(q database) {
    this.__db = database;
    new AtomicBoolean(false);
    // The statement's SQL deletes every row whose creationTime is below the bound value.
    this.__preparedStmtOfDeleteAllContent = new x_2(database) {
      @Override
      public String b() {
        final String _query = "delete from PublishedGuideViewState where creationTime < ?";
        return _query;
      }
    };
  }

  @Override
  public Object countGuideItems(final long creationTime, x.s.d<? super Integer> $completion) {
    // The Integer result comes from N() on the prepared statement.
    return g.b(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final k3.y.a.f _stmt = __preparedStmtOfDeleteAllContent.a();
        int _argIndex = 1;
        // creationTime fills index 1, the only placeholder in the query.
        _stmt.c0(_argIndex, creationTime);
        // c() runs before execution, o() runs only after N() returns, and g() runs in finally on
        // both success and failure.
        __db.c();
        try {
          final Integer _result = _stmt.N();
          __db.o();
          return _result;
        } finally {
          __db.g();
          final x_2 statement = __preparedStmtOfDeleteAllContent;
          // Mark the shared statement as free again if it is the cached one
          if (_stmt == statement.c) {
            statement.a_4.set(false);
          }
        }
      }
    }, $completion);
  }
}
