package foundation.helper;

import android.content.Context;

import app.BaseAppContext;
import foundation.ToastManager;

import java.io.File;

public class UIHelper {

    /**
     * Deletes the contents of the app's internal and external cache folders.
     *
     * @param showToast whether to tell the user when done
     */
    public static void clearAppCache(boolean showToast) {
        Context context = BaseAppContext.getInstance();
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        if (showToast) {
            ToastManager.manager.show("缓存已清除");
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
