/*
 * Handles taps on a course row's remove control (action 0) and add control (any other action).
 * Removing deletes the course's row from the course_cart table by its id. Adding first checks
 * whether a non-empty cart already holds a course of the adapter's main category; if none does, it
 * shows a confirmation dialog whose buttons are handled by CartDialogClickListener instead of
 * adding. After a change, the hosting CourseActivity updates its buttons and the adapter rebinds
 * the row, which queries the cart again.
 */
package app.catalog;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.beltetec.vivaanclasses.activity.CourseActivity;

import app.model.CourseItem;

import database.CartDatabase;

public final class CartClickListener implements View.OnClickListener{
   /**
    * All four fields are captured when the row is bound; position is the adapter position given to
    * onBindViewHolder and is later passed to notifyItemChanged.
    */
   public final  CourseAdapter adapter;
    public final int action;
    public final  CourseItem item;
    public final  int position;

    public  CartClickListener(CourseAdapter adapter, CourseItem item, int position,int  action) {

        this.action=action;
        this.adapter=adapter;
        this.item=item;
        this.position=position;
    }

    @Override
    public final void onClick(View view) {
        CourseItem item=this.item;
        int position=this.position;
        CourseAdapter adapter=this.adapter;

        // CourseAdapter passes 0 for the remove button and 1 for the add layout.
        switch (action) {
            case 0:
                CartDatabase cartAdapterFactory=adapter.cartDatabase;
                String[] strArr={item.id};
                SQLiteDatabase writableDatabase=cartAdapterFactory.getWritableDatabase();
                // Deletes every cart row whose course_cat_id equals this item's id; if no row
                // matches, the table is left unchanged.
                writableDatabase.delete("course_cart","course_cat_id =?", strArr);
                writableDatabase.close();
                ((CourseActivity) adapter.context).updateButtonVisibility();
                // Rebinding makes onBindViewHolder look the course up again, so the remove button
                // gives way to the add layout and price.
                adapter.notifyItemChanged(position);
                break;
            default:

                // The cart may only hold courses of one main category
                String checkIfItemExist = "course_main_cat";
                // When the cart is empty, the category check is skipped and the course is added
                // directly.
                if (adapter.cartDatabase.getCourseCartCount() != 0) {
                    SQLiteDatabase readableDatabase = adapter.cartDatabase.getReadableDatabase();
                    // The limit of 1 is enough because only whether any row of the main category
                    // exists matters; a non-empty cart with no such row holds only other
                    // categories.
                    Cursor rawQuery = readableDatabase.query("course_cart", new String[]{checkIfItemExist}, checkIfItemExist + " =?", new String[]{adapter.mainCategory}, null, null, null, "1");
                    boolean z = rawQuery.getCount() > 0;
                    boolean exists = z;
                    rawQuery.close();
                    readableDatabase.close();
                    if (!exists) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
                        dialog.setCancelable(true);
                        dialog.setMessage(" You are already add courses of another category. Are you sure remove courses of another category?");
                        // The dialog listeners get this object so they can reach the same adapter,
                        // item and position: 0 clears the cart and adds, 1 only closes the dialog.
                        dialog.setPositiveButton("yes", new CartDialogClickListener(this, 0));
                        dialog.setNegativeButton("No", new CartDialogClickListener(this, 1));

                        dialog.create().show();
                        // Returns without adding; the add happens only if the user confirms in the
                        // dialog.
                        return;
                    }
                }
                // Each cart row stores the course id, its category name, its price and the
                // adapter's main category, which the check above reads back.
                adapter.cartDatabase.addToCart(item.id, item.category,item.price, adapter.mainCategory);
                ((CourseActivity) adapter.context).updateButtonVisibility();
                adapter.notifyItemChanged(position);
                break;
        }
    }
}
