package app.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.beltetec.vivaanclasses.R;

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
        this.titleText = view.findViewById(R.id.txt_pdf_name);
        this.addButton = view.findViewById(R.id.row_add);
        this.priceText = view.findViewById(R.id.txt_pdf_price);
        this.removeButton = view.findViewById(R.id.txt_remove);
        this.openButton = view.findViewById(R.id.tv_view_pdf);
        this.detailLayout = view.findViewById(R.id.ll_pdf_detail);
        // This image view is a second way to open the PDF (kind 1).
        ImageView pdfImage = view.findViewById(R.id.iv_pdf);
        ImageView thumbnail = view.findViewById(R.id.iv_thumbnail);
        this.downloadIcon = view.findViewById(R.id.img_download);
        this.openButton.setOnClickListener(new PdfActionListener(this, 0));
        pdfImage.setOnClickListener(new PdfActionListener(this, 1));
        this.downloadIcon.setOnClickListener(new PdfActionListener(this, 2));
        this.removeButton.setOnClickListener(new PdfCartClickListener(this, 0));
        this.addButton.setOnClickListener(new PdfCartClickListener(this, 1));
    }
}
