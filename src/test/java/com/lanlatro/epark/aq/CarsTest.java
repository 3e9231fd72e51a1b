/*
 * Drives the car screens through Robolectric against the test server behind Ui.server(). It covers
 * listing a driver's plates with their colour, binding a plate typed on the plate keyboard,
 * unbinding after a confirm dialog, appealing a plate held by another account, and the car cards
 * on the home pager. Each test logs in first, then reaches its screen through the helpers:
 * plates() opens the list and waits for rows, bind() types and submits, and page() and card()
 * swipe the pager to find a card by the CarStatus tag on its view. Assertions read the rendered
 * views and then the server's own tables, so both what is shown and what was stored are checked.
 */
package com.lanlatro.epark.aq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlatro.epark.aq.activity.AppealCarActivity;
import com.lanlatro.epark.aq.activity.BindCarActivity;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.activity.ParkingDetailActivity;
import com.lanlatro.epark.aq.activity.SuccActivity;
import com.lanlatro.epark.aq.model.CarStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Objects;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cars: my plates, bind, unbind, appeal, and Home's car cards. */
public class CarsTest extends AppTest {

    /** My plates, opened from 我的 → 我的车辆, once the list is loaded. */
    private static BindCarActivity plates() {
        // Opens MainActivity on the tab at index 3, where the 我的车辆 row lives, then taps that row;
        // Ui.next takes the BindCarActivity the tap started.
        MainActivity main = Ui.main(3, R.id.rl_wdcl);
        main.findViewById(R.id.rl_wdcl).performClick();
        BindCarActivity bind = Ui.next(main);
        ListView list = bind.findViewById(R.id.listview_cars);
        // The list fills from the server asynchronously, so callers that read rows or counts right
        // away would see zero without this wait; an account with no plates can never satisfy it.
        Ui.waitFor(() -> list.getAdapter().getCount() > 0);
        return bind;
    }

    private static View row(ListView list, int i) {
        // Builds the row straight from the adapter with no convertView, so a row can be read even
        // if the ListView never laid it out; every call yields a new view, which is why the unbind
        // test fetches the row again after expanding it.
        return list.getAdapter().getView(i, null, list);
    }

    private static String plate(View row) {
        return ((TextView) row.findViewById(R.id.tv_carname)).getText().toString();
    }

    /** Types a plate on BindCar's keyboard and taps 绑定. */
    private static void bind(BindCarActivity bind, String... keys) throws Exception {
        // Tapping the plate field opens the custom keyboard; keys go in the order given, 完成 closes
        // it, and only then is 绑定 tapped, so the plate checked is whatever the field holds at that
        // moment.
        bind.findViewById(R.id.tv_car).performClick();
        Ui.press(keys);
        Ui.press("完成");
        bind.findViewById(R.id.tv_add_car).performClick();
    }

    @Test
    public void myPlatesListEachWithItsColour() {
        Ui.login("13800138000", "abc123");
        ListView list = plates().findViewById(R.id.listview_cars);
        // This account has exactly two plates, and their order matters: row 0 must be the blue one
        // and row 1 the green one.
        assertEquals(2, list.getAdapter().getCount());
        View blue = row(list, 0), green = row(list, 1);
        assertEquals("皖H12345", plate(blue));
        // The colour is read from the resource id the background drawable was created from, which
        // Robolectric's drawable shadow records.
        assertEquals(R.drawable.ic_blue_car, shadowOf(blue.findViewById(R.id.iv_cartype).getBackground()).getCreatedFromResId());
        assertEquals("皖HD23456", plate(green));
        assertEquals(R.drawable.ic_green_car, shadowOf(green.findViewById(R.id.iv_cartype).getBackground()).getCreatedFromResId());
    }

    @Test
    public void bindAPlateTypedOnThePlateKeyboard() throws Exception {
        Ui.login("13600136000", "abc123");
        BindCarActivity bind = plates();
        TextView typed = bind.findViewById(R.id.tv_car);
        // a bad plate is refused
        bind(bind, "皖", "H", "1", "2", "3");
        // The five keys give 皖H123, which fails the plate check; the field keeps the text and only
        // a toast appears, so nothing is bound.
        assertEquals("皖H123", typed.getText().toString());
        assertEquals("请输入正确的车牌号！", ShadowToast.getTextOfLatestToast());

        // delete, then a green plate: the keyboard picks the green colour; at most 9 characters
        bind.findViewById(R.id.tv_car).performClick();
        // Three 删除 strip 3, 2 and 1, leaving 皖H; the ABC key adds no character, and after 1 the
        // field holds nine characters (皖 H D 5 6 7 8 9 1), so the final 2 is dropped.
        Ui.press("删除", "删除", "删除", "ABC", "D", "5", "6", "7", "8", "9", "1", "2");
        assertEquals("皖HD567891", typed.getText().toString());
        // One more 删除 removes the trailing 1, leaving the eight-character 皖HD56789, for which the
        // green radio button is checked.
        Ui.press("删除", "完成");
        assertEquals("皖HD56789", typed.getText().toString());
        assertTrue(((RadioButton) bind.findViewById(R.id.green_btn)).isChecked());
        bind.findViewById(R.id.tv_add_car).performClick();
        // Binding is asynchronous, so the test waits for the success toast before asking the
        // server.
        Ui.waitFor(() -> "绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Ui.server().plates("13600136000").contains("皖HD56789"));
        ListView list = bind.findViewById(R.id.listview_cars);
        // Waiting until the row count equals the server's plate count shows that the list was
        // reloaded after the bind.
        Ui.waitFor(() -> list.getAdapter().getCount() == Ui.server().plates("13600136000").size());
        // A successful bind clears the plate field.
        assertEquals("", typed.getText().toString());
        boolean shown = false;
        // OR over every row, so the position of the new plate in the refreshed list does not
        // matter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown |= plate(row(list, i)).equals("皖HD56789");
        assertTrue(shown);
    }

    @Test
    public void unbindAPlateAfterConfirming() {
        Ui.login("13600136000", "abc123");
        BindCarActivity bind = plates();
        ListView list = bind.findViewById(R.id.listview_cars);
        // Count taken before unbinding; the end check expects exactly one row fewer.
        int count = list.getAdapter().getCount();
        int at = 0;
        while (!plate(row(list, at)).equals("皖H2A003")) at++;
        View row = row(list, at);
        row.findViewById(R.id.lltShow).performClick();
        // row() builds a fresh view, so seeing rl_child visible on it shows that the adapter
        // itself keeps the expanded state set by the tap.
        row = row(list, at);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_child).getVisibility());
        row.findViewById(R.id.tv_bind).performClick();
        // Unbinding goes through a confirm dialog; its OK is what sends the request, after which a
        // toast and a shorter list follow.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txt_ok).performClick();
        Ui.waitFor(() -> "解绑成功！".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitFor(() -> list.getAdapter().getCount() == count - 1);
        assertFalse(Ui.server().plates("13600136000").contains("皖H2A003"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) assertFalse(plate(row(list, i)).equals("皖H2A003"));
    }

    @Test
    public void appealAPlateBoundByAnotherAccount() throws Exception {
        Ui.login("13600136000", "abc123");
        BindCarActivity bind = plates();
        // This plate is already bound to another account, so instead of success a dialog offers an
        // appeal, and its tv_ok opens AppealCarActivity.
        bind(bind, "皖", "H", "8", "8", "8", "8", "8");
        // The dialog appears only after the server replies, so the test waits until the latest
        // dialog carries the button.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppealCarActivity appeal = Ui.next(bind);
        // The appeal screen carries over the plate and its colour (蓝牌) from the failed bind.
        assertTrue(Ui.texts(appeal).contains("皖H88888"));
        assertTrue(Ui.texts(appeal).contains("蓝牌"));

        appeal.findViewById(R.id.commit_btn).performClick();
        // Submit checks the name first, then the licence photo; each missing item stops the submit
        // with its own toast.
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) appeal.findViewById(R.id.user_name)).setText("张三");
        appeal.findViewById(R.id.commit_btn).performClick();
        assertEquals("请先上传行驶证！", ShadowToast.getTextOfLatestToast());

        appeal.findViewById(R.id.upload_driving_license).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_album).performClick();
        // The album option starts a picker for a result; the test answers it itself with a temp
        // file that holds only the four PNG signature bytes.
        Intent picker = shadowOf(appeal).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("licence", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(appeal).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload must finish before submitting, or the licence check would refuse again.
        Ui.waitFor(() -> "上传照片成功".equals(ShadowToast.getTextOfLatestToast()));
        appeal.findViewById(R.id.commit_btn).performClick();
        Ui.waitFor(appeal::isFinishing);
        SuccActivity succ = Ui.next(appeal);
        assertTrue(Ui.texts(succ).contains("申请成功"));
        boolean stored = false;
        // Scans the appeals table for a row whose plate and name match and whose evidence URL
        // points under /oosFile/file/, the path of the uploaded photo.
        for (JsonObject a : Ui.server().table("appeals")) {
            stored |= a.get("carId").getAsString().equals("皖H88888") && a.get("name").getAsString().equals("张三")
                    && a.get("evidenceUrl").getAsString().contains("/oosFile/file/");
        }
        assertTrue(stored);
    }

    @Test
    public void homeCarCardsShowEachPlateAndOpenTheParkedOne() {
        Ui.login("13500135000", "abc123");
        // Home is tab 0; this account's pager holds one card per plate plus the add-a-plate card,
        // three in all.
        MainActivity main = Ui.main(0, R.id.vprCar);
        ViewPager cards = main.findViewById(R.id.vprCar);
        Ui.waitFor(() -> cards.getAdapter().getCount() == 3);
        String parked = card(cards, "皖H2C001");
        // Only the start (plate and stay) and the end (fee) of the parked card are fixed; the text
        // between them is left unchecked.
        assertTrue(parked, parked.startsWith("皖H2C001 已停12小时") && parked.endsWith("停车费：15.00元"));
        assertEquals("皖H2C002 您还未驶入示例城停车场", card(cards, "皖H2C002"));
        assertEquals("绑定车牌 绑定车牌后可实时查看车辆停放情况", card(cards, null));

        // The add card starts BindCarActivity, and the parked card opens its bill, which
        // FeesTest.detail waits on until its fields are filled.
        page(cards, null).performClick();
        assertEquals(BindCarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page(cards, "皖H2C001").performClick();
        ParkingDetailActivity detail = FeesTest.detail(main);
        assertEquals("皖H2C001", ((TextView) detail.findViewById(R.id.tvCarno)).getText().toString());
    }

    /** The card of this plate (null: the add-a-plate card), swiped to. */
    private static View page(ViewPager pager, String plate) {
        // A ViewPager keeps only the pages near the current one as children, so each index is
        // swiped to without animation and the children are then searched by their CarStatus tag;
        // the add card's tag has a null plate, which Objects.equals matches when plate is null.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            for (int c = 0; c < pager.getChildCount(); c++) {
                CarStatus status = (CarStatus) pager.getChildAt(c).getTag();
                if (Objects.equals(plate, status.getCar_id())) return pager.getChildAt(c);
            }
        }
        // Reached only when no page's tag carries the plate.
        throw new AssertionError("no card " + plate);
    }

    private static String card(ViewPager pager, String plate) {
        View page = page(pager, plate);
        // Joins the title and the info text with one space, the form the card assertions compare
        // against.
        return ((TextView) page.findViewById(R.id.vBtnAddCar1)).getText() + " " + ((TextView) page.findViewById(R.id.car_info_txt)).getText();
    }
}
