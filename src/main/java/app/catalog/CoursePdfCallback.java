/*
 * Handles server replies for two requests started through a SliderAdapter, chosen by mode: 0 for a
 * course and any other value for a PDF. Each reply is parsed as JSON, and its result string picks
 * the outcome: "1" opens the content, while "-1" and "0" show a short toast. The loader's progress
 * dialog is dismissed after each reply, including one that fails to parse, and on every error. The
 * loader's progressDialog must therefore be set before this callback runs.
 */
package app.catalog;

import android.content.Intent;
import android.widget.Toast;

import com.beltetec.vivaanclasses.activity.CourseCategoryActivity;
import com.beltetec.vivaanclasses.activity.PdfWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import data.ResultCallback;

public final class CoursePdfCallback implements ResultCallback {

    public final int mode;
    public final SliderAdapter loader;

    public CoursePdfCallback(SliderAdapter loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    public void onResponse(String result) {
        // Only mode 0 is treated specially; any other number, negative or large, falls into the
        // PDF branch.
        switch (this.mode) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A result other than "1", "-1" or "0" matches no branch, so only the dialog
                    // is dismissed. A missing result key throws JSONException, which is printed
                    // and then also falls through to the dismiss.
                    if (jsonObject.getString("result").equals("1")) {
                        JSONObject courseObject = jsonObject.getJSONObject("course");
                        Intent intent = new Intent(loader.context, CourseCategoryActivity.class);
                        // The course object is passed on as one JSON text extra rather than as
                        // separate fields.
                        intent.putExtra("course", courseObject.toString());
                        loader.context.startActivity(intent);
                    } else if (jsonObject.getString("result").equals("-1")) {
                        Toast.makeText(loader.context, "You are not buy this course.", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("result").equals("0")) {
                        Toast.makeText(loader.context, "Course is not available", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dismiss sits after the try block, so it runs on success and on a JSON
                // failure alike.
                loader.progressDialog.dismiss();
                break;
            default:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("result").equals("0")) {
                        Toast.makeText(loader.context, "PDF is not available.", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("result").equals("-1")) {
                        Toast.makeText(loader.context, "You are not buy this PDF.", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("result").equals("1")) {
                        JSONObject pdfObject = jsonObject.getJSONObject("pdf");
                        String pdfLink = pdfObject.getString("pdf_link");
                        String pdfTitle = pdfObject.getString("pdf_title");
                        // A link that does not start with http is treated as a path on the server
                        // and gets the base address prefixed. For example, a pdf_link of
                        // notes/a.pdf becomes the base plus notes/a.pdf, while an absolute link is
                        // passed unchanged in the other branch.
                        if (!pdfLink.startsWith("http") && !pdfLink.startsWith("https")) {
                            Intent intent = new Intent(loader.context, PdfWebActivity.class);
                            intent.putExtra("title", pdfTitle);
                            intent.putExtra("url", "https://app.example/" + pdfLink);
                            // PdfWebActivity records the download under these (a single PDF is kept with the free PDFs).
                            intent.putExtra("pdftype", "freepdf").putExtra("id", "");
                            loader.context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(loader.context, PdfWebActivity.class);
                            intent.putExtra("title", pdfTitle);
                            intent.putExtra("url", pdfLink);
                            intent.putExtra("pdftype", "freepdf").putExtra("id", "");
                            loader.context.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loader.progressDialog.dismiss();
                break;
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Both modes handle an error the same way: they dismiss the progress dialog first, then
        // show the error text as a short toast.
        switch (this.mode) {
            case 0:
                loader.progressDialog.dismiss();
                Toast.makeText(loader.context, errorMessage, Toast.LENGTH_SHORT).show();
                break;
            default:
                loader.progressDialog.dismiss();
                Toast.makeText(loader.context, errorMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
