package app.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Row holder for PdfAdapter. The open button and the image both open the PDF, and the download
 * icon starts a download. The add and remove buttons get their cart listeners here, so a PDF can
 * be put in the cart before any download.
 */
public final class PdfItemHolder
extends ViewHolder {

    public final AppCompatTextView removeButton;
    public final RelativeLayout addButton;
    public final PdfAdapter owner;
    public final AppCompatTextView titleText;
    public final LinearLayout detailLayout;
    public final AppCompatImageView downloadIcon;
    public final AppCompatTextView openButton;
    public final AppCompatTextView priceText;

    public PdfItemHolder(PdfAdapter pdfAdapter, View view) {
        super(view);
        this.owner = pdfAdapter;
        this.titleText = (AppCompatTextView)view.findViewById(2131297149);
        this.addButton = (RelativeLayout)view.findViewById(2131296928);
        this.priceText = (AppCompatTextView)view.findViewById(2131297150);
        this.removeButton = (AppCompatTextView)view.findViewById(2131297151);
        this.openButton = (AppCompatTextView)view.findViewById(2131297147);
        this.detailLayout = (LinearLayout)view.findViewById(2131296712);
        // This image view is a second way to open the PDF (kind 1).
        ImageView imageView = (ImageView)view.findViewById(2131296660);
        ImageView imageView2 = (ImageView)view.findViewById(2131296663);
        this.downloadIcon = (AppCompatImageView)view.findViewById(2131296634);
        this.openButton.setOnClickListener(new PdfActionListener(this, 0));
        imageView.setOnClickListener(new PdfActionListener(this, 1));
        this.downloadIcon.setOnClickListener(new PdfActionListener(this, 2));
        this.removeButton.setOnClickListener(new PdfCartClickListener(this, 0));
        this.addButton.setOnClickListener(new PdfCartClickListener(this, 1));
    }
}
