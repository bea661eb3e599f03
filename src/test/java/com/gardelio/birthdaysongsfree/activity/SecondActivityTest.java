/*
 * Robolectric tests of the song screen: its title, image and player; play and pause; share and
 * save; the storage permission flow; and leaving the screen. open reaches the screen through the
 * main grid so that it gets the real intent extras, and AdsUtilsTest reuses it for the same
 * purpose. The helpers read private state by reflection (the player) and through shadows (drawable
 * resource ids, toasts, requested permissions).
 */
package com.gardelio.birthdaysongsfree.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gardelio.birthdaysongsfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    /**
     * Storage permission that the share and save actions need. The tests grant it or leave it out.
     */
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Opens the song at position from the main screen's grid, once the host knows the songs. */
    public static SecondActivity open(int position) {
        // Gives every media source a 1000 ms duration and no preparation delay, so
        // ShadowMediaPlayer has media info for any song the screen plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Builds a fresh main screen, taps the row at position and starts SecondActivity with the
        // intent that tap produced. position must be a row that is already laid out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(position).performClick();
        return Robolectric.buildActivity(SecondActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static MediaPlayer player(SecondActivity activity) {
        // Reads the private field mediaPlayer by reflection, so renaming that field breaks these
        // tests.
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    private static int backgroundOf(SecondActivity activity, int id) {
        // Returns the resource id the drawable was loaded from, which tells ic_play and ic_pause
        // apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Reads the whole raw resource, so a copied file can be compared with it byte for byte.
     */
    private static byte[] raw(SecondActivity activity, int resId) throws Exception {
        try (InputStream in = activity.getResources().openRawResource(resId)) {
            return in.readAllBytes();
        }
    }

    private static File saved(String title) {
        // The file the save action is expected to write: the title plus .mp3, inside "Happy
        // BirthDay Songs" under external storage.
        return new File(Environment.getExternalStorageDirectory(), "Happy BirthDay Songs/" + title + ".mp3");
    }

    @Test
    public void openShowsTheSongItsImageAndItsPlayer() {
        String[] titles = {"friend", "bestfriend"};
        int[] sounds = {R.raw.friend, R.raw.bestfriend};
        int[] images = {R.drawable.friend, R.drawable.bestfriend};
        // Positions 2 and 3 hold "friend" and "bestfriend", the same order that MainActivityTest
        // checks.
        for (int i = 0; i < 2; i++) {
            SecondActivity activity = open(2 + i);
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertEquals("birthday song for " + titles[i], toolbar.getTitle());
            assertNotNull(toolbar.getNavigationIcon());
            assertTrue(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.main_image)).getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeResource(activity.getResources(), images[i])));
            // getSourceResId shows that the player was created from the song's raw resource.
            assertEquals(sounds[i], shadowOf(player(activity)).getSourceResId());
            assertNotNull(SecondActivity.imageName);
        }
    }

    @Test
    public void playThenPause() {
        SecondActivity activity = open(2);
        // The first tap starts playback and switches the button to the pause icon. The second tap
        // pauses and switches it back.
        activity.findViewById(R.id.play).performClick();
        assertTrue(player(activity).isPlaying());
        assertEquals(R.drawable.ic_pause, backgroundOf(activity, R.id.play));
        activity.findViewById(R.id.play).performClick();
        assertFalse(player(activity).isPlaying());
        assertEquals(R.drawable.ic_play, backgroundOf(activity, R.id.play));
    }

    @Test
    public void shareCopiesTheSongAndSendsIt() throws Exception {
        SecondActivity activity = open(2);
        // The permission is granted before the tap, so share runs at once instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
        activity.findViewById(R.id.share).performClick();
        // Share writes its copy to the fixed name filename.mp3 at the root of external storage,
        // whatever the song is.
        File copy = new File(Environment.getExternalStorageDirectory(), "filename.mp3");
        assertArrayEquals(raw(activity, R.raw.friend), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Birthday Song", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/ogg", share.getType());
        assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveCopiesTheSongAndTellsWhere() throws Exception {
        SecondActivity activity = open(3);
        shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
        File folder = saved("bestfriend").getParentFile();
        // A plain file placed where the folder belongs keeps the folder from being made. The save
        // then fails with no toast, and deleting the file lets the second tap succeed.
        assertTrue(folder.createNewFile());
        activity.findViewById(R.id.download).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(folder.delete());

        activity.findViewById(R.id.download).performClick();
        assertArrayEquals(raw(activity, R.raw.bestfriend), Files.readAllBytes(saved("bestfriend").toPath()));
        assertEquals("Your Song Stored in " + saved("bestfriend"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutThePermissionAskAndReplayTheLastAction() {
        SecondActivity activity = open(2);
        // Without the permission both taps ask for it. The last request uses code 1 and asks for
        // the storage permission only.
        activity.findViewById(R.id.share).performClick();
        activity.findViewById(R.id.download).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
        assertFalse(saved("friend").exists());

        // An empty results array changes nothing and shows no toast, so only a real answer is
        // acted on.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[0]);
        assertNull(ShadowToast.getLatestToast());
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please Allow Permission To Download Or Share Birthday Song", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("friend").exists());
        // Granting replays only the last action asked for, the download. The song is saved, and no
        // share copy appears.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(saved("friend").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "filename.mp3").exists());
    }

    @Test
    public void backAndTheArrowStopThePlayerAndFinish() {
        SecondActivity activity = open(2);
        activity.findViewById(R.id.play).performClick();
        MediaPlayer player = player(activity);
        activity.onBackPressed();
        // END is the state the shadow reports after release, so leaving the screen frees the
        // player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(activity.isFinishing());

        activity = open(3);
        activity.findViewById(R.id.play).performClick();
        player = player(activity);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow is an ImageButton child, so tapping every ImageButton
        // child taps the arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) child.performClick();
        }
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(activity.isFinishing());
    }
}
