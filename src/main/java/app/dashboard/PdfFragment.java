/*
 * Shows the PDF catalogue in a two-column grid. onCreateView binds the header, refresh layout and
 * the grid, hands pull-to-refresh to a ResponseHandler with code 7 and the back button to a
 * ViewClickDispatcher with code 29, then calls loadPdfs. loadPdfs shows the progress dialog and
 * posts the PDF data request with its reply going to an ActivityCallback with code 10.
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

public class PdfFragment extends Fragment {
    public RecyclerView pdfRecycler;
    public View rootView;
    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public ArrayList pdfList;
    public ProgressDialog progressDialog;
    public AppCompatTextView titleText;
    public RelativeLayout headerLayout;







    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_pdf, viewGroup, false);
        context = requireContext();
        progressDialog = ProgressDialogHelper.createProgressDialog(context);

        headerLayout = rootView.findViewById(R.id.headerLayout);
        titleText = rootView.findViewById(R.id.titleText);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        pdfList = new ArrayList();
        // The grid is looked up by the ebookRecycler id of fragment_pdf; an id missing from that
        // layout would return null and the next line would throw.
        pdfRecycler = rootView.findViewById(R.id.ebookRecycler);
        pdfRecycler.setLayoutManager(new GridLayoutManager(context, 2));



        refreshLayout.setOnRefreshListener(new ResponseHandler(7,this));
        rootView.findViewById(R.id.btnBack).setOnClickListener(new ViewClickDispatcher(29,this));

        loadPdfs();
        return rootView;
    }
    public static final int DEFAULT_INDEX = 0;





    //load ebook data
    public final void loadPdfs() {
        progressDialog.show();
        // a pull to refresh starts over with an empty list
        if (refreshLayout.isRefreshing()) {

            // Only a refresh clears the list, so the first load keeps the new empty list;
            // RefreshStopTask with action 0 turns the spinner off for this fragment.
            pdfList.clear();
        }
        (new ApiRequest(context, "https://admin.learning-portal.example/mobileapp/getPdfData", new HashMap(), new ActivityCallback(10,this))).execute();
    }


}
