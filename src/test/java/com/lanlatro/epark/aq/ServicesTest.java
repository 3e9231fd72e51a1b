/*
 * Robolectric tests that drive the 服务 tab of MainActivity and check what its tiles open and what
 * they send to the test server. services() builds the main screen, switches tabs and waits until
 * both the tile views and a location fix exist. Each test then reaches a form through tile() and
 * fills it with the click, sheet and pickPark helpers. It reads results back from the latest
 * toast, from bound list rows and from server tables via Ui.server(). The LocationFunction
 * singleton and the latest-toast record are shared state across steps, so their order matters:
 * most tests log in before services(), while the first test logs in after it to see logged-out
 * behaviour.
 */
package com.lanlatro.epark.aq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.lanlatro.epark.aq.activity.DevelopActivity;
import com.lanlatro.epark.aq.activity.InvoiceActivity;
import com.lanlatro.epark.aq.activity.LockCarActivity;
import com.lanlatro.epark.aq.activity.LoginActivity;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.activity.SearchParkActivity;
import com.lanlatro.epark.aq.activity.StopReportHistoryActivity;
import com.lanlatro.epark.aq.activity.StopReportingActivity;
import com.lanlatro.epark.aq.activity.SuccActivity;
import com.lanlatro.epark.aq.activity.VisitorHistoryActivity;
import com.lanlatro.epark.aq.activity.VisitorRegistrationActivity;
import com.lanlatro.epark.aq.map.LocationFunction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 服务 tab: its tiles, the recently used grid, visitors, illegal-parking reports, car locking and the park picker. */
public class ServicesTest extends AppTest {

    /** Main with the 服务 tab tapped. */
    private static ActivityController<MainActivity> services() {
        // setup() takes the activity through create, start and resume, so the tab bar is laid out
        // and clickable on return.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.mainTabBar)).getChildAt(2).performClick();
        // Waiting for a location fix as well as the tile matters because the park picker searches
        // around the current fix, and the picker tests assume one is already there.
        Ui.waitFor(() -> main.get().findViewById(R.id.tv_fkdj) != null && LocationFunction.getInstance().getLocation() != null);
        return main;
    }

    /** Taps a tile of the 服务 tab and opens what it started. */
    private static <T extends Activity> T tile(MainActivity main, int id) {
        // The caller picks T by the type it assigns to, so a wrong expected screen fails with a
        // ClassCastException at the caller, not here.
        main.findViewById(id).performClick();
        return Ui.next(main);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as opening a dialog or
        // showing a toast, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the latest dialog (a bottom sheet, the picker). */
    private static void sheet(int id) {
        // Works only on the most recently shown dialog, so the click that opens the sheet must
        // come just before this call.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // The latest toast stays recorded until reset, so an old message can still match after a
        // later action shows nothing new.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row i of a list, as it shows when scrolled into view. */
    @SuppressWarnings("unchecked")
    private static View row(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits until the adapter holds at least index + 1 items; for index 2, three items must
        // have loaded.
        Ui.waitFor(() -> list.getAdapter().getItemCount() > index);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created and bound outside the layout, so rows that are scrolled off
        // screen can still be read.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(index));
        adapter.bindViewHolder(holder, index);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks a park on the picker the form opened, after a keyword search when one is given. */
    private static void pickPark(Activity form, String keyword, String name) {
        // Tapping the park field starts SearchParkActivity, which Ui.next returns as the picker.
        click(form, R.id.tvPark);
        SearchParkActivity picker = Ui.next(form);
        if (keyword != null) {
            EditText search = picker.findViewById(R.id.etSearch);
            search.setText(keyword);
            // Sends the keyboard's search action, the same path a user's search key takes, instead
            // of tapping a button.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Matching rows appear only after the async load, so the helper waits for the name before
        // scanning.
        Ui.waitFor(() -> Ui.texts(picker).contains(name));
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        // Only rows already laid out as children are scanned, and every row whose name matches is
        // clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.parkName).equals(name)) list.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A finishing picker shows that the pick was handed back and the picker closed itself.
        assertTrue(picker.isFinishing());
    }

    /** The labels of the recently used grid, first to last. */
    private static List<String> recent(MainActivity main) {
        GridView grid = main.findViewById(R.id.gridView_history);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built with a null convertView and only its check_in label is read,
            // giving the labels in adapter order.
            labels.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.check_in)).getText().toString());
        }
        return labels;
    }

    @Test
    public void serviceTilesOpenTheirScreensAndTheGridListsThemInTheOrderUsed() {
        ActivityController<MainActivity> controller = services();
        MainActivity main = controller.get();
        assertTrue(Ui.texts(main).contains("访客登记"));
        assertTrue(recent(main).isEmpty());
        // Before login, each of these six tiles starts LoginActivity instead of its own screen.
        for (int id : new int[]{R.id.tv_fkdj, R.id.tv_fpsq, R.id.tv_cwgx, R.id.tv_yjsc, R.id.tv_wtjb, R.id.tv_lynk}) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Logging in after the main screen exists checks that the same tiles work without
        // rebuilding the activity.
        Ui.login("13800138000", "abc123");
        assertTrue(tile(main, R.id.tv_fkdj) instanceof VisitorRegistrationActivity);
        assertTrue(tile(main, R.id.tv_yjsc) instanceof LockCarActivity);
        assertTrue(tile(main, R.id.tv_wtjb) instanceof StopReportingActivity);
        assertTrue(tile(main, R.id.tv_fpsq) instanceof InvoiceActivity);
        DevelopActivity tour = tile(main, R.id.tv_lynk);
        assertTrue(Ui.texts(tour).contains("旅游年卡"));
        // Lets the tour screen's posted work finish before the grid is refreshed.
        shadowOf(Looper.getMainLooper()).idle();

        // Pause and resume make the grid reload. Tiles were opened as 访客登记, 一键锁车, 违停举报, 发票申请,
        // 旅游年卡, and the grid shows the last opened first, without 旅游年卡.
        controller.pause().resume();
        assertEquals(List.of("发票申请", "违停举报", "一键锁车", "访客登记"), recent(main));
        // Opening 访客登记 again moves it from last place to the front, and the other three keep their
        // order.
        assertTrue(tile(main, R.id.tv_fkdj) instanceof VisitorRegistrationActivity);
        controller.pause().resume();
        assertEquals(List.of("访客登记", "发票申请", "违停举报", "一键锁车"), recent(main));

        GridView grid = main.findViewById(R.id.gridView_history);
        // Cell 3 is now 一键锁车, so tapping it must open LockCarActivity.
        grid.getAdapter().getView(3, null, grid).performClick();
        assertTrue(Ui.next(main) instanceof LockCarActivity);
    }

    @Test
    public void registerAVisitorsCar() throws Exception {
        Ui.login("13900139000", "123456");
        MainActivity main = services().get();
        VisitorRegistrationActivity form = tile(main, R.id.tv_fkdj);
        click(form, R.id.tvCar);
        // Keys of the plate keyboard, pressed in order, build the plate character by character.
        Ui.press("皖", "H", "V", "1", "2", "3", "4");
        assertEquals("皖HV1234", ((TextView) form.findViewById(R.id.tvCar)).getText().toString());
        ((EditText) form.findViewById(R.id.etPhone)).setText("1390013900");
        pickPark(form, null, "市政府广场地下停车场");
        assertEquals("市政府广场地下停车场", ((TextView) form.findViewById(R.id.tvPark)).getText().toString());
        click(form, R.id.tvVisitorTime);
        // Confirming the date sheet without changing anything keeps its preset day, so the test
        // reads the day back instead of assuming a value.
        sheet(R.id.tv_finish);
        String day = ((TextView) form.findViewById(R.id.tvVisitorTime)).getText().toString();
        assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
        click(form, R.id.tvCarType);
        // The same tv_yellow option id later gives the reason 一车多位 on the report form, so option
        // ids stand for positions in each sheet; here the server stores car_type 3.
        sheet(R.id.tv_yellow);
        ((EditText) form.findViewById(R.id.etRemark)).setText("送货");

        click(form, R.id.btnCommit);
        assertEquals("手机号格式不正确!", toast());
        ((EditText) form.findViewById(R.id.etPhone)).setText("13900139001");
        click(form, R.id.btnCommit);
        Ui.waitFor(() -> "登记成功！".equals(toast()));
        SuccActivity succ = Ui.next(form);
        assertTrue(Ui.texts(succ).contains("登记成功"));
        // A successful commit opens the success screen and closes the form.
        assertTrue(form.isFinishing());

        JsonObject visit = null;
        // Scans the whole visits table and keeps the last visit with this plate.
        for (JsonObject v : Ui.server().table("visits")) if (v.get("carId").getAsString().equals("皖HV1234")) visit = v;
        assertNotNull(visit);
        assertEquals("13900139001", visit.get("mobile").getAsString());
        // AQ0002 is the code the server holds for the park picked above.
        assertEquals("AQ0002", visit.get("parkCode").getAsString());
        assertEquals(day, visit.get("visitTime").getAsString());
        assertEquals("3", visit.get("car_type").getAsString());
        assertEquals("送货", visit.get("remarks").getAsString());
        // The customer id comes from the logged-in account, not from the form.
        assertEquals("8010000023456", visit.get("custId").getAsString());
    }

    @Test
    public void visitorHistoryShowsEachVisitWithItsState() {
        Ui.login("13700137000", "abc123");
        MainActivity main = services().get();
        VisitorRegistrationActivity form = tile(main, R.id.tv_fkdj);
        click(form, R.id.tvHistoryVisitor);
        VisitorHistoryActivity history = Ui.next(form);
        // The account's first three visits cover the three states: submitted, visited and expired.
        View submitted = row(history, 0), visited = row(history, 1), expired = row(history, 2);
        assertEquals("皖HF0001", text(submitted, R.id.txtCarno));
        assertEquals("市政府广场地下停车场", text(submitted, R.id.txtParkName));
        assertEquals("2026-12-15 10:20:30", text(submitted, R.id.txtTime));
        assertEquals("已提交", text(submitted, R.id.txtStatus));
        assertEquals("2099-12-31", text(submitted, R.id.txtCheckInTime));
        assertEquals("已访", text(visited, R.id.txtStatus));
        assertEquals("已过期", text(expired, R.id.txtStatus));
    }

    @Test
    public void reportIllegalParkingWithAPhoto() throws Exception {
        Ui.login("13900139000", "123456");
        MainActivity main = services().get();
        StopReportingActivity form = tile(main, R.id.tv_wtjb);
        click(form, R.id.tvCar);
        Ui.press("皖", "H", "D", "7", "7", "7", "7", "1");
        pickPark(form, "菱湖", "菱湖公园停车场");
        click(form, R.id.tvReason);
        sheet(R.id.tv_yellow);
        assertEquals("一车多位", ((TextView) form.findViewById(R.id.tvReason)).getText().toString());
        click(form, R.id.btnCommit);
        // Committing without a photo is refused before any upload.
        assertEquals("请上传图片！", toast());

        click(form, R.id.ivImg);
        // Choosing the album option starts a picker intent, which the test answers itself.
        sheet(R.id.take_photo_album);
        Intent pick = shadowOf(form).getNextStartedActivity();
        File picture = new File(form.getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 PNG is enough for a decodable image to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file as if the album returned it, which starts the upload.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Ui.waitFor(() -> "上传照片成功".equals(toast()));

        click(form, R.id.btnCommit);
        Ui.waitFor(() -> "上报成功！".equals(toast()));
        assertTrue(Ui.texts(Ui.next(form)).contains("提交成功"));
        JsonObject report = null;
        for (JsonObject r : Ui.server().table("peccancies")) if (r.get("carId").getAsString().equals("皖HD77771")) report = r;
        assertNotNull(report);
        // No plate colour was picked on the form, yet the report carries 绿牌车.
        assertEquals("绿牌车", report.get("carColor").getAsString());
        assertEquals("AQ0003", report.get("parkCode").getAsString());
        assertEquals("一车多位", report.get("desc").getAsString());
        // The image list holds the path the upload returned, so the photo must finish uploading
        // before the commit.
        assertTrue(report.get("imgList").getAsString().contains("/oosFile/file/"));
    }

    @Test
    public void reportHistoryShowsThePlatesInTheirColours() {
        Ui.login("13700137000", "abc123");
        MainActivity main = services().get();
        StopReportingActivity form = tile(main, R.id.tv_wtjb);
        // The history link is found by its text among the touchable views, not by an id.
        for (View v : form.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "历史记录".equals(((TextView) v).getText().toString())) v.performClick();
        }
        StopReportHistoryActivity history = Ui.next(form);
        // The rows are expected in this colour order: blue, yellow, green, white.
        int[] colours = {R.drawable.bg_blue_car, R.drawable.bg_yellow_car, R.drawable.bg_green_car, R.drawable.bg_white_car};
        for (int i = 0; i < colours.length; i++) {
            View row = row(history, i);
            // Compares the resource the plate background was inflated from, not the pixels.
            assertEquals(colours[i], shadowOf(row.findViewById(R.id.txtCarno).getBackground()).getCreatedFromResId());
        }
        View first = row(history, 0);
        assertEquals("皖H0A001", text(first, R.id.txtCarno));
        assertEquals("占道经营", text(first, R.id.txtReason));
        assertEquals("人民路路内停车区", text(first, R.id.txtParkName));
        assertEquals("2026-12-10 09:30:00", text(first, R.id.txtTime));
    }

    @Test
    public void lockAndUnlockAParkedCar() {
        Ui.login("13800138000", "abc123");
        MainActivity main = services().get();
        LockCarActivity lock = tile(main, R.id.tv_yjsc);
        ListView list = lock.findViewById(R.id.parking_car_list);
        // The footer appears once the list has loaded, and subtracting footers leaves the data
        // rows; exactly one car is parked.
        Ui.waitFor(() -> list.getFooterViewsCount() > 0);
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("皖H12345", text(row, R.id.car_id));
        Switch lockSwitch = row.findViewById(R.id.switch_btn);
        // The switch's starting state is recorded, so each click is checked as a flip of it
        // whatever the seeded state is.
        boolean before = lockSwitch.isChecked();
        lockSwitch.performClick();
        Ui.waitFor(() -> "操作成功！".equals(toast()));
        assertEquals(before ? "0" : "1", lockState("皖H12345"));
        // Without a reset, the first success toast would satisfy the next wait before the second
        // request finished.
        ShadowToast.reset();
        lockSwitch.performClick();
        Ui.waitFor(() -> "操作成功！".equals(toast()));
        assertEquals(before ? "1" : "0", lockState("皖H12345"));
    }

    private static String lockState(String car) {
        // Returns null when no car has this plate.
        for (JsonObject c : Ui.server().table("cars")) if (c.get("car_id").getAsString().equals(car)) return c.get("lock_state").getAsString();
        return null;
    }

    @Test
    public void seatSharingIsStillBeingBuilt() {
        Ui.login("13800138000", "abc123");
        MainActivity main = services().get();
        DevelopActivity develop = tile(main, R.id.tv_cwgx);
        String seen = Ui.texts(develop);
        assertTrue(seen, seen.contains("车位共享"));
        // The 车位共享 tile opens a placeholder screen instead of a feature.
        assertTrue(seen, seen.contains("功能开发中，敬请期待"));
    }

    @Test
    public void theParkPickerListsOffRoadParksAndHandsThePickBack() {
        Ui.login("13800138000", "abc123");
        MainActivity main = services().get();
        VisitorRegistrationActivity form = tile(main, R.id.tv_fkdj);
        click(form, R.id.tvPark);
        SearchParkActivity picker = Ui.next(form);
        Ui.waitFor(() -> Ui.texts(picker).contains("市政府广场地下停车场"));
        String seen = Ui.texts(picker);
        assertTrue(seen, seen.contains("市政府广场地下停车场"));
        assertTrue(seen, seen.contains("安庆站站前停车场"));
        // Only off-road parks are listed; names with 路内停车区 belong to on-street areas.
        assertFalse(seen, seen.contains("路内停车区"));
        picker.finish();

        // a picker opened before any fix searches around the fix that comes later
        AMapLocation fix = Ui.forgetFix();
        // With the fix cleared, this picker opens without a location.
        click(form, R.id.tvPark);
        SearchParkActivity early = Ui.next(form);
        // The fix arrives after the picker opened, through the same listener method the location
        // service calls.
        LocationFunction.getInstance().onLocationChanged(fix);
        EditText search = early.findViewById(R.id.etSearch);
        search.setText("站前");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor(() -> Ui.texts(early).contains("安庆站站前停车场"));
        early.finish();

        // After the early picker is closed, a normal search and pick fills the form's park field.
        pickPark(form, "站前", "安庆站站前停车场");
        assertEquals("安庆站站前停车场", ((TextView) form.findViewById(R.id.tvPark)).getText().toString());
    }
}
