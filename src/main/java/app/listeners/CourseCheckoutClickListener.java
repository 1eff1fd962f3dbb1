/*
 * Starts checkout from the course screen in one of two ways, chosen by the action code. Code 0
 * checks out the rows of the local course_cart table. It reads their ids into a JSON array, sums
 * their prices and sends both to the checkout screen with paid_for 2. Any other code buys the
 * whole course with paid_for 1, directly when the cart is empty. Otherwise it first asks through a
 * dialog whose CourseCartDialogListener clears the cart on yes and then does the same.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.beltetec.vivaanclasses.activity.CourseActivity;
import com.beltetec.vivaanclasses.activity.CourseCheckoutActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CourseCheckoutClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 for cart checkout, anything else for the full-course purchase.
     */
    public final int action;
    public final CourseActivity activity;

    public CourseCheckoutClickListener(CourseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Intent intent = new Intent(activity.context, CourseCheckoutActivity.class);
                SQLiteOpenHelper dbHelper = activity.dataStore;
                JSONArray catArray = new JSONArray();
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // A null selection with no ordering reads every cart row, in whatever order SQLite
                // returns them.
                Cursor cursor = db.query(
                        "course_cart",
                        new String[]{"course_cat_id"},
                        null,
                        null,
                        null,
                        null,
                        null
                );
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the column is not
                    // in the cursor.
                    String value = cursor.getString(cursor.getColumnIndexOrThrow("course_cat_id"));
                    JSONObject item = new JSONObject();
                    try {
                        item.put("course_cat_id", value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each row becomes one object, for example {"course_cat_id":"12"}. A duplicate
                    // id in the table gives a duplicate entry in the array.
                    catArray.put(item);
                }
                cursor.close();
                db.close();
                intent.putExtra("jsonArraySubcat", catArray.toString());
                // The count comes from a separate dataStore call, not from the number of rows just
                // read.
                intent.putExtra("num_cat", String.valueOf(activity.dataStore.getCourseCartCount()));
                SQLiteDatabase db2 = activity.dataStore.getReadableDatabase();
                Cursor cursor2 = db2.query(
                        "course_cart",
                        new String[]{"course_cat_price"},
                        null,
                        null,
                        null,
                        null,
                        null
                );
                int totalPrice = 0;
                while (cursor2.moveToNext()) {
                    String priceValue = cursor2.getString(cursor2.getColumnIndexOrThrow("course_cat_price"));
                    // Prices are stored as text and must parse as an int. A blank or decimal value
                    // such as 99.5 throws NumberFormatException. Example: rows 199 and 299 give
                    // 498, and an empty cart gives 0.
                    totalPrice += Integer.parseInt(priceValue);
                }
                cursor2.close();
                db2.close();
                intent.putExtra("amount", String.valueOf(totalPrice));
                intent.putExtra("validity", activity.getIntent().getStringExtra("validity"));
                intent.putExtra("paid_for", "2");
                intent.putExtra("category_id", activity.getIntent().getStringExtra("category"));
                intent.putExtra("pdftype", activity.pdfType);
                activity.startActivity(intent);
                break;
            default:
                // An empty cart needs no confirmation, so the full course goes straight to
                // checkout.
                if (activity.dataStore.getCourseCartCount() == 0) {
                    Intent intent1 = new Intent(activity.context, CourseCheckoutActivity.class);
                    intent1.putExtra("jsonArraySubcat", activity.cartItems.toString());
                    intent1.putExtra("num_cat", String.valueOf(activity.cartItems.length()));
                    intent1.putExtra("amount", String.valueOf(activity.price));
                    intent1.putExtra("validity", activity.getIntent().getStringExtra("validity"));
                    intent1.putExtra("paid_for", "1");
                    intent1.putExtra("category_id", activity.getIntent().getStringExtra("category"));
                    intent1.putExtra("pdftype", activity.pdfType);
                    activity.startActivity(intent1);
                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.context);
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setMessage("Are you sure unlock full course and remove course added in cart?");
                    // Passing this gives the dialog listener its owner, through which it reaches
                    // the activity when yes is tapped.
                    dialogBuilder.setPositiveButton("yes", new CourseCartDialogListener(this, 0));
                    dialogBuilder.setNegativeButton("No", new CourseCartDialogListener(this, 1));
                    dialogBuilder.create().show();
                }
        }
    }
}
