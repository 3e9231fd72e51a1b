package foundation.pickerview.listener;

import android.view.View;

/**
 * Called once with the inflated custom picker layout, to wire its own buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
