/*
 * Shows a finished test's result screen, either only a date for a stored result or a full
 * breakdown built from intent extras: answer counts, marks, percentage, grade, time used and a pie
 * chart of correct, wrong and unattempted answers. The pie chart's data set and its bounds are
 * filled by writing the charting library's fields directly, then handed to the chart with setData.
 * When no "is_result" extra is present, the computed figures are also posted to the server.
 * captureResult draws resultLayout into a bitmap and either shares it as a JPEG file or inserts it
 * into the media store, depending on the action field. Below Android 12 it first needs storage
 * permissions, and onRequestPermissionsResult repeats the capture once every requested permission
 * is granted.
 */
package com.beltetec.vivaanclasses.activity;

import app.request.RequestParams;

import session.SessionManager;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.github.mikephil.charting.charts.PieChart;

import com.beltetec.vivaanclasses.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.utils.ProgressDialogHelper;

import app.listeners.QuizResultClickListener;
import app.listeners.ActivityCallback;

import app.network.ApiRequest;

import app.response.ActivityResponseHandler;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;


import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Holds the screen's views, the raw extras and the texts derived from them as public fields, so
 * the static captureResult and the click listeners built with this activity can reach them.
 */
public class QuizResultActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, so the static captureResult and the save and share helpers all use
     * it as their Context.
     */
    public QuizResultActivity activity;
    public ProgressDialog progressDialog;

    public PieChart pieChart;
    public AppCompatTextView quizNameView, correctView, wrongView, unattemptedView, marksView, percentView, rankView, dateView,titleView,gradeView,timeView;
    /**
     * Raw strings copied from intent extras. The numeric ones are later parsed with
     * Integer.parseInt, Double.parseDouble or Float.parseFloat, so a missing or non-numeric extra
     * throws while onCreate runs.
     */
    public String quizName, totalQuestions, correctCount, wrongCount, skippedCount, unseenCount, totalMarks, gainedMarks, totalTime, remainTime;
    /**
     * Display texts derived from the raw counts in onCreate and shown in the matching views.
     */
    public String correctText, wrongText, marksText, percentText, gradeText, timeText, unattemptedText;

    public RelativeLayout resultLayout;

    public ArrayList questionList;
    public RelativeLayout scoreLayout,reviewLayout,answerLayout,detailLayout,rankLayout;

    public AppCompatButton actionButton;
    /**
     * Marks percentage, held at 0 when gained marks are negative; it also picks the grade text.
     */
    public double percentage = 0;
    /**
     * Chooses what a capture does: "share" writes a file and opens a share chooser, while any
     * other value, including this empty default, inserts the image into the gallery.
     */
    public String action = "";

    public NestedScrollView resultScroll,chartScroll;
    /**
     * Set to true only when "is_result" is "3", the same case that shows the rank row.
     */
    public boolean showRank=false;

    public String rank = "";
    public String totalUsers = "";
    public String unusedText3 = "";
    public String unusedText4 = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home arrow enabled here is handled in onOptionsItemSelected, which goes back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Test Result");

        activity = this;
        // Created once here and passed to the request parameters built for the server save further
        // down.
        progressDialog = ProgressDialogHelper.createProgressDialog(activity);

        resultScroll = findViewById(R.id.resultScroll);
        chartScroll  = findViewById(R.id.chartScroll);
        titleView    = findViewById(R.id.titleView);
        dateView     = findViewById(R.id.dateView);
        quizNameView = findViewById(R.id.quizNameView);
        correctView  = findViewById(R.id.correctView);
        wrongView    = findViewById(R.id.wrongView);
        unattemptedView   = findViewById(R.id.unattemptedView);
        marksView    = findViewById(R.id.marksView);
        percentView  = findViewById(R.id.percentView);
        gradeView    = findViewById(R.id.gradeView);
        rankView     = findViewById(R.id.rankView);
        timeView     = findViewById(R.id.rankView1);
        pieChart     = findViewById(R.id.pieChart);

        actionButton = findViewById(R.id.actionButton);

        resultLayout = findViewById(R.id.resultLayout);
        scoreLayout  = findViewById(R.id.scoreLayout);
        reviewLayout = findViewById(R.id.reviewLayout);
        answerLayout = findViewById(R.id.answerLayout);
        detailLayout = findViewById(R.id.detailLayout);
        rankLayout   = findViewById(R.id.rankLayout);

        // Mode "2" shows only the stored date and the result scroll and skips all computing and
        // the chart. Any other value, or no extra at all, takes the full path below.
        if(getIntent().hasExtra("is_result") && getIntent().getStringExtra("is_result").equals("2")){
            dateView.setText(getIntent().getStringExtra("result_date"));
            resultScroll.setVisibility(View.VISIBLE);
        }else{
            quizName       = getIntent().getStringExtra("quiz_name");
            totalQuestions = getIntent().getStringExtra("total");
            correctCount   = getIntent().getStringExtra("correct");
            wrongCount     = getIntent().getStringExtra("wrong");
            skippedCount   = getIntent().getStringExtra("skipped");
            unseenCount   = getIntent().getStringExtra("unseen");
            totalMarks     = getIntent().getStringExtra("total_marks");
            gainedMarks    = getIntent().getStringExtra("gain_marks");
            totalTime      = getIntent().getStringExtra("total_time");
            remainTime     = getIntent().getStringExtra("remain_time");
            // Read but not used further in this method; the server save sends the separate
            // "jsonQuestionList" string instead.
            questionList   = (ArrayList) getIntent().getSerializableExtra("questionList");

            int skipped = Integer.parseInt(skippedCount);
            int unseen = Integer.parseInt(unseenCount);

            // Skipped and unseen answers are merged into one unattempted count. For example,
            // skipped 2 and unseen 1 out of 20 gives "3/20".
            unattemptedText  = String.valueOf(skipped+unseen) + "/" + totalQuestions;
            correctText      = correctCount + "/" + totalQuestions;
            wrongText        = wrongCount + "/" + totalQuestions;

            double marksPercent;

            // Just in case if it is negative marks
            if(Double.parseDouble(gainedMarks) < 0){
                marksPercent = 0;
                marksText = "0/" + totalMarks;
            }else{
                // For 36 gained out of 50 total this gives 36 / 50 * 100 = 72.0 and the text
                // "36/50".
                marksPercent = Double.parseDouble(gainedMarks)/Double.parseDouble(totalMarks)*100;
                marksText = gainedMarks + "/" + totalMarks;
            }

            percentage = marksPercent;

            // Locale.ENGLISH keeps a dot as the decimal separator on every device, so 72.0 shows
            // as "72.00%".
            percentText = String.format(Locale.ENGLISH, "%.2f", percentage) + "%";

            // Each upper bound is inclusive: exactly 33 is "Bad", exactly 60 is "Good" and exactly
            // 80 is "Better". For 72.0 the third branch gives "Better".
            if (percentage >= 0 && percentage <= 33){
                gradeText = "Bad";
            }else if (percentage > 33 && percentage <= 60){
                gradeText = "Good";
            }else if (percentage > 60 && percentage <= 80){
                gradeText = "Better";
            }else if (percentage > 80 && percentage <= 100){
                gradeText = "Excellent";
            }

            // Both times are counted in seconds and time used is total minus remaining. For total
            // 1800 and remaining 600, formatTime(1200) and formatTime(1800) give "20:00/30:00".
            timeText = formatTime(Integer.parseInt(totalTime)-Integer.parseInt(remainTime))+"/"+formatTime(Integer.parseInt(totalTime));

            quizNameView.setText(quizName);
            correctView.setText(correctText);
            wrongView.setText(wrongText);
            unattemptedView.setText(unattemptedText);
            marksView.setText(marksText);
            percentView.setText(percentText);
            gradeView.setText(gradeText);
            timeView.setText(timeText);
            // Percent values make each slice's label show its share of all answers instead of the
            // raw count.
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().mEnabled = false;
            pieChart.setExtraOffsets(5, 5, 5, 5);

            pieChart.setDragDecelerationFrictionCoef(0.95f);

            pieChart.setRotationAngle(0);
            pieChart.setRotationEnabled(true);
            pieChart.setHighlightPerTapEnabled(true);

            // animate the chart on both axes
            ChartAnimator chartAnimator = pieChart.mAnimator;
            Easing.EasingFunction easing = Easing.Linear;
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(chartAnimator, "phaseX", 0f, 1f);
            animatorX.setInterpolator(easing);
            animatorX.setDuration(1400);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0f, 1f);
            animatorY.setInterpolator(easing);
            animatorY.setDuration(1400);
            // Only the Y animator has the chart's update listener. Both animators start together
            // with the same 1400 ms duration, so its updates redraw the chart while phaseX
            // advances too.
            animatorY.addUpdateListener(chartAnimator.mListener);
            animatorX.start();
            animatorY.start();

            // Slice names are not drawn on the slices; they appear only in the legend set up
            // below.
            pieChart.setDrawEntryLabels(false);

            Legend legend = pieChart.getLegend();
            legend.mVerticalAlignment = Legend.LegendVerticalAlignment.BOTTOM;
            legend.mHorizontalAlignment = Legend.LegendHorizontalAlignment.CENTER;
            legend.mOrientation = Legend.LegendOrientation.HORIZONTAL;
            legend.mDrawInside = false;
            legend.mXEntrySpace = 7f;
            legend.mYEntrySpace = 0f;
            legend.mWordWrapEnabled = true;

            ArrayList<Entry> entries = new ArrayList<>();

            // One entry per slice, in the order correct, wrong, skipped. The third argument is
            // stored as each entry's data object, and the third slice uses the same skipped plus
            // unseen total as the unattempted text.
            entries.add(new PieEntry(Float.parseFloat(correctCount),"correct",0));
            entries.add(new PieEntry(Float.parseFloat(wrongCount),"wrong",1));
            entries.add(new PieEntry(Float.parseFloat(String.valueOf(Integer.parseInt(skippedCount)+Integer.parseInt(unseenCount))),"skipped",2));

            // The data set is built with an empty constructor and its fields are then assigned one
            // by one. mColors and mValueColors are nulled and then given fresh lists a few lines
            // below.
            PieDataSet dataSet = new PieDataSet();
            dataSet.mColors = null;
            dataSet.mValueColors = null;
            dataSet.mLabel = "DataSet";
            dataSet.mAxisDependency = YAxis.AxisDependency.LEFT;
            dataSet.mHighlightEnabled = true;
            dataSet.mForm = Legend.LegendForm.DEFAULT;
            dataSet.mFormSize = Float.NaN;
            dataSet.mFormLineWidth = Float.NaN;
            dataSet.mDrawValues = true;
            dataSet.mIconsOffset = new MPPointF(0, 0);
            dataSet.mValueTextSize = 17f;
            dataSet.mVisible = true;
            dataSet.mColors = new ArrayList<>();
            dataSet.mValueColors = new ArrayList<>();
            // This single colour is replaced by the four-colour list assigned further down.
            dataSet.mColors.add(Color.rgb(140, 234, 255));

            dataSet.mValueColors.add(Color.BLACK);

            // Overrides the "DataSet" label set a few lines above.
            dataSet.mLabel = "Test Result";
            // Starting the largest-value field at -Float.MAX_VALUE and the
            // smallest-value field at Float.MAX_VALUE means the first real value replaces both.
            dataSet.mYMax = -Float.MAX_VALUE;
            dataSet.mYMin = Float.MAX_VALUE;
            dataSet.mXMax = -Float.MAX_VALUE;
            dataSet.mXMin = Float.MAX_VALUE;
            dataSet.mEntries = entries;

            // Only the y bounds are computed from the entries; mXMin and mXMax keep their starting
            // values.
            if (!entries.isEmpty()) {
                dataSet.mYMax = -Float.MAX_VALUE;
                dataSet.mYMin = Float.MAX_VALUE;
                dataSet.mXMax = -Float.MAX_VALUE;
                dataSet.mXMin = Float.MAX_VALUE;

                Iterator entryIterator = entries.iterator();

                // After this loop, mYMin holds the smallest entry value y and mYMax the largest. Null
                // entries are skipped. For entries 15, 3 and 2 it gives mYMin = 2 and mYMax = 15.
                while(entryIterator.hasNext()) {
                    Entry entry = (Entry)entryIterator.next();

                    if (entry != null) {
                        if (entry.y < dataSet.mYMin) {
                            dataSet.mYMin = entry.y;
                        }

                        if (entry.y > dataSet.mYMax) {
                            dataSet.mYMax = entry.y;
                        }
                    }
                }
            }

            // Layout of the slices and of the value text, which is placed inside each slice.
            dataSet.mShift = 18f;
            dataSet.mXValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE;
            dataSet.mYValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE;
            dataSet.mValueLineColor = Color.BLACK;
            dataSet.mValueLineWidth = 1f;
            dataSet.mValueLinePart1OffsetPercentage = 75f;
            dataSet.mValueLinePart1Length = 0.3f;
            dataSet.mValueLinePart2Length = 0.4f;
            dataSet.mValueLineVariableLength = true;

            ArrayList<Integer> colors = new ArrayList<>();
            // Slice i takes the i-th colour of this list, so correct, wrong and skipped take the
            // first three in that order.
            int [] COLORS = new int[]{Color.parseColor("#0F9D58"), Color.parseColor("#DB4437"), Color.parseColor("#F4B400"), Color.parseColor("#4285F4")};

            for(int c : COLORS) {
                colors.add(c);
            }

            dataSet.mColors = colors;

            // The chart data holds exactly one data set, which is copied into the list below.
            PieDataSet[] dataSetsArray = new PieDataSet[]{dataSet};

            PieData pieData = new PieData();

            // Every bound starts at the opposite extreme so that the fold below replaces it with
            // the first set's value.
            pieData.mYMax = -Float.MAX_VALUE;
            pieData.mYMin = Float.MAX_VALUE;
            pieData.mXMax = -Float.MAX_VALUE;
            pieData.mXMin = Float.MAX_VALUE;
            pieData.mLeftAxisMax = -Float.MAX_VALUE;
            pieData.mLeftAxisMin = Float.MAX_VALUE;
            pieData.mRightAxisMax = -Float.MAX_VALUE;
            pieData.mRightAxisMin = Float.MAX_VALUE;

            ArrayList dataSets = new ArrayList();
            dataSets.add(dataSetsArray[0]);
            pieData.mDataSets = dataSets;
            pieData.mYMax = -Float.MAX_VALUE;
            pieData.mYMin = Float.MAX_VALUE;
            pieData.mXMax = -Float.MAX_VALUE;
            pieData.mXMin = Float.MAX_VALUE;
            Iterator dataSetIterator = pieData.mDataSets.iterator();

            // This folds every set's y and x bounds into pieData's overall bounds. A set on the left axis
            // also widens the left-axis bounds. Any other set widens the right-axis bounds.
            while(dataSetIterator.hasNext()) {
                DataSet set = (DataSet)dataSetIterator.next();
                if (pieData.mYMax < set.mYMax) {
                    pieData.mYMax = set.mYMax;
                }

                if (pieData.mYMin > set.mYMin) {
                    pieData.mYMin = set.mYMin;
                }

                if (pieData.mXMax < set.mXMax) {
                    pieData.mXMax = set.mXMax;
                }

                if (pieData.mXMin > set.mXMin) {
                    pieData.mXMin = set.mXMin;
                }

                // The only set was given AxisDependency.LEFT when it was built, so with entries
                // 15, 3 and 2 the left-axis bounds become 2 and 15 here.
                if (set.mAxisDependency == YAxis.AxisDependency.LEFT) {
                    if (pieData.mLeftAxisMax < set.mYMax) {
                        pieData.mLeftAxisMax = set.mYMax;
                    }

                    if (pieData.mLeftAxisMin > set.mYMin) {
                        pieData.mLeftAxisMin = set.mYMin;
                    }
                } else {
                    if (pieData.mRightAxisMax < set.mYMax) {
                        pieData.mRightAxisMax = set.mYMax;
                    }

                    if (pieData.mRightAxisMin > set.mYMin) {
                        pieData.mRightAxisMin = set.mYMin;
                    }
                }
            }

            // These four bounds are reset and rebuilt from scratch. If no set is on the left axis,
            // the left-axis bounds stay at their starting values. The same holds for the right-axis
            // bounds when no set is on the right axis.
            pieData.mLeftAxisMax = -Float.MAX_VALUE;
            pieData.mLeftAxisMin = Float.MAX_VALUE;
            pieData.mRightAxisMax = -Float.MAX_VALUE;
            pieData.mRightAxisMin = Float.MAX_VALUE;
            dataSetIterator = pieData.mDataSets.iterator();

            DataSet current;
            // This finds the first set on the left axis. When the iterator runs out, the break
            // leaves current null, so the block below is skipped.
            do {
                if (!dataSetIterator.hasNext()) {
                    current = null;
                    break;
                }
                current = (DataSet)dataSetIterator.next();
            } while(current.mAxisDependency != YAxis.AxisDependency.LEFT);
            // With the single left-axis set, the left bounds are reset to its own y range, 2 to 15
            // in the example above.
            if (current != null) {
                pieData.mLeftAxisMax = current.mYMax;
                pieData.mLeftAxisMin = current.mYMin;
                Iterator leftAxisIterator = pieData.mDataSets.iterator();

                while(leftAxisIterator.hasNext()) {
                    current = (DataSet)leftAxisIterator.next();
                    if (current.mAxisDependency == YAxis.AxisDependency.LEFT) {
                        if (current.mYMin < pieData.mLeftAxisMin) {
                            pieData.mLeftAxisMin = current.mYMin;
                        }

                        if (current.mYMax > pieData.mLeftAxisMax) {
                            pieData.mLeftAxisMax = current.mYMax;
                        }
                    }
                }
            }

            // This is the same search as above, this time for the first set on the right axis.
            dataSetIterator = pieData.mDataSets.iterator();

            do {
                if (!dataSetIterator.hasNext()) {
                    current = null;
                    break;
                }

                current = (DataSet)dataSetIterator.next();
            } while(current.mAxisDependency != YAxis.AxisDependency.RIGHT);

            // No set here uses the right axis, so current ends up null and the right-axis bounds
            // keep their starting values.
            if (current != null) {
                pieData.mRightAxisMax = current.mYMax;
                pieData.mRightAxisMin = current.mYMin;
                Iterator rightAxisIterator = pieData.mDataSets.iterator();

                while(rightAxisIterator.hasNext()) {
                    current = (DataSet)rightAxisIterator.next();
                    if (current.mAxisDependency == YAxis.AxisDependency.RIGHT) {
                        if (current.mYMin < pieData.mRightAxisMin) {
                            pieData.mRightAxisMin = current.mYMin;
                        }

                        if (current.mYMax > pieData.mRightAxisMax) {
                            pieData.mRightAxisMax = current.mYMax;
                        }
                    }
                }
            }

            // One formatter instance, built with 3 and this activity, is shared by every data set.
            ActivityCallback valueFormatter = new ActivityCallback(3, this);

            Iterator formatterIterator = pieData.mDataSets.iterator();

            while (formatterIterator.hasNext()) {
                DataSet set = (DataSet) formatterIterator.next();
                set.mValueFormatter = valueFormatter;
            }

            Iterator textSizeIterator = pieData.mDataSets.iterator();

            while(textSizeIterator.hasNext()) {
                current = (DataSet)textSizeIterator.next();
                // Replaces the 17f size set when the set was built, converting 6.5 dp to pixels
                // for the device's screen density.
                current.mValueTextSize = Utils.convertDpToPixel(6.5f);
            }

            dataSetIterator = pieData.mDataSets.iterator();

            while(dataSetIterator.hasNext()) {
                current = (DataSet)dataSetIterator.next();
                // White replaces the black added when the set was built.
                current.mValueColors.clear();
                current.mValueColors.add(Color.WHITE);
            }

            // Bold text for the slice values, applied to every set.
            Typeface typeface = Typeface.DEFAULT_BOLD;
            Iterator typefaceIterator = pieData.mDataSets.iterator();

            while (typefaceIterator.hasNext()) {
                ((DataSet) typefaceIterator.next()).mValueTypeface = typeface;
            }

            // Hands the fully built data to the chart; the highlight reset and redraw below follow
            // it.
            pieChart.setData(pieData);

            // here data setup is completed

            pieChart.mIndicesToHighlight = null;
            // Clears any highlighted slice so the chart opens with no slice selected.
            pieChart.setLastHighlighted(null);
            // Requests a redraw so the new data, colours and text settings take effect.
            pieChart.invalidate();

            pieChart.invalidate();

            // Mode "3" also shows the rank as "rank/total_user", for example "4/120", and mode "1"
            // shows only the chart. Any other value shows neither and saves nothing. Only a
            // missing extra sends the result to the server.
            if(getIntent().hasExtra("is_result")){
                if(getIntent().getStringExtra("is_result").equals("3")){
                    showRank = true;
                    rankView.setText(getIntent().getStringExtra("rank")+"/"+getIntent().getStringExtra("total_user"));
                    rankLayout.setVisibility(View.VISIBLE);
                    chartScroll.setVisibility(View.VISIBLE);
                }else if(getIntent().getStringExtra("is_result").equals("1")){
                    chartScroll.setVisibility(View.VISIBLE);
                }
            }else{
                // save result to server
                HashMap<String, String> params = RequestParams.createParams(progressDialog);

                SessionManager userSession = new SessionManager(activity);
                Map<String, String> userDetails = userSession.getUserDetails();
                // The user id comes from the session's stored user details.
                params.put("userid", userDetails.get("userid"));
                params.put("type", getIntent().getStringExtra("type"));
                // The question list is sent as the JSON string extra, not as the serialized list
                // read earlier.
                params.put("questionList", getIntent().getStringExtra("jsonQuestionList"));
                params.put("quiz_id", getIntent().getStringExtra("quiz_id"));
                params.put("quiz_name", quizName);
                params.put("total_ques", totalQuestions);
                params.put("correct_ques", correctCount);
                params.put("wrong_ques", wrongCount);
                params.put("skip_ques", skippedCount);
                params.put("unseen_ques", unseenCount);
                params.put("total_marks", totalMarks);
                params.put("gain_marks", gainedMarks);
                params.put("total_time", totalTime);
                params.put("remain_time", remainTime);

                // The response is handled by a handler built with 26 and this activity.
                ActivityResponseHandler responseHandler = new ActivityResponseHandler(26, this);
                new ApiRequest(
                        activity,
                        "https://admin.quizapp.example/mobileapp/saveReportQuizNew",
                        params,responseHandler
                ).execute();

            }

        }

        // Each control gets its own listener, built with this activity and a distinct index from 0
        // to 4.
        actionButton.setOnClickListener(new QuizResultClickListener(this,0));
        scoreLayout.setOnClickListener(new QuizResultClickListener(this,1));
        reviewLayout.setOnClickListener(new QuizResultClickListener(this,2));
        answerLayout.setOnClickListener(new QuizResultClickListener(this,3));
        detailLayout.setOnClickListener(new QuizResultClickListener(this,4));
    }

    /**
     * Draws resultLayout into a bitmap and then shares it or saves it according to
     * activity.action. It is static and receives the activity, so every field and helper is
     * reached through that parameter.
     */
    public static void captureResult(QuizResultActivity activity) {
        // Capture the view and convert it into a Bitmap

        // below android 12 the storage permissions are needed
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ){
            // Both read and write storage must be granted. If either is missing, both are
            // requested with code 1 and no capture happens now; onRequestPermissionsResult matches
            // that code and captures once both are granted.
            if ((ContextCompat.checkSelfPermission(activity.activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(activity.activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                Log.e("Permission Message", "All permissions have not been granted. Requesting permissions.");
                // We do not have the permission..
                String[] permissions = {
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ActivityCompat.requestPermissions(activity, permissions, 1);

            } else {

                View content = activity.resultLayout;
                content.setDrawingCacheEnabled(true);

                // Bitmap.createBitmap needs a width and height above zero, so this throws if
                // resultLayout has not been laid out yet.
                Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
                content.draw(new Canvas(bitmap));

                // The comparison is case-sensitive, and any value other than "share" leads to the
                // gallery branch.
                if (activity.action.equals("share")) {
                    // Save bitmap to the app's pictures folder
                    File imageFile = activity.saveBitmapToFile(bitmap);
                    activity.shareImage(imageFile);
                } else {
                    // save to gallery
                    activity.saveToGallery(bitmap);
                }
            }
        }else{
            // From Android 12 on no storage permission is checked and the capture runs right away,
            // with the same steps as the branch above.
            View content = activity.resultLayout;
            content.setDrawingCacheEnabled(true);

            Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(bitmap));

            if (activity.action.equals("share")) {
                // Save bitmap to the app's pictures folder
                File imageFile = activity.saveBitmapToFile(bitmap);
                activity.shareImage(imageFile);
            } else {
                // save to gallery
                activity.saveToGallery(bitmap);
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app's external pictures folder and returns the file. If
     * the file cannot be created, imageFile stays null, the stream constructor throws inside the
     * second try, the error is logged and null is returned; shareImage checks for that.
     */
    public final File saveBitmapToFile(Bitmap bitmap) {
        File appExternalDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = null;
        try {
            // The millisecond timestamp is only the name prefix. createTempFile adds its own
            // unique part, so two captures in the same millisecond still get different files.
            imageFile = File.createTempFile("" + System.currentTimeMillis(), ".jpg", appExternalDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            // Quality 90 on the 0 to 100 JPEG scale; the stream is flushed before the finally
            // block closes it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            Log.e("GREC", e.getMessage(), e);
        } finally {
            // The close runs whether or not writing failed, and a failure to close is only logged.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
                Log.e("GREC", ex.getMessage(), ex);
            }
        }
        return imageFile;
    }

    /**
     * Turns a count of seconds into "m:ss", or "h:mm:ss" once it reaches an hour. Minutes are not
     * zero-padded when under an hour: 125 gives "2:05", and 3725 gives 62 minutes and 5 seconds,
     * then "1:02:05".
     */
    public final String formatTime(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        String time;

        if (totalMinutes >= 60) {
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;
            // At an hour or more both minutes and seconds are padded to two digits.
            time = hours + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        } else {
            time = totalMinutes + ":" + (seconds < 10 ? "0" + seconds : seconds);
        }
        return time;
    }

    /**
     * Inserts the bitmap into the device's media store with the title "Title" and no description,
     * then shows a confirmation toast.
     */
    public final void saveToGallery(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
        Toast.makeText(activity, "Result is downloaded.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a share chooser for the saved image with a fixed subject and a message ending in this
     * app's package name.
     */
    public final void shareImage(File imageFile)
    {
        // saveBitmapToFile gives null when the file could not be written.
        if (imageFile == null) {
            Toast.makeText(activity, "Something went wrong.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intentShare = new Intent(Intent.ACTION_SEND);
        intentShare.setType("image/*");
        // NEW_TASK lets the chosen app start in its own task.
        intentShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String str = "My Test Result Study Point App. Install Study Point App at: https://play.google.com/store/apps/details?id="+this.getPackageName();
        intentShare.putExtra(Intent.EXTRA_SUBJECT, "Study Point App Test Result");
        intentShare.putExtra(Intent.EXTRA_TEXT, str);
        // From Android 7 on, the file is shared through a FileProvider content URI. The authority
        // must match a provider declared for the app, and the file must lie in one of its
        // configured paths, or getUriForFile throws. Older versions pass a plain file URI.
        Uri shareUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N  ? FileProvider.getUriForFile(
                activity, "com.beltetec.vivaanclasses.android.fileprovider", imageFile)
                : Uri.fromFile(imageFile);
        intentShare.putExtra(Intent.EXTRA_STREAM, shareUri);

        try {
            // If no app can take the intent, the chooser start fails and a toast is shown instead.
            startActivity(Intent.createChooser(intentShare, "Share Result"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the storage permission request made by captureResult; any other request code goes to
     * the superclass.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 1:
            {
                Log.e("Permission Message", "Received response for all permissions request.");

                // An empty result array, as when the request is cancelled, does nothing.
                if (grantResults.length >= 1)
                {

                    for (int grantResult : grantResults)
                    {
                        // A single denied permission ends the method with no capture and no
                        // message.
                        if (grantResult != PackageManager.PERMISSION_GRANTED)
                        {
                            return;
                        }
                    }

                    // Once every permission is granted, the same capture and share-or-save steps
                    // as in captureResult run on this activity's own fields.
                    View content = resultLayout;
                    content.setDrawingCacheEnabled(true);

                    Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
                    content.draw(new Canvas(bitmap));

                    if (action.equals("share")) {
                        // Save bitmap to the app's pictures folder
                        File imageFile = saveBitmapToFile(bitmap);
                        shareImage(imageFile);
                    } else {
                        // save to gallery
                        saveToGallery(bitmap);
                    }
                }
            }
            break;
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home arrow acts as Back. Every item, including this one, is still passed
        // to the superclass, and its result is returned.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
