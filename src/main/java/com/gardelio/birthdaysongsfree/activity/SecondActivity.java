/*
 * Song screen: reads the position, title and image extras sent by the grid, shows the song's
 * picture and title, shows the shared interstitial if it has loaded, and prepares a MediaPlayer
 * for the song at that position. The play button toggles between play and pause. Share and
 * download first check the write-storage permission, and when it has to be requested they set
 * flags so onRequestPermissionsResult can finish the chosen action. Share copies the raw song to a
 * fixed external file and sends it through a chooser, while download copies it into a folder on
 * external storage.
 */
package com.gardelio.birthdaysongsfree.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardelio.birthdaysongsfree.AdsUtils;
import com.gardelio.birthdaysongsfree.R;
import com.gardelio.birthdaysongsfree.adapter.SongAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SecondActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * These static fields are overwritten from the intent extras on each onCreate. songName also
     * names the raw and drawable resources used for sharing, downloading and the picture.
     */
    public static String songName;
    public static String displayTitle;
    ImageView playButton;
    ImageView shareButton;
    public static int position;
    ImageView mainImage;
    RelativeLayout background;
    ImageView downloadButton;
    private MediaPlayer mediaPlayer;
    String titlePrefix = "birthday song for ";
    /**
     * The button handlers set these flags before a permission request, so the grant callback knows
     * which action to run. Share and download each clear the other's flag.
     */
    boolean shareRequested = false;
    boolean downloadRequested = false;
    public static String imageName;
    /**
     * Set to 1 when the play button starts playback.
     */
    int  playRequested;


    /**
     * Copies a raw resource to path in 1024-byte chunks and returns path. If the output file
     * cannot be opened, the input stream is closed before the exception propagates. Once copying
     * starts, finally closes both streams.
     */
    private String saveRawToFile(int resId, String path) throws IOException {
        InputStream is = getResources().openRawResource(resId);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(path);
        } catch (IOException e) {
            is.close();
            throw e;
        }
        byte[] data = new byte[1024];
        int count;

        try {
            // read returns -1 at end of stream, and the loop also stops on a return of 0.
            while ((count = is.read(data)) > 0) {
                fos.write(data, 0, count);
            }
        } finally {
            is.close();
            fos.close();
        }
        return path;
    }


    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    /**
     * Sets the player to null after release, so a second call does nothing.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void shareSong(){
        // Looks up the raw resource by song name, so the title extra must match a raw file name.
        // getIdentifier returns 0 when no resource matches.
        int resourceId = this.getResources().getIdentifier("raw/" + songName, null, this.getPackageName());

        Intent share = new Intent(Intent.ACTION_SEND);

        try {
            // The file name is fixed, so every share overwrites the previous copy. A failed copy
            // is logged, and no share is sent.
            saveRawToFile(resourceId,Environment.getExternalStorageDirectory() +"/filename.mp3");

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The stream is a file URI pointing to the copy written just above.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory() +"/filename.mp3"));

        share.setType("audio/ogg");

        startActivity(Intent.createChooser(share, "Share Birthday Song"));
    }

    public void downloadSong()
    {
        int resourceId = this.getResources().getIdentifier("raw/" + songName, null, this.getPackageName());

        // If the folder cannot be created, opening the output file below fails and the method
        // returns after closing the input.
        File rootPath = new File(Environment.getExternalStorageDirectory() + "/Happy BirthDay Songs");
        if (!rootPath.exists()) {
            rootPath.mkdir();
        }
        InputStream myInput = getResources().openRawResource(resourceId);
        // Example: songName "mother" gives the path Happy BirthDay Songs/mother.mp3 under external
        // storage. Downloading the same song again overwrites that file.
        String outputFileName = Environment.getExternalStorageDirectory() + "/Happy BirthDay Songs/" + songName + ".mp3";
        OutputStream myOutput = null;
        try {
            myOutput = new FileOutputStream(outputFileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            try {
                myInput.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            return;
        }

        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Shown once the copy loop ends. A read or write failure skips the toast.
            Toast.makeText(SecondActivity.this, "Your Song Stored"
                    + " in " + outputFileName, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The flush and each close run in their own try, so a failure in one still lets the later
        // ones run.
        try {
            myOutput.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            myOutput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            myInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns true at once when permission is already granted or the device runs below API 23.
     * Otherwise it starts an asynchronous request with code 1 and returns false, and the action
     * then runs from onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        boolean storagePermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(SecondActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SecondActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                storagePermission = true;
            }
        } else {
            storagePermission = true;
        }
        return storagePermission;
    }

    @Override
    public void onBackPressed() {
        releasePlayer();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                shareRequested = true;
                downloadRequested = false;
                if (checkStoragePermission()) {
                    Log.e("Clickkk","SHare  " );
                    shareSong();
                }

                break;
            case R.id.play:
                shareRequested = true;
                // Uses the player created in onCreate, and the button icon switches to show the
                // next action.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.setBackgroundResource(R.drawable.ic_play);
                } else {
                    mediaPlayer.start();
                    playRequested = 1;
                    playButton.setBackgroundResource(R.drawable.ic_pause);
                }
                break;
            case R.id.download:
                downloadRequested = true;
                shareRequested = false;
                if (checkStoragePermission()) {
                    Log.e("Clickkk","Download  " );
                    downloadSong();
                }
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        // The extras come from SongAdapter's click handler. "RRR" holds the adapter position,
        // which is the index into soundResIds.
        Bundle extras = getIntent().getExtras();
        position = extras.getInt("RRR");
        songName = extras.getString("title");
        displayTitle = titlePrefix + songName;
        imageName = extras.getString("image");



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(displayTitle);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });



        // Shows the interstitial created on the main screen once it has loaded. If MainActivity
        // was offline the field may be null, and then the call does nothing.
        AdsUtils.showInterstitial(this, AdsUtils.interstitialAd);

        background = findViewById(R.id.background);
        playButton = findViewById(R.id.play);
        shareButton = findViewById(R.id.share);
        mainImage = findViewById(R.id.main_image);
        downloadButton = findViewById(R.id.download);
        // This local imageName hides the static field. The picture is found by song name, so
        // "mother" becomes "@drawable/mother".
        String imageName = "@drawable/" + songName;
        int imageResId = getResources().getIdentifier(imageName, null, getPackageName());
        mainImage.setImageDrawable(getResources().getDrawable(imageResId));

        playButton.setBackgroundResource(R.drawable.ic_play);

        try {
            // The sound is chosen by position in SongAdapter.soundResIds, while the picture is
            // chosen by songName. The two match because both arrays follow the order of titles.
            mediaPlayer = MediaPlayer.create(SecondActivity.this, SongAdapter.soundResIds[position]);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        playButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setBackgroundResource(R.drawable.ic_share);

        if (!mediaPlayer.isPlaying()) {
            if (playRequested == 1) { //playpause imageView was clicked
                mediaPlayer.start();
            }
        }
        downloadButton.setBackgroundResource(R.drawable.ic_download);

            // Only loads the banner and reveals its container; no interstitial is created here.
            if (isOnline()) {
                LinearLayout linlayout = findViewById(R.id.lin);

                AdsUtils.loadBanner(AdsUtils.buildAdRequest(), findViewById(R.id.adViewList));
                linlayout.setVisibility(LinearLayout.VISIBLE);
            }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (shareRequested) {
                            shareSong();
                            Log.e("Clickkk","Download  " );
                        }
                        if (downloadRequested) {

                            downloadSong();
                            Log.e("Clickkk","Download  " );
                        }
                    } else
                    {
                        Toast.makeText(SecondActivity.this, "Please Allow Permission To Download Or Share Birthday Song", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
        }
    }
}
