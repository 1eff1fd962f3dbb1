// Stand-in for the unknown Runnable-like payload of NavigationClickListener action 0 (no code in the
// app builds that action).
package action;

public interface ClickAction {
    void run();
}
