/*
 * Receives the install-referrer connection result for the splash screen, saves any utm_campaign
 * value through the session manager, and then moves on to the home screen. Each branch shown,
 * covering setup failure, disconnection and an exception while reading, ends by calling
 * openHomeActivity. The referrer connection is ended right after the string is read, or in the
 * catch if reading fails.
 */
package app.listeners;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.beltetec.vivaanclasses.activity.SplashActivity;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final SplashActivity activity;

    public InstallReferrerListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    String referrer = activity.referrerClient.getInstallReferrer().getInstallReferrer();
                    activity.referrerClient.endConnection();
                    // This stays empty unless the parsing below succeeds, so a missing or
                    // differently shaped referrer stores an empty campaign.
                    String campaignCode = "";
                    // Expects four "&"-separated parameters, the fourth being utm_campaign
                    if (referrer != null && !referrer.equals("")) {
                        String[] referrerParams = referrer.split("&");
                        // Example: for
                        // "utm_source=a&utm_medium=b&utm_content=c&utm_campaign=spring", the
                        // fourth part splits into utm_campaign and spring, so campaignCode becomes
                        // spring. A referrer with three or five parts leaves it empty.
                        if (referrerParams.length == 4) {
                            String[] campaignParam = referrerParams[3].split("=");
                            if (campaignParam[0].equals("utm_campaign")) {
                                // "utm_campaign=" with no value splits into a single element
                                // because split drops trailing empty strings. This index then
                                // throws, and the catch opens home without calling setCampaign.
                                campaignCode = campaignParam[1];
                            }
                        }
                    }
                    activity.sessionManager.setCampaign(campaignCode);
                    activity.openHomeActivity();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.referrerClient.endConnection();
                }
                activity.openHomeActivity();
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
            default:
                activity.openHomeActivity();
                break;
        }
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        activity.openHomeActivity();
    }
}
