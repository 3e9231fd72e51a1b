/*
 * Walks the member card flows through the wallet screens, logged in as one account: parks that
 * sell cards, their plans, buying or renewing for a chosen plate, checkout, and the list of my
 * cards. Results are checked against text on screen and against the server's cards and orders
 * tables and balance. Screens start their successor only after a server answer, so helpers wait
 * for RecyclerView rows and for the started intent of the expected class before opening it. Text
 * checks match consecutive labels joined by newlines, so each assertion also fixes the order in
 * which they appear.
 */
package com.lanlatro.epark.aq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.aq.activity.BuyOrRenewCardActivity;
import com.lanlatro.epark.aq.activity.BuyVipActivity;
import com.lanlatro.epark.aq.activity.BuyVipCardActivity;
import com.lanlatro.epark.aq.activity.BuyCardActivity;
import com.lanlatro.epark.aq.activity.CardBuySuccessActivity;
import com.lanlatro.epark.aq.activity.MemberCardDetailActivity;
import com.lanlatro.epark.aq.activity.MyMemberCarActivity;
import com.lanlatro.epark.aq.activity.MyWalletActivity;
import com.lanlatro.epark.aq.activity.RechargeActivity;
import com.lanlatro.epark.aq.activity.RenewCardActivity;
import com.lanlatro.epark.aq.activity.VipParkActivity;
import com.lanlatro.epark.aq.model.CarModel;
import com.lanlatro.epark.aq.model.MemberCardModel;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member cards: parks that sell them, plans, buying, renewing, checking out, my cards. */
public class CardsTest extends AppTest {
    /**
     * Every test uses this account; the server's tables hold its cars and cards C2001, C2002 and
     * C2003.
     */
    private static final String PHONE = "13700137000";

    private static <T extends Activity> T open(Class<T> type) {
        // setup() runs the activity through create, start, resume and visible, without going
        // through the screen that normally opens it.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Opens the screen of this type once the given one has started it (after its server call). */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Ui.waitFor(() -> {
            // The application's shadow sees starts from any screen; peek leaves the intent queued
            // for Ui.next, and if an intent for another class sits ahead in the queue this wait
            // can never succeed.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(type.getName());
        });
        return Ui.next(from);
    }

    private static View row(Activity activity, int index) {
        Ui.waitFor(() -> {
            // The list is looked up on every poll because it may not be inflated yet; the wait
            // passes once more than index rows exist, so index 2 needs three.
            RecyclerView r = activity.findViewById(R.id.recyclerview);
            return r != null && r.getChildCount() > index;
        });
        return ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(index);
    }

    /** The row of 我的畅停卡 that shows the card with this id, scrolled into view. */
    private static View cardRow(MyMemberCarActivity cards, String id) {
        // The first row's parent is the RecyclerView itself, reached this way once rows exist.
        RecyclerView list = (RecyclerView) row(cards, 0).getParent();
        // The adapter's data is in position order, so index i is the adapter position of the card;
        // rows scrolled out of view have no child view.
        List<?> shown = ((BaseRecyclerViewAdapter) list.getAdapter()).getData();
        for (int i = 0; i < shown.size(); i++) {
            if (((MemberCardModel) shown.get(i)).getId().equals(id)) {
                list.scrollToPosition(i);
                // Idling after scrollToPosition lays the row out, so
                // findViewHolderForAdapterPosition finds a holder for it.
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no card " + id);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Appends each TextView's text and a newline in depth-first order, so two labels give
        // "a\nb\n"; it works on any view, including a dialog's decor view.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    private static VipParkActivity vipParks() {
        Ui.login(PHONE, "abc123");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        wallet.findViewById(R.id.ll_gmcxk).performClick();
        return Ui.next(wallet);
    }

    /** The plans of the first park that sells cards (市政府广场地下停车场). */
    private static BuyVipActivity plans() {
        VipParkActivity parks = vipParks();
        // Clicking tvParkBuy1 shows the list of parks; the first row is the first park and opens
        // its plans.
        parks.findViewById(R.id.tvParkBuy1).performClick();
        row(parks, 0).performClick();
        return Ui.next(parks);
    }

    private static BuyOrRenewCardActivity buy(BuyVipActivity plans, int plan) {
        // plan is the row index of the plan in the list; its buy button opens the purchase screen.
        row(plans, plan).findViewById(R.id.btnBuy).performClick();
        BuyOrRenewCardActivity buy = Ui.next(plans);
        Ui.answered();
        return buy;
    }

    private static void pickCar(BuyOrRenewCardActivity buy, String plate) {
        // The sheet already showing before the click is kept so a newly opened one can be told
        // apart.
        Dialog before = ShadowDialog.getLatestDialog();
        Ui.waitFor(() -> {
            // The click is repeated on every poll, so the test goes on only when a dialog other
            // than the earlier one is latest.
            buy.findViewById(R.id.RlCarNum).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView cars = sheet.findViewById(R.id.lvCar);
        for (int i = 0; i < cars.getAdapter().getCount(); i++)
            if (((CarModel) cars.getAdapter().getItem(i)).getCar_id().equals(plate)) cars.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void parksSellingCardsAreFoundBySearchOrAll() {
        VipParkActivity parks = vipParks();
        parks.findViewById(R.id.tvParkBuy1).performClick();
        row(parks, 2);
        String all = Ui.texts(parks);
        assertTrue(all.contains("市政府广场地下停车场"));
        assertTrue(all.contains("菱湖公园停车场"));
        assertTrue(all.contains("桐城文庙停车场"));
        assertFalse(all.contains("人民路路内停车区"));

        EditText search = parks.findViewById(R.id.etSearch);
        // A search for a single space still lists every park selling cards.
        search.setText(" ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.answered();
        assertTrue(Ui.texts(parks).contains("桐城文庙停车场"));
        search.setText("菱湖");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search for 菱湖 is awaited until the other park drops out and the matching one
        // remains.
        Ui.waitFor(() -> !Ui.texts(parks).contains("桐城文庙停车场") && Ui.texts(parks).contains("菱湖公园停车场"));
        assertFalse(Ui.texts(parks).contains("市政府广场地下停车场"));
    }

    @Test
    public void aParkAndTheRoadsShowTheirPlansAndMyBalance() {
        VipParkActivity parks = vipParks();
        // tvParkBuy opens the road plans directly, without a park row.
        parks.findViewById(R.id.tvParkBuy).performClick();
        BuyVipActivity road = Ui.next(parks);
        row(road, 1);
        assertTrue(Ui.texts(road).contains("路内停车泊位\n安庆\n"));
        assertTrue(Ui.texts(road).contains("路内停车月卡\n120.0元\n适用车辆类型:蓝牌车\n使用范围:安庆市路内停车"));
        assertTrue(Ui.texts(road).contains("路内停车年卡\n1200.0元"));

        parks.findViewById(R.id.tvParkBuy1).performClick();
        row(parks, 0).performClick();
        BuyVipActivity plans = Ui.next(parks);
        row(plans, 1);
        // The balance is read from the server and shown as ¥, the amount and 元; it loads
        // separately, so it is awaited.
        String balance = "¥" + Ui.server().balance(PHONE) + "元";
        Ui.waitFor(() -> Ui.texts(plans).contains(balance));
        String texts = Ui.texts(plans);
        assertTrue(texts.contains("市政府广场地下停车场\n安庆市迎江区沿江东路"));
        assertTrue(texts.contains("地下停车场月卡\n150.0元\n适用车辆类型:蓝牌车\n使用范围:市政府广场地下停车场"));
        assertTrue(texts.contains("地下停车场季卡\n420.0元"));
        // Plans of other types or of the roads are not listed for this park.
        assertFalse(texts.contains("新能源月卡") || texts.contains("路内停车月卡"));
    }

    @Test
    public void aPlanIsBoughtForAPlateOfItsTypeOrRenewedWhenItsCardIsRunning() {
        BuyVipActivity plans = plans();
        BuyOrRenewCardActivity buy = buy(plans, 1);
        pickCar(buy, "皖HD66666");
        buy.findViewById(R.id.btnPay).performClick();
        // The plate 皖HD66666 is of a different vehicle type from this plan, so paying is refused.
        assertEquals("您选择的车辆类型与畅停卡类型不一致!", ShadowToast.getTextOfLatestToast());

        pickCar(buy, "皖H77777");
        ((EditText) buy.findViewById(R.id.etBuyCarCount)).setText("13");
        assertEquals("购买数量不能超过12份哦！", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.ivBuyCarPlus).performClick();
        String today = LocalDate.now().toString();
        // Plan 1 is the quarter card; after the plus button the count is 2, so the end is today
        // plus 2×3 = 6 months and checkout shows 2×420 = 840.00.
        assertTrue(Ui.texts(buy).contains("皖H77777\n生效日期\n" + today + "\n购买数量\n2\n到期日期\n" + LocalDate.now().plusMonths(6)));
        buy.findViewById(R.id.btnPay).performClick();
        BuyVipCardActivity checkout = next(buy, BuyVipCardActivity.class);
        assertTrue(Ui.texts(checkout).contains("购买畅停卡\n¥840.00"));

        // 皖H66666 has the running card C2001, so picking it offers a renewal from that card's end
        // date.
        pickCar(buy, "皖H66666");
        Dialog renew = ShadowDialog.getLatestDialog();
        LocalDate end = LocalDate.parse(card("C2001").get("end_date").getAsString(), DateTimeFormatter.BASIC_ISO_DATE);
        // The server stores dates as yyyyMMdd; the dialog shows the same date with slashes, e.g.
        // 20250131 becomes 2025/01/31.
        assertTrue(texts(renew.getWindow().getDecorView()).contains("原畅停卡当前生效中，将于" + end.toString().replace('-', '/') + "过期，是否从到期日续费?"));
        renew.findViewById(R.id.btn_neu).performClick();
        assertTrue(Ui.texts(buy).contains("当前到期日\n" + end + "\n卡类型\n季卡"));
        buy.findViewById(R.id.btnPay).performClick();
        checkout = next(buy, BuyVipCardActivity.class);
        // Renewing one quarter costs 420.00.
        assertTrue(Ui.texts(checkout).contains("畅停卡续费\n¥420.00"));
    }

    @Test
    public void myCardIsRenewedAndAnExpiredOneBoughtAgainFromToday() {
        Ui.login(PHONE, "abc123");
        MyMemberCarActivity cards = myCards();
        String end = card("C2001").get("end_date").getAsString();
        cardRow(cards, "C2001").findViewById(R.id.car_renew).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        RenewCardActivity renew = next(cards, RenewCardActivity.class);
        ((EditText) renew.findViewById(R.id.etCarCount)).setText("13");
        assertEquals("购买数量不能超过12份哦！", ShadowToast.getTextOfLatestToast());
        renew.findViewById(R.id.ivCarPlus).performClick();
        // C2001 is a 150-a-month card; after the plus button the count is 2, so the new end is the
        // old end plus 2 months and checkout shows 2×150 = 300.00.
        LocalDate last = LocalDate.parse(end, DateTimeFormatter.BASIC_ISO_DATE);
        assertTrue(Ui.texts(renew).contains(last + "\n卡类型\n月卡") && Ui.texts(renew).contains(last.plusMonths(2).toString()));
        renew.findViewById(R.id.btnPay).performClick();
        BuyVipCardActivity checkout = next(renew, BuyVipCardActivity.class);
        assertTrue(Ui.texts(checkout).contains("畅停卡续费\n¥300.00"));
        CardBuySuccessActivity done = payByBalance(checkout);
        assertTrue(Ui.texts(done).contains("续费成功！"));
        // After payment the server's end date of C2001 has moved on by exactly those 2 months.
        assertEquals(last.plusMonths(2).format(DateTimeFormatter.BASIC_ISO_DATE), card("C2001").get("end_date").getAsString());

        cardRow(cards, "C2002").findViewById(R.id.car_renew).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        BuyCardActivity again = next(cards, BuyCardActivity.class);
        // The expired card C2002 is bought again starting today rather than renewed from its old
        // end date.
        assertTrue(Ui.texts(again).contains("皖H77777\n生效日期\n" + LocalDate.now()));
        ((EditText) again.findViewById(R.id.etCarCount)).setText("");
        again.findViewById(R.id.btnPay).performClick();
        // An empty count is refused before checkout.
        assertEquals("请输入你要购买的数量!", ShadowToast.getTextOfLatestToast());
        ((EditText) again.findViewById(R.id.etCarCount)).setText("1");
        again.findViewById(R.id.btnPay).performClick();
        checkout = next(again, BuyVipCardActivity.class);
        assertTrue(Ui.texts(checkout).contains("购买畅停卡\n¥120.00"));
        CardBuySuccessActivity bought = payByBalance(checkout);
        // reduce keeps the last matching row, which is the card just added for this plate.
        JsonObject card = Ui.server().table("cards").stream().filter(c -> c.get("car_id").getAsString().equals("皖H77777")).reduce((a, b) -> b).get();
        String newEnd = LocalDate.parse(card.get("end_date").getAsString(), DateTimeFormatter.BASIC_ISO_DATE).toString();
        Ui.waitFor(() -> Ui.texts(bought).contains(newEnd));
        assertTrue(Ui.texts(bought).contains("购买成功！"));
        bought.findViewById(R.id.tvDetail).performClick();
        MemberCardDetailActivity detail = next(bought, MemberCardDetailActivity.class);
        assertTrue(Ui.texts(detail).contains("使用中") && Ui.texts(detail).contains(newEnd));
    }

    @Test
    public void checkoutPaysByBalanceOffersARechargeWhenShortAndLeavesWalletPaymentsUnpaid() {
        // 12 months at 150 comes to 1800.00, more than the balance, which sets up the shortage
        // below.
        BuyVipCardActivity checkout = checkout("12");
        int orders = Ui.server().table("orders").size();
        checkout.findViewById(R.id.weixinContainer).performClick();
        // Choosing WeChat adds an order on the server; it is awaited by the orders table growing.
        Ui.waitFor(() -> Ui.server().table("orders").size() > orders);
        checkout.findViewById(R.id.zfbContainer).performClick();
        Ui.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The two orders just added, one per wallet, stay unpaid at the full 1800.00.
        for (JsonObject o : Ui.server().table("orders").subList(orders, orders + 2)) {
            assertEquals("unpaid", o.get("state").getAsString());
            assertEquals("1800.00", o.get("amount").getAsString());
        }
        checkout.findViewById(R.id.balanceContainer).performClick();
        assertEquals("余额不足请充值", ShadowToast.getTextOfLatestToast());
        // A short balance shows a toast and a dialog whose recharge button opens the recharge
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.recharge_btn).performClick();
        next(checkout, RechargeActivity.class);

        BigDecimal balance = new BigDecimal(Ui.server().balance(PHONE));
        CardBuySuccessActivity done = payByBalance(checkout("1"));
        // One month bought today ends the day before the same date next month, e.g. from 10 March
        // to 9 April.
        String end = LocalDate.now().plusMonths(1).minusDays(1).toString();
        Ui.waitFor(() -> Ui.texts(done).contains(end));
        assertTrue(Ui.texts(done).contains("购买成功！"));
        // Paying by balance takes exactly the 150 of one month from the server's balance.
        assertEquals(balance.subtract(new BigDecimal("150")), new BigDecimal(Ui.server().balance(PHONE)));
        assertTrue(Ui.server().table("cards").stream().anyMatch(c -> c.get("car_id").getAsString().equals("皖H55555")));
    }

    @Test
    public void myCardsShowTheirStateAndOpenTheirDetail() {
        Ui.login(PHONE, "abc123");
        MyMemberCarActivity cards = myCards();
        assertTrue(texts(cardRow(cards, "C2001")).contains("月卡\n使用中\n适用车辆:蓝牌车\n使用范围:市政府广场地下停车场"));
        assertTrue(texts(cardRow(cards, "C2002")).contains("月卡\n已过期\n适用车辆:蓝牌车\n使用范围:安庆市路内停车"));
        assertTrue(texts(cardRow(cards, "C2003")).contains("月卡\n已暂停\n适用车辆:绿牌车\n使用范围:菱湖公园停车场"));
        cardRow(cards, "C2003").performClick();
        MemberCardDetailActivity detail = next(cards, MemberCardDetailActivity.class);
        assertTrue(Ui.texts(detail).contains("菱湖公园停车场月卡"));
        assertTrue(Ui.texts(detail).contains("已暂停"));
        assertTrue(Ui.texts(detail).contains("皖HD66666"));
    }

    private static MyMemberCarActivity myCards() {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        wallet.findViewById(R.id.rl_ctk).performClick();
        return Ui.next(wallet);
    }

    private static JsonObject card(String id) {
        return Ui.server().table("cards").stream().filter(c -> c.get("id").getAsString().equals(id)).findFirst().get();
    }

    /** The checkout of a month card (plan 地下停车场月卡) for 皖H55555, count as typed. */
    private static BuyVipCardActivity checkout(String count) {
        BuyOrRenewCardActivity buy = buy(plans(), 0);
        pickCar(buy, "皖H55555");
        ((EditText) buy.findViewById(R.id.etBuyCarCount)).setText(count);
        buy.findViewById(R.id.btnPay).performClick();
        BuyVipCardActivity checkout = next(buy, BuyVipCardActivity.class);
        Ui.waitFor(() -> Ui.texts(checkout).contains("(账户余额："));
        return checkout;
    }

    private static CardBuySuccessActivity payByBalance(BuyVipCardActivity checkout) {
        Ui.waitFor(() -> Ui.texts(checkout).contains("(账户余额："));
        checkout.findViewById(R.id.balanceContainer).performClick();
        // The confirm dialog's btn_neu accepts the balance payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neu).performClick();
        return next(checkout, CardBuySuccessActivity.class);
    }
}
