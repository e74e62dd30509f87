/*
 * Loads a URL into an ImageView through Glide, using one shared static ImageOptions that sets the
 * placeholder and error drawables. ImageOptions caches the RequestOptions it builds on first use,
 * so every load after the first reuses that same settings object.
 */
package app.image;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.image.options.ImageOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelrodex.base.R;

public class ImageLoader {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static ImageOptions defaultOptions;

    static {
        defaultOptions = new ImageOptions();

        defaultOptions.setPlaceholder(R.drawable.img_placeholder_5dp);
        defaultOptions.setError(R.drawable.img_placeholder_5dp);
    }

    private static RequestBuilder applyOptions(RequestBuilder requestBuilder, ImageOptions options){
        // Null options leave the request unchanged.
        if(options == null){
            return requestBuilder;
        }

        return options.applyTo(requestBuilder);
    }

    public static void load(String url, ImageView view){
        applyOptions(Glide.with(view.getContext()).load(url),defaultOptions).into(view);
    }
}
