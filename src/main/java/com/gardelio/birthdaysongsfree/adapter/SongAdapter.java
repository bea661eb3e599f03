/*
 * Supplies the main grid: one cell per title, with a thumbnail decoded at reduced size and a
 * randomly colored caption. The titles, soundResIds and imageResIds arrays are parallel, so one
 * adapter position selects the title, the thumbnail and, in SecondActivity, the sound. Clicking a
 * cell starts SecondActivity with the cell's title, its adapter position and a string form of its
 * drawable. Thumbnails are decoded in two passes: first the bounds only, then the pixels with a
 * power-of-two sample size.
 */
package com.gardelio.birthdaysongsfree.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardelio.birthdaysongsfree.R;
import com.gardelio.birthdaysongsfree.activity.SecondActivity;

import java.util.Random;

public class SongAdapter extends RecyclerView.Adapter {

    /**
     * Each title also names a raw and a drawable resource that SecondActivity looks up by name.
     * Renaming an entry therefore needs matching resource names.
     */
    private String[] titles =
            {
                    "simple",
                    "classic",
                    "friend",
                    "bestfriend",
                    "boyfriend",
                    "girlfriend",
                    "mother",
                    "father",
                    "daddy",
                    "kids",
                    "daughter",
                    "son",
                    "boss",
                    "coworker",
                    "brother",
                    "sister",
                    "husband",
                    "wife",
                    "uncle",
                    "aunty",
                    "grandmother",
                    "grandfather",
            };

    /**
     * SecondActivity indexes this array directly with the position extra, so its order must match
     * titles.
     */
    public static int[] soundResIds = new int[]{
            R.raw.simple,
            R.raw.classic,
            R.raw.friend,
            R.raw.bestfriend,
            R.raw.boyfriend,
            R.raw.girlfriend,
            R.raw.mother,
            R.raw.father,
            R.raw.daddy,
            R.raw.kids,
            R.raw.daughter,
            R.raw.son,
            R.raw.boss,
            R.raw.coworker,
            R.raw.brother,
            R.raw.sister,
            R.raw.husband,
            R.raw.wife,
            R.raw.uncle,
            R.raw.aunty,
            R.raw.grandmother,
            R.raw.grandfather
    };


    private int[] imageResIds =
            {
                    R.drawable.simple,
                    R.drawable.classic,
                    R.drawable.friend,
                    R.drawable.bestfriend,
                    R.drawable.boyfriend,
                    R.drawable.girlfriend,
                    R.drawable.mother,
                    R.drawable.father,
                    R.drawable.daddy,
                    R.drawable.kids,
                    R.drawable.daughter,
                    R.drawable.son,
                    R.drawable.boss,
                    R.drawable.coworker,
                    R.drawable.brother,
                    R.drawable.sister,
                    R.drawable.husband,
                    R.drawable.wife,
                    R.drawable.uncle,
                    R.drawable.aunty,
                    R.drawable.grandmother,
                    R.drawable.grandfather
            };

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the requested
     * size. Example: a 400x300 image with a 100x100 request has halves 200 and 150. With 1 both
     * pass, so the size becomes 2; then 150/2=75 fails, so the result is 2 and the image decodes
     * at 200x150. Images already within the request return 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth)
                inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(
            Resources resources,
            int resourceId,
            int reqWidth,
            int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode fills outWidth and outHeight without
        // allocating pixels. The flag must be cleared before the second decode, or no bitmap is
        // returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resourceId, options);
    }

    /**
     * Getting the size of the list
     **/
    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * Creating the view holder to the RecyclerView
     **/
    public SongViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gridview_layout, parent, false);
        SongViewHolder viewHolder = new SongViewHolder(view);
        // The caption color is picked once for each created holder, so a recycled cell keeps its
        // color while it shows other titles.
        int[] colors = view.getResources().getIntArray(R.array.androidcolors);
        int color = colors[new Random().nextInt(colors.length)];
        TextView txt = view.findViewById(R.id.item_title);
        txt.setBackgroundColor(color);

        return viewHolder;
    }

    /**
     * Binding the data to the ViewHolder
     **/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        bindHolder(songViewHolder, position);
    }

    /**
     * Binding the Single view ViewHolder Method
     **/
    public void bindHolder(SongViewHolder holder, int position) {
        holder.titleView.setText(titles[position]);
        // Decodes the thumbnail on the calling thread at every bind, targeting about 100x100.
        holder.thumbnail.setImageBitmap(decodeSampledBitmap(holder.thumbnail.getResources(),
                imageResIds[position], 100, 100));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * Single view holder
     **/
    class SongViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleView;

        SongViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.item_image);
            titleView = view.findViewById(R.id.item_title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it reflects the holder's current
                    // binding.
                    int position = SongViewHolder.this.getAdapterPosition();
                    Intent intent = new Intent(view.getContext(), SecondActivity.class);
                    // The title is taken from the displayed text, which bindHolder set from
                    // titles.
                    String title = titleView.getText().toString();
                    // String.valueOf gives the drawable object's text form. SecondActivity stores
                    // it, but draws the picture from songName.
                    String imageName = String.valueOf(thumbnail.getDrawable());
                    intent.putExtra("title", title);
                    intent.putExtra("RRR",position);
                    intent.putExtra("image",imageName);
                    Log.e("mmmm","rrrr"+imageName);
                    view.getContext().startActivity(intent);
                }
            });

        }
    }

}
