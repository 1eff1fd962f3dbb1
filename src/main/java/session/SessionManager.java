/*
 * Wraps one private SharedPreferences file. saveUser and the single-key setters write through a
 * shared editor and commit at once. getUserDetails reads every key back into a map, with
 * empty-string defaults. logout clears the file, empties the local course database and restarts at
 * HomeActivity on a new, cleared task. Each instance builds its own editor, so separate instances
 * write to the same file independently.
 */
package session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beltetec.vivaanclasses.activity.HomeActivity;

import java.util.HashMap;

import app.util.CourseDatabase;

/**
 * The logged-in user, kept in the preferences file "vidhyahub_shared". The boolean "login" says
 * whether a user is logged in; the other keys are the ones {@link #getUserDetails()} returns.
 */
public class SessionManager {

    private static final String PREF_NAME = "vidhyahub_shared";

    private final Context context;
    private final SharedPreferences pref;
    /**
     * The editor is public and shared by all setters; a put made directly on it is saved only by
     * the next commit.
     */
    public SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.context = context;
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.editor = pref.edit();
    }

    public boolean isLoggedIn() {
        // The default is false, so a fresh install or a cleared file reads as logged out.
        return pref.getBoolean("login", false);
    }

    /** Stores the user returned by login or sign-up and marks the session logged in. */
    public void saveUser(String id, String image, String name, String mobile, String email,
                         String referal, String deviceId) {
        editor.putBoolean("login", true);
        editor.putString("userid", id);
        editor.putString("image", image);
        editor.putString("name", name);
        editor.putString("mobile", mobile);
        editor.putString("email", email);
        editor.putString("referal", referal);
        editor.putString("deviceid", deviceId);
        // commit writes synchronously and blocks the caller; the login flag and all user fields
        // are saved in the same commit.
        editor.commit();
    }

    /** The referral code the app was installed with (read back as "download_referal"). */
    public void setCampaign(String code) {
        editor.putString("download_referal", code);
        editor.commit();
    }

    public void setStatus(String status) {
        editor.putString("status", status);
        editor.commit();
    }

    public void saveToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put("userid", pref.getString("userid", ""));
        user.put("name", pref.getString("name", ""));
        user.put("mobile", pref.getString("mobile", ""));
        user.put("email", pref.getString("email", ""));
        user.put("image", pref.getString("image", ""));
        user.put("deviceid", pref.getString("deviceid", ""));
        user.put("referal", pref.getString("referal", ""));
        user.put("download_referal", pref.getString("download_referal", ""));
        // notif_count defaults to "0" rather than an empty string, and no method of this class
        // writes it.
        user.put("notif_count", pref.getString("notif_count", "0"));
        user.put("token", pref.getString("token", ""));
        user.put("status", pref.getString("status", ""));
        return user;
    }

    /** Ends the session: clears the preferences and the downloads, then restarts at home. */
    public void logout() {
        // Clearing removes every key, including download_referal and token, not just the user
        // fields.
        editor.clear();
        editor.commit();
        CourseDatabase.getInstance(context).clearAll();
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK removes the
        // existing activities, so Back cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
