// Stand-in for WorkManager's androidx.work.impl.WorkDatabase (WorkManager is not on the class path), named
// by app.support.WorkProgressDeleteQuery only.
package work;

/**
 * Empty, unlike WorkManager's Room database.
 */
public class WorkDatabase {
}
