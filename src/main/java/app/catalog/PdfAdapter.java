/*
 * Binds PdfItem rows to PdfItemHolder views and decides, per row, whether to show the
 * open/download block or the cart buttons. Free items (price "0") and items whose status is not
 * the text "null" show the detail block. Other items query pdf_cart to choose between the add
 * button with price and the remove button. No constructor sets the public fields, so the creator
 * must set items, context, type and cartDatabase before the list is shown. The cart and action
 * listeners also read categoryId, subjectId and pdfType from here.
 */
package app.catalog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.beltetec.vivaanclasses.R;

import app.model.PdfItem;

import database.CartDatabase;

import java.util.ArrayList;

public final class PdfAdapter
extends Adapter {
    public CartDatabase cartDatabase;
    /**
     * When "0", the download icon is hidden on rows that show the detail block.
     */
    public String type;
    public String pdfType;
    public String categoryId;
    public String subjectId;
    public ArrayList items;
    public Context context;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        PdfItemHolder pdfItemHolder = (PdfItemHolder)viewHolder;
        PdfItem pdfItem = (PdfItem)this.items.get(position);
        pdfItemHolder.titleText.setText(pdfItem.title);
        String string = pdfItem.price;
        // The price is compared as text, so "0" counts as free but "0.00" does not.
        boolean bl = string.equals("0");
        if (bl) {
            boolean hideDownload = this.type.equals("0");
            pdfItemHolder.detailLayout.setVisibility(View.VISIBLE);
            if (hideDownload) {
                pdfItemHolder.downloadIcon.setVisibility(View.GONE);
            }
            pdfItemHolder.addButton.setVisibility(View.GONE);
            pdfItemHolder.removeButton.setVisibility(View.GONE);
        } else if (pdfItem.status.equals("null")) {
            pdfItemHolder.detailLayout.setVisibility(View.GONE);
            pdfItemHolder.openButton.setVisibility(View.GONE);
            SQLiteDatabase sQLiteDatabase = this.cartDatabase.getReadableDatabase();
            // Limit "1": only whether this pdf id is present matters, not how many rows match.
            Cursor cursor = sQLiteDatabase.query("pdf_cart", new String[]{"pdf_id"}, "pdf_id =?", new String[]{pdfItem.id},
                    null, null, null, "1");
            boolean inCart = cursor.getCount() > 0;
            cursor.close();
            sQLiteDatabase.close();
            if (!inCart) {
                pdfItemHolder.removeButton.setVisibility(View.GONE);
                pdfItemHolder.addButton.setVisibility(View.VISIBLE);
                // The price label, with the rupee sign prefix, is set only when the add button is
                // shown.
                String priceLabel = "\u20b9 ".concat(string);
                pdfItemHolder.priceText.setText(priceLabel);
            } else {
                pdfItemHolder.addButton.setVisibility(View.GONE);
                pdfItemHolder.removeButton.setVisibility(View.VISIBLE);
            }
        } else {
            pdfItemHolder.addButton.setVisibility(View.GONE);
            pdfItemHolder.removeButton.setVisibility(View.GONE);
            // Rows that are not free and whose status is not "null" hide both cart buttons and
            // follow the same type rule as free rows.
            if (this.type.equals("0")) {
                pdfItemHolder.detailLayout.setVisibility(View.VISIBLE);
                pdfItemHolder.downloadIcon.setVisibility(View.GONE);
            } else {
                pdfItemHolder.detailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_pdf_list, parent, false);
        return new PdfItemHolder(this, view);
    }
}
