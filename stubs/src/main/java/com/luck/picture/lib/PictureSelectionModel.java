// Stand-in for PictureSelector 2.x (the served one needs androidx): the picker options; crop and compression are accepted and not done.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

public class PictureSelectionModel {
    /** Where obtainMultipleResult keeps what the system picker or camera hands back. */
    static Context context;

    private final Activity activity;
    private final boolean camera;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    /** Starts the system picker or camera for requestCode. */
    public void forResult(int requestCode) {
        context = activity.getApplicationContext();
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
