package app.dashboard;

import com.beltetec.vivaanclasses.R;

import androidx.viewpager.widget.ViewPager;

public final class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final HomeFragment home;

    public BannerPageListener(HomeFragment homeFragment) {
        home = homeFragment;
    }
    @Override
    public final void onPageSelected(int i){
        // Every dot is reset before dotViews[i] is marked, so only one dot shows as selected. i
        // must be below dotCount.
        for (int i2 = 0; i2 < home.dotCount; i2++) {
            home.dotViews[i2].setImageDrawable(home.context.getResources().getDrawable(R.drawable.default_dot));
        }
        home.dotViews[i].setImageDrawable(home.context.getResources().getDrawable(R.drawable.selected_dot));

    }
}
