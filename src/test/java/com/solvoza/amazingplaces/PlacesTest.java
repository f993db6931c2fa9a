/*
 * Robolectric tests of the places list: seeding on first start, starring into favourites and
 * loading row images. The helpers flush fragment transactions and main-thread work before reading
 * the list. addPlace dates entries ahead of now, so the newest-first order puts them at the top.
 */
package com.solvoza.amazingplaces;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solvoza.amazingplaces.data.quoteMaster;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The list that the main screen shows now. */
    static RecyclerView list(Activity activity) {
        // A fragment swap made by a navigation choice is only queued; executing it and idling
        // leaves the container holding the new list.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // QuoteListFragment returns the RecyclerView itself as its view, so the cast holds.
        return (RecyclerView) activity.getFragmentManager().findFragmentById(R.id.container).getView();
    }

    static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** An entry the given minutes newer than the seeded ones, so that it comes first. */
    static quoteMaster addPlace(String url, int minutesAhead) {
        quoteMaster q = new quoteMaster();
        q.setQuoteText(url);
        // createdOn is in milliseconds. With entries 1 and 2 minutes ahead, the 2-minute entry
        // sorts first under createdOn DESC.
        q.setCreatedOn(System.currentTimeMillis() + minutesAhead * 60000L);
        quoteMaster.addQuote(q);
        return q;
    }

    @Test
    public void firstStartStoresEveryPlaceOnceAndListsThem() {
        Robolectric.setupActivity(MainDrawerActivity.class);
        // A second start must not store the places again, so the count stays at what the first
        // start stored.
        MainDrawerActivity second = Robolectric.setupActivity(MainDrawerActivity.class);
        assertEquals(69, quoteMaster.getAllQuotes().size());
        assertEquals(69, list(second).getAdapter().getItemCount());
    }

    @Test
    public void starringPutsAnEntryInFavouritesAndUnstarringTakesItOut() {
        MainDrawerActivity activity = Robolectric.setupActivity(MainDrawerActivity.class);
        // Clicking toggles the star, and its listener saves it through updateStar before the
        // favourites query runs again.
        row(activity, 0).findViewById(R.id.chkStar).performClick();
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_favourites));
        assertEquals(1, list(activity).getAdapter().getItemCount());
        row(activity, 0).findViewById(R.id.chkStar).performClick();
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_favourites));
        // Selecting favourites again reloads from the database, so the unstarred entry is gone.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_home));
        assertEquals(69, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void rowsShowTheirImageOrKeepThePlaceholder() throws Exception {
        // A file URI that does not exist makes the fetch throw, so this row keeps no drawable.
        addPlace(new File(folder.getRoot(), "missing.png").toURI().toString(), 1);
        File png = folder.newFile("place.png");
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        addPlace(png.toURI().toString(), 2);
        MainDrawerActivity activity = Robolectric.setupActivity(MainDrawerActivity.class);
        ImageView shown = row(activity, 0).findViewById(R.id.imgQuote);
        ImageView missing = row(activity, 1).findViewById(R.id.imgQuote);
        // The image loads on a background thread. The loop polls up to 200 times, 10 ms apart,
        // idling each time so the posted result can reach the view.
        for (int i = 0; i < 200 && shown.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The decoded bitmap keeps the 7-pixel width written above.
        assertEquals(7, shown.getDrawable().getIntrinsicWidth());
        assertNull(missing.getDrawable());
    }
}
