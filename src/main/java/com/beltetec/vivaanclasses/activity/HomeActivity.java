/*
 * Builds the main screen: a drawer, a bottom navigation bar, a toolbar card and a fragment
 * container, with their clicks handed to HomeClickListener, ActivityResponseHandler and
 * MultiCallback objects under numeric codes. onCreate binds the views, registers those listeners,
 * shows the app version, asks for the notification permission on Android 13 and later, and, for a
 * logged-in session, sends a notification-check request. Drawer item visibility and the
 * notification badge both come from SessionManager, and onRestart refreshes both. showFragment
 * swaps the container content, and applyStatusBarStyle switches between an opaque and a
 * transparent look.
 */
package com.beltetec.vivaanclasses.activity;

import app.network.ApiRequest;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import session.SessionManager;

import app.welrano.callback.MultiCallback;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.AlertDialog;
import base.BaseActivity;
import com.beltetec.vivaanclasses.R;
import android.view.MenuItem;

import app.utils.ProgressDialogHelper;

import app.listeners.HomeClickListener;
import app.listeners.HomeDialogListener;


import app.response.ActivityResponseHandler;

import java.util.HashMap;

/**
 * Main screen with the drawer, the bottom navigation and a content frame. Drawer selections come
 * back through the OnNavigationItemSelectedListener registered in onCreate.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created in onCreate; the menu and badge updates read login state and "notif_count" from it,
     * so neither may run before onCreate.
     */
    public SessionManager session;
    public CardView cardView;
    /**
     * Self-reference set in onCreate and used as the Context for dialogs and requests; it is null
     * until then.
     */
    public HomeActivity homeActivity;
    public RelativeLayout rootLayout;
    public BottomNavigationView bottomNav;
    /**
     * Style value that applyStatusBarStyle treats as the opaque look; any other int selects the
     * transparent look.
     */
    public static final int defaultIndex = 0;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public AppCompatImageView menuButton, profileButton, notificationButton;
    public NavigationView navView;
    public AppCompatTextView titleText, notificationBadge;
    /**
     * Each back press builds a new dialog and overwrites this field, so it holds only the most
     * recently shown quit dialog.
     */
    public AlertDialog backPressDialog;

    public final void updateMenuVisibility() {
        Menu menu = navView.getMenu();
        // Logged in shows logout, profile, refer-and-earn and discussion and hides login; logged
        // out is the exact reverse, so login and logout are never both visible.
        if (session.isLoggedIn()) {
            menu.findItem(R.id.navigation_logout).setVisible(true);
            menu.findItem(R.id.navigation_see_profile).setVisible(true);
            menu.findItem(R.id.navigation_login).setVisible(false);
            menu.findItem(R.id.navigation_refer_earn).setVisible(true);
            menu.findItem(R.id.navigation_discussion).setVisible(true);
        } else {
            menu.findItem(R.id.navigation_logout).setVisible(false);
            menu.findItem(R.id.navigation_see_profile).setVisible(false);
            menu.findItem(R.id.navigation_login).setVisible(true);
            menu.findItem(R.id.navigation_refer_earn).setVisible(false);
            menu.findItem(R.id.navigation_discussion).setVisible(false);
        }
    }

    public final void updateNotificationBadge() {
        // The stored "notif_count" must be a decimal integer string, because Integer.parseInt
        // turns it into the count. For example, "3" shows the badge with text 3, and "0" hides it.
        int count = Integer.parseInt((String) session.getUserDetails().get("notif_count"));
        if (notificationBadge != null) {
            if (count == 0) {
                // Visibility is only changed when it differs, so repeated calls with the same
                // count leave an already correct badge untouched.
                if (notificationBadge.getVisibility() != View.GONE) {
                    notificationBadge.setVisibility(View.GONE);
                }
            } else {
                notificationBadge.setText(String.valueOf(count));
                if (notificationBadge.getVisibility() != View.VISIBLE) {
                    notificationBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void applyStatusBarStyle(int style) {
        // With 0 the status bar is primary-dark, the drawer is white and the toolbar card is
        // primary-coloured with elevation 10. With any other value the status bar and card become
        // fully transparent with no elevation, so the img_background drawable on the drawer shows
        // through.
        if (style == defaultIndex) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            drawerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            cardView.setCardBackgroundColor(homeActivity.getResources().getColor(R.color.colorPrimary));
            cardView.setCardElevation(10);
        } else {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            drawerLayout.setBackground(getResources().getDrawable(R.drawable.img_background));
            cardView.setCardBackgroundColor(Color.parseColor("#00000000"));
            cardView.setCardElevation(0);
        }
    }

    @Override
    public final void onBackPressed() {
        // super is never called, so back never closes this screen directly; it opens the quit
        // dialog, and its exit, stay and rate views get HomeClickListener codes 0, 1 and 2.
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View dialogView = inflater.inflate(R.layout.quit_dialog, null);

        AppCompatButton stayButton = dialogView.findViewById(R.id.bt_stay);
        AppCompatButton exitButton = dialogView.findViewById(R.id.bt_exit);
        LinearLayout rateLayout = dialogView.findViewById(R.id.RateUs);

        exitButton.setOnClickListener(new HomeClickListener(this, 0));
        stayButton.setOnClickListener(new HomeClickListener(this, 1));
        rateLayout.setOnClickListener(new HomeClickListener(this, 2));

        AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
        builder.setView(dialogView);
        backPressDialog = builder.create();
        backPressDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The layout-fullscreen flag together with the transparent status bar lets the content
        // draw behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        homeActivity = this;
        session = new SessionManager(this);
        ProgressDialogHelper.createProgressDialog(homeActivity);
        rootLayout = findViewById(R.id.rootLayout);

        drawerLayout = findViewById(R.id.drawer_layout);
        cardView = findViewById(R.id.cv_toolbar);
        toolbar = findViewById(R.id.toolbar);
        menuButton = findViewById(R.id.iv_menu);
        notificationBadge = findViewById(R.id.tv_notification_count);
        notificationButton = findViewById(R.id.img_notification);
        profileButton = findViewById(R.id.img_user);
        titleText = findViewById(R.id.tv_title);
        bottomNav = findViewById(R.id.bottomNav);

        navView = findViewById(R.id.navigation_view);
        // The toolbar is registered as the action bar and then hidden, so getSupportActionBar is
        // non-null here and the toolbar card holds the visible controls.
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        navView.setNavigationItemSelectedListener(this);
        updateMenuVisibility();

        // This is registered before setSelectedItemId below, so that initial home selection can
        // reach this handler.
        bottomNav.setOnNavigationItemSelectedListener(new ActivityResponseHandler(15, this));

        menuButton.setOnClickListener(new HomeClickListener(this, 3));

        notificationButton.setOnClickListener(new HomeClickListener(this, 4));

        PackageInfo pInfo = null;
        try {
            // A NameNotFoundException for the app's own package is only logged, and the version
            // text keeps its layout value.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            AppCompatTextView versionView = findViewById(R.id.tv_version);
            versionView.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        profileButton.setOnClickListener(new HomeClickListener(this, 5));

        findViewById(R.id.img_coin).setOnClickListener(new HomeClickListener(this, 6));

        bottomNav.setSelectedItemId(R.id.navigation_home);

        // Only on API 33 and later, and only if the permission is still missing. When a rationale
        // is due, a dialog comes first with HomeDialogListener codes 1 and 0; otherwise the system
        // prompt opens with request code 23, which onRequestPermissionsResult matches.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.POST_NOTIFICATIONS)) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("Permission needed");
                dialogBuilder.setMessage("For receive notification");
                dialogBuilder.setPositiveButton("Ok", new HomeDialogListener(this, 1));
                dialogBuilder.setNegativeButton("Cancel", new HomeDialogListener(this, 0));
                dialogBuilder.create().show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 23);
            }
        }

        // Guests send no check request, and the request carries an empty parameter map.
        if (session.isLoggedIn()) {
            HashMap<String, String> params = new HashMap<>();
            new ApiRequest(homeActivity, "https://admin.tutoring.example/mobileapp/checkNotifications", params,
                    new MultiCallback(22, this)).execute();
        }

    }

    public final void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment currently occupies the container. The transaction is
        // not added to the back stack, and commit() throws if called after the activity has saved
        // its state.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 23) {
            // An empty result array, such as from an interrupted request, counts as denied and
            // also shows the toast.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Re-reads the session after the activity returns from the background, so the drawer items
        // and badge match any login or count change made meanwhile.
        updateMenuVisibility();
        updateNotificationBadge();
    }

    /**
     * Drawer selections: the screen for each item is picked by the drawer callback in
     * MultiCallback, which also closes the drawer.
     */
    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // A new MultiCallback with code 22 is built for each selection, and its boolean tells the
        // NavigationView whether to show the item as selected.
        return new MultiCallback(22, this).onMenuItemSelected(null, item);
    }
}
