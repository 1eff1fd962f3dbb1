/*
 * Checks ProfileActivity: showing the saved user, uploading a photo from the camera, asking again
 * for storage permissions, and logging out when the server rejects the session. session writes the
 * user into SessionManager before the activity is built, because the screen reads it during setup.
 * photoTaken writes a JPEG to the activity's imagePath and then delivers the camera result, which
 * starts the upload.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends ServerTestBase {

    private static SessionManager session(String id, String device) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The device argument is empty for user 1. User 4 gets "another-device", which makes the
        // server reject the upload.
        session.saveUser(id, "images/avatar.png", "Asha Verma", "9876543210", "asha@example.com", "ASHA1001", device);
        return session;
    }

    /** The camera's photo: written to the file the picker named, then the result returns. */
    private static void photoTaken(ProfileActivity profile) throws Exception {
        try (FileOutputStream out = new FileOutputStream(profile.imagePath)) {
            // A 40×30 bitmap saved as a JPEG at quality 90 gives the upload a real image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Request code 200 with RESULT_OK is the camera result the activity acts on.
        profile.onActivityResult(200, Activity.RESULT_OK, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    @Test
    public void showsTheUserAndUploadsAPickedPhoto() throws Exception {
        SessionManager session = session("1", "");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        List<String> texts = shownTexts(profile.getWindow().getDecorView());
        assertTrue(texts.contains("Asha Verma"));
        assertTrue(texts.contains("9876543210"));
        assertTrue(texts.contains("asha@example.com"));

        profile.findViewById(R.id.changeImage).performClick();
        photoTaken(profile);
        // The upload is done once the session's image path starts with "uploads/", the path the
        // server gives.
        waitFor(() -> session.getUserDetails().get("image").startsWith("uploads/"));
        JSONObject user = server.data().getJSONArray("users").getJSONObject(0);
        assertEquals(user.getString("user_photo"), session.getUserDetails().get("image"));
        assertTrue(String.valueOf(profile.profileImage.getController()).contains(server.url() + "/" + user.getString("user_photo")));
        assertFalse(profile.progressDialog.isShowing());
        try (InputStream image = new URL(server.url() + "/" + user.getString("user_photo")).openStream()) {
            // JPEG data starts with the byte 0xFF, so the server is serving the uploaded image.
            assertEquals(0xFF, image.read());
        }

        // Storage permissions refused once, with the system offering a rationale, are asked again;
        // granted, the picker opens for a new photo file (FileProvider keeps its first paths, so
        // this stays in one test).
        String firstPhoto = profile.imagePath;
        // The rationale flag is set for the second permission, so the denial below leads to a new
        // request instead of giving up.
        shadowOf(profile.getPackageManager()).setShouldShowRequestPermissionRationale(ProfileActivity.PERMISSIONS[1], true);
        int denied = PackageManager.PERMISSION_DENIED;
        profile.onRequestPermissionsResult(100, ProfileActivity.PERMISSIONS, new int[]{denied, denied});
        ShadowActivity.PermissionsRequest again = shadowOf(profile).getLastRequestedPermission();
        int granted = PackageManager.PERMISSION_GRANTED;
        // The new request is answered with its own code and permissions. Granting it opens the
        // picker, which names a new photo file.
        profile.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[]{granted, granted});
        assertNotEquals(firstPhoto, profile.imagePath);
    }

    @Test
    public void aRejectedSessionLogsOutToHome() throws Exception {
        SessionManager session = session("4", "another-device");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The picker never opened in this test, so imagePath is set by hand before the photo is
        // written.
        profile.imagePath = RuntimeEnvironment.getApplication().getCacheDir() + "/photo.jpg";
        photoTaken(profile);
        Intent next = nextStarted(profile);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(session.isLoggedIn());
        // User 4 sits at index 3 of the server's users, and the rejected upload leaves that user's
        // photo unchanged.
        assertEquals("images/avatar.png", server.data().getJSONArray("users").getJSONObject(3).getString("user_photo"));
    }
}
