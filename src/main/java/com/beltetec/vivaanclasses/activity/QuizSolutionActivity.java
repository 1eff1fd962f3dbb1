/*
 * Shows a finished quiz one question at a time. onCreate reads the serialized question list from
 * the launching intent, looks up the views and draws index 0 through showQuestion. Each Question's
 * HTML fragments are wrapped between a shared style header and footer and loaded into separate
 * WebViews, and five marker images compare the user's answer with the correct one. The next,
 * previous and instruction views are handed to QuizSolutionClickListener with codes 0, 1 and 2,
 * together with this activity, so the listeners can read and change public fields such as
 * currentIndex and instructionVisible directly.
 */
package com.beltetec.vivaanclasses.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.utils.WrapContentDraweeView;

import app.listeners.QuizSolutionClickListener;

import app.network.ApiRequest;

import app.model.Question;

import java.util.ArrayList;

public class QuizSolutionActivity extends AppCompatActivity {

    /**
     * Markers sit beside options 1 to 5. Each showQuestion call clears them and sets them again,
     * so at most a cross and a check are visible at one time.
     */
    public AppCompatImageView optionMarker1, optionMarker2, optionMarker3, optionMarker4, optionMarker5;

    public WebView questionWebView, optionWebViewA, optionWebViewB, optionWebViewC, optionWebViewD, optionWebViewE, instructionWebView, solutionWebView;

    public WrapContentDraweeView questionImage;
    public AppCompatButton prevButton, nextButton;
    public AppCompatTextView showInstructionView;

    /**
     * This wrapper goes in front of every rendered fragment. The highlight variant below differs
     * only in body text color and is used only for the instruction text.
     */
    public final String htmlHeadPlain = "<html><head><style type=\"text/css\">img{display: inline;height: auto !important;width: 75px;max-width: 100%;}@font-face{font-family: Laila;src: url(\"file:///android_res/font/montserrat.ttf\")}body{font-family: Laila; color: #000000; text-align: justify; line-height:20px; font-size:15px;}</style></head><body>";
    public final String htmlHeadHighlight = "<html><head><style type=\"text/css\">img{display: inline;height: auto !important;width: 75px;max-width: 100%;}@font-face{font-family: Laila;src: url(\"file:///android_res/font/montserrat.ttf\")}body{font-family: Laila; color: #F14A2A; text-align: justify; line-height:20px; font-size:15px;}</style></head><body>";
    public final String htmlFooter = "</body></html>";

    /**
     * Nothing in this class changes the index after onCreate, so whatever navigates must keep it
     * between 0 and questionCount - 1 before calling showQuestion.
     */
    public int currentIndex = 0;
    public int questionCount;

    public Question currentQuestion;
    /**
     * This is an untyped list, so each element is cast to Question when it is read.
     */
    public ArrayList questionList;

    /**
     * It is reset to true on every showQuestion call, together with the "Show Instruction" label,
     * so the toggle state never carries over from one question to the next.
     */
    public boolean instructionVisible = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and keeps this screen's content out of the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_quiz_solution);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle("Test Solution");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        questionWebView = findViewById(R.id.question_text);
        questionImage = findViewById(R.id.question_image);
        optionMarker1 = findViewById(R.id.option_marker_1);
        optionMarker2 = findViewById(R.id.option_marker_2);
        optionMarker3 = findViewById(R.id.option_marker_3);
        optionMarker4 = findViewById(R.id.option_marker_4);
        optionMarker5 = findViewById(R.id.option_marker_5);

        optionWebViewA = findViewById(R.id.option_text_a);
        optionWebViewB = findViewById(R.id.option_text_b);
        optionWebViewC = findViewById(R.id.option_text_c);
        optionWebViewD = findViewById(R.id.option_text_d);
        optionWebViewE = findViewById(R.id.option_text_e);
        showInstructionView = findViewById(R.id.show_instruction);
        instructionWebView = findViewById(R.id.instruction_text);
        solutionWebView = findViewById(R.id.solution_text);

        prevButton = findViewById(R.id.prev_button);
        nextButton = findViewById(R.id.next_button);

        // Transparent backgrounds let the layout behind each option WebView show through.
        optionWebViewA.setBackgroundColor(Color.TRANSPARENT);
        optionWebViewB.setBackgroundColor(Color.TRANSPARENT);
        optionWebViewC.setBackgroundColor(Color.TRANSPARENT);
        optionWebViewD.setBackgroundColor(Color.TRANSPARENT);
        optionWebViewE.setBackgroundColor(Color.TRANSPARENT);

        Intent intent = getIntent();
        // The caller must put a non-empty serializable list under "questionList". If it is
        // missing, the size() call below has nothing to read, and showQuestion(0) needs at least
        // one element.
        questionList = (ArrayList) intent.getSerializableExtra("questionList");

        questionCount = questionList.size();

        // With a single question there is nothing to move forward to. Previous is always hidden at
        // start because index 0 is the first question.
        if (questionCount == 1) {
            nextButton.setVisibility(View.GONE);
        } else
            nextButton.setVisibility(View.VISIBLE);

        prevButton.setVisibility(View.GONE);

        showQuestion(currentIndex);

        nextButton.setOnClickListener(
                new QuizSolutionClickListener(this, 0)
        );

        prevButton.setOnClickListener(
                new QuizSolutionClickListener(this, 1)
        );

        showInstructionView.setOnClickListener(
                new QuizSolutionClickListener(this, 2)
        );
    }

    /**
     * Redraws every view for the question at index. Markers are cleared first so marks from the
     * previous question never linger, then the image, instruction, question, solution and options
     * are loaded, and the answer marks are applied last.
     */
    public final void showQuestion(int index) {

        optionMarker1.setImageResource(0);
        optionMarker2.setImageResource(0);
        optionMarker3.setImageResource(0);
        optionMarker4.setImageResource(0);
        optionMarker5.setImageResource(0);

        // An index outside 0..questionCount - 1 throws here before any view is touched except the
        // cleared markers.
        currentQuestion = (Question) questionList.get(index);

        // An empty imagePath hides the image. Otherwise the path is appended to the server base,
        // passed through ApiRequest.url, and loaded.
        if (!currentQuestion.imagePath.equals("")) {
            questionImage.setImageURI(Uri.parse(ApiRequest.url("https://admin.coachingapp.example/" + currentQuestion.imagePath)));
            questionImage.setVisibility(View.VISIBLE);
        } else
            questionImage.setVisibility(View.GONE);

        instructionVisible = true;
        showInstructionView.setText("Show Instruction");
        // The instruction body starts collapsed on every question. It is loaded below but stays
        // hidden until something makes it visible.
        instructionWebView.setVisibility(View.GONE);

        if (currentQuestion.instruction.equals(""))
            showInstructionView.setVisibility(View.GONE);
        else {
            // The highlight header colors the instruction differently from the question and option
            // text.
            instructionWebView.loadDataWithBaseURL(null, htmlHeadHighlight + currentQuestion.instruction + htmlFooter, "text/html", "utf-8", null);
            showInstructionView.setVisibility(View.VISIBLE);
        }

        // The question number is 1-based. For example, index 2 is shown as "(3) " in front of the
        // question HTML.
        questionWebView.loadDataWithBaseURL(null, htmlHeadPlain + "(" + (index + 1) + ") " + currentQuestion.questionText + htmlFooter, "text/html", "utf-8", null);
        solutionWebView.loadDataWithBaseURL(null, htmlHeadPlain + currentQuestion.solution + htmlFooter, "text/html", "utf-8", null);

        optionWebViewA.loadDataWithBaseURL(null, htmlHeadPlain + currentQuestion.option1 + htmlFooter, "text/html", "utf-8", null);
        optionWebViewB.loadDataWithBaseURL(null, htmlHeadPlain + currentQuestion.option2 + htmlFooter, "text/html", "utf-8", null);
        optionWebViewC.loadDataWithBaseURL(null, htmlHeadPlain + currentQuestion.option3 + htmlFooter, "text/html", "utf-8", null);
        optionWebViewD.loadDataWithBaseURL(null, htmlHeadPlain + currentQuestion.option4 + htmlFooter, "text/html", "utf-8", null);
        optionWebViewE.loadDataWithBaseURL(null, htmlHeadPlain + currentQuestion.option5 + htmlFooter, "text/html", "utf-8", null);

        // An empty option5 hides the whole option E row. Its WebView is still loaded above, with
        // just the header and footer.
        if (currentQuestion.option5.isEmpty())
            findViewById(R.id.option_e).setVisibility(View.GONE);
        else
            findViewById(R.id.option_e).setVisibility(View.VISIBLE);

        // userAnswer is turned into text so it can be compared with correctAnswer as a string. "0"
        // means no answer was chosen, and "1" to "5" map to markers 1 to 5.
        String selectedOption = String.valueOf(currentQuestion.userAnswer);
        String correctOption = currentQuestion.correctAnswer;

        // Example: with userAnswer 2 and correctAnswer "4", marker 2 is crossed, control falls
        // through to markSelectedOption("4"), and marker 4 gets the full check. With userAnswer 4
        // instead, marker 4 is ticked and the method returns. Any other non-zero value returns
        // with every marker blank. An unanswered question skips straight to marking the correct
        // option.
        if (!selectedOption.equals("0")) {
            // A correct choice only gets the tick; a wrong one is crossed and the right answer is marked
            if (selectedOption.equals("1")) {
                if (selectedOption.equals(correctOption)) {
                    optionMarker1.setImageResource(R.drawable.ic_right);
                    return;
                } else
                    optionMarker1.setImageResource(R.drawable.ic_close_small);
            } else if (selectedOption.equals("2")) {
                if (selectedOption.equals(correctOption)) {
                    optionMarker2.setImageResource(R.drawable.ic_right);
                    return;
                } else
                    optionMarker2.setImageResource(R.drawable.ic_close_small);
            } else if (selectedOption.equals("3")) {
                if (selectedOption.equals(correctOption)) {
                    optionMarker3.setImageResource(R.drawable.ic_right);
                    return;
                } else
                    optionMarker3.setImageResource(R.drawable.ic_close_small);
            } else if (selectedOption.equals("4")) {
                if (selectedOption.equals(correctOption)) {
                    optionMarker4.setImageResource(R.drawable.ic_right);
                    return;
                } else
                    optionMarker4.setImageResource(R.drawable.ic_close_small);
            } else if (selectedOption.equals("5")) {
                if (selectedOption.equals(correctOption)) {
                    optionMarker5.setImageResource(R.drawable.ic_right);
                    return;
                } else
                    optionMarker5.setImageResource(R.drawable.ic_close_small);
            } else
                return;

            // This is reached only after a wrong choice has been crossed, so the correct option
            // gets its check next to the cross.
            markSelectedOption(correctOption);
        }
        else
            markSelectedOption(correctOption);
    }

    /**
     * Puts the full-check icon on one marker. "1" to "4" pick markers 1 to 4, and any other
     * string, empty included, falls through to marker 5.
     */
    public final void markSelectedOption(String selectedOption) {
        (selectedOption.equals("1") ? optionMarker1
                : selectedOption.equals("2") ? optionMarker2
                : selectedOption.equals("3") ? optionMarker3
                : selectedOption.equals("4") ? optionMarker4
                : optionMarker5)
                .setImageResource(R.drawable.ic_check_full);
    }

    /**
     * The super call runs after onBackPressed as well, so its return value is also what the home
     * item returns.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); // close this activity and return to previous activity (if there is any)
        }

        return super.onOptionsItemSelected(item);
    }
}
