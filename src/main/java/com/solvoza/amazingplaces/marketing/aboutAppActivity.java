/*
 * Shows a padded text view, built in code without a layout, holding the app label followed by a
 * space and the installed version name.
 */
package com.solvoza.amazingplaces.marketing;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.solvoza.amazingplaces.R;

/**
 * Shows the app's label and its version name.
 */
public class aboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setPadding(48, 48, 48, 48);
        // Stays empty if the package lookup throws, which leaves the label with a trailing space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The running app is always installed.
        }
        about.setText(getString(R.string.app_name) + " " + version);
        setContentView(about);
    }
}
