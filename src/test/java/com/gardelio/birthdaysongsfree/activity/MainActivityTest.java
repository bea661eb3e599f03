/*
 * Robolectric tests of the main screen: the song grid, a tap on a song, the navigation drawer's
 * links and the back key. Each test gets a freshly set-up activity through the field initializers.
 * The select and settle helpers drive the drawer: select opens it, picks an item and waits until
 * it has closed, then hands back the activity that was started.
 */
package com.gardelio.birthdaysongsfree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardelio.birthdaysongsfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for every test method, so each test builds its own MainActivity
     * and does not share one.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final RecyclerView grid = activity.findViewById(R.id.recycler_view);
    private final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

    /**
     * The cast throws if the background is not a plain color. The method returns true when the
     * color equals any entry of the array.
     */
    private static boolean isAndroidColor(View view, int[] colors) {
        int color = ((ColorDrawable) view.getBackground()).getColor();
        for (int c : colors)
            if (c == color) return true;
        return false;
    }

    @Test
    public void startShowsTheGridOfSongs() {
        assertEquals("Birthday Songs", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The grid is two columns wide and holds 22 songs.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(22, grid.getAdapter().getItemCount());
        int[] colors = activity.getResources().getIntArray(R.array.androidcolors);
        assertTrue(isAndroidColor(grid, colors));
        // These are the titles of the first four songs in grid order. Their rows must already be
        // laid out for getChildAt to find them.
        String[] firstTitles = {"simple", "classic", "friend", "bestfriend"};
        for (int i = 0; i < firstTitles.length; i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.item_title);
            ImageView image = grid.getChildAt(i).findViewById(R.id.item_image);
            assertEquals(firstTitles[i], title.getText().toString());
            assertTrue(isAndroidColor(title, colors));
            // Finds the drawable with the same name as the title. sameAs then compares the shown
            // bitmap with the decoded resource pixel by pixel.
            int drawable = activity.getResources().getIdentifier(firstTitles[i], "drawable", activity.getPackageName());
            assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeResource(activity.getResources(), drawable)));
        }
    }

    @Test
    public void tapOnASongOpensItsScreen() {
        // Child 3 is "bestfriend". The started intent carries the title and the position under the
        // extra RRR.
        grid.getChildAt(3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("bestfriend", intent.getStringExtra("title"));
        // The default of -1 makes a missing RRR extra fail the check instead of passing by chance.
        assertEquals(3, intent.getIntExtra("RRR", -1));
    }

    /**
     * Moves the main looper forward in 100 steps of 16 ms, about 1.6 s in all. computeScroll runs
     * at each step so the drawer's closing scroll advances along with the clock, because no frames
     * are drawn that would do it.
     */
    private void settle() {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    private Intent select(int itemId) {
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // performIdentifierAction dispatches the item to the navigation listener, as a tap on it
        // would.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // getNextStartedActivity takes the intent off the queue, so each later call sees the next
        // started activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItemsAndTheImageOpenTheirLinks() {
        String store = activity.getString(R.string.store_link);
        // The common prefix of the store links to the two other apps that the drawer lists.
        String apps = "https://play.google.com/store/apps/details?id=com.example.";
        assertEquals(Uri.parse(store), select(R.id.nav_rate).getData());
        assertEquals(Uri.parse(activity.getString(R.string.more_apps)), select(R.id.nav_otherapp).getData());
        assertEquals(Uri.parse(apps + "christmas_songs"), select(R.id.tattoo).getData());
        assertEquals(Uri.parse(apps + "yournameoncake"), select(R.id.cake).getData());
        Intent privacy = select(R.id.privacy_policy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Only the host of the privacy policy link is checked, not its full path.
        assertEquals("firebasestorage.googleapis.com", privacy.getData().getHost());
        Intent share = select(R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        // The image with id img opens the same store link as the rate item.
        activity.findViewById(R.id.img).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(store), rate.getData());
    }

    @Test
    public void backClosesAnOpenDrawerThenFinishes() {
        // The first back press only closes the drawer, and settle lets it finish closing. The
        // second press finishes the activity.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
