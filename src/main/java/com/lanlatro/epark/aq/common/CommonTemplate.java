/*
 * Lazily created singleton that handles taps on adverts and runs a daily lottery wheel. Banner and
 * home adverts open an H5 page, the invite screen or a promo dialog, depending on the special
 * field and the URL. The promo dialog opens the wheel dialog, which fetches the prize list with
 * queryRedPkgRain and reads today's play count from the local database. Start asks the server for
 * a prize with getRedPkgRain, matches its value to a wheel slot and spins. When the spin ends the
 * count is incremented and a success or error dialog is shown. The dialogs and wheel state sit in
 * shared fields, and each dialog is set to null when closed so that the next call builds it again.
 */
package com.lanlatro.epark.aq.common;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.AdvModel;
import com.lanlatro.epark.aq.model.GetRedRainTimes;
import com.lanlatro.epark.aq.model.RedPkgModel;
import com.lanlatro.epark.aq.model.RedRainModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.ui.PieView;

import foundation.ToastManager;
import foundation.date.DateUtils;
import foundation.helper.DialogHelper;
import foundation.util.ScreenUtils;
import foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonTemplate {

    private static CommonTemplate instance;
    /**
     * A null dialog field means the next show call inflates a new view with the caller's context.
     */
    private AlertDialog redRainsDialog;
    private AlertDialog redRainsResultErrorDialog;
    private AlertDialog redRainsResultSuccessDialog;
    private String[] pieLabels;
    /**
     * True from the moment initData starts a spin until the rotate listener fires; while true,
     * Start does not send a new request.
     */
    private boolean isRunning = false;
    private PieView pieView;
    private ImageView ivStart;
    /**
     * Server prize list; prize k appears on wheel slot 2k+1, with "thanks" slots in between.
     */
    private ArrayList<RedPkgModel> redPkgModels;
    /**
     * Plays already used today, read from the database; the code allows one play per day.
     */
    private int mCount = 0;
    private String TAG = "CommonTemplate";
    private RedRainModel redRainModel;
    private TextView tvActivityTime;
    private GetRedRainTimes times;

    public static CommonTemplate getInstance() {
        if (instance == null) {
            instance = new CommonTemplate();
        }
        return instance;
    }

    public void bannerTemplate(Context context, AdvModel model) {
        //跳转到h5界面
        if (StringUtil.isNotEmpty(model.getUrl())) {
            JumpActivityManager.getInstance().jumpH5Activity(context,
                    model.getUrl(), model.getTitle());
        }

    }

    public void homeAdvTemplate(Context context, AdvModel model) {
        // "2" routes by URL, "1" shows the HTML content, and any other value does nothing.
        if (model.getSpecial().equals("2")) {
            setJumpList(context, model);
        } else if (model.getSpecial().equals("1")) {
            //跳转到h5界面
            if (StringUtil.isNotEmpty(model.getContent())) {
                JumpActivityManager.getInstance().jumpHtmlAdvertActivity(context, model.getTitle(),
                        model.getContent());
            }
        }
    }

    private void setJumpList(Context context, AdvModel model) {
        // Two invite URLs open the invite screen, the lottery URL opens the promo dialog, and any
        // other URL opens in the H5 page.
        if (model.getUrl().equals("http://www.portal.example/invite") ||
                model.getUrl().equals("http://promo.example:82/invite")) {
            JumpActivityManager.getInstance().jumpInviteActivity(context);
        } else if (model.getUrl().equals("http://promo.example:82/lottery")) {
            showDialog(context);
        } else {
            JumpActivityManager.getInstance().jumpH5Activity(context,
                    model.getUrl(), model.getTitle());
        }
    }

    private AlertDialog viewDialog;

    private void showDialog(Context context) {
        // Built only while no dialog exists; both buttons null the field, so the next call
        // inflates a fresh view.
        if (viewDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_red_rains, null);
            // The wheel dialog is opened before this promo dialog is dismissed.
            view.findViewById(R.id.ivGetCoupons).setOnClickListener(v -> {
                showRedRainsDialog(context);
                viewDialog.dismiss();
                viewDialog = null;
            });
            view.findViewById(R.id.ivClose).setOnClickListener(v -> {
                viewDialog.dismiss();
                viewDialog = null;
            });
            viewDialog = DialogHelper.getViewDialog(context, view);
        }
        if (!viewDialog.isShowing()) {
            viewDialog.show();
            // Sized after it is shown, to the screen width minus 200 px.
            DialogHelper.setDialogWindowAttr(viewDialog, context, ScreenUtils.getScreenWidth(context) - 200);
        }
    }

    /**
     * 红雨界面
     */
    private void showRedRainsDialog(Context context) {
        // All setup, including the network fetch and the count read, runs only when the dialog is
        // first built; reopening after close repeats it.
        if (redRainsDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_lottery, null);
            pieView = (PieView) view.findViewById(R.id.PieView);
            ivStart = (ImageView) view.findViewById(R.id.ivStart);
            tvActivityTime = (TextView) view.findViewById(R.id.tvActivityTime);
            // Runs asynchronously: the labels reach the wheel in setData when the reply arrives,
            // possibly after the code below has already run.
            UserTransactionFunction.queryRedPkgRain(context, TAG, new RequestCallback() {
                @Override
                public void onResult(boolean success, Object result, String serviceId) {
                    if (success) {
                        redPkgModels = (ArrayList<RedPkgModel>) result;
                        if (redPkgModels != null && redPkgModels.size() > 0) {
                            setData(redPkgModels);
                        }
                    } else {
                        // On failure the result carries the message that is shown.
                        ToastManager.manager.show(result.toString());
                    }
                }
            });
            // Reads the count without incrementing it; remaining plays are 1 - mCount, e.g. 0 used
            // shows 1. setData later replaces this text with the activity dates.
            mCount = updateDataBase(context, null, false);
            tvActivityTime.setText("今日可用次数:" + (1 - mCount) + "次");
            // Labels from an earlier fetch are shown at once, so the wheel is not blank while the
            // new request runs.
            if (pieLabels != null && pieLabels.length > 0) {
                pieView.setData(pieLabels);
            }
            // Fires when the spin stops. It unlocks Start, increments and saves today's count,
            // shows the result and resets the target slot.
            pieView.setListener(new PieView.RotateListener() {
                @Override
                public void value(String value) {
                    isRunning = false;
                    ivStart.setEnabled(true);
                    // The times field is never assigned in this class, so updateDataBase builds
                    // today's record itself and adds one.
                    mCount = updateDataBase(context, times, true);
                    tvActivityTime.setText("今日可用次数:" + (1 - mCount) + "次");
                    if (redRainModel != null) {
                        showRedRainsSuccessResult(context, redRainModel);
                    } else {
                        showRedRainsErrorResult(context);
                    }
                    // Cleared so that a later spin whose prize matches no slot does not reuse this
                    // spin's position.
                    mPosition = 0;
                    pieView.invalidate();
                }
            });
            ivStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isRunning) {
                        // A prize is requested only when no spin is running and no play has been
                        // used today; Start stays disabled until the reply comes back.
                        if (mCount < 1) {
                            getRedRain(context);
                            ivStart.setEnabled(false);
                        }
                    }
                    if (mCount == 1) {
                        ToastManager.manager.show("今日无可用次数！");
                    }
                }
            });
            // Closing drops the dialog, so the next open fetches the prizes again and reads the
            // count again.
            view.findViewById(R.id.ivClose).setOnClickListener(v -> {
                redRainsDialog.dismiss();
                redRainsDialog = null;
            });
            redRainsDialog = DialogHelper.getViewDialog(context, view);
        }
        if (!redRainsDialog.isShowing()) {
            redRainsDialog.show();
            DialogHelper.setDialogWindowAttr(redRainsDialog, context, ScreenUtils.getScreenWidth(context) - 100, ScreenUtils.getScreenHeight(context) - 200);
        }
    }

    private void showRedRainsErrorResult(Context context) {
        if (redRainsResultErrorDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_red_rains_error_result, null);
            view.findViewById(R.id.tvColse).setOnClickListener(v -> {
                redRainsResultErrorDialog.dismiss();
                redRainsResultErrorDialog = null;
            });
            redRainsResultErrorDialog = DialogHelper.getViewDialog(context, view);
        }
        if (!redRainsResultErrorDialog.isShowing()) {
            redRainsResultErrorDialog.show();
            DialogHelper.setDialogWindowAttr(redRainsResultErrorDialog, context, ScreenUtils.getScreenWidth(context) - 200);
        }
    }

    /**
     * The coupon value is set only when the view is built; because closing nulls the dialog, each
     * win builds a new view with the new value.
     */
    private void showRedRainsSuccessResult(Context context, RedRainModel model) {
        if (redRainsResultSuccessDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_red_rains_success_result, null);
            ((TextView)view.findViewById(R.id.couponsValue)).setText("¥"+model.getCoupons_value());
            // Reopens the wheel dialog and then goes to the coupon screen.
            view.findViewById(R.id.tvCoupons).setOnClickListener(v -> {
                showRedRainsDialog(context);
                redRainsResultSuccessDialog.dismiss();
                redRainsResultSuccessDialog = null;
                JumpActivityManager.getInstance().jumpMyElecouponActivity(context);
            });
            view.findViewById(R.id.tvColse).setOnClickListener(v -> {
                redRainsResultSuccessDialog.dismiss();
                redRainsResultSuccessDialog = null;
            });
            redRainsResultSuccessDialog = DialogHelper.getViewDialog(context, view);
        }
        if (!redRainsResultSuccessDialog.isShowing()) {
            redRainsResultSuccessDialog.show();
            DialogHelper.setDialogWindowAttr(redRainsResultSuccessDialog, context, ScreenUtils.getScreenWidth(context) - 200);
        }
    }

    /**
     * Only the first returned prize is used. An empty list or a failure re-enables Start so the
     * user can try again; no play is counted, because the count only rises when a spin ends.
     */
    private void getRedRain(Context context) {
        UserTransactionFunction.getRedPkgRain(context, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String serviceId) {
                if (success) {
                    ArrayList<RedRainModel> models = (ArrayList<RedRainModel>) result;
                    if (models != null && models.size() > 0) {
                        redRainModel = models.get(0);
                        initData(redRainModel);
                    } else {
                        ivStart.setEnabled(true);
                    }
                } else {
                    ivStart.setEnabled(true);
                    ToastManager.manager.show(result.toString());
                }
            }
        });
    }

    private int mPosition;

    /**
     * Converts the won value into a 1-based wheel position. With 3 prizes the slots are [thanks,
     * p0, thanks, p1, thanks, p2]; a win equal to p1 matches at i=3 and gives position 4. An empty
     * value gives position 1, the first "thanks" slot.
     */
    private void initData(RedRainModel model) {
        if (redPkgModels != null && redPkgModels.size() > 0) {
            String couponsValue = model.getCoupons_value();
            for (int i = 0; i < redPkgModels.size() * 2; i++) {
                if (TextUtils.isEmpty(couponsValue)) {
                    mPosition = 1;
                    break;
                } else {
                    // Only odd slots hold prizes, and i/2 maps slot i back to its prize index.
                    if (i % 2 == 1 && MoneyUtil.moneyCompareEqual(couponsValue, redPkgModels.get(i / 2).getCoupons_value())) {
                        mPosition = i + 1;
                        break;
                    }
                }
            }
        }

        // Spins even when no match was found, using whatever mPosition currently holds.
        pieView.rotate(mPosition);

        isRunning = true;
        ivStart.setEnabled(false);
    }

    /**
     * Builds 2n labels that alternate "谢谢参与" and "<value>元". For example, two prizes of 5 and 10
     * give [谢谢参与, 5元, 谢谢参与, 10元]. The labels are cached for later reopenings.
     */
    private void setData(ArrayList<RedPkgModel> redPkgModels) {
        this.redPkgModels = redPkgModels;
        String[] pieLabels = new String[redPkgModels.size() * 2];
        for (int i = 0; i < redPkgModels.size() * 2; i++) {
            if (i % 2 == 1) {
                pieLabels[i] = redPkgModels.get(i / 2).getCoupons_value() + "元";
            } else {
                pieLabels[i] = "谢谢参与";

            }
        }
        this.pieLabels = pieLabels;
        // The labels are stored even when the wheel view is gone, so the next build of the dialog
        // can use them.
        if (pieView != null) {
            pieView.setData(pieLabels);
        }

        // Overwrites the remaining-plays text with the activity date range.
        tvActivityTime.setText(getDate(redPkgModels));
    }

    /**
     * Takes the earliest start date and the latest end date across all prizes and formats both as
     * month-day; an empty or null list gives "".
     */
    private String getDate(List<RedPkgModel> models) {
        if (models != null && models.size() > 0) {
            // Starting bound for the minimum search; the first smaller sdate replaces it.
            int sdate = 22001228;
            int edate = 0;
            for (RedPkgModel model : models) {
                if (model.getSdate() < sdate) {
                    sdate = model.getSdate();
                }
                if (model.getEdate() > edate) {
                    edate = model.getEdate();
                }
            }
            return "活动时间:" + DateUtils.getDate1(sdate + "", "MM月dd日") + "-" + DateUtils.getDate1(edate + "", "MM月dd日");
        }
        return "";
    }

    /**
     * 数据缓存操作
     */
    private int updateDataBase(Context context, GetRedRainTimes times, boolean update) {
        try {
            if (times == null) {
                times = new GetRedRainTimes();
                // The current time string is parsed as an int date; text that is not numeric
                // throws and gives 0 through the catch below.
                times.setDate(Integer.parseInt(DateUtils.getCurrentTime2()));
                times.setTimes(0);
                times.setCust_id(AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            }
            // The shared database instance is closed and reopened, so the queries below run on a
            // freshly opened connection.
            DatabaseImpl.getInstance(context).close();
            DatabaseImpl.getInstance(context).open();
            times = DatabaseImpl.getInstance(context).queryRedRainTimes(times);
            if (update) {
                // Example: a stored count of 0 becomes 1, which the caller shows as 0 plays left.
                times.setTimes(times.getTimes() + 1);
            }
            DatabaseImpl.getInstance(context).deleteOverTimeRedRainTimes(times.getDate() + "");
            DatabaseImpl.getInstance(context).insertOrUpdateOrderByInfo(times);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return times != null ? times.getTimes() : 0;
    }
}
