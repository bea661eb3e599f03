/*
 * Checks SongAdapter.calculateInSampleSize with a requested size of 100×100. The helper fills in
 * only the source width and height of the options, as a bounds-only decode would.
 */
package com.gardelio.birthdaysongsfree.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongAdapterTest {

    private static int sampleSize(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return SongAdapter.calculateInSampleSize(options, 100, 100);
    }

    @Test
    public void sampleSizeKeepsTheImageAtLeastAsLargeAsAsked() {
        // 1000×800 halved three times gives 125×100, still at least 100 on both sides. An image of
        // 80×60, already smaller than asked, stays at 1.
        assertEquals(8, sampleSize(1000, 800));
        assertEquals(1, sampleSize(80, 60));
    }
}
