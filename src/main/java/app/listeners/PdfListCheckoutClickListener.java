/*
 * Starts PDF checkout from the PDF list in one of two ways, chosen by the action code. Code 0
 * checks out the local pdf_cart table. It collects the cart's pdf ids into a JSON array, sums
 * their prices as doubles and sends both with paid_for 2. Any other code buys every PDF of the
 * category at once with paid_for 1 when the cart is empty. Otherwise it shows a yes/no dialog
 * whose buttons get CheckoutClickListener instances with codes 0 and 1.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.beltetec.vivaanclasses.activity.PdfCheckoutActivity;
import com.beltetec.vivaanclasses.activity.PdfListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PdfListCheckoutClickListener implements View.OnClickListener {
    public final int action;
    public final PdfListActivity activity;

    public PdfListCheckoutClickListener(PdfListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Intent intent = new Intent(activity.activity, PdfCheckoutActivity.class);
                // type comes from this activity's own start extras, and category_id below is read
                // from the c_id extra.
                intent.putExtra("type", activity.getIntent().getStringExtra("type"));
                SQLiteOpenHelper dbHelper = activity.cartHelper;
                JSONArray pdfArray = new JSONArray();
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Reads every pdf_cart row, with no filter and no ordering.
                Cursor cursor = db.query(
                        "pdf_cart",
                        new String[]{"pdf_id"},
                        null,
                        null,
                        null,
                        null,
                        null
                );
                while (cursor.moveToNext()) {
                    String idValue = cursor.getString(cursor.getColumnIndexOrThrow("pdf_id"));
                    JSONObject item = new JSONObject();
                    try {
                        item.put("pdf_id", idValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each row becomes one object, for example {"pdf_id":"7"}. Duplicates are not
                    // removed.
                    pdfArray.put(item);
                }
                cursor.close();
                db.close();
                intent.putExtra("jsonArrayPdf", pdfArray.toString());
                // The count comes from a separate cartHelper call, not from the rows read above.
                intent.putExtra("num_pdf", String.valueOf(activity.cartHelper.getPdfCartCount()));
                SQLiteDatabase db2 = activity.cartHelper.getReadableDatabase();
                Cursor cursor2 = db2.query(
                        "pdf_cart",
                        new String[]{"pdf_price"},
                        null,
                        null,
                        null,
                        null,
                        null
                );
                double totalPrice = 0;
                while (cursor2.moveToNext()) {
                    String priceValue = cursor2.getString(cursor2.getColumnIndexOrThrow("pdf_price"));
                    // Prices are parsed as double, so decimal prices are allowed. A blank or
                    // non-numeric value throws NumberFormatException. Example: 49.5 and 50 give
                    // 99.5, sent as the string 99.5, and an empty cart sends 0.0.
                    totalPrice += Double.parseDouble(priceValue);
                }
                cursor2.close();
                db2.close();
                intent.putExtra("amount", String.valueOf(totalPrice));
                intent.putExtra("paid_for", "2");
                intent.putExtra("category_id", activity.getIntent().getStringExtra("c_id"));
                activity.startActivity(intent);
                break;
            default:
                // With an empty cart no confirmation is needed, so the activity's own pdfArray
                // goes straight to checkout.
                if (activity.cartHelper.getPdfCartCount() == 0) {
                    Intent intent1 = new Intent(activity.activity, PdfCheckoutActivity.class);
                    intent1.putExtra("type", activity.getIntent().getStringExtra("type"));
                    intent1.putExtra("jsonArrayPdf", activity.pdfArray.toString());
                    intent1.putExtra("num_pdf", String.valueOf(activity.pdfArray.length()));
                    intent1.putExtra("amount", String.valueOf(activity.pageState));
                    intent1.putExtra("paid_for", "1");
                    intent1.putExtra("category_id", activity.getIntent().getStringExtra("c_id"));
                    activity.startActivity(intent1);
                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.activity);
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setMessage("Are you sure unlock all pdf in this category and remove pdf from cart?");
                    // Both buttons share this listener as owner and differ only by code: 0 for yes
                    // and 1 for No.
                    dialogBuilder.setPositiveButton("yes", new CheckoutClickListener(this, 0));
                    dialogBuilder.setNegativeButton("No", new CheckoutClickListener(this, 1));
                    dialogBuilder.create().show();
                }
        }
    }
}
