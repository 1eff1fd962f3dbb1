// Stand-in for the private state of Material's MaterialCalendar that its day/year toggle (merged into
// ViewClickDispatcher kind 3) reads: calendarSelector (1 day, 2 year) and setSelector.
package material;

public class MaterialCalendar {
    public int calendarSelector;

    /**
     * Only stores it; the library also swaps the day and year views.
     */
    public void setSelector(int selector) {
        calendarSelector = selector;
    }
}
