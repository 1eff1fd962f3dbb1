/*
 * A RecyclerView adapter that lists the CourseItem objects in items, each showing a title and a
 * thumbnail from an image path on the admin host. For a logged-in user on an unpaid course, it
 * also shows either an add layout with the price or a remove button, chosen by looking the course
 * id up in course_cart. It creates one CartDatabase and one SessionManager at construction.
 * CartClickListener and CartDialogClickListener read the database, context and main category
 * through its public fields.
 */
package app.catalog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import session.SessionManager;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.model.CourseItem;
import app.network.ApiRequest;

import database.CartDatabase;

import ui.clicks.NavigationClickListener;

import java.util.ArrayList;

public final class CourseAdapter extends Adapter {
    public final  Context context;
    public final  LayoutInflater inflater;
    /**
     * Compared with "1" at bind time; any other value hides the cart controls, and a null value
     * makes equals throw.
     */
    public final String loggedInFlag;
    /**
     * Written into each cart row added from this adapter and compared against by CartClickListener
     * to keep the cart to one main category.
     */
    public final  String mainCategory;
    public final String categoryName;
    public final String price;
    public final  String validity;
    public final String description;
    public final  String userPhoto,pdfType;

    public final CartDatabase cartDatabase;
/**
 * An untyped list that callers fill with CourseItem objects; onBindViewHolder casts each element.
 */
public ArrayList items =new ArrayList();
    public final SessionManager sessionManager;

    public CourseAdapter(Context context,  String loggedInFlag,  String mainCategory,
                         String categoryName, String price, String validity, String description,String userPhoto,String pdfType) {
        this.context = context;
        this.inflater=LayoutInflater.from(context);

        this.loggedInFlag=loggedInFlag;
        this.mainCategory=mainCategory;
        this.categoryName=categoryName;
        this.price=price;
        this.validity=validity;
        this.description=description;
        this.userPhoto=userPhoto;
        this.pdfType=pdfType;
        this.sessionManager= new SessionManager(context);
        this.cartDatabase=new CartDatabase(context);
    }


    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // The cast holds only because onCreateViewHolder always returns a CourseItemViewHolder.
        CourseItemViewHolder courseHolder=(CourseItemViewHolder)holder;
        CourseItem C = (CourseItem) items.get(position);

        courseHolder.titleText.setText(C.category);
        String imageUrl= ApiRequest.url("https://admin.coursehub.example/"+C.image);
        courseHolder.thumbnail.setImageURI(imageUrl);

        boolean isLoggedIn = loggedInFlag.equals("1");
        RelativeLayout statusView = courseHolder.statusLayout;

        RelativeLayout addLayout = courseHolder.addLayout;
        AppCompatTextView removeButton = courseHolder.removeButton;
        // paid is compared with the literal text "null", so only items whose paid field holds
        // exactly that string get the cart controls.
        if (isLoggedIn && C.paid.equals("null")) {
            statusView.setVisibility(View.VISIBLE);
            SQLiteDatabase readableDatabase = cartDatabase.getReadableDatabase();



            String checkIfItemExist="course_cat_id";
            // Looks up the course by course_cat_id with a limit of 1, since only whether a row
            // exists is needed.
            Cursor rawQuery = readableDatabase.query("course_cart", new String[]{checkIfItemExist}, checkIfItemExist+" =?", new String[]{C.id}, null, null, null, "1");
            boolean checkIfItemExistInCart =  rawQuery.getCount() > 0 ? true : false;
            rawQuery.close();
            readableDatabase.close();


            // Offer "add" with the price while the course is not in the cart, else offer "remove"
            if (!checkIfItemExistInCart) {
                removeButton.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                String priceLabel= "\u20B9 "+C.price;
                courseHolder.priceText.setText(priceLabel);

            } else {
                addLayout.setVisibility(View.GONE);
                removeButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Only the status layout is hidden here; the add and remove views keep their last
            // visibility inside it.
            statusView.setVisibility(View.GONE);
        }




        // Listeners are rebuilt on each bind so they carry this row's item and the position that
        // notifyItemChanged uses later.
        NavigationClickListener courseDetailsClick = new NavigationClickListener(this, 3, C );
        courseHolder.cardLayout.setOnClickListener(courseDetailsClick);
        // Action 0 removes and action 1 adds, matching the switch in CartClickListener.
        removeButton.setOnClickListener(new CartClickListener(this,C,position,0));
        addLayout.setOnClickListener(new CartClickListener(this,C,position,1));
    }

    @Override
    public final  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view=inflater.inflate(R.layout.item_course, parent, false);
        CourseItemViewHolder courseHolder=new CourseItemViewHolder(view);
        courseHolder.cardLayout=view.findViewById(R.id.rl_card);
        courseHolder.thumbnail=view.findViewById(R.id.image);
        courseHolder.titleText=view.findViewById(R.id.tv_category_name);
        courseHolder.statusLayout=view.findViewById(R.id.rl_status);
        courseHolder.addLayout=view.findViewById(R.id.rl_item_add);
        courseHolder.priceText=view.findViewById(R.id.tv_price);
       courseHolder.removeButton=view.findViewById(R.id.tv_remove);
        return  courseHolder;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
