package com.solvoza.amazingplaces;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solvoza.amazingplaces.data.quoteMaster;

/**
 * Sets up, before any activity or receiver runs, the settings (the default SharedPreferences,
 * which SettingActivity writes too) and the places database.
 */
public class MyApplication extends Application {
    public static SharedPreferences mysettings;
    /** The main screen, set in its onCreate. */
    public static Activity mActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        mysettings = PreferenceManager.getDefaultSharedPreferences(this);
        quoteMaster.init(this);
    }
}
