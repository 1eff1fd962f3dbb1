/*
 * Handles the remove (kind 0) and add (any other kind) cart buttons of a PdfItemHolder, keeping
 * pdf_cart limited to one category. Remove deletes the row's pdf id. Add inserts directly when the
 * cart is empty or already holds this adapter's category. Otherwise it shows a yes/no dialog whose
 * yes path, CartConfirmListener kind 0, clears the cart first. Each completed change calls
 * PdfListActivity to update its buttons and redraws the row.
 */
package app.catalog;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.beltetec.vivaanclasses.activity.PdfListActivity;

import app.listeners.DialogButtonListener;

import androidx.appcompat.app.AlertDialog;

import app.model.PdfItem;

public final class PdfCartClickListener
implements View.OnClickListener {

    public final int kind;
    public final PdfItemHolder holder;

    public PdfCartClickListener(PdfItemHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PdfItemHolder pdfItemHolder = this.holder;
        switch (this.kind) {
            case 0: {
                String[] selectionArgs = new String[1];
                PdfItem pdfItem = (PdfItem)pdfItemHolder.owner.items.get(pdfItemHolder.getPosition());
                PdfAdapter pdfAdapter = pdfItemHolder.owner;
                selectionArgs[0] = pdfItem.id;
                SQLiteDatabase sQLiteDatabase = pdfAdapter.cartDatabase.getWritableDatabase();
                // Deletes by pdf id alone, whatever category that cart row has.
                sQLiteDatabase.delete("pdf_cart", "pdf_id =?", selectionArgs);
                sQLiteDatabase.close();
                ((PdfListActivity)pdfAdapter.context).updateButtonVisibility();
                pdfAdapter.notifyItemChanged(pdfItemHolder.getPosition());
                return;
            }
            default: {
                PdfItem pdfItem = (PdfItem)pdfItemHolder.owner.items.get(pdfItemHolder.getPosition());
                PdfAdapter pdfAdapter = pdfItemHolder.owner;
                // An empty cart accepts any category without asking.
                if (pdfAdapter.cartDatabase.getPdfCartCount() == 0) {
                    pdfAdapter.cartDatabase.insertPdf(pdfItem.id, pdfItem.title, pdfItem.price, pdfAdapter.categoryId, pdfAdapter.subjectId);
                } else {
                    SQLiteDatabase sQLiteDatabase = pdfAdapter.cartDatabase.getReadableDatabase();
                    // One cart row sharing this adapter's categoryId is enough to allow a plain
                    // insert.
                    Cursor cursor = sQLiteDatabase.query("pdf_cart", new String[]{"pdf_category"}, "pdf_category =?",
                            new String[]{pdfAdapter.categoryId}, null, null, null, "1");
                    boolean bl = cursor.getCount() > 0;
                    cursor.close();
                    sQLiteDatabase.close();
                    if (!bl) {
                        // the cart holds PDFs of another category; ask before replacing them
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(pdfAdapter.context);
                        dialogBuilder.setCancelable(true);
                        dialogBuilder.setMessage(" You are already add pdf of another category. Are you sure remove pdf of another category?");
                        dialogBuilder.setPositiveButton("yes", new CartConfirmListener(this, pdfItem, 0));
                        // No hands this listener to DialogButtonListener with code 1.
                        dialogBuilder.setNegativeButton("No", new DialogButtonListener(1, this));
                        Dialog dialog = dialogBuilder.create();
                        dialog.show();
                        // Returns without refreshing; on yes, CartConfirmListener inserts the item
                        // and refreshes the row itself.
                        return;
                    }
                    pdfAdapter.cartDatabase.insertPdf(pdfItem.id, pdfItem.title, pdfItem.price, pdfAdapter.categoryId, pdfAdapter.subjectId);
                }
                ((PdfListActivity)pdfAdapter.context).updateButtonVisibility();
                pdfAdapter.notifyItemChanged(pdfItemHolder.getPosition());
                return;
            }
        }
    }
}
