// Stand-in for Room's androidx.room.SharedSQLiteStatement (Room is not on the class path), the base of
// app.support.WorkProgressDeleteQuery (recovered WorkManager code that nothing in the app uses).
package sql;

import workdb.WorkDatabase;

public abstract class SqlStatement {
    public final WorkDatabase database;

    public SqlStatement(WorkDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();
}
