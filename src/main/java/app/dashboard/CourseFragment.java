/*
 * Shows the course catalogue in a two-column grid. onCreateView binds the header, refresh layout
 * and recycler, hands pull-to-refresh to a ResponseHandler with code 5 and the back button to a
 * ViewClickDispatcher with code 28, then calls loadCourses for the first load. loadCourses shows
 * the progress dialog and posts the course data request, whose reply goes to an ActivityCallback
 * with code 8 holding this fragment.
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
import app.ui.events.ViewClickDispatcher;

import app.network.ApiRequest;
import app.utils.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseFragment extends Fragment {

    public View rootView;
    public Context context;
    public ArrayList courseList;
    public RecyclerView courseRecycler;
    public SwipeRefreshLayout refreshLayout;
    public ProgressDialog progressDialog;
    public AppCompatTextView titleText;
    public RelativeLayout headerLayout;







    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_course, viewGroup, false);
        // requireContext throws IllegalStateException if the fragment is not attached, so context
        // is set before any later step here uses it.
        context = requireContext();
        progressDialog = ProgressDialogHelper.createProgressDialog(context);

        headerLayout = rootView.findViewById(R.id.headerLayout);
        titleText = rootView.findViewById(R.id.titleText);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // A fresh empty list for each created view; it is cleared again only during a
        // pull-to-refresh.
        courseList = new ArrayList();
        courseRecycler = rootView.findViewById(R.id.courseRecycler);
        courseRecycler.setLayoutManager(new GridLayoutManager(context, 2));



        refreshLayout.setOnRefreshListener(new ResponseHandler(5,this));
        rootView.findViewById(R.id.btnBack).setOnClickListener(new ViewClickDispatcher(28,this));

        loadCourses();
        return rootView;
    }
    public static final int DEFAULT_INDEX = 0;





    //load course data
    public final void loadCourses() {
        progressDialog.show();
        // a pull to refresh starts over with an empty list
        if (refreshLayout.isRefreshing()) {
            // On the first load from onCreateView the spinner is off, so the new empty list is
            // kept as it is.
            courseList.clear();
        }
        (new ApiRequest(context, "https://admin.learning-portal.example/mobileapp/getCourseData", new HashMap(), new ActivityCallback(8,this))).execute();
    }


}
