package com.lanlatro.epark.aq;

import android.support.v4.content.FileProvider;

import com.azhon.appupdate.manager.DownloadManager;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import foundation.notification.NotificationCenter;
import foundation.util.ClickUtils;
import okhttp3.Dispatcher;

/**
 * Base of the app's tests. Robolectric gives each test a new Application, but the app's and its
 * libraries' singletons live on in the JVM; a new process would start them empty, so each test does too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void newProcess() throws Exception {
        Ui.server();
        NotificationCenter.defaultCenter = new NotificationCenter();
        Field listeners = LocationFunction.class.getDeclaredField("locateListeners");
        listeners.setAccessible(true);
        ((Collection<?>) listeners.get(LocationFunction.getInstance())).clear();
        Field db = DatabaseImpl.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        Field update = DownloadManager.class.getDeclaredField("instance");
        update.setAccessible(true);
        update.set(null, null);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** The process ends with its test: a call still out would answer into the next test's setup. */
    @After
    public void endProcess() throws InterruptedException {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(10);
        }
    }
}
