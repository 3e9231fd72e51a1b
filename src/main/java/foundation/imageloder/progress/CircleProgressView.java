package foundation.imageloder.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder view for an image load progress ring. It draws nothing.
 */
public class CircleProgressView extends View {

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
