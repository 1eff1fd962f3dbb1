package com.beltetec.vivaanclasses.activity;

import app.request.RequestParams;

import session.SessionManager;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

import app.utils.DatabaseHelper;

import app.listeners.QuizResultClickListener;
import app.listeners.ActivityCallback;

import app.network.ApiRequest;

import app.response.ActivityResponseHandler;

import s2.c_2;

import u2.d_2;

import v2.e_2;
import v2.g_2;

/**
 * Shows the outcome of one quiz attempt. The counts, marks and times arrive as string extras, fill
 * the text views and a three-slice pie chart, and the result can be saved or shared as an image.
 */
public class QuizResultActivity extends AppCompatActivity {
    public QuizResultActivity activity;
    public ProgressDialog progressDialog;

    public PieChart pieChart;
    public AppCompatTextView quizNameView, correctView, wrongView, unattemptedView, marksView, percentView, rankView, dateView,titleView,gradeView,rankView1;
    public String quizName, totalQuestions, correctCount, wrongCount, skippedCount, unseenCount, totalMarks, gainedMarks, totalTime, remainTime;
    public String correctText, wrongText, marksText, percentOText, gradeText, timeText, unattemptedText;

    public RelativeLayout resultLayout;

    public ArrayList questionList;
    public RelativeLayout scoreLayout,reviewLayout,answerLayout,detailLayout,rankLayout;

    public AppCompatButton actionButton;
    public double percentage = 0;
    /**
     * captureResult and onRequestPermissionsResult read this. "share" means share; any other
     * value, including the empty default, saves to the gallery.
     */
    public String action = "";

    public NestedScrollView resultScroll,chartScroll;
    public boolean showRank=false;

    public String unusedText1 = "";
    public String unusedText2 = "";
    public String unusedText3 = "";
    public String unusedText4 = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Test Result");

        activity = this;
        progressDialog = DatabaseHelper.createProgressDialog(activity);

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
        rankView1     = findViewById(R.id.rankView1);
        pieChart     = findViewById(R.id.pieChart);

        actionButton = findViewById(R.id.actionButton);

        resultLayout = findViewById(R.id.resultLayout);
        scoreLayout  = findViewById(R.id.scoreLayout);
        reviewLayout = findViewById(R.id.reviewLayout);
        answerLayout = findViewById(R.id.answerLayout);
        detailLayout = findViewById(R.id.detailLayout);
        rankLayout   = findViewById(R.id.rankLayout);

        // Result type "2" shows only the stored date. None of the counts are parsed, the chart is
        // not built, and percentage stays 0.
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
            questionList   = (ArrayList) getIntent().getSerializableExtra("questionList");

            // Both extras must be integer strings. parseInt throws on null or non-numeric text
            // before anything is shown.
            int s1 = Integer.parseInt(skippedCount);
            int s2 = Integer.parseInt(unseenCount);

            // Skipped and unseen both count as unattempted. For example, 2 + 3 of 20 gives "5/20".
            unattemptedText  = String.valueOf(s1+s2) + "/" + totalQuestions;
            correctText      = correctCount + "/" + totalQuestions;
            wrongText        = wrongCount + "/" + totalQuestions;

            double marks_per;

            // Just in case if it is negative marks
            if(Double.parseDouble(gainedMarks) < 0){
                marks_per = 0;
                marksText = "0/" + totalMarks;
            }else{
                // For example, 15 of 20 gives 15 / 20 * 100 = 75.0, shown as "75.00%" with grade
                // "Better".
                marks_per = Double.parseDouble(gainedMarks)/Double.parseDouble(totalMarks)*100;
                marksText = gainedMarks + "/" + totalMarks;
            }

            percentage = marks_per;

            // Locale.ENGLISH keeps the decimal point a dot whatever the device locale is.
            percentOText = String.format(Locale.ENGLISH, "%.2f", percentage) + "%";

            // The bands close on their upper edge: 33 is "Bad", 33.01 is "Good", 60 is "Good" and
            // 80 is "Better". A value above 100 matches no band and leaves gradeText unset.
            if (percentage >= 0 && percentage <= 33){
                gradeText = "Bad";
            }else if (percentage > 33 && percentage <= 60){
                gradeText = "Good";
            }else if (percentage > 60 && percentage <= 80){
                gradeText = "Better";
            }else if (percentage > 80 && percentage <= 100){
                gradeText = "Excellent";
            }

            // Elapsed time is total minus remaining, both in seconds. For example, total 600 and
            // remain 150 give "7:30/10:00".
            String elapsed = formatTime(Integer.parseInt(totalTime)-Integer.parseInt(remainTime))+"/"+formatTime(Integer.parseInt(totalTime));

            timeText = elapsed;

            quizNameView.setText(quizName);
            correctView.setText(correctText);
            wrongView.setText(wrongText);
            unattemptedView.setText(unattemptedText);
            marksView.setText(marksText);
            percentView.setText(percentOText);
            gradeView.setText(gradeText);
            rankView1.setText(timeText);
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().a = false;
            pieChart.setExtraOffsets(5, 5, 5, 5);

            pieChart.setDragDecelerationFrictionCoef(0.95f);

            pieChart.setRotationAngle(0);
            pieChart.setRotationEnabled(true);
            pieChart.setHighlightPerTapEnabled(true);

            // animate the chart on both axes
            s2.a_2 chartAnimator = pieChart.E;
            s2.b_2 easing = c_2.a;
            // ObjectAnimator sets "phaseX" and "phaseY" through matching setters on the target, so
            // those property names must stay as they are. Only animatorY gets the update listener.
            // Both animations run for 1400 ms.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(chartAnimator, "phaseX", 0f, 1f);
            animatorX.setInterpolator(easing);
            animatorX.setDuration(1400);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0f, 1f);
            animatorY.setInterpolator(easing);
            animatorY.setDuration(1400);
            animatorY.addUpdateListener(chartAnimator.a);
            animatorX.start();
            animatorY.start();

            pieChart.setDrawEntryLabels(false);

            d_2 l = pieChart.getLegend();
            l.h = 3;
            l.g = 2;
            l.i = 1;
            l.j = false;
            l.o = 7f;
            l.p = 0f;
            l.w = true;

            ArrayList<v2.d_2> entries = new ArrayList<>();

            entries.add(new g_2((float) Float.parseFloat(correctCount),"correct",0));
            entries.add(new g_2((float) Float.parseFloat(wrongCount),"wrong",1));
            // The third slice uses the same skipped + unseen sum as the unattempted text.
            entries.add(new g_2(Float.parseFloat(String.valueOf(Integer.parseInt(skippedCount)+Integer.parseInt(unseenCount))),"skipped",2));

            v2.f_2 dataSet = new v2.f_2();
            dataSet.a = null;
            dataSet.b = null;
            dataSet.c = "DataSet";
            dataSet.d = 1;
            dataSet.e = true;
            dataSet.h = 3;
            dataSet.i = Float.NaN;
            dataSet.j = Float.NaN;
            dataSet.k = true;
            dataSet.l = new B2.c_2(0);
            dataSet.m = 17f;
            dataSet.n = true;
            dataSet.a = new ArrayList<>();
            dataSet.b = new ArrayList<>();
            dataSet.a.add(Color.rgb(140, 234, 255));

            dataSet.b.add(-16777216);

            dataSet.c = "Test Result";
            // -3.4028235E38F is -Float.MAX_VALUE. Starting the largest-value field there and the
            // smallest-value field at Float.MAX_VALUE means the first real value replaces both.
            dataSet.p = -3.4028235E38F;
            dataSet.q = Float.MAX_VALUE;
            dataSet.r = -3.4028235E38F;
            dataSet.s = Float.MAX_VALUE;
            dataSet.o = entries;

            if (!entries.isEmpty()) {
                dataSet.p = -3.4028235E38F;
                dataSet.q = Float.MAX_VALUE;
                dataSet.r = -3.4028235E38F;
                dataSet.s = Float.MAX_VALUE;

                Iterator entryIterator = entries.iterator();

                // After this loop, q holds the smallest entry value a and p the largest. Null
                // entries are skipped. For entries 15, 3 and 2 it gives q = 2 and p = 15.
                while(entryIterator.hasNext()) {
                    v2.d_2 e = (v2.d_2)entryIterator.next();
                    g_2 eVal=(g_2) e;

                    if (eVal != null) {
                        if (eVal.a < dataSet.q) {
                            dataSet.q = eVal.a;
                        }

                        if (eVal.a > dataSet.p) {
                            dataSet.p = eVal.a;
                        }
                    }
                }
            }

            dataSet.t = 18f;
            dataSet.u = 1;
            dataSet.v = 1;
            dataSet.w = Color.BLACK;
            dataSet.x = 1f;
            dataSet.y = 75f;
            dataSet.z = 0.3f;
            dataSet.A = 0.4f;
            dataSet.B = true;

            ArrayList<Integer> colors = new ArrayList<>();
            int [] COLORS = new int[]{Color.parseColor("#0F9D58"), Color.parseColor("#DB4437"), Color.parseColor("#F4B400"), Color.parseColor("#4285F4")};

            for(int c : COLORS) {
                colors.add(c);
            }

            // This replaces the single-colour list built above. The colours apply in entry order:
            // correct, wrong, skipped.
            dataSet.a = colors;

            v2.f_2[] dataSetsArray = new v2.f_2[]{dataSet};

            e_2 d = new e_2();

            // This uses the same sentinel pattern as the data set: each upper bound starts at
            // -Float.MAX_VALUE and each lower bound at Float.MAX_VALUE.
            d.a = -3.4028235E38F;
            d.b = Float.MAX_VALUE;
            d.c = -3.4028235E38F;
            d.d = Float.MAX_VALUE;
            d.e = -3.4028235E38F;
            d.f = Float.MAX_VALUE;
            d.g = -3.4028235E38F;
            d.h = Float.MAX_VALUE;

            ArrayList dataSets = new ArrayList();
            dataSets.add(dataSetsArray[0]);
            d.i = dataSets;
            d.a = -3.4028235E38F;
            d.b = Float.MAX_VALUE;
            d.c = -3.4028235E38F;
            d.d = Float.MAX_VALUE;
            Iterator e = d.i.iterator();

            // This folds every set's p, q, r and s into d's overall bounds. A set with d equal to
            // 1 also widens e and f. Any other set widens g and h.
            while(e.hasNext()) {
                y2.a_2 v = (y2.a_2)e.next();
                v2.c_2 set = (v2.c_2)v;
                if (d.a < set.p) {
                    d.a = set.p;
                }

                if (d.b > set.q) {
                    d.b = set.q;
                }

                if (d.c < set.r) {
                    d.c = set.r;
                }

                if (d.d > set.s) {
                    d.d = set.s;
                }

                if (set.d == 1) {
                    if (d.e < set.p) {
                        d.e = set.p;
                    }

                    if (d.f > set.q) {
                        d.f = set.q;
                    }
                } else {
                    if (d.g < set.p) {
                        d.g = set.p;
                    }

                    if (d.h > set.q) {
                        d.h = set.q;
                    }
                }
            }

            // These four bounds are reset and rebuilt from scratch. If no set has d equal to 1, e
            // and f stay at their starting values. The same holds for g and h when no set has d
            // equal to 2.
            d.e = -3.4028235E38F;
            d.f = Float.MAX_VALUE;
            d.g = -3.4028235E38F;
            d.h = Float.MAX_VALUE;
            e = d.i.iterator();

            y2.a_2 v;
            v2.c_2 current;
            // This finds the first set whose d equals 1. When the iterator runs out, the break
            // leaves current null, so the block below is skipped.
            do {
                if (!e.hasNext()) {
                    current = null;
                    break;
                }
                v = (y2.a_2)e.next();
                current = (v2.c_2)v;
            } while(current.d != 1);
            if (current != null) {
                d.e = current.p;
                d.f = current.q;
                Iterator leftAxisIterator = d.i.iterator();

                while(leftAxisIterator.hasNext()) {
                    v = (y2.a_2)leftAxisIterator.next();
                    current = (v2.c_2)v;
                    if (current.d == 1) {
                        if (current.q < d.f) {
                            d.f = current.q;
                        }

                        if (current.p > d.e) {
                            d.e = current.p;
                        }
                    }
                }
            }

            // This is the same search as above, this time for the first set whose d equals 2.
            e = d.i.iterator();

            do {
                if (!e.hasNext()) {
                    current = null;
                    break;
                }

                v = (y2.a_2)e.next();
                current = (v2.c_2)v;
            } while(current.d != 2);

            if (current != null) {
                d.g = current.p;
                d.h = current.q;
                Iterator rightAxisIterator = d.i.iterator();

                while(rightAxisIterator.hasNext()) {
                    v = (y2.a_2)rightAxisIterator.next();
                    current = (v2.c_2)v;
                    if (current.d == 2) {
                        if (current.q < d.h) {
                            d.h = current.q;
                        }

                        if (current.p > d.g) {
                            d.g = current.p;
                        }
                    }
                }
            }

            ActivityCallback valueFormatter = new ActivityCallback(3, this);

            Iterator pieChart2 = d.i.iterator();

            while (pieChart2.hasNext()) {
                y2.a_2 set = (y2.a_2) pieChart2.next();
                ((v2.c_2) set).f = valueFormatter;
            }

            Iterator textSizeIterator = d.i.iterator();

            while(textSizeIterator.hasNext()) {
                v = (y2.a_2)textSizeIterator.next();
                current = (v2.c_2)v;
                // This replaces the 17f assigned when the set was built.
                current.m = B2.f_2.a(6.5f);
            }

            e = d.i.iterator();

            while(e.hasNext()) {
                v = (y2.a_2)e.next();
                current = (v2.c_2)v;
                // -1 is 0xFFFFFFFF (opaque white). It replaces the -16777216 (0xFF000000, opaque
                // black) added when the set was built.
                current.b.clear();
                current.b.add(-1);
            }

            Typeface typeface = Typeface.DEFAULT_BOLD;
            Iterator typefaceIterator = d.i.iterator();

            while (typefaceIterator.hasNext()) {
                ((v2.c_2) typefaceIterator.next()).g = typeface;
            }

            e_2 finalData = d; // FULL chart data
            // The data is attached only after every set is configured. The highlight is then
            // cleared and the chart redrawn.
            pieChart.setData(finalData);

            // here data setup is completed

            PieChart chart = pieChart;
            chart.K = null;
            chart.setLastHighlighted(null);
            chart.invalidate();

            pieChart.invalidate();

            // "3" shows the rank and the chart, and "1" shows the chart only. With no is_result
            // extra at all, this is a fresh attempt, and it is the only case in which the result
            // is posted. Any other value shows neither and posts nothing.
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

                QuizResultActivity sessionContext = activity; // context
                SessionManager userSession = new SessionManager(sessionContext);
                // The values are sent exactly as they arrived in the extras, not the clamped or
                // derived display values.
                Map<String, String> userDetails = (Map)userSession.getUserDetails();
                params.put("userid", userDetails.get("userid"));
                params.put("type", getIntent().getStringExtra("type"));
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

                QuizResultActivity requireActivity = activity;
                ActivityResponseHandler responseHandler = new ActivityResponseHandler(26, this);
                new ApiRequest(
                        requireActivity,
                        "https://admin.quizapp.example/mobileapp/saveReportQuizNew",
                        params,responseHandler
                ).execute();

            }

        }

        // Every listener gets this activity and a distinct index from 0 to 4.
        actionButton.setOnClickListener(new QuizResultClickListener(this,0));
        scoreLayout.setOnClickListener(new QuizResultClickListener(this,1));
        reviewLayout.setOnClickListener(new QuizResultClickListener(this,2));
        answerLayout.setOnClickListener(new QuizResultClickListener(this,3));
        detailLayout.setOnClickListener(new QuizResultClickListener(this,4));
    }

    /**
     * Captures resultLayout as an image. When action is "share" the image is written to a file and
     * shared. Any other value saves it to the gallery.
     */
    public static void captureResult(QuizResultActivity activity) {
        // Capture the view and convert it into a Bitmap

        // below android 12 the storage permissions are needed
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ){
            if ((ContextCompat.checkSelfPermission(activity.activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission((Context)activity.activity,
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
                View v = content;
                v.setDrawingCacheEnabled(true);

                // The view must already be laid out. Bitmap.createBitmap throws when the width or
                // height is 0.
                Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                v.draw(new Canvas(bitmap));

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
            View content = activity.resultLayout;
            View v = content;
            v.setDrawingCacheEnabled(true);

            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));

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
     * Writes the bitmap as a JPEG at quality 90 into the app's external Pictures folder. The name
     * starts with the current milliseconds, and createTempFile adds random characters, so names do
     * not collide.
     */
    public final File saveBitmapToFile(Bitmap bitmap) {
        File appExternalDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = null;
        try {
            imageFile = File.createTempFile("" + System.currentTimeMillis(), ".jpg", appExternalDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the file could not be created, opening the stream fails. The failure is caught and
        // logged, and null is returned.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            Log.e("GREC", e.getMessage(), e);
        } finally {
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
     * Turns seconds into m:ss, or h:mm:ss from one hour up. For example, 125 gives "2:05" and 3725
     * gives "1:02:05". Minutes are not padded below an hour.
     */
    public final String formatTime(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        String time;

        if (totalMinutes >= 60) {
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;
            time = hours + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        } else {
            time = totalMinutes + ":" + (seconds < 10 ? "0" + seconds : seconds);
        }
        return time;
    }

    public final void saveToGallery(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
        Toast.makeText(activity, "Result is downloaded.", Toast.LENGTH_SHORT).show();
    }

    public final void shareImage(File imageFile)
    {
        // saveBitmapToFile gives null when the file could not be written.
        if (imageFile == null) {
            Toast.makeText(activity, "Something went wrong.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intentShare = new Intent(Intent.ACTION_SEND);
        intentShare.setType("image/*");
        intentShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String str = "My Test Result Study Point App. Install Study Point App at: https://play.google.com/store/apps/details?id="+this.getPackageName();
        intentShare.putExtra(Intent.EXTRA_SUBJECT, "Study Point App Test Result");
        intentShare.putExtra(Intent.EXTRA_TEXT, str);
        Uri shareUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N  ? FileProvider.getUriForFile(
                activity, "com.beltetec.vivaanclasses.android.fileprovider", imageFile)
                : Uri.fromFile(imageFile);
        intentShare.putExtra(Intent.EXTRA_STREAM, shareUri);

        // The chooser throws ActivityNotFoundException when no app can take the share. The toast
        // reports that case.
        try {
            startActivity(Intent.createChooser(intentShare, "Share Result"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Request code 1 must match the one used in captureResult.
            case 1:
            {
                Log.e("Permission Message", "Received response for all permissions request.");

                // An empty result array means the request was interrupted, so nothing is captured.
                // A single denied permission also stops the capture.
                if (grantResults.length >= 1)
                {

                    for (int grantResult : grantResults)
                    {
                        if (grantResult != PackageManager.PERMISSION_GRANTED)
                        {
                            return;
                        }
                    }

                    View content = resultLayout;
                    View v = content;
                    v.setDrawingCacheEnabled(true);

                    Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                    v.draw(new Canvas(bitmap));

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
        // Only this item id is handled here, as back navigation. Every item still goes on to
        // super.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
