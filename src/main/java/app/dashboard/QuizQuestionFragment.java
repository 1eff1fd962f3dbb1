package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.r_2;
import androidx.fragment.app.v_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.QuizQuestionActivity;

import java.util.ArrayList;

import app.catalog.MultiTypeAdapter;

/**
 * Shows questions in a five-column grid. questionList is read from the arguments bundle under
 * "questionList".
 */
public class QuizQuestionFragment extends r_2 {

   public RecyclerView questionRecycler;


    public ArrayList questionList;





    @Override
    public final void A() {
        this.P = true;
    }
    /**
     * Here and in G, the host must be a QuizQuestionActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void D() {
        this.P = true;

        ((QuizQuestionActivity) k()).t().i();

    }
    @Override
    public final void G() {
        this.P = true;
        ((QuizQuestionActivity) k()).t().w();

    }
    @Override
    public final void v(Context context) {
        super.v(context);
    }

    @Override
    public final void w(Bundle bundle) {
        super.w(bundle);
        // Without an arguments bundle, questionList stays null and the adapter receives null
        // items.
        Bundle bundle1 = this.f;
        if (bundle1 != null) {
            bundle1.getInt("question_count");
            questionList = (ArrayList)  f.getSerializable("questionList");
        }
    }







    @Override
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_question, viewGroup, false);
        questionRecycler = inflate.findViewById(R.id.questionRecycler);

        questionRecycler.setNestedScrollingEnabled(false);

        k();
        GridLayoutManager layoutManager = new GridLayoutManager(5);
        questionRecycler.setLayoutManager(layoutManager);

        v_2 activity = k();
        MultiTypeAdapter adapter = new MultiTypeAdapter(activity,2);
        // The adapter holds the same list object that the arguments supplied, not a copy.
        adapter.items  = questionList;
        questionRecycler.setAdapter(adapter);

        inflate.findViewById(R.id.cancelTxt).setOnClickListener(new NavClickListener(1,this));



        return inflate;


    }


}
