/*
 * Drives the invoice screens end to end: each test logs in through invoices(), opens the invoice
 * entry from the home screen, and walks from a choosing list through a detail or apply form to the
 * success screen. Each screen is reached from the previous one by a tap followed by Ui.next.
 * Results are checked in two places: on screen, through texts, toasts and started activities, and
 * in the server's invoices table, through invoiceOf. The started-activity queues are cleared or
 * peeked before a step, so each check sees only what that step's tap started.
 */
package com.lanlatro.epark.aq;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlatro.epark.aq.activity.ApplyForInvoicingActivity;
import com.lanlatro.epark.aq.activity.H5Activity;
import com.lanlatro.epark.aq.activity.InvoiceActivity;
import com.lanlatro.epark.aq.activity.InvoiceDetailActivity;
import com.lanlatro.epark.aq.activity.InvoiceMingXiActivity;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.activity.SuccActivity;
import com.lanlatro.epark.aq.model.InvoiceBillModel;
import com.lanlatro.epark.aq.model.InvoiceCardModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invoices: parking fees and member cards chosen, detailed and applied for; the history and the notes. */
public class InvoicesTest extends AppTest {

    /** Logs in, then opens 发票 from the home screen. */
    private InvoiceActivity invoices() {
        Ui.login("13800138000", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops what setup started, so the started-activity queue holds only what the click on
        // invoice_rl_xiangyang starts.
        shadowOf(main).clearNextStartedActivities();
        // The row is looked up again after the wait rather than held, since it may not exist yet
        // when setup returns.
        Ui.waitFor(() -> main.findViewById(R.id.invoice_rl_xiangyang) != null);
        main.findViewById(R.id.invoice_rl_xiangyang).performClick();
        return Ui.next(main);
    }

    /**
     * Replaces the whole text of the view with this id; the cast throws ClassCastException if that
     * view is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the current text of any TextView, including subclasses such as buttons and EditText.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The choosing screen (停车费发票 or 畅停卡发票) once its list has loaded. */
    private static ListView loaded(Activity choose) {
        ListView list = choose.findViewById(R.id.listview);
        // Both conditions are needed: the adapter can hold items before the ListView has laid out
        // any rows, and callers use getChildAt(0) on the result.
        Ui.waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private static JsonObject invoiceOf(String orderNumber) {
        // Returns the first row of the server's invoices table whose orderNumber matches exactly,
        // or null when no row does.
        for (JsonObject i : Ui.server().table("invoices")) {
            if (i.get("orderNumber").getAsString().equals(orderNumber)) {
                return i;
            }
        }
        return null;
    }

    private static SuccActivity submitted(ApplyForInvoicingActivity apply) {
        // The wait lets a submit that starts its next screen only after a reply finish before the
        // form's next activity is taken.
        Ui.tap(apply.findViewById(R.id.btOpenInvoice));
        Ui.waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
        return Ui.next(apply);
    }

    @Test
    public void parkingFeesAreChosenTotalledAndInvoicedToACompanyOnce() {
        InvoiceActivity invoices = invoices();
        Ui.tap(invoices.findViewById(R.id.parkingFee));
        Activity choose = Ui.next(invoices);
        ListView list = loaded(choose);
        View apply = choose.findViewById(R.id.btnPay);
        // With nothing checked the button is disabled, yet the tap still produces the toast asking
        // for an order, and nothing is started.
        assertFalse(apply.isEnabled());
        Ui.tap(apply);
        assertEquals("请先选择开票的订单!", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(choose).peekNextStartedActivity() == null);

        InvoiceBillModel bill = (InvoiceBillModel) list.getAdapter().getItem(0);
        // Checking the first row's box enables the button and puts the total in its label; %.2f
        // keeps two decimals, so a bill of 12.5 reads 申请发票 (共 ¥ 12.50).
        list.getChildAt(0).findViewById(R.id.check_all_box).performClick();
        assertTrue(apply.isEnabled());
        assertEquals(String.format("申请发票 (共 ¥ %.2f)", bill.getTradeAmount()), ((TextView) apply).getText().toString());

        // Clicking the row body, not its check box, opens the bill's detail screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        InvoiceDetailActivity detail = Ui.next(choose);
        assertTrue(Ui.texts(detail).contains(bill.getParkName() + "\n"));
        assertEquals(bill.getOrderNumber(), text(detail, R.id.tab6_value));
        // The check made above is still in place, so the apply tap that follows carries this one
        // bill.
        detail.finish();

        Ui.tap(apply);
        ApplyForInvoicingActivity form = Ui.next(choose);
        assertEquals("停车费", text(form, R.id.tvInvoiceName));
        assertEquals(bill.getOrderNumber(), text(form, R.id.tvOrderNumber));
        // Choosing the company radio shows llCompany, the block that holds the company fields
        // typed below.
        form.findViewById(R.id.rbCompany).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.llCompany).getVisibility());
        type(form, R.id.EtCompanyName, "安庆某某科技有限公司");
        // With a company title but no tax number the submit is refused with a toast and starts
        // nothing; the tax number is the field refused here, while the other company fields are
        // still empty.
        Ui.tap(form.findViewById(R.id.btOpenInvoice));
        assertEquals("请填写纳税人识别号!", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(form).peekNextStartedActivity() == null);
        type(form, R.id.etInvoiceNumber, "91340800123456789A");
        type(form, R.id.etCommpanyAddress, "安庆市迎江区人民路1号");
        type(form, R.id.etPhoneNumber, "0556-5550123");
        type(form, R.id.etBankName, "安庆银行");
        type(form, R.id.etBankNumber, "6222000011112222");
        SuccActivity done = submitted(form);
        assertTrue(Ui.texts(done).contains("申请成功"));

        JsonObject invoice = invoiceOf(bill.getOrderNumber());
        assertNotNull(invoice);
        // The company form is stored with invoiceType 2 and the tax number as buyerTaxNo; money
        // must equal the trade amount within 0.001, a tolerance for comparing doubles.
        assertEquals(2, invoice.get("invoiceType").getAsInt());
        assertEquals("91340800123456789A", invoice.get("buyerTaxNo").getAsString());
        assertEquals(bill.getTradeAmount(), invoice.get("money").getAsDouble(), 0.001);

        // the invoiced order is no longer offered
        Ui.tap(invoices.findViewById(R.id.parkingFee));
        ListView again = loaded(Ui.next(invoices));
        for (int i = 0; i < again.getAdapter().getCount(); i++) {
            assertFalse(bill.getOrderNumber().equals(((InvoiceBillModel) again.getAdapter().getItem(i)).getOrderNumber()));
        }
    }

    @Test
    public void aMemberCardIsInvoicedToAPersonFromItsDetail() {
        InvoiceActivity invoices = invoices();
        // The member card entry lists InvoiceCardModel items, so the first item is cast to that
        // type instead of InvoiceBillModel.
        Ui.tap(invoices.findViewById(R.id.vipCard));
        Activity choose = Ui.next(invoices);
        ListView list = loaded(choose);
        InvoiceCardModel card = (InvoiceCardModel) list.getAdapter().getItem(0);
        // No box is checked here: the card is applied for from the detail screen's own button.
        list.performItemClick(list.getChildAt(0), 0, 0);
        InvoiceDetailActivity detail = Ui.next(choose);
        assertEquals("购买畅停卡", text(detail, R.id.tab1_value));
        assertEquals(card.getOrderNumber(), text(detail, R.id.tab7_value));

        Ui.tap(detail.findViewById(R.id.btOpenInvoice));
        ApplyForInvoicingActivity form = Ui.next(detail);
        assertEquals("购买畅停卡", text(form, R.id.tvInvoiceName));
        // With the person form left unchanged, an empty title is the first thing refused.
        Ui.tap(form.findViewById(R.id.btOpenInvoice));
        assertEquals("请填写发票抬头!", ShadowToast.getTextOfLatestToast());
        type(form, R.id.EtCompanyName, "安庆车主");
        assertTrue(Ui.texts(submitted(form)).contains("申请成功"));

        JsonObject invoice = invoiceOf(card.getOrderNumber());
        assertNotNull(invoice);
        // On the person choice the invoice is stored with invoiceType 1; taitouName holds the
        // invoice content shown on the form, not the typed title, and money is the card's order
        // amount.
        assertEquals(1, invoice.get("invoiceType").getAsInt());
        assertEquals("购买畅停卡", invoice.get("taitouName").getAsString());
        assertEquals(card.getOrderamout(), invoice.get("money").getAsDouble(), 0.001);
    }

    @Test
    public void theHistoryShowsEachStatusAndOpensAnIssuedInvoiceAndTheNotesExplain() {
        InvoiceActivity invoices = invoices();
        Ui.tap(invoices.findViewById(R.id.invoiceTips));
        assertTrue(Ui.texts(Ui.next(invoices)).contains("开票说明\n"));

        Ui.tap(invoices.findViewById(R.id.invoiceHis));
        Activity history = Ui.next(invoices);
        // Waits for both a pending row and the issued row, the latter known by its time text, so
        // every row read below has loaded.
        Ui.waitFor(() -> Ui.texts(history).contains("开票中") && Ui.texts(history).contains("2026-10-21 10:05:00"));
        assertTrue(Ui.texts(history).contains("12.00元\n"));

        // The history list is located by type, as the first RecyclerView in the window's view
        // tree.
        RecyclerView rows = findRecycler(history.getWindow().getDecorView());
        View issued = null;
        // Only rows currently laid out are searched; if several show the same time, the last one
        // is kept.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.time)).getText().toString().equals("2026-10-21 10:05:00")) {
                issued = rows.getChildAt(i);
            }
        }
        issued.performClick();
        InvoiceMingXiActivity detail = Ui.next(history);
        assertEquals("已开票", text(detail, R.id.openInvoiceStatus));
        assertEquals("停车费", text(detail, R.id.invoiceContent));
        // btLookImg opens the issued invoice in H5Activity, and its WebView must have loaded the
        // invoice's PDF address.
        Ui.tap(detail.findViewById(R.id.btLookImg));
        H5Activity page = Ui.next(detail);
        WebView web = (WebView) findView(page.getWindow().getDecorView(), WebView.class);
        assertEquals("https://api.carlot.example/fly-park/invoice/pdf/7001.pdf", shadowOf(web).getLastLoadedUrl());
    }

    private static RecyclerView findRecycler(View root) {
        return (RecyclerView) findView(root, RecyclerView.class);
    }

    /**
     * Depth-first, pre-order search: the root is tested before its children, children go in index
     * order, and the first view that is an instance of type wins, subclasses included; null when
     * the tree has none.
     */
    private static View findView(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
