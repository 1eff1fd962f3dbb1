/*
 * Runs one of two steps on a HomeFragment by action: 0 shows banner page currentPage and moves the
 * counter on, any other code stops the refresh spinner.
 */
package app.dashboard;

public final class BannerSlideTask implements Runnable {
    public final int action;
    public final HomeFragment home;

    public BannerSlideTask(HomeFragment homeFragment,int action) {

        this.action = action;
        home = homeFragment;
    }
    @Override
    public final void run() {
        switch (action){
            case 0:
                home.bannerPager.setCurrentItem(home.currentPage, true);

                // With three banners, showing page 2 leaves currentPage at 3, which wraps to 0.
                home.currentPage = home.currentPage + 1;
                if (home.currentPage >= home.bannerList.size()) {
                    home.currentPage = 0;
                    return;
                }
                return;

            default:
                home.refreshLayout.setRefreshing(false);
        }
    }
}
