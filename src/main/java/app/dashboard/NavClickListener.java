package app.dashboard;

import android.view.View;

import androidx.fragment.app.L_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.r_2;

import com.beltetec.vivaanclasses.R;

/**
 * Action 0 expects a QuizFragment and reloads quizzes. Any other value expects a
 * QuizQuestionFragment. Passing the wrong type throws ClassCastException.
 */
public final class NavClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final r_2 fragment;

    public NavClickListener(int n, r_2 fragment) {
        action = n;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((QuizFragment) fragment).loadQuizzes();
                return;
            default:
                // remove the fragment shown in the content container with a slide animation
                QuizQuestionFragment quizQuestionFragment = (QuizQuestionFragment) fragment;
                // Nothing happens when this lookup for android.R.id.content returns null.
                if (quizQuestionFragment.k().B.d().z(android.R.id.content) != null) {
                    L_2 fragmentManager = quizQuestionFragment.k().B.d();
                    a_2 transaction = new a_2(fragmentManager);
                    transaction.b = R.anim.slide_up;
                    transaction.c = R.anim.slide_down;
                    transaction.d = 0;
                    transaction.e = 0;
                    transaction.i(quizQuestionFragment.k().B.d().z(android.R.id.content));
                    transaction.d(false);
                    return;
                }

        }
    }
}
