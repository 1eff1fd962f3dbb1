/*
 * Answers the confirm dialog shown before buying a full course while items are still in the course
 * cart. Code 0, the yes button, empties the cart table and then opens checkout for the whole
 * course with paid_for 1. Any other code just closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.beltetec.vivaanclasses.activity.CourseCheckoutActivity;

public final class CourseCartDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CourseCheckoutClickListener owner;

    public CourseCartDialogListener(CourseCheckoutClickListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                SQLiteDatabase db = owner.activity.dataStore.getWritableDatabase();
                String whereClause = null;
                // A null where clause deletes every row of course_cart, so the full-course
                // purchase replaces any single items chosen earlier.
                db.delete("course_cart", whereClause, null);
                db.close();
                Intent intent1 = new Intent(owner.activity.context, CourseCheckoutActivity.class);
                // These extras are built from the activity's cartItems and price, not from the
                // rows just deleted.
                intent1.putExtra("jsonArraySubcat", owner.activity.cartItems.toString());
                intent1.putExtra("num_cat", String.valueOf(owner.activity.cartItems.length()));
                intent1.putExtra("amount", String.valueOf(owner.activity.price));
                intent1.putExtra("validity", owner.activity.getIntent().getStringExtra("validity"));
                intent1.putExtra("paid_for", "1");
                intent1.putExtra("category_id", owner.activity.getIntent().getStringExtra("category"));
                intent1.putExtra("pdftype", owner.activity.pdfType);
                owner.activity.startActivity(intent1);
                dialog.cancel();
                break;
            default:
                dialog.cancel();
        }
    }
}
