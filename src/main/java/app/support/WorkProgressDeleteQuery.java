/*
 * Supplies shared delete statements for the WorkProgress table: mode 0 deletes rows for one
 * work_spec_id bound as the parameter, and any other mode clears the table.
 */
package app.support;

import room.SharedSQLiteStatement;

import work.WorkDatabase;

public final class WorkProgressDeleteQuery extends SharedSQLiteStatement {

    public final int mode;

    public WorkProgressDeleteQuery(WorkDatabase workDatabase, int mode) {
        super(workDatabase);
        this.mode = mode;
    }

    @Override
    public final String createQuery() {
        switch (mode) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
