/* Stand-in for the Mob ad SDK (its class is not in the tree): an image view for ad pictures. A GIF's movie
 * is kept but shown as its still bitmap only. */
package com.mob.adsdk.widget;

import android.content.Context;
import android.graphics.Movie;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private Movie movie;
    private float[] cornerRadii;

    public GifImageView(Context context) {
        super(context);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        invalidate();
    }

    public void setCornerRadii(float[] radii) {
        this.cornerRadii = radii;
    }
}
