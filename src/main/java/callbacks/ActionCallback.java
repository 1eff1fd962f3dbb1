/*
 * Implementations do the checking; the single method carries no option index or other state.
 */
package callbacks;

/**
 * What a tap on a quiz option's web view does: checks that option's radio button.
 */
public interface ActionCallback {

    void selectOption();
}
