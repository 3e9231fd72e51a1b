package foundation.util;

import android.content.Context;

import foundation.log.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * Writes the text (UTF-8) to a private file of the app, replacing what it held.
     */
    public static void write(Context context, String fileName, String content) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e("FileUtils", e.toString());
        }
    }
}
