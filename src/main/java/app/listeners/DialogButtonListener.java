/*
 * Handles a dialog button by kind. Kind 0 casts activity to BuyPointsActivity and finishes it.
 * Every other kind only cancels the dialog that was clicked, whichever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.beltetec.vivaanclasses.activity.BuyPointsActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object activity;

    /**
     * activity is cast only when kind is 0, so other kinds can pass any object.
     */
    public DialogButtonListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((BuyPointsActivity) activity).finish();
                break;

            case 1:
                dialog.cancel();
                break;

            default:
                dialog.cancel();
                break;
        }
    }
}
