/*
 * Drives the parking fee flows with Robolectric against the test server. It covers finding a
 * parked car by one's plates, a partial plate, a berth number or for someone else; reading its
 * bill; paying by balance, WeChat or Alipay; paying arrears; and browsing bills and parking
 * history. Helpers walk the navigation chain (parkingPay, parkingFee, bill, detail, pay; arrears;
 * bills), and each waits until the asynchronous data it needs is on screen before returning, so
 * tests can assert straight away. Tests then check both the rendered text and the server's tables:
 * balance, parking, history, orders, escapes, problems and flows. AlipayAnswer.paid switches the
 * Alipay outcome and is reset afterwards.
 */
package com.lanlatro.epark.aq;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayAnswer;
import com.google.gson.JsonObject;
import com.lanlatro.epark.aq.activity.BillDetailActivity;
import com.lanlatro.epark.aq.activity.BillErrorActivity;
import com.lanlatro.epark.aq.activity.EscapeDetailActivity;
import com.lanlatro.epark.aq.activity.EscapePayActivity;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.activity.MyBillActivity;
import com.lanlatro.epark.aq.activity.MyWalletActivity;
import com.lanlatro.epark.aq.activity.ParkHistoryActivity;
import com.lanlatro.epark.aq.activity.ParkHistoryDetailActivity;
import com.lanlatro.epark.aq.activity.ParkHistoryImageActivity;
import com.lanlatro.epark.aq.activity.ParkingDetailActivity;
import com.lanlatro.epark.aq.activity.ParkingFeeActivity;
import com.lanlatro.epark.aq.activity.ParkingPayActivity;
import com.lanlatro.epark.aq.activity.PayActivity;
import com.lanlatro.epark.aq.activity.PayForOtherActivity;
import com.lanlatro.epark.aq.activity.PayEscapeActivity;
import com.lanlatro.epark.aq.activity.PaySuccActivity;
import com.lanlatro.epark.aq.activity.SuccActivity;
import com.lanlatro.epark.aq.model.RadioModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parking fees: find a parked car, its bill, paying it; arrears, bills and parking history. */
public class FeesTest extends AppTest {

    /** Home → 停车缴费, the screen with 停车缴费 / 代人缴费 / 欠费补缴. */
    private static ParkingPayActivity parkingPay() {
        // Home is tab 0; the 停车缴费 entry is tapped and the screen it started is returned.
        MainActivity main = Ui.main(0, R.id.my_parking_rl_xiangyang);
        main.findViewById(R.id.my_parking_rl_xiangyang).performClick();
        return Ui.next(main);
    }

    /** 停车缴费 → ParkingFeeActivity, once the plate tab lists my plates. */
    private static ParkingFeeActivity parkingFee() {
        ParkingPayActivity pay = parkingPay();
        // parking_pay_container is the 停车缴费 option of the three on this screen.
        pay.findViewById(R.id.parking_pay_container).performClick();
        ParkingFeeActivity fee = Ui.next(pay);
        ListView plates = fee.findViewById(R.id.lvCar);
        // The adapter may still be null until the plates arrive, so it is checked before its
        // count.
        Ui.waitFor(() -> plates.getAdapter() != null && plates.getAdapter().getCount() > 0);
        return fee;
    }

    /** Taps the row of a list that shows this plate. */
    private static void tap(ListView list, String plate) {
        // Rows are built from the adapter and matched on their car_id text; performItemClick
        // passes the index as both position and id, which fires the list's item listener as a real
        // tap would.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.car_id)).getText().toString().equals(plate)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // The plate is on no row of this list.
        throw new AssertionError("no row " + plate);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The bill of one of my plates, through 停车缴费 → 车牌号, once the fee and balance are in. */
    private static ParkingDetailActivity bill(String plate) {
        ParkingFeeActivity fee = parkingFee();
        tap(fee.findViewById(R.id.lvCar), plate);
        return detail(fee);
    }

    /** The bill the given screen opened, once its time, balance, fee and coupon are in. */
    static ParkingDetailActivity detail(Activity from) {
        // The screen starts the bill only after the server answers, so the test waits for a
        // started activity before taking it.
        Ui.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        ParkingDetailActivity detail = Ui.next(from);
        // Fee and balance are filled separately; the bill counts as loaded only when both show
        // their ¥ prefix and the stay time is non-empty.
        Ui.waitFor(() -> text(detail, R.id.tvCarFee).startsWith("¥") && text(detail, R.id.tvCarBalance).startsWith("¥")
                && !text(detail, R.id.tvCarParkingTime).isEmpty());
        return detail;
    }

    /** The bill's 立即缴费, then the pay screen once its amount is shown. */
    private static PayActivity pay(ParkingDetailActivity detail) {
        detail.findViewById(R.id.btPay).performClick();
        // 立即缴费 finishes the bill screen and starts PayActivity; waiting for the finish first makes
        // sure the next activity is the pay screen.
        Ui.waitFor(detail::isFinishing);
        PayActivity pay = Ui.next(detail);
        // The pay amount arrives asynchronously, so the wait ends only once it shows a ¥ prefix.
        Ui.waitFor(() -> text(pay, R.id.payMoney).startsWith("¥"));
        return pay;
    }

    /** The chooser shown after a partial-plate search. */
    private static Dialog chooser() {
        // Waits for a showing dialog that holds an lvCar list, so an earlier, closed or unrelated
        // dialog is not taken as the chooser.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lvCar) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a plate in the chooser shown after a partial-plate search. */
    private static void choose(Activity from, String plate) {
        Dialog chooser = chooser();
        assertEquals("请选择缴费车辆", ((TextView) chooser.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = chooser.findViewById(R.id.lvCar);
        // Every partial search in these tests matches exactly two plates.
        assertEquals(2, list.getAdapter().getCount());
        tap(list, plate);
    }

    @Test
    public void findAParkedCarByMyPlatesOrAPartialPlate() throws Exception {
        Ui.login("13800138000", "abc123");
        ParkingFeeActivity fee = parkingFee();
        ListView plates = fee.findViewById(R.id.lvCar);
        assertEquals(2, plates.getAdapter().getCount());
        String parked = "", notParked = "";
        for (int i = 0; i < 2; i++) {
            View row = plates.getAdapter().getView(i, null, plates);
            String plate = ((TextView) row.findViewById(R.id.car_id)).getText().toString(), state = ((TextView) row.findViewById(R.id.car_status)).getText().toString();
            if (plate.equals("皖H12345")) parked = state;
            if (plate.equals("皖HD23456")) notParked = state;
        }
        // A parked plate's state is its entry time followed by 入场 >>, and a plate not parked reads
        // 未进场 >>.
        assertTrue(parked, parked.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d入场 >>"));
        assertEquals("未进场 >>", notParked);
        tap(plates, "皖H12345");
        ParkingDetailActivity detail = detail(fee);
        assertEquals("皖H12345", text(detail, R.id.tvCarno));

        // a partial plate: 3 to 5 characters, then a chooser
        fee.findViewById(R.id.tvSearch).performClick();
        // Empty input gets one toast and two characters (2B) another; only three to five
        // characters pass.
        assertEquals("请先输入3-5位车牌号!", ShadowToast.getTextOfLatestToast());
        fee.findViewById(R.id.tvCar).performClick();
        Ui.press("2", "B");
        fee.findViewById(R.id.tvSearch).performClick();
        assertEquals("请输入3-5位车牌号!", ShadowToast.getTextOfLatestToast());
        fee.findViewById(R.id.tvCar).performClick();
        Ui.press("7", "完成");
        // The field holds just the typed 2B7, with no province prefix.
        assertEquals("2B7", text(fee, R.id.tvCar));
        fee.findViewById(R.id.tvSearch).performClick();
        // 2B7 matches two parked plates, so a chooser opens; picking one opens that car's bill.
        choose(fee, "皖H2B772");
        detail = detail(fee);
        assertEquals("皖H2B772", text(detail, R.id.tvCarno));
        assertEquals("湖心中路路内停车区", text(detail, R.id.tvParkName));
    }

    @Test
    public void findAParkedCarByBerthOrForSomeoneElse() {
        Ui.login("13800138000", "abc123");
        ParkingFeeActivity fee = parkingFee();
        ViewPager pager = fee.findViewById(R.id.viewPager);
        assertEquals("泊位号", pager.getAdapter().getPageTitle(1));
        // Tab 1 is the berth page; its EditText exists only once the page is shown, hence the
        // wait.
        pager.setCurrentItem(1);
        Ui.waitFor(() -> fee.findViewById(R.id.etSeatno) != null);
        ((EditText) fee.findViewById(R.id.etSeatno)).setText("30007");
        fee.findViewById(R.id.btnSearch).performClick();
        // A berth number must have six digits: the five-digit 30007 is refused, and 300077 finds
        // the car parked there.
        assertEquals("请输入地面完整的6位泊位号!", ShadowToast.getTextOfLatestToast());
        ((EditText) fee.findViewById(R.id.etSeatno)).setText("300077");
        fee.findViewById(R.id.btnSearch).performClick();
        ParkingDetailActivity detail = detail(fee);
        assertEquals("皖H2C001", text(detail, R.id.tvCarno));

        ParkingPayActivity pay = parkingPay();
        pay.findViewById(R.id.parking_pay_for_other_container).performClick();
        PayForOtherActivity other = Ui.next(pay);
        ((EditText) other.findViewById(R.id.etCar)).setText("2B7772");
        other.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入3-5位车牌号!", ShadowToast.getTextOfLatestToast());
        // a chooser closed with back gives way to the next search's
        ((EditText) other.findViewById(R.id.etCar)).setText("2B771");
        other.findViewById(R.id.btnSearch).performClick();
        // The chooser from 2B771 is cancelled; the following 2B7 search must then show a fresh
        // chooser with its own two matches, which chooser() finds as the latest showing dialog.
        chooser().cancel();
        ((EditText) other.findViewById(R.id.etCar)).setText("2B7");
        other.findViewById(R.id.btnSearch).performClick();
        choose(other, "皖H2B771");
        detail = detail(other);
        assertEquals("皖H2B771", text(detail, R.id.tvCarno));
    }

    @Test
    public void theBillShowsStayFeeBalanceAndBestCouponAndTheEntryPhoto() {
        Ui.login("13500135000", "abc123");
        ParkingDetailActivity detail = bill("皖H2C001");
        JsonObject stay = null;
        // The stay's intime is a run of digits laid out as yyyyMMddHHmmss; the screen must show it
        // as yyyy-MM-dd HH:mm:ss followed by 入场.
        for (JsonObject p : Ui.server().table("parking")) if (p.get("car_id").getAsString().equals("皖H2C001")) stay = p;
        String in = stay.get("intime").getAsString();
        assertEquals("菱湖公园停车场", text(detail, R.id.tvParkName));
        assertEquals("皖H2C001", text(detail, R.id.tvCarno));
        assertEquals(in.substring(0, 4) + "-" + in.substring(4, 6) + "-" + in.substring(6, 8) + " " + in.substring(8, 10) + ":" + in.substring(10, 12)
                + ":" + in.substring(12, 14) + "入场", text(detail, R.id.tvCarInTime));
        // The regex requires exactly 12 hours and allows any minute count from 0 to 59.
        assertTrue(text(detail, R.id.tvCarParkingTime), text(detail, R.id.tvCarParkingTime).matches("12小时[0-5]?\\d分钟"));
        assertEquals("¥80.00", text(detail, R.id.tvCarBalance));
        // The coupon is filled separately from the fee and balance, so it gets its own wait.
        Ui.waitFor(() -> text(detail, R.id.tvCarDiscount).equals("¥5.00"));
        assertEquals("¥10.00", text(detail, R.id.tvCarFee));

        detail.findViewById(R.id.tvCarImg).performClick();
        ParkHistoryImageActivity photo = Ui.next(detail);
        // A single entry photo: one pager page and a counter of 1/1.
        assertEquals("1/1", text(photo, R.id.tv_point));
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.view_pager)).getAdapter().getCount());
        ImageView shown = (ImageView) ((ViewPager) photo.findViewById(R.id.view_pager)).getChildAt(0);
        // Images load asynchronously, so the test waits for the first page's drawable.
        Ui.waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void payAParkingFeeByBalance() {
        Ui.login("13600136000", "abc123");
        // The server returns the balance as a string; parsing it to BigDecimal keeps the later
        // subtraction exact.
        BigDecimal before = new BigDecimal(Ui.server().balance("13600136000"));
        ParkingDetailActivity detail = bill("皖H2A001");
        assertEquals("¥30.00", text(detail, R.id.tvCarFee));
        PayActivity pay = pay(detail);
        // A ¥30.00 fee at 9.0折: 30.00 × 0.9 = 27.00 is charged, and the 3.00 difference is
        // recorded as the discount.
        assertEquals("¥27.00(9.0折)", text(pay, R.id.payMoney));
        pay.findViewById(R.id.btPay).performClick();
        Ui.waitFor(pay::isFinishing);
        PaySuccActivity succ = Ui.next(pay);
        assertTrue(Ui.texts(succ).contains("请在15分钟内离场"));
        // The balance must fall by exactly 27.00.
        assertEquals(before.subtract(new BigDecimal("27.00")), new BigDecimal(Ui.server().balance("13600136000")));
        // After payment the car is gone from the parking table, and the stay sits in history under
        // its serial number with the charged and discount amounts.
        for (JsonObject p : Ui.server().table("parking")) assertFalse(p.get("car_id").getAsString().equals("皖H2A001"));
        JsonObject paid = null;
        for (JsonObject h : Ui.server().table("history")) if (h.get("serialno").getAsString().equals("20261217000101")) paid = h;
        assertEquals("27.00", paid.get("chargeamt").getAsString());
        assertEquals("3.00", paid.get("discountamt").getAsString());
    }

    @Test
    public void payByWechatOrAlipay() {
        Ui.login("13600136000", "abc123");
        PayActivity pay = pay(bill("皖H2A002"));
        // Switching to WeChat reloads the amount, shown at 10.0折 (no discount) for this bill.
        pay.findViewById(R.id.wxPayContainer).performClick();
        Ui.waitFor(() -> text(pay, R.id.payMoney).equals("¥20.00(10.0折)"));
        int orders = Ui.server().table("orders").size();
        pay.findViewById(R.id.btPay).performClick();
        // Paying by WeChat appends an order row to the server; its index is the table size taken
        // before the tap.
        Ui.waitFor(() -> Ui.server().table("orders").size() > orders);
        JsonObject order = Ui.server().table("orders").get(orders);
        assertEquals("wx", order.get("channel").getAsString());
        assertEquals("20.00", order.get("amount").getAsString());
        assertEquals("unpaid", order.get("state").getAsString());

        // Alipay fails under the default answer: a 支付失败 toast, the button enabled again and no
        // screen started.
        pay.findViewById(R.id.zfbPayCcontainer).performClick();
        pay.findViewById(R.id.btPay).performClick();
        Ui.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.findViewById(R.id.btPay).isEnabled());
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // paid(true) makes Alipay report success; the finally sets it back so that a failing wait
        // cannot carry success into later tests.
        AlipayAnswer.paid(true);
        try {
            pay.findViewById(R.id.btPay).performClick();
            Ui.waitFor(pay::isFinishing);
        } finally {
            AlipayAnswer.paid(false);
        }
        assertTrue(Ui.next(pay) instanceof PaySuccActivity);
    }

    @Test
    public void tooSmallABalanceIsRefused() {
        Ui.login("13400134000", "abc123");
        PayActivity pay = pay(bill("皖H2D001"));
        // This account has ¥1.00, below the bill, so payment is refused with 余额不足!; the button
        // stays enabled and the server balance is unchanged.
        assertEquals("(账户余额¥1.00)", text(pay, R.id.balanceMoney));
        pay.findViewById(R.id.btPay).performClick();
        assertEquals("余额不足!", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.findViewById(R.id.btPay).isEnabled());
        assertEquals("1.00", Ui.server().balance("13400134000"));
    }

    /** 停车缴费 → 欠费补缴, once the records and the balance are in. */
    private static EscapePayActivity arrears() {
        ParkingPayActivity pay = parkingPay();
        pay.findViewById(R.id.escape_pay_container).performClick();
        EscapePayActivity escape = Ui.next(pay);
        // The list fills asynchronously, so the wait ends only once it has at least one record.
        ListView list = escape.findViewById(R.id.listview);
        Ui.waitFor(() -> list.getAdapter().getCount() > 0);
        Ui.answered();
        return escape;
    }

    /** The row of the arrears list whose amount reads so, e.g. "-¥8.00元". */
    private static int record(ListView list, String amount) {
        // Matching on the amount text relies on each of the account's records having a distinct
        // amount.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.park_amt)).getText().toString().equals(amount)) return i;
        }
        throw new AssertionError("no record " + amount);
    }

    /**
     * Checks the box on a row built from the adapter; the pay button's total below shows that the
     * selection reaches the screen.
     */
    private static void select(ListView list, String amount) {
        ((CheckBox) list.getAdapter().getView(record(list, amount), null, list).findViewById(R.id.check_all_box)).setChecked(true);
    }

    @Test
    public void arrearsSelectSeeTheTotalTheDetailAndReportAWrongBill() {
        Ui.login("13800138000", "abc123");
        EscapePayActivity escape = arrears();
        ListView list = escape.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(record(list, "-¥8.00元"), null, list);
        assertEquals("菱湖公园停车场", ((TextView) row.findViewById(R.id.park_name)).getText().toString());
        // With nothing selected the pay button is disabled.
        assertFalse(escape.findViewById(R.id.btnPay).isEnabled());
        select(list, "-¥8.00元");
        assertEquals("支付 (共 ¥ 8.00)", text(escape, R.id.btnPay));
        ((CheckBox) escape.findViewById(R.id.checkboxAll)).setChecked(true);
        // Select-all adds the second record: 8.00 + 6.00 = 14.00.
        assertEquals("支付 (共 ¥ 14.00)", text(escape, R.id.btnPay));
        ((CheckBox) escape.findViewById(R.id.checkboxAll)).setChecked(false);
        // Clearing select-all also clears the record ticked by hand, so the label falls back to 支付
        // and the button is disabled again.
        assertEquals("支付", text(escape, R.id.btnPay));
        assertFalse(escape.findViewById(R.id.btnPay).isEnabled());

        int at = record(list, "-¥8.00元");
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        EscapeDetailActivity detail = Ui.next(escape);
        Ui.waitFor(() -> !text(detail, R.id.tab6_value).isEmpty());
        // The detail shows the amount with one decimal, ¥8.0, unlike the list's -¥8.00元.
        assertEquals("¥8.0", text(detail, R.id.tvCardMoney));
        assertEquals("皖HD23456", text(detail, R.id.tab2_value));
        assertEquals("3小时5分钟", text(detail, R.id.tab4_value));
        assertEquals("20261120000001", text(detail, R.id.tab7_value));
        // tab6 shows the account balance as the server holds it.
        assertEquals("¥" + Ui.server().balance("13800138000"), text(detail, R.id.tab6_value));

        detail.findViewById(R.id.tvBillError).performClick();
        BillErrorActivity error = Ui.next(detail);
        error.findViewById(R.id.sendBtn).performClick();
        // The report needs a problem type first and then a description; each missing item gets its
        // own toast.
        assertEquals("请选择错误问题", ShadowToast.getTextOfLatestToast());
        error.findViewById(R.id.sp_bill_error).performClick();
        // The tv_money choice is what the server stores as problem type 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_money).performClick();
        error.findViewById(R.id.sendBtn).performClick();
        assertEquals("请填写具体错误信息", ShadowToast.getTextOfLatestToast());
        ((EditText) error.findViewById(R.id.et_error_content)).setText("只停了半小时");
        error.findViewById(R.id.sendBtn).performClick();
        Ui.waitFor(error::isFinishing);
        SuccActivity succ = Ui.next(error);
        assertTrue(Ui.texts(succ).contains("提交成功"));
        JsonObject problem = last(Ui.server().table("problems"));
        assertEquals("20261120000001", problem.get("trade_obj_id").getAsString());
        assertEquals("3", problem.get("problem_type").getAsString());
        assertEquals("只停了半小时", problem.get("problem_desc").getAsString());
    }

    private static JsonObject last(List<JsonObject> table) {
        // Last row of a server table, the one the test's action just appended; an empty table
        // makes get(-1) throw.
        return table.get(table.size() - 1);
    }

    @Test
    public void payArrearsByBalance() {
        Ui.login("13600136000", "abc123");
        BigDecimal before = new BigDecimal(Ui.server().balance("13600136000"));
        EscapePayActivity escape = arrears();
        select(escape.findViewById(R.id.listview), "-¥6.00元");
        escape.findViewById(R.id.btnPay).performClick();
        PayEscapeActivity pay = Ui.next(escape);
        Ui.waitFor(() -> text(pay, R.id.payMoney).startsWith("¥"));
        // Arrears are paid at 10.0折 (no discount), so 6.00 is charged.
        assertEquals("¥6.00(10.0折)", text(pay, R.id.payMoney));
        pay.findViewById(R.id.btPay).performClick();
        Ui.waitFor(pay::isFinishing);
        PaySuccActivity succ = Ui.next(pay);
        // Unlike a parking payment, the arrears success screen has no leave-within-15-minutes
        // notice.
        assertFalse(Ui.texts(succ).contains("15分钟"));
        assertEquals(before.subtract(new BigDecimal("6.00")), new BigDecimal(Ui.server().balance("13600136000")));
        for (JsonObject e : Ui.server().table("escapes")) {
            // The paid record keeps its 6.00 as tradeamount on the server.
            if (e.get("serialno").getAsString().equals("20261126000101")) assertEquals("6.00", e.get("tradeamount").getAsString());
        }

        // a driver's only record paid: the refreshed list is empty
        Ui.login("13200132000", "abc123");
        // This second account has a single arrears record, 5.00.
        EscapePayActivity only = arrears();
        ListView list = only.findViewById(R.id.listview);
        select(list, "-¥5.00元");
        only.findViewById(R.id.btnPay).performClick();
        PayEscapeActivity last = Ui.next(only);
        Ui.waitFor(() -> text(last, R.id.payMoney).startsWith("¥"));
        last.findViewById(R.id.btPay).performClick();
        Ui.waitFor(last::isFinishing);
        ((SmartRefreshLayout) only.findViewById(R.id.refresh_layout)).autoRefresh();
        Ui.waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void payArrearsByWechatOrAlipay() {
        Ui.login("13600136000", "abc123");
        EscapePayActivity escape = arrears();
        select(escape.findViewById(R.id.listview), "-¥3.00元");
        escape.findViewById(R.id.btnPay).performClick();
        PayEscapeActivity pay = Ui.next(escape);
        pay.findViewById(R.id.zfbPayCcontainer).performClick();
        Ui.waitFor(() -> text(pay, R.id.payMoney).equals("¥3.00(10.0折)"));
        int orders = Ui.server().table("orders").size();
        pay.findViewById(R.id.btPay).performClick();
        // Alipay fails under the default answer, yet the order row is still created: unpaid, of
        // kind escape, carrying the one selected record's serial.
        Ui.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = Ui.server().table("orders").get(orders);
        assertEquals("escape", order.get("kind").getAsString());
        assertEquals("20261127000102", order.get("serials").getAsString());
        assertEquals("3.00", order.get("amount").getAsString());
        assertEquals("ali", order.get("channel").getAsString());
        assertEquals("unpaid", order.get("state").getAsString());
        assertTrue(pay.findViewById(R.id.btPay).isEnabled());

        pay.findViewById(R.id.wxPayContainer).performClick();
        pay.findViewById(R.id.btPay).performClick();
        // Switching to WeChat and paying adds another order row with the same 3.00, and the pay
        // screen stays open.
        Ui.waitFor(() -> last(Ui.server().table("orders")).get("channel").getAsString().equals("wx"));
        assertEquals("3.00", last(Ui.server().table("orders")).get("amount").getAsString());
        assertFalse(pay.isFinishing());
    }

    /** Each row of a recycler list, scrolled to. */
    private static List<View> rows(RecyclerView list) {
        // A RecyclerView binds only items near the visible range, so each position is scrolled to
        // and waited for before its view is taken.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int at = i;
            list.scrollToPosition(at);
            Ui.waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
            rows.add(list.findViewHolderForAdapterPosition(at).itemView);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** 钱包 → 账单, once the bills are in. */
    private static MyBillActivity bills() {
        // Tab 3 holds the wallet entry; in the wallet, rl_zd opens the bills.
        MainActivity main = Ui.main(3, R.id.tv_wallet);
        main.findViewById(R.id.tv_wallet).performClick();
        MyWalletActivity wallet = Ui.next(main);
        wallet.findViewById(R.id.rl_zd).performClick();
        MyBillActivity bills = Ui.next(wallet);
        RecyclerView list = bills.findViewById(R.id.recyclerview);
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return bills;
    }

    @Test
    public void myBillsWithTheirLabelsAndDetails() {
        Ui.login("13600136000", "abc123");
        MyBillActivity bills = bills();
        View recharge = null, parking = null;
        for (View row : rows(bills.findViewById(R.id.recyclerview))) {
            // Rows are found by their time text, so the list's order does not matter.
            if (text(row, R.id.bill_time).equals("2026-11-30 09:00:00")) recharge = row;
            if (text(row, R.id.bill_time).equals("2026-12-05 10:30:00")) parking = row;
        }
        assertEquals("充值", text(recharge, R.id.park_name));
        // A recharge shows a + amount and a parking payment a - amount; title is the month header
        // of the recharge's group.
        assertEquals("+300.00", text(recharge, R.id.bill_money));
        assertEquals("2026年11月", text(recharge, R.id.title));
        assertEquals("市政府广场地下停车场", text(parking, R.id.park_name));
        assertEquals("-6.00", text(parking, R.id.bill_money));

        recharge.performClick();
        BillDetailActivity detail = Ui.next(bills);
        Ui.waitFor(() -> !text(detail, R.id.tab7_value).isEmpty());
        assertEquals("充值", text(detail, R.id.tab1_value));
        assertEquals("300.00元", text(detail, R.id.money));
        assertEquals("202611300900002001", text(detail, R.id.tab7_value));
        // A recharge has no park, so the park-name row is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.park_name_container).getVisibility());

        parking.performClick();
        BillDetailActivity order = Ui.next(bills);
        Ui.waitFor(() -> !text(order, R.id.tab7_value).isEmpty());
        assertEquals("停车缴费", text(order, R.id.tab1_value));
        assertEquals("市政府广场地下停车场", text(order, R.id.tab2_value));
        assertEquals("1小时30分钟", text(order, R.id.tab3_value));
        assertEquals("20261205000101", text(order, R.id.tab7_value));
        // On a parking bill, park_place_title opens the bill-error report.
        order.findViewById(R.id.park_place_title).performClick();
        BillErrorActivity error = Ui.next(order);
        error.findViewById(R.id.sp_bill_error).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cf_money).performClick();
        ((EditText) error.findViewById(R.id.et_error_content)).setText("扣了两次");
        error.findViewById(R.id.sendBtn).performClick();
        Ui.waitFor(error::isFinishing);
        SuccActivity succ = Ui.next(error);
        // The success text includes 账单有误 followed by a newline.
        assertTrue(Ui.texts(succ).contains("账单有误\n"));
        succ.findViewById(R.id.close_btn).performClick();
        // Back on the bill after the report, the report entry is hidden and iv_over is shown.
        assertEquals(View.GONE, order.findViewById(R.id.park_place_title).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.iv_over).getVisibility());
        for (JsonObject f : Ui.server().table("flows")) {
            // On the server, the reported flow's back_flag becomes 2.
            if (f.get("trade_obj_id").getAsString().equals("20261205000101")) assertEquals("2", f.get("back_flag").getAsString());
        }
        JsonObject problem = last(Ui.server().table("problems"));
        // The tv_cf_money choice is stored as problem type 4.
        assertEquals("4", problem.get("problem_type").getAsString());
        assertEquals("扣了两次", problem.get("problem_desc").getAsString());
    }

    /** Picks an entry of one of the history screen's filter drawers. */
    private static void filter(ParkHistoryActivity history, int tab, int list, String entry) {
        // Tapping the tab opens its drawer; entries are matched by their RadioModel content rather
        // than by row text.
        history.findViewById(tab).performClick();
        ListView entries = history.findViewById(list);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            View row = entries.getAdapter().getView(i, null, entries);
            if (((RadioModel) entries.getAdapter().getItem(i)).getContent().equals(entry)) {
                entries.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    @Test
    public void parkingHistoryFilteredThenItsDetailAndPhotos() {
        Ui.login("13800138000", "abc123");
        MainActivity main = Ui.main(3, R.id.rl_tcjl);
        main.findViewById(R.id.rl_tcjl).performClick();
        ParkHistoryActivity history = Ui.next(main);
        Ui.waitFor(() -> history.findViewById(R.id.recyclerview) != null);
        // Three filters in turn (last half year, one plate, electronic payment); afterwards the
        // plate tab's title shows the chosen plate.
        filter(history, R.id.tv_time, R.id.vLvTimeFilter, "最近半年");
        filter(history, R.id.tv_all, R.id.vLvArea, "皖H12345");
        filter(history, R.id.tv_type, R.id.vLvPrice, "电子支付");
        assertEquals("皖H12345", text(history, R.id.tv_all));
        // The recycler is looked up again on each poll, since the code allows it to be absent
        // until the filtered list loads.
        Ui.waitFor(() -> history.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) history.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
        List<View> rows = rows(history.findViewById(R.id.recyclerview));
        // The three filters leave a single record.
        assertEquals(1, rows.size());
        View row = rows.get(0);
        assertEquals("安庆站站前停车场", text(row, R.id.park_name));
        assertEquals("车牌: 皖H12345", text(row, R.id.park_carno));
        assertEquals("时长: 1小时30分钟", text(row, R.id.park_time));
        // The list shows the 5.00元 actually paid; the detail shows the 8.00 fee and a -3.00
        // coupon, and 8.00 - 3.00 = 5.00.
        assertEquals("5.00元", text(row, R.id.money));

        row.performClick();
        ParkHistoryDetailActivity detail = Ui.next(history);
        assertEquals("电子支付", text(detail, R.id.pay_flag));
        assertEquals("8.00元", text(detail, R.id.park_amt));
        assertEquals("-3.00元", text(detail, R.id.coupons_money));
        detail.findViewById(R.id.view_image).performClick();
        ParkHistoryImageActivity photos = Ui.next(detail);
        // Two photos, so the counter starts at 1/2; moving to page 1 updates it to 2/2.
        assertEquals("1/2", text(photos, R.id.tv_point));
        ((ViewPager) photos.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2/2", text(photos, R.id.tv_point));
    }
}
