/*
 * Shows a quiz's questions in a five-column grid. onCreate reads the question list from the
 * "questionList" argument, and onCreateView hands that list to a MultiTypeAdapter built with code
 * 2 and sends cancel clicks to a QuizClickListener with code 1. The host's action bar is hidden
 * while the fragment is resumed and shown again in onStop.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.QuizQuestionActivity;

import java.util.ArrayList;

import app.catalog.MultiTypeAdapter;

public class QuizQuestionFragment extends Fragment {

   public RecyclerView questionRecycler;


    public ArrayList questionList;





    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    /**
     * Here and in onStop, the host must be a QuizQuestionActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void onResume() {
        super.onResume();

        ((QuizQuestionActivity) requireActivity()).getSupportActionBar().hide();

    }
    @Override
    public final void onStop() {
        super.onStop();
        ((QuizQuestionActivity) requireActivity()).getSupportActionBar().show();

    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments questionList stays null, and onCreateView then gives the adapter null
        // items.
        if (arguments != null) {
            // The argument must be a Serializable ArrayList; any other type makes this cast throw
            // ClassCastException.
            questionList = (ArrayList)  arguments.getSerializable("questionList");
        }
    }







    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_question, viewGroup, false);
        questionRecycler = rootView.findViewById(R.id.questionRecycler);

        questionRecycler.setNestedScrollingEnabled(false);

        requireActivity();
        // Five columns, so twenty questions fill four rows.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 5);
        questionRecycler.setLayoutManager(layoutManager);

        FragmentActivity activity = requireActivity();
        MultiTypeAdapter adapter = new MultiTypeAdapter(activity,2);
        // The adapter holds the same list as this fragment, not a copy.
        adapter.items  = questionList;
        questionRecycler.setAdapter(adapter);

        rootView.findViewById(R.id.cancelTxt).setOnClickListener(new QuizClickListener(1,this));



        return rootView;


    }


}
