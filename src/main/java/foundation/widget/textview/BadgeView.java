/*
 * Adds no behavior of its own: both constructors pass straight through to TextView, so all styling
 * comes from XML or the caller.
 */
package foundation.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for a small count badge.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
