package app.dashboard;

import com.beltetec.vivaanclasses.R;

import androidx.viewpager.widget.ViewPager;

public final class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final HomeFragment home;

    public BannerPageListener(HomeFragment homeFragment) {
        home = homeFragment;
    }
    @Override
    public final void onPageSelected(int position){
        // Every dot is reset before dotViews[position] is marked, so only one dot shows as selected.
        // position must be below dotCount.
        for (int i = 0; i < home.dotCount; i++) {
            home.dotViews[i].setImageDrawable(home.context.getResources().getDrawable(R.drawable.default_dot));
        }
        home.dotViews[position].setImageDrawable(home.context.getResources().getDrawable(R.drawable.selected_dot));

    }
}
