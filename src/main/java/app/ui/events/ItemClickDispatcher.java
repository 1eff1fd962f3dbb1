package app.ui.events;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import ui.clicks.ListPopupDialog;

/** List item click listener whose behaviour is chosen by the action code given at construction. */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    /**
     * 0 handles a dialog list. Every other value handles a ListPopupDialog.
     */
    public final int action;
    public final Object owner;

    public final Object holder;

    public ItemClickDispatcher(Object owner, int action, Object holder) {
        this.action = action;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.action) {
            case 0:
                DialogListener dialogListener = (DialogListener) this.owner;
                DialogInterface.OnClickListener onClickListener = dialogListener.onClickListener;
                ActionHolder actionHolder = (ActionHolder) this.holder;
                // The listener receives the dialog and the clicked position. The dialog then
                // closes unless keepOpenOnClick is set.
                onClickListener.onClick(actionHolder.dialog, position);
                if (!dialogListener.keepOpenOnClick) {
                    actionHolder.dialog.close();
                    return;
                }
                return;
            default:
                ListPopupDialog listPopupDialog = (ListPopupDialog) this.owner;
                // Selection is set before re-dispatching. The click reaches the list view's own
                // listener only if one is set, and the popup is dismissed either way.
                listPopupDialog.adapterView.setSelection(position);
                AdapterView listView = listPopupDialog.adapterView;
                if (listView.getOnItemClickListener() != null) {
                    listView.performItemClick(view, position, listPopupDialog.adapter.getItemId(position));
                }
                listPopupDialog.dismiss();
                return;
        }
    }
}
