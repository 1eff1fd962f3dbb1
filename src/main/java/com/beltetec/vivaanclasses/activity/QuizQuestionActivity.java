/*
 * Runs a timed multiple-choice quiz over a list of Question objects passed in the launching
 * intent. onCreate binds the screen, blocks screenshots, attaches listeners that receive this
 * activity, shows the first question and starts a countdown timer. showQuestion renders
 * currentQuestion into web views and restores its saved choice. selectOption records a choice on
 * that question as answerStatus, userAnswer and selectedOptionId, so currentIndex and
 * currentQuestion are shared state that must agree. openResult tallies those statuses, computes
 * marks and hands everything to QuizResultActivity.
 */
package com.beltetec.vivaanclasses.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.utils.WrapContentDraweeView;

import androidx.appcompat.app.AlertDialog;
import base.BaseActivity;

import java.util.ArrayList;


import app.network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.QuizOptionChecker;
import app.listeners.ConsumeLongClickListener;
import app.listeners.OptionCheckedListener;
import app.listeners.QuestionNavListener;
import app.listeners.OptionSelector;
import app.listeners.QuizCountDownTimer;
import app.listeners.QuizDialogListener;

import app.model.Question;

import common.OptionTouchListener;

public class QuizQuestionActivity extends BaseActivity {

    /**
     * Set to this instance in onCreate and used as the Context for the dialogs and the result
     * intent.
     */
    public QuizQuestionActivity activity;
    public RelativeLayout rootLayout;
    /**
     * Index into questions of the question on screen. selectOption re-reads
     * questions.get(currentIndex), so changing the index without updating currentQuestion makes
     * the two disagree.
     */
    public int currentIndex = 0;
    public ArrayList<Question> questions;
    public Question currentQuestion;
    public AppCompatTextView instructionView;
    /**
     * showQuestion resets this to true on every render, together with the label "Show Instruction"
     * and a hidden instruction web view, so each question starts with its instruction collapsed.
     */
    public boolean instructionShown = true;
    public WebView instructionWebView;
    public WebView questionWebView;
    public LinearLayout optionLayout1;
    public LinearLayout optionLayout2;
    public LinearLayout optionLayout3;
    public LinearLayout optionLayout4;
    public LinearLayout optionLayout5;
    public AppCompatRadioButton optionButton1;
    public AppCompatRadioButton optionButton2;
    public AppCompatRadioButton optionButton3;
    public AppCompatRadioButton optionButton4;
    public AppCompatRadioButton optionButton5;
    public WebView optionWebView1;
    public WebView optionWebView2;
    public WebView optionWebView3;
    public WebView optionWebView4;
    public WebView optionWebView5;
    public AppCompatButton previousButton;
    public AppCompatButton nextButton;
    public AppCompatButton finishButton;
    public WrapContentDraweeView imageView;
    public AppCompatTextView timerView;
    public AppCompatTextView allQuestionsButton;
    public AppCompatTextView submitButton;
    /**
     * Taken once from the list size in onCreate; a count of 1 hides nextButton.
     */
    public int questionCount;
    public QuizCountDownTimer timer = null;
    /**
     * Tallies rebuilt from scratch by openResult: unseen counts status -1, skipped counts 0,
     * correct counts 1 and wrong counts 2.
     */
    public int correctCount;
    public int wrongCount;
    public int skippedCount;
    public int unseenCount;
    /**
     * Quiz length in milliseconds. The quiz_time extra is in seconds, so 600 becomes 600000.
     */
    public long totalTime = 0;
    /**
     * Starts equal to totalTime and is the value the timer is built with; openResult reports it in
     * whole seconds.
     */
    public long remainingTime;
    /**
     * Filled by openResult from the positive_mark and negative_mark extras.
     */
    public double totalMarks = 0.0, positiveMarks = 0.0, gainMarks = 0.0;
    /**
     * Holds the submit dialog. The time-over dialog uses its own local variable and does not
     * replace this field.
     */
    public AlertDialog alertDialog;
    /**
     * Wraps question and option text. Images are 75px wide but never wider than the view, and text
     * is black, justified, 15px, in the bundled font.
     */
    public final String htmlHeader = "<html><head><style type=\"text/css\">img{display: inline;height: auto !important;width: 75px;max-width: 100%;}@font-face{font-family: Laila;src: url(\"file:///android_res/font/montserrat.ttf\")}body{font-family: Laila; color: #000000; text-align: justify; line-height:20px; font-size:15px;}</style></head><body>";
    /**
     * The same wrapper with an accent text color, used only for the instruction.
     */
    public final String htmlHeaderAccent = "<html><head><style type=\"text/css\">img{display: inline;height: auto !important;width: 75px;max-width: 100%;}@font-face{font-family: Laila;src: url(\"file:///android_res/font/montserrat.ttf\")}body{font-family: Laila; color: #F14A2A; text-align: justify; line-height:20px; font-size:15px;}</style></head><body>";
    public final String htmlFooter = "</body></html>";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the quiz window out of screenshots and screen recordings, and blanks
        // it in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_quizquestion);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("quiz_name"));
        activity = QuizQuestionActivity.this;
        rootLayout = findViewById(R.id.rootLayout);
        instructionView = findViewById(R.id.instructionView);
        instructionWebView = findViewById(R.id.instructionWebView);
        questionWebView = findViewById(R.id.questionWebView);
        imageView = findViewById(R.id.questionImageView);
        optionLayout1 = findViewById(R.id.optionLayout1);
        optionLayout2 = findViewById(R.id.optionLayout2);
        optionLayout3 = findViewById(R.id.optionLayout3);
        optionLayout4 = findViewById(R.id.optionLayout4);
        optionLayout5 = findViewById(R.id.optionLayout5);
        optionButton1 = findViewById(R.id.optionButton1);
        optionButton2 = findViewById(R.id.optionButton2);
        optionButton3 = findViewById(R.id.optionButton3);
        optionButton4 = findViewById(R.id.optionButton4);
        optionButton5 = findViewById(R.id.optionButton5);
        optionWebView1 = findViewById(R.id.optionWebView1);
        optionWebView2 = findViewById(R.id.optionWebView2);
        optionWebView3 = findViewById(R.id.optionWebView3);
        optionWebView4 = findViewById(R.id.optionWebView4);
        optionWebView5 = findViewById(R.id.optionWebView5);
        previousButton = findViewById(R.id.nextButton);
        nextButton = findViewById(R.id.previousButton);
        finishButton = findViewById(R.id.clearButton);
        timerView = findViewById(R.id.timerView);
        allQuestionsButton = findViewById(R.id.skipButton);
        submitButton = findViewById(R.id.markButton);

        optionWebView1.setOnTouchListener(new OptionTouchListener(QuizQuestionActivity.this, new OptionSelector(QuizQuestionActivity.this, 0)));
        optionWebView2.setOnTouchListener(new OptionTouchListener(QuizQuestionActivity.this, new QuizOptionChecker(QuizQuestionActivity.this, 0)));
        optionWebView3.setOnTouchListener(new OptionTouchListener(QuizQuestionActivity.this, new OptionSelector(QuizQuestionActivity.this, 1)));
        optionWebView4.setOnTouchListener(new OptionTouchListener(QuizQuestionActivity.this, new QuizOptionChecker(QuizQuestionActivity.this, 1)));
        optionWebView5.setOnTouchListener(new OptionTouchListener(QuizQuestionActivity.this, new OptionSelector(QuizQuestionActivity.this, 2)));
        // Long presses on each option's web view are consumed and disabled, with no haptic
        // feedback, so holding option text does not start a long-press action.
        optionWebView1.setOnLongClickListener(new ConsumeLongClickListener());
        optionWebView1.setLongClickable(false);
        optionWebView1.setHapticFeedbackEnabled(false);
        optionWebView2.setOnLongClickListener(new ConsumeLongClickListener());
        optionWebView2.setLongClickable(false);
        optionWebView2.setHapticFeedbackEnabled(false);
        optionWebView3.setOnLongClickListener(new ConsumeLongClickListener());
        optionWebView3.setLongClickable(false);
        optionWebView3.setHapticFeedbackEnabled(false);
        optionWebView4.setOnLongClickListener(new ConsumeLongClickListener());
        optionWebView4.setLongClickable(false);
        optionWebView4.setHapticFeedbackEnabled(false);
        optionWebView5.setOnLongClickListener(new ConsumeLongClickListener());
        optionWebView5.setLongClickable(false);
        optionWebView5.setHapticFeedbackEnabled(false);
        // Transparent backgrounds let the option row's own background show behind the rendered
        // text.
        optionWebView1.setBackgroundColor(Color.TRANSPARENT);
        optionWebView2.setBackgroundColor(Color.TRANSPARENT);
        optionWebView3.setBackgroundColor(Color.TRANSPARENT);
        optionWebView4.setBackgroundColor(Color.TRANSPARENT);
        optionWebView5.setBackgroundColor(Color.TRANSPARENT);

        // Unchecked cast. The intent must carry a serialized ArrayList of Question with at least
        // one entry, because size and get(0) follow directly.
        questions = (ArrayList<Question>) getIntent().getSerializableExtra("questions");
        questionCount = questions.size();
        totalTime = getIntent().getIntExtra("quiz_time", 0) * 1000;
        // Each radio button gets its own listener carrying its position, 0 to 4.
        optionButton1.setOnCheckedChangeListener(new OptionCheckedListener(QuizQuestionActivity.this, 0));
        optionButton2.setOnCheckedChangeListener(new OptionCheckedListener(QuizQuestionActivity.this, 1));
        optionButton3.setOnCheckedChangeListener(new OptionCheckedListener(QuizQuestionActivity.this, 2));
        optionButton4.setOnCheckedChangeListener(new OptionCheckedListener(QuizQuestionActivity.this, 3));
        optionButton5.setOnCheckedChangeListener(new OptionCheckedListener(QuizQuestionActivity.this, 4));
        currentIndex = 0;
        currentQuestion = questions.get(currentIndex);
        // With a single question there is nothing to move to, so this control is hidden before the
        // first render.
        if(questionCount == 1) {
            nextButton.setVisibility(View.GONE);
        }
        // currentQuestion must already be set here, because showQuestion reads it. The root layout
        // is made visible only after the first question has been loaded into the views.
        showQuestion();
        rootLayout.setVisibility(View.VISIBLE);

        remainingTime = totalTime;
        // The timer is built with the full time and this activity, and it starts only after the
        // first question is on screen.
        timer = new QuizCountDownTimer(QuizQuestionActivity.this, remainingTime);
        timer.start();

        // All six controls share QuestionNavListener and are told apart by the number passed, from
        // 0 to 5.
        nextButton.setOnClickListener(new QuestionNavListener(QuizQuestionActivity.this, 0));
        previousButton.setOnClickListener(new QuestionNavListener(QuizQuestionActivity.this, 1));
        finishButton.setOnClickListener(new QuestionNavListener(QuizQuestionActivity.this, 2));
        submitButton.setOnClickListener(new QuestionNavListener(QuizQuestionActivity.this, 3));
        allQuestionsButton.setOnClickListener(new QuestionNavListener(QuizQuestionActivity.this, 4));
        instructionView.setOnClickListener(new QuestionNavListener(QuizQuestionActivity.this, 5));
    }

    /**
     * Records a choice on the question at currentIndex. id is a radio button view id, or -1 to
     * clear. Clearing sets answerStatus 0, userAnswer 0 and selectedOptionId -1, which openResult
     * counts as skipped.
     */
    public final void selectOption(int id) {
        if(id == -1) {
            currentQuestion = questions.get(currentIndex);
            currentQuestion.answerStatus = 0;
            currentQuestion.userAnswer = 0;
            currentQuestion.selectedOptionId = -1;
        } else {
            // Maps the button id to option numbers 1 to 5; an id matching none of the five leaves
            // option at 0.
            int option = 0;
            if (id == R.id.optionButton1) {
                option = 1;
            } else if (id == R.id.optionButton2) {
                option = 2;
            } else if (id == R.id.optionButton3) {
                option = 3;
            } else if (id == R.id.optionButton4) {
                option = 4;
            } else if (id == R.id.optionButton5) {
                option = 5;
            }
            // correctAnswer must be an integer string, or parseInt throws. Example: optionButton3
            // gives option 3; with correctAnswer "3" the status becomes 1 (correct), and with "2"
            // it becomes 2 (wrong).
            if (option == Integer.parseInt(currentQuestion.correctAnswer)) {
                currentQuestion = questions.get(currentIndex);
                currentQuestion.answerStatus = 1;
            } else {
                currentQuestion = questions.get(currentIndex);
                currentQuestion.answerStatus = 2;
            }
            // Both the number and the view id are kept. userAnswer goes into the result JSON, and
            // selectedOptionId lets showQuestion check the same button when the question is shown
            // again.
            currentQuestion.userAnswer = option;
            currentQuestion.selectedOptionId = id;
        }
    }

    public final void showQuestion() {
        // imagePath, instruction and option5 must be non-null, because equals and isEmpty are
        // called on them. A non-empty image path is appended to the portal address and passed
        // through ApiRequest.url before loading.
        if (!currentQuestion.imagePath.equals("")) {
            imageView.setImageURI(Uri.parse(ApiRequest.url("https://portal.coaching.example/" + currentQuestion.imagePath)));
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        instructionShown = true;
        instructionView.setText("Show Instruction");
        instructionWebView.setVisibility(View.GONE);
        if(currentQuestion.instruction.equals("")) {
            instructionView.setVisibility(View.GONE);
        } else {
            // The instruction HTML is loaded with a null base URL but stays hidden, because
            // instructionWebView was just set to GONE above.
            instructionWebView.loadDataWithBaseURL(null, htmlHeaderAccent + currentQuestion.instruction + htmlFooter, "text/html", "utf-8", null);
            instructionView.setVisibility(View.VISIBLE);
        }
        // Question text is prefixed with its one-based number: at currentIndex 0 it reads "(1) "
        // followed by the text.
        questionWebView.loadDataWithBaseURL(null, htmlHeader + "(" + (currentIndex + 1) + ") " + currentQuestion.questionText + htmlFooter, "text/html", "utf-8", null);
        optionWebView1.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option1 + htmlFooter, "text/html", "utf-8", null);
        optionWebView2.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option2 + htmlFooter, "text/html", "utf-8", null);
        optionWebView3.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option3 + htmlFooter, "text/html", "utf-8", null);
        optionWebView4.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option4 + htmlFooter, "text/html", "utf-8", null);
        optionWebView5.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option5 + htmlFooter, "text/html", "utf-8", null);
        // The fifth option row shows only for a question that has a fifth option.
        optionLayout5.setVisibility(currentQuestion.option5.isEmpty() ? View.GONE : View.VISIBLE);

        // With no saved choice, all five buttons are unchecked and selectOption(-1) stores the
        // cleared state, so a question shown without an answer moves from status -1 (unseen) to 0
        // (skipped). Otherwise only the saved button is checked, which restores the earlier
        // answer.
        if(currentQuestion.selectedOptionId == -1) {
            optionButton1.setChecked(false);
            optionButton2.setChecked(false);
            optionButton3.setChecked(false);
            optionButton4.setChecked(false);
            optionButton5.setChecked(false);
            selectOption(-1);
        } else if(currentQuestion.selectedOptionId == R.id.optionButton1) {
            optionButton1.setChecked(true);
        } else if(currentQuestion.selectedOptionId == R.id.optionButton2) {
            optionButton2.setChecked(true);
        } else if(currentQuestion.selectedOptionId == R.id.optionButton3) {
            optionButton3.setChecked(true);
        } else if(currentQuestion.selectedOptionId == R.id.optionButton4) {
            optionButton4.setChecked(true);
        } else if(currentQuestion.selectedOptionId == R.id.optionButton5) {
            optionButton5.setChecked(true);
        }
    }

    /**
     * Cancelable confirmation. Both buttons use QuizDialogListener with this activity, 0 for
     * Submit and 1 for Cancel.
     */
    public final void showSubmitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setMessage("Are you sure want to submit?");
        builder.setPositiveButton("Submit", new QuizDialogListener(QuizQuestionActivity.this, 0));
        builder.setNegativeButton("Cancel", new QuizDialogListener(QuizQuestionActivity.this, 1));
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Static and given the quiz activity, so it reads and writes that instance's counts, marks and
     * intent. It tallies statuses, computes marks and builds the result intent, then finishes the
     * quiz before starting QuizResultActivity.
     */
    public static void openResult(QuizQuestionActivity question) {
        // Counts are zeroed first so repeated calls do not add to an earlier tally. A status
        // outside -1 to 2 is counted nowhere.
        question.skippedCount = 0;
        question.correctCount = 0;
        question.wrongCount = 0;
        question.unseenCount = 0;
        for(Question q: question.questions) {
            if(q.answerStatus == -1) {
                question.unseenCount++;
            } else if(q.answerStatus == 0) {
                question.skippedCount++;
            } else if(q.answerStatus == 1) {
                question.correctCount++;
            } else if(q.answerStatus == 2) {
                question.wrongCount++;
            }
        }
        // Worked example: positive_mark "4", negative_mark "1", 10 questions, 6 correct and 2
        // wrong give totalMarks 40, positiveMarks 24, negative marks 2 and gainMarks 22. Both
        // extras must be numeric strings, because parseDouble throws on null or other text.
        question.totalMarks = Double.parseDouble(question.getIntent().getStringExtra("positive_mark")) * question.questions.size();
        question.positiveMarks = Double.parseDouble(question.getIntent().getStringExtra("positive_mark")) * question.correctCount;
        double negativeMarks = Double.parseDouble(question.getIntent().getStringExtra("negative_mark")) * question.wrongCount;
        question.gainMarks = question.positiveMarks - negativeMarks;
        Intent resultIntent = new Intent(question.activity, QuizResultActivity.class);
        resultIntent.putExtra("ClickType", "afterExam");
        // When the launching intent has is_result, its result date, total users and rank are
        // passed on and no per-question JSON is built. Otherwise each question's id, answer and
        // status go into jsonQuestionList in list order.
        if(question.getIntent().hasExtra("is_result")) {
            resultIntent.putExtra("is_result", question.getIntent().getStringExtra("is_result"));
            resultIntent.putExtra("result_date", question.getIntent().getStringExtra("result_date"));
            resultIntent.putExtra("total_user", question.getIntent().getStringExtra("total_user"));
            resultIntent.putExtra("rank", question.getIntent().getStringExtra("rank"));
        } else {
            JSONArray questionArray = new JSONArray();
            for(int i = 0; i < question.questions.size(); i++) {
                Question q = question.questions.get(i);
                JSONObject qObject = new JSONObject();
                try {
                    qObject.put("question_id", q.questionId);
                    qObject.put("user_answer", q.userAnswer);
                    qObject.put("answer_status", q.answerStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                questionArray.put(qObject);
            }
            resultIntent.putExtra("jsonQuestionList", questionArray.toString());
        }
        resultIntent.putExtra("type", question.getIntent().getStringExtra("type"));
        resultIntent.putExtra("quiz_id", question.getIntent().getStringExtra("quiz_id"));
        resultIntent.putExtra("quiz_name", question.getIntent().getStringExtra("quiz_name"));
        // The Question list itself is passed along too, with the answers recorded on each entry.
        resultIntent.putExtra("questionList", question.questions);
        resultIntent.putExtra("total", String.valueOf(question.questions.size()));
        resultIntent.putExtra("correct", String.valueOf(question.correctCount));
        resultIntent.putExtra("wrong", String.valueOf(question.wrongCount));
        resultIntent.putExtra("skipped", String.valueOf(question.skippedCount));
        resultIntent.putExtra("unseen", String.valueOf(question.unseenCount));
        // Times go out as whole seconds by integer division, so 90500 ms becomes "90".
        resultIntent.putExtra("total_time", String.valueOf(question.totalTime / 1000));
        resultIntent.putExtra("remain_time", String.valueOf(question.remainingTime / 1000));
        resultIntent.putExtra("total_marks", String.valueOf(question.totalMarks));
        resultIntent.putExtra("gain_marks", String.valueOf(question.gainMarks));
        resultIntent.putExtra("negative_mark", question.getIntent().getStringExtra("negative_mark"));
        resultIntent.putExtra("positive_mark", question.getIntent().getStringExtra("positive_mark"));
        resultIntent.putExtra("quiz_time", question.getIntent().getIntExtra("quiz_time", 0));

        // finish only schedules this activity to close, so the result screen still starts on the
        // next line, and back from it does not return to the quiz.
        question.finish();
        question.startActivity(resultIntent);
    }

    /**
     * Not cancelable, so the dialog can be left only through Submit, which goes to
     * QuizDialogListener with 2. The dialog is kept in a local variable, not in the alertDialog
     * field.
     */
    public final void showTimeOverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle("Test time over");
        builder.setMessage("Please submit test and get result.");
        builder.setPositiveButton("Submit", new QuizDialogListener(QuizQuestionActivity.this, 2));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public final void onBackPressed() {
        if(!timerView.getText().equals("00:00:00")) {
            showSubmitDialog();
        }
    }
}
