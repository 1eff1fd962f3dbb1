/*
 * Click handler that runs one of two actions on the fragment it was built with, as chosen by
 * action: it either reloads the quiz list or removes whatever fragment currently fills the
 * activity's content container, with a slide animation.
 */
package app.dashboard;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.beltetec.vivaanclasses.R;

/**
 * Action 0 expects a QuizFragment and reloads quizzes. Any other value expects a
 * QuizQuestionFragment. Passing the wrong type throws ClassCastException.
 */
public final class QuizClickListener implements android.view.View.OnClickListener {
    /**
     * 0 selects the reload; every other value selects the removal.
     */
    public final int action;
    public final Fragment fragment;

    public QuizClickListener(int action, Fragment fragment) {
        this.action = action;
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
                if (quizQuestionFragment.requireActivity().getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
                    // The fragment is looked up again for the transaction, so whatever sits in
                    // android.R.id.content at click time is removed, which need not be
                    // quizQuestionFragment itself.
                    FragmentManager fragmentManager = quizQuestionFragment.requireActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The arguments are enter, exit, pop-enter and pop-exit animations, so a
                    // removal plays slide_down and pops play none; nothing is added to the back
                    // stack, so Back does not restore the removed fragment.
                    transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, 0, 0);
                    transaction.remove(fragmentManager.findFragmentById(android.R.id.content));
                    // commit runs the transaction asynchronously and throws IllegalStateException
                    // if the activity has already saved its state.
                    transaction.commit();
                    return;
                }

        }
    }
}
