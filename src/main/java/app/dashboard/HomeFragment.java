/*
 * Builds the home dashboard and its auto-sliding banner. onCreateView binds the views, sets grid
 * column counts, attaches refresh and click listeners and calls loadHomeData, which posts the home
 * data request with its reply going to a ResponseHandler with code 6. The static setupBanner
 * builds the pager adapter over bannerList, one dot per banner, and starts the slider.
 * BannerPageListener and BannerSlideTask read or write currentPage, dotViews, dotCount and
 * bannerList on this fragment, so these fields are shared state. startSlider and stopSlider start
 * and cancel a Handler post and a Timer; stopSlider runs on refresh and in onDestroyView.
 */
package app.dashboard;

import session.SessionManager;

import app.tasks.SlideTimerTask;

import app.transformers.PagerTransformer;

import app.network.ApiRequest;

import app.utils.ProgressDialogHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.utils.WrapContentViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import app.listeners.ActivityCallback;
import app.listeners.ResponseHandler;

import app.catalog.SliderAdapter;

public class HomeFragment extends Fragment {
    public View rootView;
    public Context context;
    public RecyclerView courseRecycler, categoryRecycler, ebookRecycler, videoRecycler, quizRecycler;
    /**
     * Index of the next banner page BannerSlideTask will show; it wraps to 0 past the last banner
     * and is reset to 0 on refresh.
     */
    public int currentPage = 0;
    public Timer slideTimer;
    /**
     * All in milliseconds: the Handler fires once after 5 s, the Timer first after 5 s and then
     * every 5 s.
     */
    public final int slideDelay = 5000, timerDelay = 5000, timerPeriod = 5000;
    public Handler slideHandler;
    public BannerSlideTask slideRunnable;
    public int dotCount;
    /**
     * One dot per banner, indexed by pager position, so dotViews[i] stands for page i; dotCount
     * holds the banner count at setupBanner time.
     */
    public AppCompatImageView[] dotViews;
    public WrapContentViewPager bannerPager;
    public LinearLayout dotContainer, headerContainer;
    public ProgressDialog progressDialog;
    public RelativeLayout headerLayout,offerLayout;


    public AppCompatTextView titleText;

    public SwipeRefreshLayout refreshLayout;


    public ArrayList bannerList, categoryList, ebookList, videoList, quizList, testList;
    // The PDF section's list and grid under the names ResponseHandler 6 fills: the same objects
    // as quizList and categoryRecycler.
    public ArrayList pdfList;
    public RecyclerView pdfRecycler;








    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
         rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        context = requireContext();
        progressDialog = ProgressDialogHelper.createProgressDialog(context);

        headerLayout = rootView.findViewById(R.id.headerLayout);
        titleText = rootView.findViewById(R.id.titleText);
        headerContainer = rootView.findViewById(R.id.headerContainer);
        offerLayout = rootView.findViewById(R.id.offerLayout);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        bannerPager = rootView.findViewById(R.id.bannerPager);
        dotContainer = rootView.findViewById(R.id.dotContainer);

        bannerList = new ArrayList();
        categoryList = new ArrayList();
        ebookList = new ArrayList();
        videoList = new ArrayList();
        // One list under both names, so the quizList.clear() on refresh also empties pdfList.
        quizList = pdfList = new ArrayList();
        this.testList= new ArrayList();

        this.courseRecycler = rootView.findViewById(R.id.courseRecycler);
        this.pdfRecycler = this.categoryRecycler = rootView.findViewById(R.id.categoryRecycler);
        this.ebookRecycler = rootView.findViewById(R.id.ebookRecycler);
        this.videoRecycler = rootView.findViewById(R.id.videoRecycler);
        this.quizRecycler = rootView.findViewById(R.id.quizRecycler);

        courseRecycler.setNestedScrollingEnabled(false);
        categoryRecycler.setNestedScrollingEnabled(false);
        ebookRecycler.setNestedScrollingEnabled(false);
        videoRecycler.setNestedScrollingEnabled(false);
        quizRecycler.setNestedScrollingEnabled(false);

        courseRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        // The category grid, also used as pdfRecycler, has three columns; the other grids have
        // two.
        categoryRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        ebookRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        videoRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        quizRecycler.setLayoutManager(new GridLayoutManager(context, 2));



        refreshLayout.setOnRefreshListener(new ActivityCallback(9,this));
        // Codes 0 to 7 select HomeClickListener cases; code 0 reloads the data, and code 7 falls
        // to its default case, the WhatsApp chat.
        rootView.findViewById(R.id.btnBack).setOnClickListener(new HomeClickListener(this,0));
        rootView.findViewById(R.id.walletLayout).setOnClickListener(new HomeClickListener(this,1));
        rootView.findViewById(R.id.viewCourseTxt).setOnClickListener(new HomeClickListener(this,2));
        rootView.findViewById(R.id.viewQuizTxt).setOnClickListener(new HomeClickListener(this,3));
        rootView.findViewById(R.id.viewTestTxt).setOnClickListener(new HomeClickListener(this,4));
        rootView.findViewById(R.id.viewEbookTxt).setOnClickListener(new HomeClickListener(this,5));
        rootView.findViewById(R.id.viewVideoTxt).setOnClickListener(new HomeClickListener(this,6));
        offerLayout.setOnClickListener(new HomeClickListener(this,7));


        loadHomeData();
        return rootView;
    }
    public static final int DEFAULT_TAB = 0;



    //load home data
    public final void loadHomeData() {
        progressDialog.show();
        // a pull to refresh resets the slider and all lists
        if (refreshLayout.isRefreshing()) {
            // Old dots are removed so the next setupBanner does not append a second row beside
            // them, and the slider is stopped before currentPage returns to 0.
            dotContainer.removeAllViews();
            stopSlider();
            currentPage = 0;
            bannerList.clear();
            categoryList.clear();
            ebookList.clear();
            videoList.clear();
            quizList.clear();
            testList.clear();

        }

        ApiRequest apiRequest = new ApiRequest(context, "https://admin.learning-portal.example/mobileapp/getHomeData", new HashMap<>(), new ResponseHandler(6,this));
        apiRequest.execute();
    }



    //start the slide show.
    public final void startSlider() {
        // new Handler() binds to the calling thread's Looper, so BannerSlideTask runs on that
        // thread; it is posted once, not repeatedly.
        slideHandler = new Handler();
        slideRunnable = new BannerSlideTask( this,0);
        slideHandler.postDelayed(slideRunnable, slideDelay);

        // The Timer runs SlideTimerTask with code 1 on its own background thread every
        // timerPeriod. Both fields are overwritten on each call, so stopSlider reaches only the
        // Handler and Timer of the latest call.
        slideTimer = new Timer();
        slideTimer.schedule(new SlideTimerTask(1,this), timerDelay, timerPeriod);

    }

    //stop slide show
    public final void stopSlider() {
        // Does nothing before the first startSlider. A cancelled Timer takes no new tasks, which
        // is why startSlider creates a new one each time.
        if (slideHandler != null && slideTimer != null) {
            slideHandler.removeCallbacks(slideRunnable);
            slideTimer.cancel();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops the slide steps once the view, including bannerPager and the dots they touch, is
        // gone.
        stopSlider();
    }
    /**
     * Expects bannerList already filled: with no banners dotViews is empty and setting dotViews[0]
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void setupBanner(final HomeFragment homeFragment) {
        PagerTransformer pagerTransformer = new PagerTransformer();
        // scaleFactor is static, so this value applies to every PagerTransformer, not just this
        // one.
        PagerTransformer.scaleFactor = 0.85f;

        homeFragment.bannerPager.setPageTransformer(false, pagerTransformer);
        // Keeps up to three pages on each side of the current one alive.
        homeFragment.bannerPager.setOffscreenPageLimit(3);
        Context context = homeFragment.context;

        homeFragment.bannerPager.setClipChildren(false);
        SliderAdapter bannerAdapter = new SliderAdapter();
        bannerAdapter.items = new ArrayList();
        bannerAdapter.context = context;
        bannerAdapter.sessionManager = new SessionManager(context);
        bannerAdapter.progressDialog = ProgressDialogHelper.createProgressDialog(context);
        // Replaces the empty list set above; the adapter now holds bannerList itself, so changes
        // to bannerList reach it without copying.
        bannerAdapter.items = homeFragment.bannerList;
        homeFragment.bannerPager.setAdapter(bannerAdapter);

        // register the page listener that moves the active dot
        // Each call appends another BannerPageListener; listeners added by earlier calls stay
        // registered.
        homeFragment.bannerPager.addOnPageChangeListener(new BannerPageListener(homeFragment));

        // Four banners give dotCount 4 and four dot views, positions 0 to 3.
        homeFragment.dotCount = bannerAdapter.items.size();
        homeFragment.dotViews = new AppCompatImageView[homeFragment.dotCount];

        for (int i = 0; i < homeFragment.dotCount; i++) {
            homeFragment.dotViews[i] = new AppCompatImageView(homeFragment.context, null);
            homeFragment.dotViews[i].setImageDrawable(homeFragment.context.getResources().getDrawable(R.drawable.default_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            homeFragment.dotContainer.addView(homeFragment.dotViews[i], params);
        }

        // Setting the active dot
        homeFragment.dotViews[0].setImageDrawable(homeFragment.context.getResources().getDrawable(R.drawable.selected_dot));

        // Starting the slider
        homeFragment.startSlider();
    }
}
