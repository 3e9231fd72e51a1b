/*
 * Covers the message lists, the feedback form and its history, and the web screens reached from
 * banners, news, a plain page and a placeholder. Screens are opened from the main activity built
 * by main(login, tab). Views with no usable id are located by walking the window's view tree
 * through find, textView and row. Results are read from toasts, dialogs, popup windows, started
 * intents, the WebView shadow's loaded URL or data, and the server's feedback table. Downloads are
 * checked in a temporary directory set up as external storage.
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlatro.epark.aq.activity.FeedBackHistoryActivity;
import com.lanlatro.epark.aq.activity.FeedbackActivity;
import com.lanlatro.epark.aq.activity.H5Activity;
import com.lanlatro.epark.aq.activity.H5PushActivity;
import com.lanlatro.epark.aq.activity.HtmlAdvertActivity;
import com.lanlatro.epark.aq.activity.HtmlTagActivity;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.activity.MessageActivity;
import com.lanlatro.epark.aq.activity.SetActivity;
import com.lanlatro.epark.aq.activity.SuccActivity;
import com.lanlatro.epark.aq.common.JumpActivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import foundation.base.activity.SimpleWebviewActivity;
import foundation.widget.convenientbanner.ConvenientBanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, feedback and the web pages. */
public class MessagesTest extends AppTest {

    /** The main screen, logged in when asked, with the tab at index shown. */
    private MainActivity main(boolean login, int tab) {
        // Login is done before MainActivity is built.
        if (login) {
            Ui.login("13800138000", "abc123");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops what setup started, so later started-activity checks see only the test's own taps.
        shadowOf(main).clearNextStartedActivities();
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(tab).performClick();
        // Runs the work queued on the main looper, so whatever the tab click scheduled has run
        // before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String title(Activity a) {
        // Splits the activity's texts on newlines and takes index 1, the second line; with fewer
        // than two lines this throws ArrayIndexOutOfBoundsException.
        return Ui.texts(a).split("\n")[1];
    }

    /**
     * Depth-first, pre-order walk: the root first, then children in index order, returning the
     * first instance of type cast to it, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(Activity a, Class<T> type) {
        return find(a.getWindow().getDecorView(), type);
    }

    /** The row of the list that shows the text. */
    private static View row(Activity a, String text) {
        // Only rows the RecyclerView has laid out are compared, on an exact txtTitle match; when
        // none matches, the AssertionError names the missing text.
        RecyclerView list = find(a, RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtTitle)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void systemMessagesShowTheirTypeDateAndText() {
        MainActivity main = main(true, 3);
        Ui.tap(main.findViewById(R.id.rl_wdxx));
        MessageActivity messages = Ui.next(main);
        // Waits for the second message's type before reading, so both rows are present.
        Ui.waitFor(() -> Ui.texts(messages).contains("出场消息"));
        String seen = Ui.texts(messages);
        assertTrue(seen.contains("进场消息\n2026-12-01 08:00:00\n欢迎使用示例出行，绑定车牌后可在线缴纳停车费。\n"));
        assertTrue(seen.contains("出场消息\n2026-11-21 09:00:00\n您的车辆皖HD23456在菱湖公园停车场有一笔未缴停车费，请及时补缴。\n"));
    }

    @Test
    public void pushMessagesOpenTheirLinkOnly() {
        MainActivity main = main(true, 3);
        Ui.tap(main.findViewById(R.id.rl_wdxx));
        MessageActivity messages = Ui.next(main);
        // rbRight switches to the push list, and the waits that follow key on texts of that list.
        messages.findViewById(R.id.rbRight).performClick();
        Ui.waitFor(() -> Ui.texts(messages).contains("冬季停车优惠"));
        assertTrue(Ui.texts(messages).contains("停车缴费提醒\n2026-12-10 15:35:00\n您的车辆已出场，请及时完成缴费。\n"));

        row(messages, "停车缴费提醒").performClick();
        // Tapping the reminder row starts no activity, while the promotion row opens
        // H5PushActivity, whose WebView loads the message's page.
        assertNull(shadowOf(messages).getNextStartedActivity());
        row(messages, "冬季停车优惠").performClick();
        H5PushActivity page = Ui.next(messages);
        assertEquals("冬季停车优惠", title(page));
        assertEquals("https://api.carlot.example/park_weixin/app/winter.html", shadowOf(find(page, WebView.class)).getLastLoadedUrl());

        // only http and https links are loaded
        H5PushActivity other = Robolectric.buildActivity(H5PushActivity.class, new Intent()
                .putExtra("url", "javascript:alert(1)").putExtra("title", "冬季停车优惠")).setup().get();
        // The page is built directly with a url extra in the javascript scheme, and its WebView
        // ends with no loaded URL.
        assertNull(shadowOf(find(other, WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSubmittedWithItsTypeAndShownInTheHistory() {
        MainActivity main = main(true, 3);
        Ui.tap(main.findViewById(R.id.rl_yjfk));
        FeedbackActivity form = Ui.next(main);
        // Validation order: an empty description is refused before a missing type.
        Ui.tap(form.findViewById(R.id.sendBtn));
        assertEquals("请详细描述您的问题!", ShadowToast.getTextOfLatestToast());
        // System.nanoTime makes this content differ from the other rows of the feedback table, so
        // the lookup below matches only this submission.
        String text = "夜间路内停车区照明不足 " + System.nanoTime();
        ((EditText) form.findViewById(R.id.etFeedback)).setText(text);
        Ui.tap(form.findViewById(R.id.sendBtn));
        assertEquals("请先选择您问题的类型!", ShadowToast.getTextOfLatestToast());
        Ui.tap(form.findViewById(R.id.feedbackContainer));
        // After the tap on feedbackContainer, the type sheet is the latest dialog; tv_first picks
        // 投诉, which the server stores as type 1.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_first).performClick();
        assertEquals("投诉", ((TextView) form.findViewById(R.id.feedbackType)).getText().toString());
        Ui.tap(form.findViewById(R.id.sendBtn));
        Ui.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        SuccActivity done = Ui.next(form);
        assertTrue(Ui.texts(done).contains("提交成功"));
        JsonObject saved = null;
        // The last row whose content matches is kept, and the submitting user's phone must be
        // stored with it.
        for (JsonObject f : Ui.server().table("feedback")) {
            if (f.get("content").getAsString().equals(text)) {
                saved = f;
            }
        }
        assertEquals("1", saved.get("type").getAsString());
        assertEquals("13800138000", saved.get("phone").getAsString());

        // the history, reached from the settings' feedback: pending, then replied
        main.findViewById(R.id.iv_sz).performClick();
        SetActivity settings = Ui.next(main);
        Ui.tap(settings.findViewById(R.id.rl_feedback));
        FeedbackActivity again = Ui.next(settings);
        // The history link is found by its exact text.
        Ui.tap(textView(again, "历史记录"));
        FeedBackHistoryActivity history = Ui.next(again);
        Ui.waitFor(() -> Ui.texts(history).contains(text));
        // Pending entries show the type above the content; rbRight switches to replied entries,
        // which show description and reply prefixes.
        assertTrue(Ui.texts(history).contains("投诉\n" + text + "\n"));
        history.findViewById(R.id.rbRight).performClick();
        Ui.waitFor(() -> Ui.texts(history).contains("问题回复:感谢建议，我们会陆续接入更多停车场。"));
        assertTrue(Ui.texts(history).contains("问题描述:希望增加更多路外停车场。\n"));
    }

    private static TextView textView(Activity a, String text) {
        return textView(a.getWindow().getDecorView(), text);
    }

    /**
     * Matches a TextView, or a subclass such as Button, whose whole text equals text, so partial
     * matches do not count; the walk order is the same as in find.
     */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The image of the home banner next to the shown one (ahead by 0 or 1), once the banners have loaded and laid out. */
    private static View banner(MainActivity main, int ahead) {
        // The pager must have more than one page, so a neighbour exists, and a non-zero width,
        // because the loop below picks a page by its offset in widths.
        Ui.waitFor(() -> find(main, ConvenientBanner.class) != null && find(main, ViewPager.class).getAdapter().getCount() > 1
                && find(main, ViewPager.class).getWidth() > 0);
        ViewPager pager = find(main, ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page's offset from the visible area is its left edge minus the pager's scroll. For
            // example, with width 480 and scrollX 960, a child at left 1440 is ahead 1 and one at
            // left 960 is ahead 0.
            if (pager.getChildAt(i).getLeft() - pager.getScrollX() == ahead * pager.getWidth()) {
                return pager.getChildAt(i).findViewById(R.id.glide_image);
            }
        }
        // Reached when no laid-out child sits at the asked offset.
        throw new AssertionError("no banner page");
    }

    @Test
    public void aBannerLinkOpensInAPageThatSharesAndDownloads() throws Exception {
        // Logged out on tab 0; the banner one page ahead opens H5Activity.
        MainActivity main = main(false, 0);
        banner(main, 1).performClick();
        H5Activity page = Ui.next(main);
        assertEquals("停车缴费指南", title(page));
        WebView web = find(page, WebView.class);
        assertEquals("http://api.carlot.example/park_weixin/app/guide.html", shadowOf(web).getLastLoadedUrl());

        Ui.tap(textView(page, "分享"));
        // The share sheet is a popup window, read as the application shadow's latest popup;
        // tapping ll_wx is refused with a toast saying the client is not installed.
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        share.findViewById(R.id.ll_wx).performClick();
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        // A temporary directory is set as both external storage and its public directory, so the
        // download has a writable destination and the file can be found in its Downloads folder.
        java.nio.file.Path sdcard = RuntimeEnvironment.getTempDirectory().create("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        // Calls the WebView's download listener directly. The file name comes from the
        // Content-Disposition header, the MIME type is image/png and the content length passed is
        // 0.
        shadowOf(web).getDownloadListener().onDownloadStart("http://api.carlot.example/fly-park/img/banner/2.png",
                "", "attachment; filename=\"guide.png\"", "image/png", 0);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // The first toast appears at once; the wait covers the download finishing, after which a
        // VIEW intent typed image/png has been started and the saved file is non-empty.
        Ui.waitFor(() -> "完成下载".equals(ShadowToast.getTextOfLatestToast()));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/png", open.getType());
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "guide.png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void theHtmlBannerTheNewsAPlainPageAndThePlaceholderShowWhatTheyAreGiven() {
        MainActivity main = main(true, 0);
        // The banner in view opens HtmlAdvertActivity, whose WebView is given HTML data rather
        // than a URL, so the data of getLastLoadDataWithBaseURL is compared.
        banner(main, 0).performClick();
        HtmlAdvertActivity advert = Ui.next(main);
        assertEquals("安庆泊车上线啦", title(advert));
        assertEquals("<h3>安庆泊车</h3><p>路内路外停车，手机一键缴费。</p>", shadowOf(find(advert, WebView.class)).getLastLoadDataWithBaseURL().data);

        // The news screen is opened through JumpActivityManager with a title, a number and an id;
        // its body is loaded later, so the test waits for loaded data.
        JumpActivityManager.jumpHtmlTagActivity(main, "安庆新增公共停车泊位", 1765951200L, "1");
        HtmlTagActivity news = Ui.next(main);
        WebView body = find(news, WebView.class);
        Ui.waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertEquals("<h3>安庆新增公共停车泊位</h3><p>本月全市新增路外公共停车泊位500个。</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        // The heading line 公告详情 is followed by the title passed in.
        assertTrue(Ui.texts(news).contains("公告详情\n安庆新增公共停车泊位\n"));

        // showWebview takes a URL and a title; the title becomes the second text line and the URL
        // is loaded as given.
        SimpleWebviewActivity.showWebview(main, "http://api.carlot.example/park_weixin/app/about.html", "关于我们");
        SimpleWebviewActivity plain = Ui.next(main);
        assertEquals("关于我们", title(plain));
        assertEquals("http://api.carlot.example/park_weixin/app/about.html", shadowOf(find(plain, WebView.class)).getLastLoadedUrl());

        // tracel_for_card opens a placeholder screen whose texts are a title and a notice that the
        // feature is under development.
        main.findViewById(R.id.tracel_for_card).performClick();
        Activity develop = Ui.next(main);
        assertTrue(Ui.texts(develop).contains("旅游年卡\n功能开发中，敬请期待\n"));
    }
}
