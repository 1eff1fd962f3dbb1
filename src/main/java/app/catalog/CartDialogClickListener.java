/*
 * Handles the buttons of the category-conflict dialog that CartClickListener shows. Action 0
 * closes the dialog, empties course_cart, adds the originating listener's item, then refreshes the
 * activity's buttons and the row; any other action only closes the dialog.
 */
package app.catalog;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.beltetec.vivaanclasses.activity.CourseActivity;

import app.model.CourseItem;

import database.CartDatabase;

public final class CartDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CartClickListener clickListener;

    public CartDialogClickListener(CartClickListener clickListener, int action) {
        this.action = action;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {

            case 0:
                dialogInterface.cancel();
                CartClickListener cartClickListener = this.clickListener;
                // Empty the cart before adding the course of the new category
                SQLiteDatabase writableDatabase = cartClickListener.adapter.cartDatabase.getWritableDatabase();
                // With a null where clause every row is deleted, not only the rows of the other
                // category.
                writableDatabase.delete("course_cart", null, null);
                writableDatabase.close();
                CourseAdapter adapter=cartClickListener.adapter;
                int position=cartClickListener.position;
                CartDatabase cartAdapterFactory=adapter.cartDatabase;
                CourseItem item = cartClickListener.item;
                // Uses the same arguments as CartClickListener's add path, so the new row carries
                // the adapter's main category for later checks.
                cartAdapterFactory.addToCart(item.id, item.category, item.price,adapter.mainCategory);
                ((CourseActivity) adapter.context).updateButtonVisibility();
                adapter.notifyItemChanged(position);
                // Returns so the default branch's cancel is not reached a second time.
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
