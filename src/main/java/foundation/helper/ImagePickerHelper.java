/*
 * One shared instance opens the PictureSelector camera or gallery, limited to images, with
 * compression on and optional cropping. The result comes back through the calling activity.
 */
package foundation.helper;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 拍照和相册选图。结果以 PictureConfig.CHOOSE_REQUEST（188）回到 Activity 的 onActivityResult，
 * 每种方式都压缩，调用方读 getCompressPath()。
 */
public class ImagePickerHelper {
    /**
     * Eagerly created and holds no state, so every caller gets the same instance.
     */
    private static final ImagePickerHelper INSTANCE = new ImagePickerHelper();

    public static ImagePickerHelper getInstance() {
        return INSTANCE;
    }

    /** 拍照 */
    public void takeImage(Activity activity, boolean crop) {
        // All three methods use the same CHOOSE_REQUEST code, so the request code alone cannot
        // tell a camera result from a gallery result.
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                .enableCrop(crop)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** 拍照并圆形裁剪 */
    public void takeCircleImage(Activity activity) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .circleDimmedLayer(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** 从相册选一张 */
    public void takePicture(Activity activity, boolean crop) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .enableCrop(crop)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
