/*
 * Shows the signed-in user's name, mobile, email and round profile picture from the session, and
 * lets the user replace the picture. A permission result with code 100 that grants everything
 * opens openImagePicker, which offers gallery and camera apps in one chooser and starts it with
 * request code 200. onActivityResult then resolves the chosen image to a file path in imagePath,
 * decodes it downsampled to fit a 612 by 816 box, corrects its EXIF rotation, stores it in the
 * bitmap field and queues an upload request on Volley. imagePath and imageUri are shared by the
 * picker and the result handler, so a camera result relies on the values the picker set.
 */
package com.beltetec.vivaanclasses.activity;

import session.SessionManager;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import app.welrano.callback.MultiCallback;
import app.welrano.callback.SnackbarHelper;

import com.android.volley.toolbox.Volley;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import base.BaseActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import com.beltetec.vivaanclasses.R;

import app.utils.ProgressDialogHelper;

import app.listeners.ProfileClickListener;
import app.listeners.ProfileImageUploadRequest;

import app.response.ActivityResponseHandler;
import app.network.ApiRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileActivity extends BaseActivity {

    /**
     * Session store that onCreate reads the name, mobile, email and image name from.
     */
    public SessionManager session;
    /**
     * imagePath holds the file the result handler decodes: either the camera temp file set by the
     * picker, or the gallery file looked up from the returned URI.
     */
    public String userName, userMobile, userEmail, imagePath = "";
    public AppCompatTextView nameText, emailText, mobileText;
    /**
     * The final scaled and rotated picture, assigned just before the upload request is queued.
     */
    public Bitmap bitmap = null;
    public Uri imageUri = null;
    public SimpleDraweeView profileImage;

    /**
     * Storage permissions that are asked for again, with request code 100, while the system still
     * offers a rationale.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public SnackbarHelper utils;
    /**
     * Self-reference set in onCreate. openImagePicker and the result handler use it as their
     * Context, so they need onCreate to have run first.
     */
    public ProfileActivity activity;
    public ProgressDialog progressDialog;
    /**
     * A new Volley queue replaces this one on every upload.
     */
    public RequestQueue requestQueue;
    public RelativeLayout rootLayout;

    /**
     * Builds one chooser that lists every app able to pick from the external image store and every
     * camera app, with the camera apps writing to a new temp JPEG. Gallery intents are collected
     * first and capture intents last. The last entry becomes the chooser's main target, so it is a
     * camera app whenever one exists, and the rest go in EXTRA_INITIAL_INTENTS. If no app matches
     * either intent, the list is empty and nothing is started.
     */
    public final void openImagePicker() {
        ArrayList<Intent> cameraIntents = new ArrayList<>();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        addPackageIntents(activity, cameraIntents, galleryIntent);
        Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // App-specific Pictures folder on external storage. createTempFile names the file from the
        // current time in milliseconds, a random part and the .jpg suffix.
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File cameraFile = null;
        try {
            cameraFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both values are saved before launch because the camera result carries no path. The
        // result handler later decodes imagePath, and the capture intent receives imageUri.
        // FileProvider wraps the file in a content URI under the given authority, which must match
        // a provider declared for the app.
        imagePath = cameraFile.getAbsolutePath();
        imageUri = FileProvider.getUriForFile(
                activity, "com.beltetec.vivaanclasses.android.fileprovider", cameraFile);

        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        addPackageIntents(activity, cameraIntents, captureIntent);
        Intent chooserIntent = null;
        if (cameraIntents.size() > 0) {
            // Removing the last intent keeps it from being listed twice, once as the chooser's
            // target and again among the initial intents.
            chooserIntent = Intent.createChooser(cameraIntents.remove(cameraIntents.size() - 1), "Select Image");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        }
        if (chooserIntent != null) {
            // Request code 200 is the value onActivityResult checks for.
            startActivityForResult(chooserIntent, 200);
        }
    }

    /**
     * Adds to list one copy of sourceIntent for each activity that resolves it, and pins each copy
     * to that activity's package with setPackage. An app with two matching activities adds two
     * identical copies, and an intent that nothing resolves adds nothing.
     */
    public static void addPackageIntents(ProfileActivity context, ArrayList<Intent> list, Intent sourceIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(sourceIntent, 0);
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.activityInfo.packageName;
            Intent intent = new Intent(sourceIntent);
            intent.setPackage(packageName);
            list.add(intent);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String action = data.getAction();
                boolean isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                // When data is null or carries the capture action, imagePath keeps the temp file
                // path set by openImagePicker. Otherwise the returned URI is queried for its DATA
                // column to get a file path, and a null cursor leaves the previous imagePath in
                // place.
                if (!isCamera) {
                    imageUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = activity.getContentResolver().query(
                            imageUri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imagePath = cursor.getString(columnIndex);
                        cursor.close();
                    }
                }
            }

            //First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();

            // A bounds-only decode fills outWidth and outHeight without allocating pixels and
            // returns null.
            options.inJustDecodeBounds = true;

            Bitmap sourceBitmap = BitmapFactory.decodeFile(imagePath, options);

            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            int inSampleSize = 1;

            // The target box is 612 wide by 816 high, a 3:4 portrait shape. imgRatio is width over
            // height.
            int boxHeight = 816;
            int boxWidth = 612;
            float imgRatio = (float) outWidth / outHeight;

            //width and height values are set maintaining the aspect ratio of the image
            float targetHeight;
            float targetWidth;

            // An image that fits inside the box keeps its size. A larger one is fitted by its
            // tight side: one narrower than 3:4 has its height fitted to 816, one wider has its
            // width fitted to 612, and an exact 3:4 takes the whole box. Example: 1224 by 918 has
            // a ratio of 1.33, so imgRatio becomes 612/1224 = 0.5 and the target is 612 by 459.
            if (outHeight > boxHeight || outWidth > boxWidth) {
                if (imgRatio < 3.0f / 4.0f) {
                    imgRatio = boxHeight / (float) outHeight;
                    targetHeight = boxHeight;
                    targetWidth = (int) (outWidth * imgRatio);
                } else if (imgRatio > 3.0f / 4.0f) {
                    imgRatio = boxWidth / (float) outWidth;
                    targetHeight = (int) (outHeight * imgRatio);
                    targetWidth = boxWidth;
                } else {
                    targetHeight = boxHeight;
                    targetWidth = boxWidth;
                }
            } else {
                targetHeight = outHeight;
                targetWidth = outWidth;
            }

            // The sample size is the smaller of the two rounded reductions, so the decode does not
            // fall far below the target. For 1224 by 918 down to 612 by 459, both ratios round to
            // 2.
            if (outHeight > targetHeight || outWidth > targetWidth) {
                int heightRatio = Math.round((float) outHeight / targetHeight);
                int widthRatio = Math.round((float) outWidth / targetWidth);

                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            }

            // Raises the sample size until the decoded pixel count is at most twice the target
            // area. In the example, 1,123,632 pixels / 4 = 280,908, which is below the limit of
            // 612 * 459 * 2 = 561,816, so the sample size stays at 2.
            float totalPixels = (outWidth * outHeight);
            float pixelLimit = targetWidth * targetHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > pixelLimit) {
                inSampleSize++;
            }

            // The second pass decodes real pixels at the chosen sample size. The platform applies
            // sample sizes as powers of two, so the decoded size may differ from the target, and
            // the code below reads it back from options.
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];

            try {
                sourceBitmap = BitmapFactory.decodeFile(imagePath, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            Bitmap scaledBitmap = null;
            try {
                scaledBitmap = Bitmap.createBitmap((int) targetWidth, (int) targetHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            // options.outWidth and outHeight now hold the decoded size, so these ratios stretch
            // the decoded bitmap to exactly targetWidth by targetHeight. The scaling is about the
            // centre and the bitmap is drawn centred, so it fills the target from edge to edge.
            // With a 612 by 459 decode, both ratios are 1.
            float ratioX = targetWidth / options.outWidth;
            float ratioY = targetHeight / options.outHeight;
            float middleX = targetWidth / 2.0f;
            float middleY = targetHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);


            // Draws with bitmap filtering to smooth the resampling.
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(sourceBitmap, middleX - sourceBitmap.getWidth() / 2, middleY - sourceBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            try {
                ExifInterface exif = new ExifInterface(imagePath);

                // EXIF orientations 6, 3 and 8 rotate the image by 90, 180 and 270 degrees. A
                // missing tag gives 0, and 0 or any other value leaves the matrix as identity. A
                // rotation of 90 or 270 swaps width and height, so 612 by 459 becomes 459 by 612.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Log.d("EXIF", "Exif: " + orientation);

                Matrix matrix = new Matrix();
                if (orientation == 6) {

                    matrix.postRotate(90);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                    Log.d("EXIF", "Exif: " + orientation);
                }

                // If reading the EXIF data throws, this step is skipped and the unrotated bitmap
                // is kept.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap = scaledBitmap;

            progressDialog.show();
            // The upload request is built with this activity after bitmap has been set, together
            // with a response handler and a callback. Its retry policy has a 0 ms initial timeout,
            // one retry and a backoff multiplier of 1.
            ProfileImageUploadRequest uploadRequest = new ProfileImageUploadRequest(this, new ActivityResponseHandler(21, this), new MultiCallback(29, this));
            uploadRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
            requestQueue = Volley.newRequestQueue(activity);
            requestQueue.add(uploadRequest);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("My Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        rootLayout = findViewById(R.id.rootLayout);
        utils = new SnackbarHelper(24);
        session = new SessionManager(activity);
        nameText = findViewById(R.id.nameText);
        mobileText = findViewById(R.id.mobileText);
        emailText = findViewById(R.id.emailText);
        profileImage = findViewById(R.id.profileImage);


        // Zero corner radii plus round-as-circle make the drawee clip the picture to a circle.
        RoundingParams roundingParams = new RoundingParams();
        float[] corners = new float[8];
        Arrays.fill(corners, 0);
        roundingParams.setCornersRadii(corners);
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy hierarchy = profileImage.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);

        userName = session.getUserDetails().get("name");
        userMobile = session.getUserDetails().get("mobile");
        userEmail = session.getUserDetails().get("email");
        String userImage = session.getUserDetails().get("image");

        nameText.setText(userName);
        mobileText.setText(userMobile);
        emailText.setText(userEmail);

        // An empty image name leaves the view's default image. Otherwise the name is appended to
        // the server base path and loaded through ApiRequest.url.
        if (!userImage.equals("")) {
            profileImage.setImageURI(Uri.parse(ApiRequest.url("https://admin.coaching-app.example/" + userImage)));
        }

        // Each view gets a ProfileClickListener with its own code: 0 to 2 here, and 3 for the
        // snackbar action below.
        findViewById(R.id.changeImage).setOnClickListener(new ProfileClickListener(this, 0));
        findViewById(R.id.editProfileText).setOnClickListener(new ProfileClickListener(this, 1));
        findViewById(R.id.changePasswordText).setOnClickListener(new ProfileClickListener(this, 2));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            Log.e("Permission Message", "Received response for all permissions request.");
            //We have requested multiple permissions, for all of them.
            if (grantResults.length >= 1) {

                boolean permissionStatus = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionStatus = false;
                        break;
                    }
                }
                if (permissionStatus) {
                    openImagePicker();
                    return;
                }
            }
            // While the system offers a rationale, permissions are asked again. Otherwise a
            // persistent snackbar points the user to Settings.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 100);
            } else {
                // The indefinite snackbar stays until it is dismissed. Its action text is
                // recoloured through the first child of the snackbar view, which the cast expects
                // to be a SnackbarContentLayout.
                Snackbar snackbar = Snackbar.make(rootLayout, "Permission is required.", Snackbar.LENGTH_INDEFINITE);
                int color = getResources().getColor(R.color.colorPrimary);
                SnackbarContentLayout layout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
                TextView textView = layout.getActionView();
                textView.setTextColor(color);
                snackbar.setAction("Settings", new ProfileClickListener(this, 3));

                snackbar.show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
