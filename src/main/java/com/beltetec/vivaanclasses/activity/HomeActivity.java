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
import android.view.Window;
import android.widget.FrameLayout;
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.AlertDialog;
import base.BaseActivity;
import com.beltetec.vivaanclasses.R;
import android.view.MenuItem;

import app.utils.DatabaseHelper;

import app.listeners.HomeClickListener;
import app.listeners.HomeDialogListener;


import app.response.ActivityResponseHandler;

import java.util.HashMap;

/**
 * Main screen with the drawer, the bottom navigation and a content frame. Drawer selections come
 * back through the NavigationItemListener registered in onCreate.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    public SessionManager session;
    public CardView cardView;
    public HomeActivity homeActivity;
    public RelativeLayout rootLayout;
    public BottomNavigationView bottomNav;
    public static final int defaultIndex = 0;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public AppCompatImageView menuButton, shareButton, searchButton;
    public NavigationView navView;
    public AppCompatTextView titleText, notificationBadge;
    public AlertDialog backPressDialog;

    /**
     * Logged in: two drawer items are shown and a third is hidden. Logged out: the reverse. It
     * runs in onCreate and again in onRestart, so the drawer follows a login or logout made on
     * another screen.
     */
    public final void updateMenuVisibility() {
        Menu menu = navView.getMenu();
        if (session.isLoggedIn()) {
            menu.findItem(2131296793).setVisible(true);
            menu.findItem(2131296797).setVisible(true);
            menu.findItem(2131296792).setVisible(false);
            menu.findItem(R.id.navigation_refer_earn).setVisible(true);
            menu.findItem(R.id.navigation_discussion).setVisible(true);
        } else {
            menu.findItem(2131296793).setVisible(false);
            menu.findItem(2131296797).setVisible(false);
            menu.findItem(2131296792).setVisible(true);
            menu.findItem(R.id.navigation_refer_earn).setVisible(false);
            menu.findItem(R.id.navigation_discussion).setVisible(false);
        }
    }

    /**
     * The "notif_count" session value is parsed as an integer. Zero hides the badge and any other
     * count is shown as its text. Visibility is only set when it differs from the current state.
     */
    public final void updateNotificationBadge() {
        int count = Integer.parseInt((String) session.getUserDetails().get("notif_count"));
        // This guard covers only the badge view; the count has already been parsed above.
        if (notificationBadge != null) {
            if (count == 0) {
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

    /**
     * Passing defaultIndex (0) gives an opaque status bar, a solid drawer background and a card
     * raised by 10. Any other value gives a transparent status bar and card, zero elevation and a
     * drawable background.
     */
    public final void applyStatusBarStyle(int color) {
        if (color == defaultIndex) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(2131034223));
            drawerLayout.setBackgroundColor(getResources().getColor(2131035198));
            cardView.setCardBackgroundColor(homeActivity.getResources().getColor(2131034222));
            cardView.setCardElevation(10);
        } else {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            drawerLayout.setBackground(getResources().getDrawable(2131165525));
            cardView.setCardBackgroundColor(Color.parseColor("#00000000"));
            cardView.setCardElevation(0);
        }
    }

    /**
     * Super is never called, so back never closes this screen by itself. Every press inflates a
     * fresh dialog and replaces the reference in backPressDialog. The three views route to
     * HomeClickListener codes 0, 1 and 2.
     */
    @Override
    public final void onBackPressed() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(2131492995, null);

        AppCompatButton logout = dialogView.findViewById(2131296394);
        AppCompatButton cancel = dialogView.findViewById(2131296385);
        LinearLayout close = dialogView.findViewById(2131296263);

        cancel.setOnClickListener(new HomeClickListener(this, 0));
        logout.setOnClickListener(new HomeClickListener(this, 1));
        close.setOnClickListener(new HomeClickListener(this, 2));

        AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
        builder.setView(dialogView);
        backPressDialog = builder.create();
        backPressDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492912);
        // The full-screen layout flag and a transparent status bar together let the layout draw
        // behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        homeActivity = this;
        session = new SessionManager(this);
        DatabaseHelper.createProgressDialog(homeActivity);
        rootLayout = findViewById(2131296922);

        drawerLayout = findViewById(2131296517);
        cardView = findViewById(2131296483);
        AppBarLayout appBarLayout = findViewById(2131296347);
        toolbar = findViewById(2131297058);
        menuButton = findViewById(2131296656);
        notificationBadge = findViewById(2131297105);
        searchButton = findViewById(2131296641);
        shareButton = findViewById(2131296650);
        titleText = findViewById(2131297135);
        FrameLayout contentFrame = findViewById(2131296464);
        bottomNav = findViewById(2131296371);

        navView = findViewById(2131296804);
        // The toolbar is registered so getSupportActionBar() is not null, then hidden right away.
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        navView.setNavigationItemSelectedListener(this);
        updateMenuVisibility();

        bottomNav.setOnNavigationItemSelectedListener(new ActivityResponseHandler(15, this));

        menuButton.setOnClickListener(new HomeClickListener(this, 3));

        searchButton.setOnClickListener(new HomeClickListener(this, 4));

        // If the package is not found, the error is only logged and the version label keeps its
        // layout text.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            AppCompatTextView versionView = findViewById(2131297146);
            versionView.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        shareButton.setOnClickListener(new HomeClickListener(this, 5));

        findViewById(2131296631).setOnClickListener(new HomeClickListener(this, 6));

        // Setting the selected id goes through the bottom navigation listener, so the first screen
        // loads the same way as a user tap.
        bottomNav.setSelectedItemId(2131296791);

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); older
        // versions skip this block. After an earlier denial, a rationale dialog is shown before
        // asking again.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.POST_NOTIFICATIONS)) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("Permission needed");
                dialogBuilder.setMessage("For receive notification");
                dialogBuilder.setPositiveButton("Ok", new HomeDialogListener(this, 1));
                dialogBuilder.setNegativeButton("Cancel", new HomeDialogListener(this, 0));
                dialogBuilder.create().show();
            } else {
                // Request code 23 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 23);
            }
        }

        // The notification check runs only for a logged-in session. Its result goes to
        // MultiCallback code 22.
        if (session.isLoggedIn()) {
            HashMap<String, String> params = new HashMap<>();
            new ApiRequest(homeActivity, "https://admin.tutoring.example/mobileapp/checkNotifications", params,
                    new MultiCallback(22, this)).execute();
        }

    }

    /**
     * Replaces whatever is in the content frame without adding to the back stack, so back never
     * steps through earlier fragments.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(2131296464, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as with an interrupted request, is treated the same as a
        // denial.
        if (requestCode == 23) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * onRestart fires only when coming back from a stopped state, not on first creation. That is
     * when other screens may have changed the login or the count.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        updateMenuVisibility();
        updateNotificationBadge();
    }

    /**
     * Drawer selections: the screen for each item is picked by the drawer callback in
     * MultiCallback, which also closes the drawer.
     */
    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return new MultiCallback(22, this).onMenuItemSelected(null, item);
    }
}
