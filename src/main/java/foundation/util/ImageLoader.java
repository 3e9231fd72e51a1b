package foundation.util;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    /**
     * The placeholder also shows when the url is empty or fails to load.
     */
    public static void loadImage(RequestManager manager, ImageView imageView, String url, int placeholder) {
        manager.load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
