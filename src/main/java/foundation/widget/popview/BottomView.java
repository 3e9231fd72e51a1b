/*
 * Wraps a lazily built Dialog around a view that the constructor inflates. The first
 * showBottomView call creates the dialog, removes its title and pins its window to the bottom at
 * full width. Later calls reuse the same dialog and view. The animation and the outside-touch flag
 * are applied on every show, so a change made between shows takes effect on the next one.
 * Dismissing does nothing unless the dialog exists and is showing.
 */
package foundation.widget.popview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A full-width dialog at the bottom of the screen showing one layout. The layout is inflated at
 * once, so getView() can be used before or after showBottomView.
 */
public class BottomView {
    private Context context;
    private int theme;
    private View convertView;
    private int animationStyle;
    private Dialog dialog;

    public BottomView(Context context, int theme, int layoutRes) {
        this.context = context;
        this.theme = theme;
        // Inflated with no parent; the dialog's content frame becomes its parent in
        // showBottomView.
        this.convertView = View.inflate(context, layoutRes, null);
    }

    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public View getView() {
        return convertView;
    }

    public void showBottomView(boolean canceledOnTouchOutside) {
        if (dialog == null) {
            // A theme of 0 uses the constructor without a theme, so the platform's default dialog
            // theme applies.
            dialog = theme == 0 ? new Dialog(context) : new Dialog(context, theme);
            // Must run before setContentView, because requesting a window feature after content
            // has been set throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(convertView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.gravity = Gravity.BOTTOM;
            window.setAttributes(p);
        }
        // A value of 0 leaves the window's current animation alone, so on the reused dialog an
        // earlier non-zero style stays in effect.
        if (animationStyle != 0) {
            dialog.getWindow().setWindowAnimations(animationStyle);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismissBottomView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
