// Stand-in for Room's androidx.room.SharedSQLiteStatement (Room is not on the class path), the base of
// app.support.WorkProgressDeleteQuery (WorkManager code that nothing in the app uses).
package room;

import work.WorkDatabase;

/**
 * Only holds the database; Room's class also shares a compiled statement.
 */
public abstract class SharedSQLiteStatement {
    public final WorkDatabase database;

    public SharedSQLiteStatement(WorkDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();
}
