// Stand-in for support multidex 1.0.x (the served one fails under Robolectric): install does nothing; the platform loads every dex itself.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
