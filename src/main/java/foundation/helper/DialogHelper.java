/*
 * getViewDialog wraps a caller's view in an AlertDialog without showing it. setDialogWindowAttr
 * writes a width and height into the dialog window's layout parameters, with the height defaulting
 * to wrap content.
 */
package foundation.helper;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义内容的对话框。getViewDialog 只创建不显示；setDialogWindowAttr 在 show() 之后设置大小。
 */
public class DialogHelper {

    public static AlertDialog getViewDialog(Context context, View view) {
        return new AlertDialog.Builder(context).setView(view).create();
    }

    public static void setDialogWindowAttr(AlertDialog dialog, Context context, int width) {
        setDialogWindowAttr(dialog, context, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void setDialogWindowAttr(AlertDialog dialog, Context context, int width, int height) {
        Window window = dialog.getWindow();
        // A dialog without a window is left unchanged.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Values are pixels or LayoutParams constants such as MATCH_PARENT.
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }
}
