/*
 * Callback for a server check started from a CatalogAdapter row. The JSON reply's result field
 * decides between opening a screen and showing a toast, and the adapter's progress dialog is
 * dismissed after both errors and responses. Kind 0 handles a mock test and opens
 * QuizInstructionActivity with the quiz fields as extras. Any other kind handles a course and
 * opens CourseCategoryActivity with the course object as text. The owner must come from the
 * single-argument CatalogAdapter constructor, the only one that puts a ProgressDialog in store.
 */
package app.catalog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.beltetec.vivaanclasses.activity.CourseCategoryActivity;
import com.beltetec.vivaanclasses.activity.QuizInstructionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import data.ResultCallback;

public final class MockCourseResponseHandler implements ResultCallback {

    /**
     * 0 for a mock test reply; any other value for a course reply.
     */
    public final int kind;
    public final CatalogAdapter owner;

    public MockCourseResponseHandler(CatalogAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Both kinds do the same thing: close the dialog and show the message as a short toast.
     */
    @Override
    public final void onError(String message) {
        CatalogAdapter catalogAdapter = this.owner;
        switch (this.kind) {
            case 0: {
                ((ProgressDialog) catalogAdapter.store).dismiss();
                Toast.makeText(catalogAdapter.context, message, Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                ((ProgressDialog) catalogAdapter.store).dismiss();
                Toast.makeText(catalogAdapter.context, message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public final void onResponse(String response) {
        CatalogAdapter catalogAdapter = this.owner;
        switch (this.kind) {
            case 0: {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    // result "1" opens the screen, and "-1" and "0" each show a toast. Any other
                    // value does nothing here, but the dialog is still dismissed after the try
                    // block.
                    if (jSONObject.getString("result").equals("1")) {
                        JSONObject quizObject = jSONObject.getJSONObject("quiz");
                        // Every extra is read with getString, so a missing field throws
                        // JSONException and no screen opens.
                        Intent intent = new Intent(catalogAdapter.context, QuizInstructionActivity.class);
                        intent.putExtra("type", quizObject.getString("type"));
                        intent.putExtra("id", quizObject.getString("id"));
                        intent.putExtra("quiz_name", quizObject.getString("title"));
                        intent.putExtra("quiz_description", quizObject.getString("description"));
                        intent.putExtra("quiz_time", quizObject.getString("quiz_time"));
                        intent.putExtra("negative_mark", quizObject.getString("negative_mark"));
                        intent.putExtra("positive_mark", quizObject.getString("positive_mark"));
                        catalogAdapter.context.startActivity(intent);
                    } else if (jSONObject.getString("result").equals("-1")) {
                        Toast toast = Toast.makeText(catalogAdapter.context, "You are not buy this mock test.", 0);
                        toast.show();
                    } else if (jSONObject.getString("result").equals("0")) {
                        Toast toast = Toast.makeText(catalogAdapter.context, "Mock test is not available", 0);
                        toast.show();
                    }
                }
                catch (JSONException jSONException) {
                    // Parse failures are only logged, and control still falls through to dismiss
                    // the dialog.
                    jSONException.printStackTrace();
                }
                ((ProgressDialog) catalogAdapter.store).dismiss();
                return;
            }
            default: {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (jSONObject.getString("result").equals("1")) {
                        JSONObject courseObject = jSONObject.getJSONObject("course");
                        Intent intent = new Intent(catalogAdapter.context, CourseCategoryActivity.class);
                        // The course object is passed as its JSON text, so the next screen must
                        // parse it again.
                        intent.putExtra("course", courseObject.toString());
                        catalogAdapter.context.startActivity(intent);
                    } else if (jSONObject.getString("result").equals("-1")) {
                        Toast toast = Toast.makeText(catalogAdapter.context, "You are not buy this course.", 0);
                        toast.show();
                    } else if (jSONObject.getString("result").equals("0")) {
                        Toast toast = Toast.makeText(catalogAdapter.context, "Course is not available", 0);
                        toast.show();
                    }
                }
                catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
                ((ProgressDialog) catalogAdapter.store).dismiss();
                return;
            }
        }
    }
}
