/*
 * Each row kind is filled by the same two-step path: onCreateViewHolder inflates the layout for
 * kind and finds its views, then onBindViewHolder casts the holder and the matching element of
 * items and fills them in. Expiring-item rows show a thumbnail, a title and an optional expiry
 * date. Leaderboard rows show name, rank, photo or a default image, time taken and correct
 * answers. Question rows show a 1-based number styled by answer status. Callers fill items
 * directly, and getItemCount returns its size for every kind.
 */
package app.catalog;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.model.ExpiringItem;
import app.model.LeaderboardEntry;
import app.model.Question;
import app.network.ApiRequest;

import ui.clicks.NavigationClickListener;

import java.util.ArrayList;

/**
 * One adapter for three row kinds, fixed by kind at construction: 0 for expiring items, 1 for
 * leaderboard entries, and any other value for questions. items must hold the matching model type,
 * or the casts in onBindViewHolder throw.
 */
public final class MultiTypeAdapter extends Adapter {

    public ArrayList items = new ArrayList();
    public final  Context context;
    public final  LayoutInflater inflater;
    public final int kind;
    public MultiTypeAdapter(FragmentActivity activity, int kind) {
        this.kind=kind;
        // Every branch assigns context and inflater, which the final fields require. The branches
        // differ only in that kind 1 keeps the list from the field initializer, while the others
        // replace it with a new empty list.
        switch (kind)
        {
            case 1:
                this.context=activity;
                this.inflater=LayoutInflater.from(activity);
                break;
            case 2:
                items = new ArrayList();
                this.context=activity;
                this.inflater=LayoutInflater.from(activity);
                break;
            default:
                items = new ArrayList();
                this.context=activity;
                this.inflater=LayoutInflater.from(activity);
               break;
        }

    }



    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {

        switch (this.kind)
        {
            case 0:
                ExpiryItemViewHolder expiryItemViewHolder = (ExpiryItemViewHolder) holder;
                ExpiringItem expiringItem = (ExpiringItem) items.get(position);
// The path is built on the admin host and passed through ApiRequest.url, as in CourseAdapter, then
// parsed into a Uri for the image view.
String url=ApiRequest.url("https://admin.coursehub.example/" + expiringItem.image);
                expiryItemViewHolder.thumbnail.setImageURI(Uri.parse(url));
                expiryItemViewHolder.titleText.setText(expiringItem.category);


                String expiryDate=expiringItem.expiryDate;
                // An empty date hides the label so a recycled row does not show another item's
                // date; a null date would make equals throw.
                if (!expiryDate.equals(""))
                {
                    expiryItemViewHolder.expiryText.setText("Expire on "+expiryDate);
                    expiryItemViewHolder.expiryText.setVisibility(View.VISIBLE);
                }
                else
                {
                    expiryItemViewHolder.expiryText.setVisibility(View.GONE);
                }


                break;
            case 1:
                LeaderboardViewHolder leaderboardHolder = (LeaderboardViewHolder) holder;
                LeaderboardEntry leaderboardEntry = (LeaderboardEntry) items.get(position);
                leaderboardHolder.nameText.setText(leaderboardEntry.name);
                leaderboardHolder.rankText.setText(leaderboardEntry.rank);


                // With no photo path, the bundled img_user drawable is set explicitly so a
                // recycled row does not keep a previous user's photo.
                if (!leaderboardEntry.photo.equals(""))
                {
                    String photoUrl = "https://admin.coursehub.example/" + leaderboardEntry.photo;
                    leaderboardHolder.photoView.setImageURI( Uri.parse(photoUrl));

                }
                else
                {

                    leaderboardHolder.photoView.setImageDrawable(context.getResources().getDrawable(R.drawable.img_user));
                }

                // Time taken in seconds, shown as m:ss or h:mm:ss
                int timeTaken = Integer.parseInt(leaderboardEntry.totalTime) - Integer.parseInt(leaderboardEntry.remainTime);
int seconds =timeTaken % 60;
int minutes =  timeTaken / 60;
                String timeTakenStr=minutes+":"+(seconds < 10 ? "0" + seconds : seconds);
                // At 60 minutes or more the hour is split off: 3725 seconds gives minutes 62, then
                // hour 1, minutes 2, seconds 5, shown as "1:02:05".
                if (minutes >= 60) {
                int hour=minutes / 60;
                minutes=minutes%60;
                 timeTakenStr = hour + ":" +(minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
                }
                leaderboardHolder.timeText.setText(timeTakenStr);
                leaderboardHolder.scoreText.setText(leaderboardEntry.correctQuestions);

                break;

            default:
                QuestionNumberHolder numberHolder=(QuestionNumberHolder)holder;
                Question question = (Question) items.get(position);
                // Shows the list position plus one, so the first question reads "1".
                numberHolder.numberText.setText(String.valueOf(position + 1));
                // An answerStatus of -1 or 0 gets the unselected style; every other value gets the
                // selected style.
                if (question.answerStatus == -1 || question.answerStatus == 0) {

                    numberHolder.numberText.setBackgroundResource(R.drawable.unselected_number_bg);
                    numberHolder.numberText.setTextColor(context.getResources().getColor(R.color.text_dark));
                    // Both branches attach the same listener with code 10 and the holder, so the
                    // style does not change whether a number can be tapped.
                    numberHolder.numberText.setOnClickListener(new NavigationClickListener(this, 10, numberHolder));
                    break;

                }
                numberHolder.numberText.setBackgroundResource(R.drawable.selected_number_bg);
                numberHolder.numberText.setTextColor(context.getResources().getColor(R.color.white));
                numberHolder.numberText.setOnClickListener(new NavigationClickListener(this, 10, numberHolder));
                break;
        }

    }


    @Override
    public final int getItemCount() {
// Every kind returns items.size(); the switch does not change the count.
int count;
        switch (this.kind)
        {
            case 0:
                count = items.size();
                break;
            case 1:

                count = items.size();
                break;
            default:
                count = items.size();
                break;

        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        // Kind 1 gives each position its own view type and the other kinds share type 0.
        // onCreateViewHolder ignores viewType and picks the layout by kind alone.
        switch (this.kind)
        {
            case 1:
                return position;
            default:
                return 0;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder;
        View view;

        // The holder built here must match the cast that onBindViewHolder makes for the same kind.
        switch (this.kind) {


            case 0:
                view = inflater.inflate(R.layout.item_my_course, parent, false);
                viewHolder=new ExpiryItemViewHolder(this, view);


            break;
            case 1:


                view = inflater.inflate(R.layout.item_rank, parent, false);

               LeaderboardViewHolder leaderboardHolder=new LeaderboardViewHolder(view);
                leaderboardHolder.nameText=view.findViewById(R.id.tv_rank_name);
                leaderboardHolder.rankText=view.findViewById(R.id.tv_my_rank);
                leaderboardHolder.photoView=view.findViewById(R.id.img_profile);
                leaderboardHolder.timeText=view.findViewById(R.id.tv_time);
                leaderboardHolder.scoreText=view.findViewById(R.id.tv_points);
                LinearLayout profileLayout=view.findViewById(R.id.ll_leaderboard);
                viewHolder=leaderboardHolder;
                break;
            default:
                view = inflater.inflate(R.layout.item_question_no, parent, false);
                QuestionNumberHolder numberHolder=new QuestionNumberHolder(view);
                // A question row has only a number view; its style and click listener are set at
                // bind time.
                numberHolder.numberText=view.findViewById(R.id.tv_question_no);
                viewHolder=numberHolder;
                break;
        }
        return viewHolder;
    }
}
