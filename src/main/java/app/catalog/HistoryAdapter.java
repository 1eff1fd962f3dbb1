/*
 * Drives a RecyclerView whose layout is fixed by which constructor runs: the one-argument form
 * starts with its own empty coin-history list, and the two-argument form wraps a list it is given.
 * Every callback switches on kind, so onCreateViewHolder, onBindViewHolder and the casts inside
 * them must stay in step. Kind 0 pairs CoinHistoryViewHolder with CoinHistoryItem, and any other
 * kind pairs DownloadedPdfViewHolder with CommentItem. The given list is stored as is, not copied,
 * so callers that change it must notify the adapter themselves.
 */
package app.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.beltetec.vivaanclasses.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.model.CoinHistoryItem;
import app.model.CommentItem;

import ui.clicks.NavigationClickListener;

import java.util.ArrayList;

/**
 * Runs in one of two fixed forms picked by the constructor: 0 lists coin history (CoinHistoryItem)
 * and 1 lists downloaded PDFs (CommentItem).
 */
public final class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose element type depends on kind. Only the casts in onBindViewHolder check it, so
     * a wrong element fails with ClassCastException when its row is bound.
     */
    public ArrayList items;
    public final Context context;
    public final int kind;

    public HistoryAdapter(Context context) {
        this.kind = 0;
        this.items = new ArrayList();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Both kinds report the list size, so an empty list shows zero rows.
        switch (this.kind) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For kind 0 the position itself is returned as the view type, so each row reports its own
        // type, while the PDF form always reports type 0. onCreateViewHolder ignores viewType in
        // both cases.
        switch (this.kind) {
            case 0:
                break;
            default:
                return 0;
        }
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                CoinHistoryViewHolder historyHolder = (CoinHistoryViewHolder) holder;
                CoinHistoryItem item = (CoinHistoryItem) this.items.get(position);
                historyHolder.amountView.setText(item.points + " Coins");
                historyHolder.titleView.setText(item.reason);
                historyHolder.subtitleView.setText(item.date);
                break;
            default:
                DownloadedPdfViewHolder pdfHolder = (DownloadedPdfViewHolder) holder;
                CommentItem pdf = (CommentItem) this.items.get(position);
                pdfHolder.titleText.setText(pdf.title);
                // A tap passes the whole item with code 4.
                NavigationClickListener listener = new NavigationClickListener(this, 4, pdf);
                // A new listener is attached on every bind, replacing the one left from the
                // previous item when the holder is recycled.
                pdfHolder.container.setOnClickListener(listener);
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.kind) {
            case 0:
                // Inflating with attachToRoot false lets RecyclerView attach the row itself. The
                // holder's text views are assigned right after construction because its
                // constructor sets none.
                View historyView = LayoutInflater.from(this.context).inflate(R.layout.item_history_coin, parent, false);
                CoinHistoryViewHolder historyViewHolder = new CoinHistoryViewHolder(historyView);
                MaterialCardView card = historyView.findViewById(R.id.card);
                historyViewHolder.titleView = historyView.findViewById(R.id.history_title);
                historyViewHolder.subtitleView = historyView.findViewById(R.id.date);
                historyViewHolder.amountView = historyView.findViewById(R.id.coins);
                return historyViewHolder;
            default:
                // The PDF row reuses the category header layout, and only header_title and
                // container end up on the holder.
                View pdfView = LayoutInflater.from(this.context).inflate(R.layout.item_category_header, parent, false);
                DownloadedPdfViewHolder pdfHolder = new DownloadedPdfViewHolder(pdfView);
                pdfHolder.titleText = pdfView.findViewById(R.id.header_title);
                RelativeLayout icon = pdfView.findViewById(R.id.icon);
                AppCompatTextView subtitle = pdfView.findViewById(R.id.header_subtitle);
                AppCompatTextView date = pdfView.findViewById(R.id.header_date);
                AppCompatTextView action = pdfView.findViewById(R.id.action);
                LinearLayout actionsLayout = pdfView.findViewById(R.id.actions);
                ImageView logo = pdfView.findViewById(R.id.logo);
                ImageView favorite = pdfView.findViewById(R.id.favorite);
                AppCompatImageView lock = pdfView.findViewById(R.id.lock);
                pdfHolder.container = pdfView.findViewById(R.id.container);
                return pdfHolder;
        }
    }

    /**
     * The items list must be non-null, since getItemCount reads its size directly.
     */
    public HistoryAdapter(Context context, ArrayList items) {
        this.kind = 1;
        this.context = context;
        this.items = items;
    }
}
