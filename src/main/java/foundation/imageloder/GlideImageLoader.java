package foundation.imageloder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image url into one ImageView with Glide. The placeholder is also shown when the url is
 * empty or the load fails.
 */
public class GlideImageLoader {
    private ImageView mImageView;

    private GlideImageLoader(ImageView imageView) {
        this.mImageView = imageView;
    }

    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    public void loadImage(String url, int placeholderRes) {
        load(url, options(placeholderRes));
    }

    public void loadCircleImage(String url, int placeholderRes) {
        load(url, options(placeholderRes).circleCrop());
    }

    /**
     * @param radius corner radius in dp
     */
    public void loadRoundImage(String url, int placeholderRes, int radius) {
        int px = (int) (radius * mImageView.getResources().getDisplayMetrics().density);
        load(url, options(placeholderRes).transforms(new CenterCrop(), new RoundedCorners(Math.max(px, 1))));
    }

    private RequestOptions options(int placeholderRes) {
        return new RequestOptions().placeholder(placeholderRes).error(placeholderRes);
    }

    private void load(String url, RequestOptions options) {
        Glide.with(mImageView).load(url).apply(options).into(mImageView);
    }
}
