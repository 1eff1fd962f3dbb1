/*
 * Exercises HomeActivity and its four dashboard fragments against the replacement server: the home
 * tab's sections and banners, the quiz, PDF and course tabs, the navigation drawer and the
 * unread-notification badge. Every test starts the activity through startHome, with a saved
 * session when needed. The shown fragment is looked up in R.id.container after idling the main
 * looper, because fragment transactions and posted work run only then. Most checks click a view
 * and read the next started intent as a short class name, or as an action for intents to other
 * apps. Failure paths point app.server at an address that refuses connections, then restore the
 * saved URL and retry or pull to refresh.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dashboard.CourseFragment;
import app.dashboard.HomeFragment;
import app.dashboard.PdfFragment;
import app.dashboard.QuizFragment;
import server.ReplacementServer;
import session.SessionManager;

/** HomeActivity: the home tab, the other three tabs, the bottom navigation, the drawer and the badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTestBase {

    private static HomeActivity startHome(boolean loggedIn) {
        // The permission is granted on every start. The session, when wanted, must exist before
        // setup runs, because the activity reads it as it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        if (loggedIn) {
            new SessionManager(RuntimeEnvironment.getApplication()).saveUser("1", "", "Asha Verma", "9876543210",
                    "asha@example.com", "ASHA1001", "");
        }
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static Fragment tab(HomeActivity home) {
        // Idling first commits pending fragment transactions, so the fragment found is the one the
        // last navigation chose.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static HomeFragment homeTab(HomeActivity home) {
        HomeFragment fragment = (HomeFragment) tab(home);
        // headerContainer showing marks a finished, successful load. The error path hides it, so
        // callers can read filled lists after this returns.
        waitFor(() -> fragment.headerContainer.isShown());
        return fragment;
    }

    /** The screen (or the action of an outside intent) the activity starts next. */
    private static String started(HomeActivity home) {
        Intent next = nextStarted(home);
        // Intents to other apps, such as share or view, carry no component, so their action is
        // returned instead. The short class name is relative to the app package, which is why
        // expected names start with a dot.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
    }

    /** The first view under the view that has a click listener. */
    private static View clickable(View view) {
        // Searches depth-first: the view itself comes before its children, and an earlier child's
        // subtree comes before later ones. Returns null when nothing under the view has a
        // listener.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A user's pull on the refresh layout: the spinner shows, then the layout's listener runs. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Runs the drawer's slide until it is open or closed: it moves as the screen is drawn. */
    private static void settle(HomeActivity home, boolean open) {
        View screen = home.getWindow().getDecorView();
        // The canvas matches the decor view's size. Drawing onto it each frame is what moves the
        // drawer's slide along.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Runs at most five frames of 300 ms each and stops as soon as the drawer reaches the
        // wanted state. If it never does, the caller's next assertion reports it.
        for (int frame = 0; frame < 5 && home.drawerLayout.isDrawerOpen(GravityCompat.START) != open; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            screen.draw(canvas);
        }
    }

    private static void serverDown() {
        System.setProperty("app.server", "http://127.0.0.1:9");
    }

    @Test
    public void homeTabFillsItsSectionsAndOpensTheirScreens() {
        HomeActivity home = startHome(true);
        HomeFragment fragment = homeTab(home);
        // Seven dots, one per slider banner in the seed, and three course items show the sections
        // are filled.
        assertEquals(7, fragment.dotContainer.getChildCount());
        assertEquals(3, fragment.courseRecycler.getAdapter().getItemCount());

        int[] viewAll = {R.id.viewQuizTxt, R.id.viewEbookTxt, R.id.viewVideoTxt};
        String[] screens = {".activity.QuizCategoryActivity", ".activity.EbookCategoryActivity", ".activity.VideoCategoryActivity"};
        // Each view-all link starts its category screen, and the two arrays are read in step by
        // index.
        for (int i = 0; i < viewAll.length; i++) {
            fragment.rootView.findViewById(viewAll[i]).performClick();
            assertEquals(screens[i], started(home));
        }
        RecyclerView[] sections = {fragment.courseRecycler, fragment.quizRecycler, fragment.pdfRecycler,
                fragment.ebookRecycler, fragment.videoRecycler};
        String[] items = {".activity.CourseDescriptionActivity", ".activity.QuizListActivity",
                ".activity.EbookDescriptionActivity", ".activity.EbookDescriptionActivity", ".activity.VideoListActivity"};
        // Clicks the first row of each section. The quiz row opens a quiz list, while both the PDF
        // and the e-book rows open the e-book description.
        for (int i = 0; i < sections.length; i++) {
            clickable(sections[i].getChildAt(0)).performClick();
            assertEquals(items[i], started(home));
        }

        // The course and test view-all links switch tabs inside HomeActivity rather than starting
        // screens, and the bottom navigation's selection follows them.
        fragment.rootView.findViewById(R.id.viewCourseTxt).performClick();
        assertTrue(tab(home) instanceof CourseFragment);
        assertEquals(R.id.navigation_course, home.bottomNav.getSelectedItemId());
        home.bottomNav.setSelectedItemId(R.id.navigation_home);
        // Back on home, the current fragment is looked up again instead of reusing the old
        // reference, and the app waits until it has loaded.
        homeTab(home).rootView.findViewById(R.id.viewTestTxt).performClick();
        assertTrue(tab(home) instanceof PdfFragment);
        assertEquals(R.id.navigation_ebook, home.bottomNav.getSelectedItemId());
    }

    @Test
    public void sectionsKeepAtMostTheCountsTheCodeTakes() throws Exception {
        // seven of each kind of category on the server
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"));
        // Each top-level array is padded with generated entries up to seven, so every section has
        // more than it keeps. Arrays that already hold seven or more are left as they are.
        for (String tree : new String[]{"courses", "quiz_categories", "video_categories", "pdf_categories", "ebook_categories"}) {
            JSONArray roots = seed.getJSONArray(tree);
            for (int i = roots.length(); i < 7; i++) {
                roots.put(new JSONObject().put("c_id", tree + i).put("category", tree + " " + i).put("image", "images/course.png"));
            }
        }
        Path dir = Files.createTempDirectory("server");
        Files.write(dir.resolve("seed.json"), seed.toString().getBytes("UTF-8"));
        server.stop();
        // These are the same steps as CourseSteps.restartWith, done inline. server is reassigned
        // because the old instance has been stopped.
        server = ReplacementServer.start(0, dir);
        System.setProperty("app.server", server.url());

        HomeFragment fragment = homeTab(startHome(false));
        RecyclerView[] sections = {fragment.courseRecycler, fragment.quizRecycler, fragment.videoRecycler,
                fragment.pdfRecycler, fragment.ebookRecycler};
        // The quiz section keeps six and the others four, listed in the order of the sections
        // array, where video comes before PDF.
        int[] kept = {4, 6, 4, 4, 4};
        for (int i = 0; i < sections.length; i++) {
            assertEquals(kept[i], sections[i].getAdapter().getItemCount());
        }
    }

    @Test
    public void bannersOpenTheirSectionsOrTheLoginWhenLoggedOut() {
        HomeActivity home = startHome(true);
        HomeFragment fragment = homeTab(home);
        fragment.stopSlider(); // so the slider's timer turns no page under the clicks
        // seed slider: course 1 (not bought), quiz 1001, PDF 6101, video 5101, video list 301, quiz list 101, a link
        String[] opened = {null, ".activity.QuizInstructionActivity", ".activity.PdfWebActivity",
                ".activity.YoutubePlayerActivity", ".activity.VideoListActivity", ".activity.QuizListActivity",
                Intent.ACTION_VIEW};
        for (int i = 0; i < opened.length; i++) {
            clickBanner(fragment, i);
            // The first banner's course is not bought by user 1, so it starts no screen and only
            // shows a toast, which may come later, hence the wait.
            if (i == 0) {
                waitFor(() -> "You are not buy this course.".equals(ShadowToast.getTextOfLatestToast()));
            } else {
                assertEquals(opened[i], started(home));
            }
        }

        // Logging out and building a fresh activity makes it read the empty session. The quiz
        // banner then starts the social login screen.
        new SessionManager(home).logout();
        HomeActivity loggedOut = startHome(false);
        clickBanner(homeTab(loggedOut), 1);
        assertEquals(".activity.SocialLoginActivity", started(loggedOut));
    }

    /**
     * setCurrentItem without a smooth scroll jumps straight to the page, and idling lets the pager
     * lay it out. The page on screen is the child whose left edge equals the pager's scroll
     * position. Child order need not match page order, hence the search. Throws if no child lines
     * up.
     */
    static void clickBanner(HomeFragment fragment, int position) {
        fragment.bannerPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < fragment.bannerPager.getChildCount(); i++) {
            View page = fragment.bannerPager.getChildAt(i);
            if (page.getLeft() == fragment.bannerPager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no page shown at " + position);
    }

    @Test
    public void bannersSlideByThemselvesAndTheDotsFollow() {
        HomeFragment fragment = homeTab(startHome(false));
        // the first step (a Handler post after 5 s) shows page 0; the timer's next one (5 s later) page 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, fragment.bannerPager.getCurrentItem());
        // waitFor then advances time until the timer's next step. Dots are compared by the
        // drawable resource each was created from.
        waitFor(() -> fragment.bannerPager.getCurrentItem() == 1);
        assertEquals(R.drawable.selected_dot, shadowOf(fragment.dotViews[1].getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.default_dot, shadowOf(fragment.dotViews[0].getDrawable()).getCreatedFromResId());
    }

    @Test
    public void homeTabReloadsOnPullAndRetryAfterAnError() throws Exception {
        HomeActivity home = startHome(false);
        HomeFragment fragment = homeTab(home);
        String running = server.url();
        serverDown();
        // The pull runs with the server down, so the reload fails. The error header then replaces
        // the content, and the spinner stops.
        pull(fragment.refreshLayout);
        waitFor(() -> fragment.headerLayout.isShown());
        assertEquals(home.getString(R.string.no_connection_error), fragment.titleText.getText().toString());
        assertFalse(fragment.headerContainer.isShown());
        assertFalse(fragment.refreshLayout.isRefreshing());

        System.setProperty("app.server", running);
        // The header's btnBack acts as a retry and reloads with the restored server.
        fragment.rootView.findViewById(R.id.btnBack).performClick();
        waitFor(() -> fragment.headerContainer.isShown());
        pull(fragment.refreshLayout);
        waitFor(() -> !fragment.refreshLayout.isRefreshing());
        // the lists are filled once, not appended to the old ones
        assertEquals(7, fragment.dotContainer.getChildCount());
        assertEquals(3, fragment.courseRecycler.getAdapter().getItemCount());
        assertEquals(1, shownTexts(fragment.rootView).stream().filter("Daily Quizzes"::equals).count());
    }

    @Test
    public void bottomTabsSwitchAndEachLoadsShowsAnErrorRetriesAndRefreshes() throws Exception {
        HomeActivity home = startHome(false);
        homeTab(home);
        int[] items = {R.id.navigation_quiz, R.id.navigation_ebook, R.id.navigation_course};
        Class<?>[] tabs = {QuizFragment.class, PdfFragment.class, CourseFragment.class};
        String[] titles = {"Quiz", "PDF", "Course"};
        String[] firstItems = {"Daily Quizzes", "Previous Year Papers", "Banking Exam Complete Course"};
        String running = server.url();
        // Each tab is selected while the server is down, so its first load fails. The loop then
        // restores the server, retries with the tab's own btnBack and pulls. After the pull, the
        // first item must show exactly once, so a refresh does not duplicate rows.
        for (int i = 0; i < items.length; i++) {
            serverDown();
            home.bottomNav.setSelectedItemId(items[i]);
            assertEquals(tabs[i], tab(home).getClass());
            assertEquals(titles[i], home.titleText.getText().toString());
            // The other tabs use colorPrimaryDark for the status bar, while the home tab sets it
            // transparent, as the final check shows.
            assertEquals(home.getResources().getColor(R.color.colorPrimaryDark), home.getWindow().getStatusBarColor());
            View root = tab(home).getView();
            waitFor(() -> findText(root, home.getString(R.string.no_connection_error)) != null);

            System.setProperty("app.server", running);
            root.findViewById(R.id.btnBack).performClick();
            String first = firstItems[i];
            waitFor(() -> shownTexts(root).contains(first));
            // headerLayout, the error header, is hidden once the retry succeeds.
            assertFalse(root.findViewById(R.id.headerLayout).isShown());

            SwipeRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
            pull(refresh);
            waitFor(() -> !refresh.isRefreshing());
            assertEquals(1, shownTexts(root).stream().filter(first::equals).count());
        }
        home.bottomNav.setSelectedItemId(R.id.navigation_home);
        assertEquals(home.getString(R.string.app_name), home.titleText.getText().toString());
        assertEquals(Color.TRANSPARENT, home.getWindow().getStatusBarColor());
        homeTab(home);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        HomeActivity home = startHome(true);
        homeTab(home);
        // items and opened line up by index. Entries six to eight all open CompanyInfoActivity and
        // differ only by the type extra listed in infoTypes.
        int[] items = {R.id.navigation_see_profile, R.id.navigation_see_quizzes, R.id.navigation_video,
                R.id.navigation_ebook, R.id.downloads, R.id.navigation_app_feedback, R.id.navigation_company_info,
                R.id.navigation_terms, R.id.navigation_see_privacy, R.id.navigation_share};
        String[] opened = {".activity.ProfileActivity", ".activity.QuizCategoryActivity",
                ".activity.VideoCategoryActivity", ".activity.EbookCategoryActivity", ".activity.DownloadedActivity",
                ".activity.FeedbackActivity", ".activity.CompanyInfoActivity", ".activity.CompanyInfoActivity",
                ".activity.CompanyInfoActivity", Intent.ACTION_SEND};
        String[] infoTypes = {"about_us", "terms_condition", "privacy_policy"};
        // With a session saved, the login item is hidden.
        assertFalse(home.navView.getMenu().findItem(R.id.navigation_login).isVisible());
        for (int i = 0; i < items.length; i++) {
            home.menuButton.performClick();
            settle(home, true);
            assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
            // performIdentifierAction runs the item's handler as a tap would. The drawer is then
            // allowed to settle closed before the checks.
            home.navView.getMenu().performIdentifierAction(items[i], 0);
            settle(home, false);
            // peek reads the intent without removing it, so started can still consume the same
            // intent afterwards.
            Intent next = shadowOf(home).peekNextStartedActivity();
            assertEquals(opened[i], started(home));
            if (i >= 6 && i <= 8) {
                assertEquals(infoTypes[i - 6], next.getStringExtra("type"));
            }
            assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
        // The tab items switch fragments without starting a screen, so only the shown fragment is
        // checked.
        home.navView.getMenu().performIdentifierAction(R.id.navigation_quiz_tab, 0);
        assertTrue(tab(home) instanceof QuizFragment);
        home.navView.getMenu().performIdentifierAction(R.id.navigation_course_tab, 0);
        assertTrue(tab(home) instanceof CourseFragment);

        // the logout item: HomeLogoutTest
        home.session.logout();
        // A fresh activity after logout shows login and hides logout, refer-and-earn and
        // discussion.
        HomeActivity loggedOut = startHome(false);
        assertTrue(loggedOut.navView.getMenu().findItem(R.id.navigation_login).isVisible());
        assertFalse(loggedOut.navView.getMenu().findItem(R.id.navigation_logout).isVisible());
        assertFalse(loggedOut.navView.getMenu().findItem(R.id.navigation_refer_earn).isVisible());
        assertFalse(loggedOut.navView.getMenu().findItem(R.id.navigation_discussion).isVisible());
        loggedOut.navView.getMenu().performIdentifierAction(R.id.navigation_login, 0);
        assertEquals(".activity.SocialLoginActivity", started(loggedOut));
    }

    /** Opens the drawer, clicks the item and starts the screen it opens. */
    private static <T extends Activity> T openFromDrawer(HomeActivity home, int item) throws Exception {
        // Unlike the drawer test, this does not wait for the drawer to close. It launches the
        // started intent and returns the new activity, typed by the caller's assignment.
        home.menuButton.performClick();
        settle(home, true);
        home.navView.getMenu().performIdentifierAction(item, 0);
        return launch(nextStarted(home));
    }

    @Test
    public void mockTestsItemListsTheMockCategoriesAndALeafOpensItsQuizList() throws Exception {
        MockCategoryActivity mocks = openFromDrawer(startHome(true), R.id.navigation_mock_tests);
        View screen = mocks.getWindow().getDecorView();
        waitFor(() -> shownTexts(screen).contains("SSC CGL Mock Tests"));
        // The row is tapped with QuizCategoryActivityTest's helper, and the started quiz list is
        // launched to check its first quiz appears.
        QuizCategoryActivityTest.tap(screen, "Bank PO Mock Tests");
        QuizListActivity list = launch(nextStarted(mocks));
        waitFor(() -> shownTexts(list.getWindow().getDecorView()).contains("PO Prelims Mock 1"));
    }

    @Test
    public void referItemOpensTheReferScreenWhichAsksForTheInviteLink() throws Exception {
        ReferAndEarnActivity refer = openFromDrawer(startHome(true), R.id.navigation_refer_earn);
        // the link is built from the user's code; offline its task fails with the screen's message
        waitFor(() -> shownTexts(refer.getWindow().getDecorView()).contains("Something went wrong."));
        // When the invite task fails, its progress dialog is also dismissed.
        assertFalse(refer.progressDialog.isShowing());
    }

    @Test
    public void theBadgeShowsTheUnreadNotificationCount() {
        HomeActivity loggedOut = startHome(false);
        homeTab(loggedOut);
        // Logged out, no badge shows even after the home tab has loaded.
        assertFalse(loggedOut.notificationBadge.isShown());

        HomeActivity home = startHome(true);
        // five seed notifications, none read yet
        waitFor(() -> home.notificationBadge.isShown());
        // The badge shows the count once it arrives, and the same count is stored in the session
        // under notif_count.
        assertEquals("5", home.notificationBadge.getText().toString());
        assertEquals("5", home.session.getUserDetails().get("notif_count"));
    }
}
