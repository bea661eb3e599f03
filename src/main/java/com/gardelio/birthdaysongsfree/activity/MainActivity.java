/*
 * Main screen: a navigation drawer with store, share and policy links, and a two-column grid of
 * songs filled by SongAdapter on a randomly colored background. onCreate wires the toolbar toggle
 * to the drawer. Only when a connected network is found does it load the banner, reveal its
 * container and create the shared interstitial that SecondActivity later shows. Drawer selections
 * launch view or send intents and then close the drawer, and Back closes an open drawer before it
 * finishes the activity.
 */
package com.gardelio.birthdaysongsfree.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardelio.birthdaysongsfree.AdsUtils;
import com.gardelio.birthdaysongsfree.R;
import com.gardelio.birthdaysongsfree.adapter.SongAdapter;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it is null until the first onCreate assigns it.
     */
    public static SharedPreferences preferences;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    /**
     * True only when an active network exists and reports connected. With no active network the
     * result is null, which gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Each branch opens its target with an implicit intent. The store and more-apps targets
        // come from string resources, while the other entries use fixed addresses.
        if (id == R.id.nav_rate) {
            Intent rate = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.store_link)));
            startActivity(rate);
        } else if (id == R.id.nav_otherapp) {
            Intent other = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.more_apps)));
            startActivity(other);
        } else if (id == R.id.tattoo) {

            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.christmas_songs"));
            startActivity(it);
        } else if (id == R.id.cake) {

            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.yournameoncake"));
            startActivity(it);

        } else if (id == R.id.nav_share) {

            // Sends the store link as plain text through ACTION_SEND, and the system picks the
            // receiving app.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.store_link));
            shareIntent.setType("text/plain");
            startActivity(shareIntent);

        } else if (id == R.id.privacy_policy) {
            Intent pp = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/happy_birthday_song_privacy_policy.html?alt=media&token=YOUR_TOKEN"));
            startActivity(pp);
        }

        // Runs after every branch, including ids no branch matches. So each selection ends with
        // drawer.closeDrawer(Gravity.START).
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back acts on the drawer first. It finishes the activity only when drawer.isDrawerOpen is false for
        // the start edge.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The static field is reassigned on every onCreate.
        preferences = getPreferences(MODE_PRIVATE);

        // Tapping the header image opens the same store link as the rate entry in the drawer.
        ImageView imageView = findViewById(R.id.img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent rate = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.store_link)));
                startActivity(rate);
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon in the toolbar. Calling syncState after
        // addDrawerListener makes the icon match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint keeps the menu icons in their own colors instead of one shared tint.
        navigationView.setItemIconTintList(null);

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SongAdapter();
        recyclerView.setAdapter(adapter);
        // Picks one color at random from the color array on each onCreate. For example, an array
        // of 5 colors gives nextInt(5) in 0..4, so the grid color can change whenever the activity
        // is recreated.
        int[] colors = getResources().getIntArray(R.array.androidcolors);
        int color = colors[new Random().nextInt(colors.length)];
        recyclerView.setBackgroundColor(color);

        // When offline the ad container keeps its layout visibility and no interstitial is
        // created, so AdsUtils.interstitialAd keeps any earlier value or stays null.
        if (isOnline()) {

            LinearLayout linlayout = findViewById(R.id.lin);

            AdsUtils.loadBanner(AdsUtils.buildAdRequest(), findViewById(R.id.adViewList));
            linlayout.setVisibility(LinearLayout.VISIBLE);
            // Passing null skips the banner load inside createInterstitial, because the banner was
            // loaded just above.
            AdsUtils.createInterstitial(this, null);

        }
    }

}
