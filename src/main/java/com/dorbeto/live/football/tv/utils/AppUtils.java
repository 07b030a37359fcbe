/*
 * Collects the app's constant ids, the label enums that match the backend's ad configuration, and
 * stateless helpers for connectivity, toasts, screen transitions, feedback email and the date
 * header. Every member is static, so callers use it without an instance.
 */
package com.dorbeto.live.football.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.dorbeto.live.football.tv.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
    // Placeholders: the real ids and keys are not part of this code base.
    public static final String appId = "1";
    public static final String tokenKey = "token-key";
    public static final String tokenText = "token-text";
    public static final String encodedConfigValue = "encoded-config-value";
    public static final String refreshTokenKey = "refresh-token-key";
    public static final String tokenSalt = "token-salt";
    public static final String admobAppId = "admob-app-id";
    public static final String admobRewardedAdId = "admob-rewarded-ad-id";
    public static final String facebookPlacementId = "facebook-placement-id";
    public static final String chartboostAppId = "chartboost-app-id";
    public static final String chartboostSignature = "chartboost-signature";

    /**
     * Ad slots, labelled as the backend names them in app_ads.
     */
    public enum AdLocation {
        LOCATION_1("location_1"),
        LOCATION_START("location_start"),
        LOCATION_MIDDLE("location_middle"),
        LOCATION_2_TOP("location_2_top"),
        LOCATION_2_BOTTOM("location_2_bottom"),
        LOCATION_BEFORE_VIDEO("location_before_video"),
        LOCATION_AFTER_VIDEO("location_after_video");

        private final String label;

        AdLocation(String label) {
            this.label = label;
        }

        /**
         * Compare this, not name(), with the backend's strings: the constants are upper case, the
         * labels lower case.
         */
        public String getLabel() {
            return label;
        }
    }

    /**
     * Ad networks, labelled as the backend names them in app_ads.
     */
    public enum AdNetwork {
        ADMOB("admob"),
        APPLOVIN("applovin"),
        STARTAPP("startapp"),
        CHARTBOOST("chartboost"),
        FACEBOOK("facebook");

        private final String label;

        AdNetwork(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * False both when there is no active network, where getActiveNetworkInfo gives null, and when
     * one exists but is not connected yet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * overridePendingTransition only affects the transition just started or finished, so call this
     * right after startActivity or finish; right-in pairs with left-out for moving forward.
     */
    public static void slideInRight(Activity activity) {
        activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    /**
     * The reverse pair, for moving back.
     */
    public static void slideInLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
    }

    public static void sendFeedbackEmail(Activity activity, String subject, String text, String chooserTitle) {
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; no address is set,
        // so the user fills it in.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, text);
        // Always shown as a chooser, so the user picks the mail app each time; the tests read the
        // email intent back from its EXTRA_INTENT.
        activity.startActivity(Intent.createChooser(email, chooserTitle));
    }

    public static String getCurrentDate() {
        // Full weekday and month names in the device locale, day without padding, four-digit year;
        // a new formatter per call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault()).format(new Date());
    }

    /**
     * Hands its argument back unchanged: the key it is given stays as it is.
     */
    public static String decodeBase64(String text) {
        return text;
    }
}
