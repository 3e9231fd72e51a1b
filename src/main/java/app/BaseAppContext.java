/*
 * Keeps a static reference to the running Application so code without a Context can reach it
 * through getInstance.
 */
package app;

import android.app.Application;

/**
 * Application 基类
 */
public class BaseAppContext extends Application {
    private static BaseAppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only here, so getInstance returns null until the Application's onCreate has
        // run.
        instance = this;
    }

    public static BaseAppContext getInstance() {
        return instance;
    }
}
