/*
 * Handles server replies for two requests made through a SliderAdapter, chosen by mode: 0 fetches
 * a video, and any other value fetches a mock test. The result string in the JSON reply decides
 * the outcome: "1" opens a screen with extras copied from the reply, while "0" and "-1" show a
 * short toast. The loader's progress dialog is dismissed after each handled reply, after a JSON
 * failure and on error. It must therefore exist before the request is sent.
 */
package app.catalog;

import android.content.Intent;
import android.widget.Toast;

import com.beltetec.vivaanclasses.activity.QuizInstructionActivity;
import com.beltetec.vivaanclasses.activity.VideoPlayerActivity;
import com.beltetec.vivaanclasses.activity.VideoWebActivity;
import com.beltetec.vivaanclasses.activity.YoutubePlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import data.ResultCallback;

public final class VideoQuizCallback implements ResultCallback {

    public final int mode;
    public final SliderAdapter loader;

    public VideoQuizCallback(SliderAdapter loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }


    @Override
    public void onResponse(String result) {
        // Mode 0 alone selects the video path; every other value, negative or positive, is read as
        // a quiz reply.
        switch (this.mode) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The video branch tests "0" first and the quiz branch tests "1" first. The
                    // order does not change the result, because each value matches only one test.
                    if (jsonObject.getString("result").equals("0")) {
                        Toast.makeText(loader.context, "Video is not available", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("result").equals("-1")) {
                        Toast.makeText(loader.context, "You are not buy this video.", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("result").equals("1")) {
                        // The link and title are read before a player is chosen, so a reply
                        // missing either one throws JSONException and opens nothing.
                        String link = jsonObject.getString("link");
                        String title = jsonObject.getString("title");
                        Intent intent;
                        // Order matters. A link containing "youtu" is sent to the YouTube player
                        // before the "http" test, so an http YouTube link never reaches
                        // VideoPlayerActivity. Links without "http" open in the web view.
                        if (link.contains("youtu")) {
                            intent = new Intent(loader.context, YoutubePlayerActivity.class);
                            // Only the YouTube branch needs the extra key field from the reply,
                            // and a missing key aborts the launch. The video id is cut from the
                            // link by SliderAdapter.extractYoutubeId.
                            intent.putExtra("videoid", SliderAdapter.extractYoutubeId(loader, link));
                            intent.putExtra("dev_key", jsonObject.getString("key"));
                        } else if (link.contains("http")) {
                            intent = new Intent(loader.context, VideoPlayerActivity.class);
                            intent.putExtra("link", link);
                        } else {
                            intent = new Intent(loader.context, VideoWebActivity.class);
                            intent.putExtra("link", link);
                        }
                        // The title and an empty category are added after the branch, so all three
                        // players receive them.
                        intent.putExtra("title", title);
                        intent.putExtra("category", "");
                        loader.context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loader.progressDialog.dismiss();
                break;
            default:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("result").equals("1")) {
                        // Every quiz field is read with getString, so a missing one throws before
                        // startActivity, and the user only sees the dialog close.
                        JSONObject quiz = jsonObject.getJSONObject("quiz");
                        Intent intent = new Intent(loader.context, QuizInstructionActivity.class);
                        intent.putExtra("type", quiz.getString("type"));
                        intent.putExtra("id", quiz.getString("id"));
                        intent.putExtra("quiz_name", quiz.getString("title"));
                        intent.putExtra("quiz_description", quiz.getString("description"));
                        intent.putExtra("quiz_time", quiz.getString("quiz_time"));
                        intent.putExtra("negative_mark", quiz.getString("negative_mark"));
                        intent.putExtra("positive_mark", quiz.getString("positive_mark"));
                        loader.context.startActivity(intent);
                    } else if (jsonObject.getString("result").equals("-1")) {
                        Toast.makeText(loader.context, "You are not buy this mock test.", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("result").equals("0")) {
                        Toast.makeText(loader.context, "Mock test is not available", Toast.LENGTH_SHORT).show();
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
