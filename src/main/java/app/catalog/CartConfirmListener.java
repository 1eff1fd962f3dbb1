/*
 * Handles the yes button of the dialog that asks whether to replace cart items from another
 * category. Kind 0 works on PDFs through a PdfCartClickListener, and any other kind works on
 * quizzes through a QuizCartClickListener. Either way it follows the clicking listener back to its
 * holder and adapter to get the cart database, category and subject ids. It then empties the whole
 * cart table, inserts the chosen item, and refreshes the activity's buttons and the row.
 */
package app.catalog;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.beltetec.vivaanclasses.activity.PdfListActivity;
import com.beltetec.vivaanclasses.activity.QuizListActivity;

import app.model.PdfItem;
import app.model.QuizItem;

import database.CartDatabase;

public final class CartConfirmListener
implements DialogInterface.OnClickListener {

    /**
     * 0 selects the PDF path; every other value selects the quiz path.
     */
    public final int kind;
    /**
     * The listener whose click opened the dialog. Its class must match kind, because onClick casts
     * it to PdfCartClickListener or QuizCartClickListener by that value.
     */
    public final View.OnClickListener listener;
    /**
     * A PdfItem for kind 0 and a QuizItem otherwise, cast the same way as listener.
     */
    public final Object item;

    public CartConfirmListener(View.OnClickListener listener, Object item, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.item = item;
    }

    /**
     * The button index which is ignored. The dialog closes first, then the cart is emptied, then the
     * chosen item is inserted, so only that item remains.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SQLiteDatabase sQLiteDatabase;
        switch (this.kind){
            case 0: {
                dialogInterface.cancel();
                PdfCartClickListener pdfCartClickListener = (PdfCartClickListener)this.listener;
                sQLiteDatabase = pdfCartClickListener.holder.owner.cartDatabase.getWritableDatabase();
                // The null where-clause deletes every pdf_cart row, whatever its category, so
                // afterwards the cart holds only the item inserted below.
                sQLiteDatabase.delete("pdf_cart", null, null);
                sQLiteDatabase.close();
                PdfItemHolder pdfItemHolder = pdfCartClickListener.holder;
                PdfAdapter pdfAdapter = pdfItemHolder.owner;
                CartDatabase cartAdapterFactory = pdfAdapter.cartDatabase;
                PdfItem pdfItem = (PdfItem)this.item;
                cartAdapterFactory.insertPdf(pdfItem.id, pdfItem.title, pdfItem.price, pdfAdapter.categoryId, pdfAdapter.subjectId);
                ((PdfListActivity)pdfItemHolder.owner.context).updateButtonVisibility();
                // Redraws only this row, so its bind sees the pdf id in the cart and shows remove
                // instead of add.
                pdfItemHolder.owner.notifyItemChanged(pdfItemHolder.getPosition());
                return;
            }
            default: {
                dialogInterface.cancel();
                QuizCartClickListener quizCartClickListener = (QuizCartClickListener)this.listener;
                sQLiteDatabase = quizCartClickListener.holder.owner.cartDatabase.getWritableDatabase();
                // Same steps as the PDF path, but on quiz_cart, with insertQuiz and
                // QuizListActivity.
                sQLiteDatabase.delete("quiz_cart", null, null);
                sQLiteDatabase.close();
                QuizListAdapter quizListAdapter = quizCartClickListener.holder.owner;
                CartDatabase cartAdapterFactory = quizListAdapter.cartDatabase;
                QuizItem quizItem = (QuizItem)this.item;
                cartAdapterFactory.insertQuiz(quizItem.id, quizItem.title, quizItem.price, quizListAdapter.categoryId, quizListAdapter.subjectId);
                ((QuizListActivity)quizCartClickListener.holder.owner.context).updateVisibility();
                quizCartClickListener.holder.owner.notifyItemChanged(quizCartClickListener.holder.getPosition());
                return;
            }
        }
    }
}
