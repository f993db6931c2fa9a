/*
 * Hosts the app's main screen: a navigation drawer around a container that shows one list fragment
 * at a time. On creation it applies the saved theme and wires up the toolbar toggle and the drawer
 * listener. It then seeds the quote store once per preference flag, shows the list fragment with
 * any launch extras, and hands off to the notification scheduling and prompt helpers. Drawer and
 * toolbar selections either swap the container's fragment or start other screens and helpers.
 * Storage permission handling runs through askAllPermission and onRequestPermissionsResult, which
 * share one request code, and onStop resets a shared preference value.
 */
package com.solvoza.amazingplaces;

import android.Manifest;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvoza.amazingplaces.data.quoteMaster;
import com.solvoza.amazingplaces.marketing.Utilities;
import com.solvoza.amazingplaces.marketing.aboutAppActivity;

public class MainDrawerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code that ties the storage permission request in askAllPermission to its answer in
     * onRequestPermissionsResult; any other code there goes to the superclass.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1234;
    private void showFragment(Fragment f1) {
        // Replaces whatever fragment is in R.id.container, tagged with the fragment's class
        // string, so the container holds one fragment at a time. No back-stack entry is added, so
        // Back does not return to the previous fragment, and commit() schedules the transaction
        // rather than running it at once.
        getFragmentManager().beginTransaction().replace(R.id.container, f1,f1.getClass().toString()).commit();
    }

    private void showMessageOKCancel(String  message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener)
    {
        // Builds a two-button dialog with localized OK and Cancel labels; both listeners are
        // passed straight through, so each caller decides what the buttons do.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.txt_Ok), okListener)
                .setNegativeButton(getString(R.string.txt_Cancel), cancelListener)
                .create()
                .show();
    }
    public void askAllPermission()
    {
        // Runtime permissions exist only from API 23 (M); on older versions the install-time grant
        // applies, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // support library permission check (ContextCompat)
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Already granted: no dialog and no request.
        if(permissionCheck == PackageManager.PERMISSION_GRANTED)
        {
            return; //Do nothing
        }

        if(permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When shouldShowRequestPermissionRationale returns false, the explanation dialog
                // is shown first, and the request is made only if the user taps OK; Cancel does
                // nothing.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showMessageOKCancel(getString(R.string.txt_storage_permisson),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_CODE_ASK_PERMISSIONS);
                                }
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    // Returning here keeps the direct request below from firing while the dialog
                    // is showing.
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Reached when the rationale check returns true: the request goes out
                    // directly, and the answer arrives in onRequestPermissionsResult under
                    // REQUEST_CODE_ASK_PERMISSIONS.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS);
                }
            }
        }
    }
    /**
     * Seeds the quote store with a fixed set of image entries, guarded by the "defaultimported"
     * preference. Each block builds a fresh quoteMaster with zero stars, empty language and
     * author, the "new" marker, category "famous" and the current time. The same URL string is
     * used as both text and description, and the entry is then handed to quoteMaster.addQuote.
     */
    public void createInitialQuotes()
    {
        // Early exit once the flag is set. The flag is written only after the last add, so a run
        // interrupted midway starts again from the first entry on the next launch, and entries
        // that were already added are added again.
        if(MyApplication.mysettings.getBoolean("defaultimported", false) == true) return;
        quoteMaster q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        // Each entry reads the clock separately, so timestamps within one run may be equal or rise
        // by a few milliseconds.
        q.setCreatedOn(System.currentTimeMillis());
        q.setDescription("https://i.imgur.com/WGFteOo.jpg");
        q.setCategory("famous");
        q.setQuoteText("https://i.imgur.com/WGFteOo.jpg");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        // A new object is created for each entry instead of reusing the previous one, which has
        // already been passed to addQuote.
        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/ZoQSzkF.png");
        q.setDescription("https://i.imgur.com/ZoQSzkF.png");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/i5wEENU.png");
        q.setDescription("https://i.imgur.com/i5wEENU.png");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/xrnI9LF.jpg");
        q.setDescription("https://i.imgur.com/xrnI9LF.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/eKmLxpY.jpg");
        q.setDescription("https://i.imgur.com/eKmLxpY.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/ps7R5xj.jpg");
        q.setDescription("https://i.imgur.com/ps7R5xj.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/30qmqhc.jpg");
        q.setDescription("https://i.imgur.com/30qmqhc.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/yKeO6qt.jpg");
        q.setDescription("https://i.imgur.com/yKeO6qt.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/tZeC19Z.jpg");
        q.setDescription("https://i.imgur.com/tZeC19Z.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/g32ah9z.jpg");
        q.setDescription("https://i.imgur.com/g32ah9z.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/D7g7LJB.jpg");
        q.setDescription("https://i.imgur.com/D7g7LJB.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/HAxTyKc.jpg");
        q.setDescription("https://i.imgur.com/HAxTyKc.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/hBOqJKF.jpg");
        q.setDescription("https://i.imgur.com/hBOqJKF.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/qX0u9DV.jpg");
        q.setDescription("https://i.imgur.com/qX0u9DV.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/0SiIjmQ.jpg");
        q.setDescription("https://i.imgur.com/0SiIjmQ.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/d9g1xUU.jpg");
        q.setDescription("https://i.imgur.com/d9g1xUU.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/Iwwvswb.jpg");
        q.setDescription("https://i.imgur.com/Iwwvswb.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/kL01A8k.png");
        q.setDescription("https://i.imgur.com/kL01A8k.png");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/0akl4wi.jpg");
        q.setDescription("https://i.imgur.com/0akl4wi.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/YgIuStX.jpg");
        q.setDescription("https://i.imgur.com/YgIuStX.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/Px3gS0F.jpg");
        q.setDescription("https://i.imgur.com/Px3gS0F.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/ZPBhKX5.jpg");
        q.setDescription("https://i.imgur.com/ZPBhKX5.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        q = new quoteMaster();
        q.set_star(0);
        q.set_language("");
        q.set_dummyflag("new");
        q.setCreatedOn(System.currentTimeMillis());
        q.setQuoteText("https://i.imgur.com/OhNJhKA.jpg");
        q.setDescription("https://i.imgur.com/OhNJhKA.jpg");
        q.setCategory("famous");
        q.setAuthor("");
        quoteMaster.addQuote(q);

        // commit() writes synchronously, so the guard is stored before onCreate continues.
        MyApplication.mysettings.edit().putBoolean("defaultimported", true).commit();
    }
    /**
     * Second seed batch with its own flag, "defaultimported2", so installs that already ran the
     * first batch still receive this one once.
     */
    public void createInitialQuotes2()
    {
        if(MyApplication.mysettings.getBoolean("defaultimported2", false) == true) return;

        String quotedata = "https://i.imgur.com/PUg4YSS.jpg~https://i.imgur.com/bu4lV5n.jpg~https://i.imgur.com/5yiEWid.jpg~https://i.imgur.com/ePB9o7r.jpg~https://i.imgur.com/smNwj1a.jpg~https://i.imgur.com/G0MMw6J.jpg~https://i.imgur.com/ubbZ5Fs.jpg~https://i.imgur.com/6xIBQ53.jpg~https://i.imgur.com/4lROpLh.jpg~https://i.imgur.com/IpyVOAW.jpg~https://i.imgur.com/ZB45Fks.jpg~https://i.imgur.com/uuq0ndC.jpg~https://i.imgur.com/57jfMZN.jpg~https://i.imgur.com/8KMGf9Z.jpg~https://i.imgur.com/x5ndDtw.jpg~https://i.imgur.com/19A67Wp.jpg~https://i.imgur.com/7E2p2xH.jpg~https://i.imgur.com/O4NS6Lv.jpg~https://i.imgur.com/BTIodyn.jpg~https://i.imgur.com/WzffKKY.jpg~https://i.imgur.com/HUsI38K.jpg~https://i.imgur.com/U1vrzeq.jpg~https://i.imgur.com/JvEjU8h.jpg~https://i.imgur.com/9Rm1wD4.jpg~https://i.imgur.com/1K41N8w.jpg~https://i.imgur.com/9c9yJe0.jpg~https://i.imgur.com/gYDuV55.jpg~https://i.imgur.com/cOxlCEI.jpg~https://i.imgur.com/78mJwsV.jpg~https://i.imgur.com/hpEI8CQ.jpg~https://i.imgur.com/QCZo2WW.jpg~https://i.imgur.com/iIJoBnJ.jpg~https://i.imgur.com/7uauw7J.jpg~https://i.imgur.com/0dw7Faq.jpg~https://i.imgur.com/rtu21Cc.jpg~https://i.imgur.com/stiJKFG.jpg~https://i.imgur.com/PQi0DEV.jpg~https://i.imgur.com/GxXS11X.jpg~https://i.imgur.com/MxsyHdp.jpg~https://i.imgur.com/1SMziYS.jpg~https://i.imgur.com/GutuAOh.jpg~https://i.imgur.com/ZmqAI9X.jpg~https://i.imgur.com/O4COU7k.jpg~https://i.imgur.com/7v0CGqA.jpg~https://i.imgur.com/xF4n9Or.jpg~https://i.imgur.com/fonjNJR.jpg";
        // Splitting on "~" yields one array element per entry. Each element becomes one quote in
        // the loop below, with the same field values as the first batch and the element used as
        // both text and description.
        String quotes[] = quotedata.split("~");
        for (int i = 0; i<quotes.length; i++)
        {
            quoteMaster q = new quoteMaster();
            q.set_star(0);
            q.set_language("");
            q.set_dummyflag("new");
            q.setCreatedOn(System.currentTimeMillis());
            q.setDescription(quotes[i]);
            q.setCategory("famous");
            q.setQuoteText(quotes[i]);
            q.setAuthor("");
            quoteMaster.addQuote(q);
        }
        // Set only after the loop completes, so an interrupted run restarts the whole batch in the
        // same way as the first one.
        MyApplication.mysettings.edit().putBoolean("defaultimported2", true).commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it reach the
        // default Back handling.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Dark theme is the default when the preference is missing. setTheme must run before
        // super.onCreate and setContentView so the views are inflated with it.
        if(MyApplication.mysettings.getBoolean("isDarkTheme", true) == true) {
            setTheme(R.style.ThemeBaseDark);
        }
        super.onCreate(savedInstanceState);

        // Colouring the status and navigation bars needs API 21 (Lollipop), and the
        // draws-system-bar-backgrounds flag is required for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_main_drawer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer. Adding it as a listener
        // animates the icon, and syncState aligns the icon with the drawer's current open or
        // closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A view inside the navigation view opens the community URL through Utilities when tapped.
        View headerView = navigationView.findViewById(R.id.viewJoinGPlus);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.launchURL(Utilities.COMMUNITY_URL, MainDrawerActivity.this);
            }
        });

        // Stores this activity in MyApplication's static field before seeding and showing the
        // first fragment.
        MyApplication.mActivity = this;
        // Both seed methods are called before the list fragment is created and shown; each returns
        // at once after its first completed run.
        createInitialQuotes();
        createInitialQuotes2();
        Fragment f = new QuoteListFragment();
        // Launch extras, if any, are forwarded as the fragment's arguments.
        if(getIntent()!=null && getIntent().getExtras()!=null)
        {
            f.setArguments(getIntent().getExtras());
        }
        showFragment(f);


        // Notification scheduling and the community, rating and sharing helpers run on every
        // creation, including recreation after a configuration change.
        SettingActivity.scheduleDefaultNotification(getApplicationContext());
        SettingActivity.scheduleAllNotification(getApplicationContext());
        Utilities.ProcessGoogleCommunityInvite(this);
        Utilities.ProcessForRating(this);
        Utilities.ProcessForSharing(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Favourites and home each build a new fragment and replace the container. The other items
        // start another activity or call a Utilities helper and leave the container unchanged.
        Fragment f = null;
        if (id == R.id.nav_favourites) {
            f = new FavQuoteListFragment();
            showFragment(f);
        }
        else if (id == R.id.nav_home) {
            f = new QuoteListFragment();
            showFragment(f);
        }
        else if (id == R.id.nav_setting) {
            Intent intent = new Intent(this,SettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            Utilities.shareApp(this);
        } else if (id == R.id.nav_send) {
            Utilities.sendSuggestion(this);
        }
        else if (id == R.id.nav_moreapps) {
            Utilities.launchMarketForMoreApps(this);
        }
        else if (id == R.id.nav_about) {
            Intent intent = new Intent(this,aboutAppActivity.class);
            // Launched with the same flag as the toolbar's action_suggest item, which opens the
            // same screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes after every selection, including unknown ids, and returning true marks
        // the item as selected.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // action_suggest opens aboutAppActivity, the same screen as the drawer's nav_about item.
        if (id == R.id.action_suggest) {
            Intent intent = new Intent(this, aboutAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        else if (id == R.id.action_moreapps) {
            Utilities.launchMarketForMoreApps(this);
        }
        else if (id == R.id.action_share) {
            Utilities.shareApp(this);
        }
        // Every branch falls through to the superclass, and its result is returned even for items
        // handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Only the storage request code is handled here; any other code goes to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // an empty result means the request was cancelled
                if(grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                {
                    // An empty grant array or a denial shows the storage explanation again. Both
                    // buttons only dismiss the dialog, so no new request is made.
                    showMessageOKCancel(getString(R.string.txt_storage_permisson),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Do nothing
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    return;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    protected void onStop()
    {
        // Resets the "quoteidforNewFlag" preference to 0 each time the activity stops, before the
        // superclass stop handling; commit() writes it synchronously.
        MyApplication.mysettings.edit().putInt("quoteidforNewFlag", 0).commit();
        super.onStop();
    }
}
