/*
 * Shows the quiz categories in a three-column grid. onCreateView binds the header, refresh layout
 * and the grid, which lives under the categoryRecycler id, hands pull-to-refresh to a
 * ResponseHandler with code 8, then calls loadQuizzes. loadQuizzes shows the progress dialog and
 * posts the quiz data request with its reply going to an ActivityCallback with code 11.
 */
package app.dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltetec.vivaanclasses.R;

import app.listeners.ActivityCallback;
import app.listeners.ResponseHandler;

import app.network.ApiRequest;
import app.utils.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizFragment extends Fragment {

    public View rootView;
    public Context context;


    public SwipeRefreshLayout refreshLayout;
    public ArrayList quizList;
    public ProgressDialog progressDialog;
    public AppCompatTextView titleText;
    public RelativeLayout headerLayout;
    public RecyclerView quizRecycler;






    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_quiz, viewGroup, false);
        context = requireContext();
        progressDialog = ProgressDialogHelper.createProgressDialog(context);

        headerLayout = rootView.findViewById(R.id.headerLayout);
        titleText = rootView.findViewById(R.id.titleText);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // A new empty list for each created view, cleared again only on a pull-to-refresh.
        quizList = new ArrayList();
        quizRecycler = rootView.findViewById(R.id.categoryRecycler);
        // Three columns here, against two in the course and PDF grids.
        quizRecycler.setLayoutManager(new GridLayoutManager(context, 3));



        refreshLayout.setOnRefreshListener(new ResponseHandler(8,this));
        // QuizClickListener action 0 calls loadQuizzes again on this click.
        rootView.findViewById(R.id.btnBack).setOnClickListener(new QuizClickListener(0,this));

        loadQuizzes();
        return rootView;
    }
    public static final int DEFAULT_INDEX = 0;





    //load quiz data
    public final void loadQuizzes() {
        progressDialog.show();
        // a pull to refresh starts over with an empty list
        if (refreshLayout.isRefreshing()) {

            // Runs only while the spinner shows; RefreshStopTask with any action but 0 treats its
            // target as a QuizFragment and turns that spinner off.
            quizList.clear();
        }

        new ApiRequest(context, "https://admin.learning-portal.example/mobileapp/getQuizData", new HashMap(), new ActivityCallback(11,this)).execute();
    }


}
