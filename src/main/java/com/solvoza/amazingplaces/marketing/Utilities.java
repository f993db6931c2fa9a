/*
 * Builds and starts the intents for sharing, mailing a suggestion and opening store or community
 * pages. It also counts app starts in the shared settings so that each of three prompts shows
 * once. Each prompt method hands promptOnce its own counter key and threshold, and the OK button
 * runs the matching intent helper.
 */
package com.solvoza.amazingplaces.marketing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.solvoza.amazingplaces.MyApplication;
import com.solvoza.amazingplaces.R;

/**
 * Share, suggest, store links and the prompts that ask, once each, to join the community, rate
 * and share.
 */
public class Utilities {
    public static final String COMMUNITY_URL = "https://community.example/join";

    public static void launchURL(String url, Activity activity) {
        // Starts whatever handler accepts the URI; with none installed, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is the share message, a space, then the store link built from this package's
        // name, so the link follows the application id.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.txt_share)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // Wrapped in a chooser so the user picks a target each time; the plain send intent travels
        // inside it as EXTRA_INTENT.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.nav_share)));
    }

    public static void sendSuggestion(Activity activity) {
        // SENDTO with a mailto URI narrows the handlers to mail apps. The subject is the app name,
        // a colon and the suggestion text.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.suggestion_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + ": "
                + activity.getString(R.string.txt_suggestion));
        activity.startActivity(intent);
    }

    public static void launchMarketForMoreApps(Activity activity) {
        launchURL("market://search?q=pub:" + activity.getString(R.string.publisher_name), activity);
    }

    /** Asks on the 3rd start to join the community. */
    public static void ProcessGoogleCommunityInvite(final Activity activity) {
        promptOnce(activity, "communityInviteCount", 3, R.string.txt_community_prompt, new Runnable() {
            @Override
            public void run() {
                launchURL(COMMUNITY_URL, activity);
            }
        });
    }

    /** Asks on the 5th start to rate the app on its store page. */
    public static void ProcessForRating(final Activity activity) {
        promptOnce(activity, "ratingCount", 5, R.string.txt_rate_prompt, new Runnable() {
            @Override
            public void run() {
                launchURL("market://details?id=" + activity.getPackageName(), activity);
            }
        });
    }

    /** Asks on the 7th start to share the app. */
    public static void ProcessForSharing(final Activity activity) {
        promptOnce(activity, "sharingCount", 7, R.string.txt_share_prompt, new Runnable() {
            @Override
            public void run() {
                shareApp(activity);
            }
        });
    }

    /** Counts the calls under countKey; the call that reaches showAt shows the prompt, OK runs onOk. */
    private static void promptOnce(Activity activity, String countKey, int showAt, int message, final Runnable onOk) {
        // The counter grows on every call and never resets, so only one call sees count equal to
        // showAt. For ratingCount the fifth call computes 4+1=5 and shows the prompt; the sixth
        // computes 6 and returns.
        int count = MyApplication.mysettings.getInt(countKey, 0) + 1;
        // Saved before the check, so starts that show no dialog still count.
        MyApplication.mysettings.edit().putInt(countKey, count).commit();
        if (count != showAt) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.txt_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOk.run();
                    }
                })
                .setNegativeButton(R.string.txt_Cancel, null)
                .create()
                .show();
    }
}
