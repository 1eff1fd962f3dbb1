/*
 * Routes clicks on HomeFragment views by an action code set at construction: 0 reloads the home
 * data, 1 opens the wallet or, with no stored login, the login screen, 2 and 4 switch the host's
 * bottom navigation tab, 3, 5 and 6 open the quiz, ebook and video category screens, and any other
 * code opens a WhatsApp chat with a prepared message.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.CoinsWalletActivity;
import com.beltetec.vivaanclasses.activity.EbookCategoryActivity;
import com.beltetec.vivaanclasses.activity.HomeActivity;
import com.beltetec.vivaanclasses.activity.QuizCategoryActivity;
import com.beltetec.vivaanclasses.activity.SocialLoginActivity;
import com.beltetec.vivaanclasses.activity.VideoCategoryActivity;

import java.net.URLEncoder;

public final class HomeClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment,int action) {

        this.action = action;
        fragment = homeFragment;
    }
    @Override
    public final void onClick(View view){

        switch (action){
            case 0:
                fragment.loadHomeData();
                return;

            case 1:
                SharedPreferences sharedPreferences = fragment.context.getSharedPreferences("vidhyahub_shared", Context.MODE_PRIVATE);
                sharedPreferences.edit().apply();
                // A missing key reads as false, so a user who never logged in goes to
                // SocialLoginActivity.
                boolean loggedIn = sharedPreferences.getBoolean("login", false);
               Intent intent = loggedIn ?
                        new Intent(this.fragment.context, CoinsWalletActivity.class) :
                        new Intent(this.fragment.context, SocialLoginActivity.class);
                // The extras go only on the login intent; the string "null" is passed as text, not
                // a Java null.
                if (!loggedIn) {
                    intent.putExtra("menu", "nav");
                    intent.putExtra("c_id", "null");
                    intent.putExtra("category", "null");
                }
                fragment.startActivity(intent);

                return;

            case 2:
                ((HomeActivity) fragment.context).bottomNav.setSelectedItemId(R.id.navigation_course);
                return;

            case 3:
                fragment.startActivity(new Intent(fragment.context, QuizCategoryActivity.class));

                return;

            case 4:
                ((HomeActivity) fragment.context).bottomNav.setSelectedItemId(R.id.navigation_ebook);
                return;

            case 5:
                fragment.startActivity(new Intent(fragment.context, EbookCategoryActivity.class));
                return;

            case 6:
                fragment.startActivity(new Intent(fragment.context, VideoCategoryActivity.class));
                return;

            default:
                // open a WhatsApp chat with a prepared help message
                try {
                    PackageManager packageManager = fragment.requireActivity().getPackageManager();
                    Intent whatsappIntent = new Intent("android.intent.action.VIEW");
                    // URLEncoder turns the message's spaces into plus signs and escapes the comma
                    // so the text fits in the query string; naming UTF-8 forces the try, since
                    // encode declares UnsupportedEncodingException.
                    String url = "https://api.whatsapp.com/send?phone=+910000000000&text="
                            + URLEncoder.encode("Hello Sir, I need your help.", "UTF-8");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.setData(Uri.parse(url));
                    // setPackage limits the intent to the WhatsApp app, so resolveActivity returns
                    // null when that app is not installed, and the toast is shown instead.
                    if (whatsappIntent.resolveActivity(packageManager) != null) {
                        fragment.startActivity(whatsappIntent);
                    } else {
                        Toast.makeText(fragment.context, "You don't have whatsapp installed", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e("ERROR WHATSAPP", e.toString());
                    Toast.makeText(fragment.context, "You don't have whatsapp installed", Toast.LENGTH_LONG).show();
                }
                return;

        }
    }
}
