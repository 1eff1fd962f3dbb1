/*
 * Handles a dialog button on the PDF list screen, choosing its action by the kind fixed at
 * construction. Kind 0 clears the PDF cart table and then opens the checkout screen with the list
 * screen's data, and any other kind only cancels the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltetec.vivaanclasses.activity.PdfCheckoutActivity;
import com.beltetec.vivaanclasses.activity.PdfListActivity;

public final class CheckoutClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PdfListCheckoutClickListener parent;
    public CheckoutClickListener(PdfListCheckoutClickListener parent, int kind) {
this.kind = kind;
        this.parent = parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Empties the cart, then opens the checkout for the listed PDFs
                PdfListCheckoutClickListener listener = parent;
                SQLiteOpenHelper pdfCartHelper = listener.activity.cartHelper;
                SQLiteDatabase db = pdfCartHelper.getWritableDatabase();
                // A null where-clause deletes every row of pdf_cart. The handle is then closed
                // before the checkout screen starts.
                db.delete("pdf_cart", null, null);
                db.close();

                PdfListActivity listActivity = listener.activity;
                Intent intent2 = new Intent(listActivity.activity, PdfCheckoutActivity.class);
                String string = listActivity.getIntent().getStringExtra("type");
                intent2.putExtra("type", string);
                String pdfJSONS = listActivity.pdfArray.toString();
                intent2.putExtra("jsonArrayPdf", pdfJSONS);
                // The count is the array length sent as text, so three PDFs give "3".
                String value = String.valueOf(listActivity.pdfArray.length());
                intent2.putExtra("num_pdf", value);
                String pageState = String.valueOf(listActivity.pageState);
                // The amount is the list screen's pageState turned into text. paid_for is always
                // "1", and category_id passes on the c_id extra unchanged.
                intent2.putExtra("amount", pageState);
                intent2.putExtra("paid_for", "1");
                String idc = listActivity.getIntent().getStringExtra("c_id");
                intent2.putExtra("category_id", idc);
                listActivity.startActivity(intent2);
                // The case cancels its own dialog, so the break after it only leaves the switch.
                dialog.cancel();
            }
            break;
            default:
                dialog.cancel();
                break;
        }
    }

}
