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

import com.facebook.drawee.view.SimpleDraweeView;

import session.SessionManager;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.model.CourseItem;
import app.network.ApiRequest;

import database.CartDatabase;

import ui.clicks.NavigationClickListener;

import java.util.ArrayList;

/**
 * Lists courses of one main category. Every course this adapter adds to the cart is stored with
 * mainCategory, which the one-category check in CartClickListener compares against.
 */
public final class CourseAdapter extends Adapter {
    public final  Context context;
    public final  LayoutInflater inflater;
    public final String loggedInFlag;
    public final  String mainCategory;
    public final String userId;
    public final String userName;
    public final  String userEmail;
    public final String userMobile;
    public final  String userPhoto,userCity;

    public final CartDatabase cartDatabase;
/**
 * Filled from outside. Each element must be a CourseItem, or the cast in onBindViewHolder throws
 * ClassCastException.
 */
public ArrayList items =new ArrayList();
    public final SessionManager sessionManager;

    public CourseAdapter(Context context,  String loggedInFlag,  String mainCategory,
                         String userId, String userName, String userEmail, String userMobile,String userPhoto,String userCity) {
        this.context = context;
        this.inflater=LayoutInflater.from(context);

        this.loggedInFlag=loggedInFlag;
        this.mainCategory=mainCategory;
        this.userId=userId;
        this.userName=userName;
        this.userEmail=userEmail;
        this.userMobile=userMobile;
        this.userPhoto=userPhoto;
        this.userCity=userCity;
        this.sessionManager= new SessionManager(context);
        // Each adapter creates its own cart helper. Click listeners reach it through cartDatabase.
        this.cartDatabase=new CartDatabase(context);
    }


    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        CourseItemViewHolder courseViewHolder2=(CourseItemViewHolder)holder;
        CourseItem C = (CourseItem) items.get(position);

        courseViewHolder2.titleText.setText(C.category);
        String imageUrl= ApiRequest.url("https://admin.coursehub.example/"+C.image);
        courseViewHolder2.thumbnail.setImageURI(imageUrl);

        // Only the exact string "1" counts as logged in. A null flag throws NullPointerException
        // here.
        boolean isLoggedIn = loggedInFlag.equals("1");
        RelativeLayout statusView = courseViewHolder2.statusLayout;

        RelativeLayout addLayout = courseViewHolder2.addLayout;
        AppCompatTextView removeLayout = courseViewHolder2.removeLayout;
        // Cart controls show only when purchaseStatus is the text "null", not a null reference. A
        // null reference throws here.
        if (isLoggedIn && C.paid.equals("null")) {
            statusView.setVisibility(View.VISIBLE);
            SQLiteDatabase readableDatabase = cartDatabase.getReadableDatabase();



            String checkIfItemExist="course_cat_id";
            // Queries the cart on every bind. Limit "1" is used because only existence is needed.
            Cursor rawQuery = readableDatabase.query("course_cart", new String[]{checkIfItemExist}, checkIfItemExist+" =?", new String[]{C.id}, null, null, null, "1");
            boolean checkIfItemExistInCart =  rawQuery.getCount() > 0 ? true : false;
            rawQuery.close();
            readableDatabase.close();


            // Offer "add" with the price while the course is not in the cart, else offer "remove"
            if (!checkIfItemExistInCart) {
                removeLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                String price= "\u20B9 "+C.price;
                courseViewHolder2.priceText.setText(price);

            } else {
                addLayout.setVisibility(View.GONE);
                removeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            statusView.setVisibility(View.GONE);
        }




        // Listeners are rebuilt on each bind so they carry this row's item and the position that
        // refreshItem uses later.
        NavigationClickListener courseDetailsClick = new NavigationClickListener(this, 3, C );
        courseViewHolder2.cardLayout.setOnClickListener(courseDetailsClick);
        removeLayout.setOnClickListener(new CartClickListener(this,C,position,0));
        addLayout.setOnClickListener(new CartClickListener(this,C,position,1));
    }

    @Override
    public final  ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {

        // Literal resource ids must match the resources of this build, or findViewById returns
        // null and the casts or later calls fail.
        View view=inflater.inflate(2131492960, recyclerView, false);
        CourseItemViewHolder courseViewHolder2=new CourseItemViewHolder(view);
        courseViewHolder2.cardLayout=(RelativeLayout)view.findViewById(2131296900);
        courseViewHolder2.thumbnail=(SimpleDraweeView)view.findViewById(2131296629);
        courseViewHolder2.titleText=(AppCompatTextView)view.findViewById(2131297082);
        courseViewHolder2.statusLayout=(RelativeLayout)view.findViewById(2131296916);
        courseViewHolder2.addLayout=(RelativeLayout)view.findViewById(2131296910);
        courseViewHolder2.priceText=(AppCompatTextView)view.findViewById(2131297111);
       courseViewHolder2.removeLayout=(AppCompatTextView)view.findViewById(2131297122);
        return  courseViewHolder2;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
