/*
 * Tests of the wallet, recharging, coupon lists and details, the Mine tab's counts, and the
 * banners for the lottery and for invitations. Each test logs in and then reaches its screen from
 * Main by tapping, as a user would. Many checks compare what the screen shows with rows read from
 * the server's tables, so the expected numbers follow the server's data instead of fixed values.
 * Started screens are peeked at until they appear, then opened through Ui.next. One test swaps the
 * payment answer to paid and back in a finally block. Another test clears the lottery's singleton
 * first.
 */
package com.lanlatro.epark.aq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayAnswer;
import com.google.gson.JsonObject;
import com.lanlatro.epark.aq.activity.CoupDetailActivity;
import com.lanlatro.epark.aq.activity.InviteActivity;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.activity.MyBillActivity;
import com.lanlatro.epark.aq.activity.MyElecouponActivity;
import com.lanlatro.epark.aq.activity.MyMemberCarActivity;
import com.lanlatro.epark.aq.activity.MyWalletActivity;
import com.lanlatro.epark.aq.activity.RechargeActivity;
import com.lanlatro.epark.aq.activity.RechargeSuccActivity;
import com.lanlatro.epark.aq.activity.VipParkActivity;
import com.lanlatro.epark.aq.common.CommonTemplate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, recharge, coupons, the Mine tab's counts, the red-packet lottery and invitations. */
public class WalletTest extends AppTest {
    /**
     * The account that most tests here use. The recharge and card filters match it by its customer
     * id instead of by this phone number.
     */
    private static final String PHONE = "13700137000";

    /** Main's 我的 tab, logged in as the given phone. */
    private static MainActivity mine(String phone) {
        Ui.login(phone, "abc123");
        MainActivity main = Ui.main();
        Ui.tab(main, "我的").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent peek() {
        // Peeks without removing the intent, so that Ui.next can still take it afterwards.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Opens the screen of this type once the given one has started it (after its server call). */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits until the screen started last is of the wanted type. These screens start only
        // after a server call returns, so they are not there right after the click.
        Ui.waitFor(() -> peek() != null && peek().getComponent().getClassName().equals(type.getName()));
        return Ui.next(from);
    }

    private static View row(Activity activity, int index) {
        // The list must have at least index + 1 rows attached before the row at that index can be
        // returned.
        Ui.waitFor(() -> {
            RecyclerView r = activity.findViewById(R.id.recyclerview);
            return r != null && r.getChildCount() > index;
        });
        return ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(index);
    }

    private static MyWalletActivity wallet(MainActivity main) {
        main.findViewById(R.id.tv_wallet).performClick();
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        Ui.waitFor(() -> Ui.texts(wallet).contains("¥"));
        return wallet;
    }

    @Test
    public void theWalletShowsTotalBalanceAndIncomeAndLeadsOn() {
        MyWalletActivity wallet = wallet(mine(PHONE));
        BigDecimal balance = new BigDecimal(Ui.server().balance(PHONE));
        String texts = Ui.texts(wallet);
        // The total is the balance plus the 3.00 of income. For example, a balance of 12.50 must
        // appear as ¥15.50.
        assertTrue(texts.contains("¥" + balance.add(new BigDecimal("3.00"))));
        // The trailing newline makes the bare balance match a whole line, not the start of a
        // longer amount.
        assertTrue(texts.contains("¥" + balance + "\n"));
        assertTrue(texts.contains("¥3.00"));
        int[] entries = {R.id.ll_cz, R.id.ll_gmcxk, R.id.rl_ctk, R.id.rl_yhq, R.id.rl_zd};
        Class<?>[] screens = {RechargeActivity.class, VipParkActivity.class, MyMemberCarActivity.class, MyElecouponActivity.class, MyBillActivity.class};
        for (int i = 0; i < entries.length; i++) {
            wallet.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // screen that the entry just tapped has started.
            assertEquals(screens[i].getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static List<JsonObject> recharges() {
        // Returns the server's recharge orders for the test account in table order. The recharge
        // test indexes into this list from the count it took before it began.
        return Ui.server().table("orders").stream().filter(o -> o.get("kind").getAsString().equals("recharge")
                && o.get("cust_id").getAsString().equals("8010000034567")).collect(Collectors.toList());
    }

    @Test
    public void aRechargeIsUnpaidUntilAlipayAnswersPaidThenTheBalanceRisesAndMineOpens() {
        MainActivity main = mine(PHONE);
        MyWalletActivity wallet = wallet(main);
        wallet.findViewById(R.id.ll_cz).performClick();
        RechargeActivity recharge = Ui.next(wallet);
        recharge.findViewById(R.id.btn_commit).performClick();
        // With the amount field still empty, the commit is refused with the format message before
        // any order is made.
        assertEquals("金额格式错误，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_money)).setText("0");
        recharge.findViewById(R.id.btn_commit).performClick();
        assertEquals("金额必须大于0，请重新输入", ShadowToast.getTextOfLatestToast());

        int before = recharges().size();
        recharge.findViewById(R.id.tv_50).performClick();
        recharge.findViewById(R.id.btn_commit).performClick();
        // The first commit, made with the 50 shortcut, creates one order even though the payment
        // does not go through.
        Ui.waitFor(() -> recharges().size() == before + 1);
        wallet.findViewById(R.id.ll_cz).performClick();
        RechargeActivity again = Ui.next(wallet);
        again.findViewById(R.id.al_pay_container).performClick();
        ((EditText) again.findViewById(R.id.et_money)).setText("20");
        again.findViewById(R.id.btn_commit).performClick();
        // The payment fails until AlipayAnswer.paid(true) is set, so this second order stays
        // unpaid as well.
        Ui.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> unpaid = recharges().subList(before, before + 2);
        assertEquals("50.00", unpaid.get(0).get("amount").getAsString());
        assertEquals("20.00", unpaid.get(1).get("amount").getAsString());
        assertTrue(unpaid.stream().allMatch(o -> o.get("state").getAsString().equals("unpaid")));

        BigDecimal balance = new BigDecimal(Ui.server().balance(PHONE));
        // Turns the payment answer to paid for this one commit only. The finally block turns it
        // back so that other tests still see failing payments.
        AlipayAnswer.paid(true);
        try {
            again.findViewById(R.id.btn_commit).performClick();
            Ui.waitFor(() -> peek() != null && peek().getComponent().getClassName().equals(RechargeSuccActivity.class.getName()));
        } finally {
            AlipayAnswer.paid(false);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The third order, at before + 2, is settled on the server by the test itself, and its
        // balance must then rise by 20.00.
        assertTrue(Ui.server().settle(recharges().get(before + 2).get("id").getAsString()));
        RechargeSuccActivity done = Ui.next(again);
        // For example, a balance of 12.50 must be shown as 账户余额：¥32.50.
        String shown = "账户余额：¥" + balance.add(new BigDecimal("20.00"));
        Ui.waitFor(() -> Ui.texts(done).contains(shown));
        // Moves Main to 首页 first so that closing the success screen has to bring 我的 back.
        Ui.tab(main, "首页").performClick();
        done.findViewById(R.id.close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Ui.shown(main, "我的"));
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponsAreListedByStateAndADetailShowsItsParks() {
        MainActivity main = mine(PHONE);
        main.findViewById(R.id.tv_elecoupons).performClick();
        MyElecouponActivity coupons = next(main, MyElecouponActivity.class);
        row(coupons, 0);
        // Each character of the state stamp is a separate text line, so 未使用 appears as three
        // lines.
        assertTrue(Ui.texts(coupons).contains("6.00\n月卡车主专享券\n有效期:2026.12.01-2030.12.31\n未\n使\n用"));
        // The default list holds only unused coupons, so coupons of the other two states must not
        // appear.
        assertFalse(Ui.texts(coupons).contains("过期停车券") || Ui.texts(coupons).contains("已用停车券"));
        coupons.findViewById(R.id.overtime).performClick();
        Ui.waitFor(() -> Ui.texts(coupons).contains("4.00\n过期停车券\n有效期:2026.09.01-2026.10.08\n已\n过\n期"));
        coupons.findViewById(R.id.used).performClick();
        Ui.waitFor(() -> Ui.texts(coupons).contains("2.00\n已用停车券\n有效期:2026.10.01-2030.12.31\n已\n使\n用"));
        row(coupons, 0).performClick();
        CoupDetailActivity all = next(coupons, CoupDetailActivity.class);
        all.findViewById(R.id.rlContainer).performClick();
        // A coupon without a park list shows the sentence about some parks, where the unused
        // coupon below lists its parks by name.
        Ui.waitFor(() -> Ui.texts(all).contains("部分'安庆泊车'停车场可使用"));

        coupons.findViewById(R.id.not_used).performClick();
        Ui.waitFor(() -> Ui.texts(coupons).contains("月卡车主专享券"));
        row(coupons, 0).performClick();
        CoupDetailActivity detail = next(coupons, CoupDetailActivity.class);
        detail.findViewById(R.id.rlContainer).performClick();
        Ui.waitFor(() -> Ui.texts(detail).contains("适用停车场\n市政府广场地下停车场\n菱湖公园停车场"));
    }

    @Test
    public void mineCountsMyUnusedCouponsAndMyCards() {
        MainActivity main = mine(PHONE);
        // Both timestamps have the same fixed width of 14 digits, so comparing them as strings
        // orders them in time.
        String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        // Counts only this phone's coupons whose codestatus is 1 and whose overtime lies after
        // now, the same figure that Mine must show.
        long coupons = Ui.server().table("coupons").stream().filter(c -> c.get("phone_number").getAsString().equals(PHONE)
                && c.get("codestatus").getAsString().equals("1") && c.get("overtime").getAsString().compareTo(now) > 0).count();
        long cards = Ui.server().table("cards").stream().filter(c -> c.get("owner_cust_id").getAsString().equals("8010000034567")).count();
        String counts = coupons + "张\n优惠券\n" + cards + "张\n畅停卡";
        Ui.waitFor(() -> Ui.texts(main).contains(counts));
    }

    /** Taps the home banner page of the given index (the server's order of banners). */
    private static void banner(MainActivity main, int index) {
        // Unlike ShellTest, this also waits until the adapter has the wanted page and the banner
        // has been laid out with a width.
        Ui.waitFor(() -> {
            View b = main.findViewById(R.id.convenientBanner);
            return b != null && ((ViewPager) ((ViewGroup) b).getChildAt(0)).getAdapter().getCount() > index && b.getWidth() > 0;
        });
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        int current = pager.getCurrentItem();
        // Rounds down to a multiple of the 4 banners and adds the index. For example, with current
        // item 402 and index 2, the result is 402 - 2 + 2 = 402.
        pager.setCurrentItem(current - current % 4 + index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).findViewById(R.id.glide_image).performClick();
                return;
            }
        }
        throw new AssertionError("no banner page " + index);
    }

    private static String dialogTexts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        // Unlike Ui.texts, collect also includes text views that are hidden or empty, each
        // followed by a newline.
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void theLotteryBannerDrawsOneRedPacketADayAndTheWonCouponIsListed() throws Exception {
        // the lottery's singleton, like the app's others, starts empty in a new process
        Field template = CommonTemplate.class.getDeclaredField("instance");
        template.setAccessible(true);
        template.set(null, null);
        Ui.login(PHONE, "abc123");
        MainActivity main = Ui.main();
        banner(main, 2);
        Dialog invitation = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(invitation).contains("去抽奖"));
        invitation.findViewById(R.id.ivGetCoupons).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        Ui.waitFor(() -> dialogTexts(wheel).contains("活动时间"));
        // The coupon won is expected as the row appended after the current end of the table, at
        // index before.
        int before = Ui.server().table("coupons").size();
        wheel.findViewById(R.id.ivStart).performClick();
        Ui.waitFor(() -> {
            // Each poll advances the looper clock by 200 ms so that the spin can finish and
            // replace the wheel with the result dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ShadowDialog.getLatestDialog() != wheel;
        });
        JsonObject won = Ui.server().table("coupons").get(before);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(result).contains("恭喜获得停车优惠券\n¥" + won.get("coupons_value").getAsString()));
        assertEquals("红包停车券", won.get("coupons_name").getAsString());
        result.findViewById(R.id.tvCoupons).performClick();
        MyElecouponActivity coupons = next(main, MyElecouponActivity.class);
        Ui.waitFor(() -> Ui.texts(coupons).contains("红包停车券"));
        // A second draw on the same day is refused with a toast.
        wheel.findViewById(R.id.ivStart).performClick();
        assertEquals("今日无可用次数！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInviteBannerListsTheFriendsWhoRegisteredAndOffersSharing() {
        Ui.login("13800138000", "abc123");
        MainActivity main = Ui.main();
        banner(main, 3);
        InviteActivity invite = next(main, InviteActivity.class);
        Ui.waitFor(() -> Ui.texts(invite).contains("已邀请好友\n13900139000\n已注册"));
        invite.findViewById(R.id.ivInvite).performClick();
        // The share panel is the application's latest popup, not a dialog.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.ll_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping this share option on a device without that client ends in the not-installed
        // toast.
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
