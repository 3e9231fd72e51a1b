/*
 * Lets the user pick one of their registered cars and prepare either a new card purchase or a
 * renewal for the parking product passed in as the "CarMemberModel" extra, then hands the prepared
 * order to BuyVipCardActivity. onCreate loads the user's cars and then their existing cards, and
 * the car picker compares the chosen car against those cards to decide which panel to show.
 * mMemberCardModel holds the order being built, and its card title "1" (buy panel) or "2" (renew
 * panel) steers the pay flow. The quantity field, the plus/minus buttons and the date picker all
 * write the shared count and start date, and each change recomputes the end date through
 * showLastDate.
 */
package com.lanlatro.epark.aq.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.CarBuyCardAdapter;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.CarMemberModel;
import com.lanlatro.epark.aq.model.CarModel;
import com.lanlatro.epark.aq.model.IsBind;
import com.lanlatro.epark.aq.model.MemberCardModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.helper.DialogHelper;
import foundation.log.LogUtil;
import foundation.pickerview.builder.TimePickerBuilder;
import foundation.pickerview.listener.CustomListener;
import foundation.pickerview.listener.OnTimeSelectListener;
import foundation.pickerview.view.TimePickerView;
import foundation.util.ScreenUtils;
import foundation.util.StringUtil;
import foundation.widget.popview.BottomView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BuyOrRenewCardActivity extends BaseActivity {
    private RelativeLayout rlCarNum;
    private RelativeLayout RlCarFutureDate;
    private ImageView ivBuyCarMinus;
    private ImageView ivBuyCarPlus;
    private ImageView ivRenewCarMinus;
    private ImageView ivRenewCarPlus;

    private TextView tvCarNum, tvCarLastDate;
    private TextView tvBuyCarLastDate;
    private TextView tvRenewCarLastDate;
    private TextView tvCarFutureDate;
    private TextView tvBuyCardTips;
    private TextView tvRenewCardTips;
    private EditText etBuyCarCount;
    private EditText etRenewCarCount;
    private TextView tvCardType;

    private Button btnPay;

    /**
     * Product being bought, read from the intent in onCreate; the code reads it without a null
     * check in showLastDate, updateNoVipBuyCardUI and the pay flow.
     */
    private CarMemberModel carMemberModel;

    /**
     * The user's cars from queryCarInfos; the car picker opens only when this list is non-empty.
     */
    private List<CarModel> carModels;
    /**
     * Existing cards from getMemberList; stays null until that second request succeeds, and the
     * picker then treats every car as having no card.
     */
    private List<MemberCardModel> memberCardModels;

    private LinearLayout llBuyCard,llRenewCard;

    private TimePickerView startTimePickerView;
    /**
     * Purchase start date in yyyy-MM-dd form, used for display and as the base date when
     * showLastDate(1) adds months.
     */
    private String statTime;

    private BottomView selectCar;
    /**
     * Quantity of card periods, 1 to 12, shared by the buy and renew panels; each panel setup
     * resets it to 1.
     */
    private int count=1;
    /**
     * Order sent to the pay check; card_title "1" means the buy panel is active and "2" the renew
     * panel, and btnPay branches on that value.
     */
    private MemberCardModel mMemberCardModel;
    /**
     * Renewal prompt, cached between calls and cleared on any dismiss (see showOutDateDialog).
     */
    private AlertDialog viewDialog2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("畅停卡购买");
        showBack();

        // Read before the listeners are wired because the loading below runs only when this extra
        // is present.
        carMemberModel= (CarMemberModel) getIntent().getSerializableExtra("CarMemberModel");

        // These views are assigned in onCreateContentView, which must already have run or these
        // calls fail with a null reference.
        rlCarNum.setOnClickListener(this);
        RlCarFutureDate.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        ivBuyCarMinus.setOnClickListener(this);
        ivBuyCarPlus.setOnClickListener(this);

        ivRenewCarMinus.setOnClickListener(this);
        ivRenewCarPlus.setOnClickListener(this);

        // The picker is built once here and only shown later from onClick.
        initDatePicker();

        // Both quantity fields start at 1, and the cursor is moved to the end so typing appends to
        // the digit.
        etBuyCarCount.setText(""+count);
        etBuyCarCount.setSelection(etBuyCarCount.getText().length());

        etRenewCarCount.setText(""+count);
        etRenewCarCount.setSelection(etRenewCarCount.getText().length());

        // The two requests are chained: cards are fetched only after at least one car is found, so
        // an account without cars never loads its cards.
        if(carMemberModel!=null){
            UserTransactionFunction.queryCarInfos(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),
                    new RequestCallback() {
                        public void onResult(boolean status, Object result, String serviceId) {
                            if (isDestroy)
                                return;
                            hideLoading();
                            if (status) {
                                carModels = (List<CarModel>) result;
                                if ((carModels != null) && (carModels.size() > 0)) {
                                    // The empty string is passed as the third argument; the
                                    // callback drops the answer if the activity was destroyed
                                    // while waiting.
                                    UserTransactionFunction.getMemberList(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),"",
                                            new RequestCallback() {
                                                public void onResult(boolean status, Object result, String serviceId) {
                                                    if (isDestroy)
                                                        return;
                                                    hideLoading();
                                                    if (status) {
                                                        // Only stored here; it is read later, when a car is
                                                        // picked in selectCar.
                                                        memberCardModels= (List<MemberCardModel>) result;

                                                    }else{
                                                        showToast(result.toString());
                                                    }
                                                }
                                            });

                                } else{
                                    showToast("您还未绑定车辆!");
                                }
                            } else {
                                showToast(result.toString());
                            }
                        }
                    });

        }
    }

    /**
     * A new bottom sheet is inflated on every call, so each tap on the car row builds a fresh list
     * from the current carModels.
     */
    private void selectCar(final List<CarModel> carModels) {
        // Style, layout and fade animation are resources; the sheet is shown immediately after
        // construction.
        selectCar=new BottomView(mContext, R.style.BottomScheme,R.layout.layout_select_car);
        selectCar.setAnimation(R.style.AnimationBottomFade);
        selectCar.showBottomView(true);
        TextView tvTitle = (TextView) selectCar.getView().findViewById(R.id.tvTitle);
        tvTitle.setText("选择车牌");

        ListView lv=(ListView) selectCar.getView().findViewById(R.id.lvCar);
        CarBuyCardAdapter adapter=new CarBuyCardAdapter(mContext);
        lv.setAdapter(adapter);

        adapter.setDatas(carModels);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same list that was handed to the adapter.
                CarModel carModel=carModels.get(position);
                tvCarNum.setText(carModel.getCar_id());
                // Each existing card is compared with the chosen car; every pass may redraw the
                // panel, so the panel left on screen comes from the order of memberCardModels.
                if(memberCardModels!=null&&memberCardModels.size()>0){
                    for(MemberCardModel memberCardModel:memberCardModels){

                        // A card with car_state "2" is never offered for renewal: its car either
                        // reuses that card for a new purchase or gets a fresh order.
                        if(memberCardModel.getCar_state().equals("2")){
                            setTitle("畅停卡购买");
                            if(memberCardModel.getCar_id().equals(carModel.getCar_id())){
                                LogUtil.d(TAG,"1---"+memberCardModel.getCar_id());
                                updateBuyCardUI(memberCardModel);
                            }else{
                                LogUtil.d(TAG,"2---"+carModel.getCar_id());
                                updateNoVipBuyCardUI(carModel);
                            }

                        }else {

                            // For other states, a renewal is offered only when
                            // DateUtils.DateCompare1 accepts the card's end date and the next test
                            // also matches.
                            if(DateUtils.DateCompare1(memberCardModel.getEnd_date())){
                                // Renewal needs the same car id, the same car type, and a card
                                // whose full name equals this product's business name; any
                                // mismatch falls back to a purchase.
                                if(memberCardModel.getCar_id().equals(carModel.getCar_id())&&memberCardModel.getCar_type().equals(carModel.getCar_type())&&memberCardModel.getFull_name().equals(carMemberModel.getBusiness_name())){
                                    showOutDateDialog(memberCardModel);

                                }else{
                                    setTitle("畅停卡购买");
                                    if(memberCardModel.getCar_id().equals(carModel.getCar_id())){
                                        LogUtil.d(TAG,"3---"+carModel.getCar_id());
                                        updateBuyCardUI(memberCardModel);
                                    }else{
                                        LogUtil.d(TAG,"4---"+carModel.getCar_id());
                                        updateNoVipBuyCardUI(carModel);
                                    }
                                }

                            }else{
                                setTitle("畅停卡购买");
                                if(memberCardModel.getCar_id().equals(carModel.getCar_id())){
                                    LogUtil.d(TAG,"5---"+carModel.getCar_id());
                                    updateBuyCardUI(memberCardModel);
                                }else{
                                    LogUtil.d(TAG,"6---"+carModel.getCar_id());
                                    updateNoVipBuyCardUI(carModel);
                                }
                            }

                        }



                    }
                }else{
                    // With no cards loaded, every car goes straight to a new purchase order.
                    setTitle("畅停卡购买");
                    LogUtil.d(TAG,"7---"+carModel.getCar_id());
                    updateNoVipBuyCardUI(carModel);
                }






                // The sheet closes after the choice; if the renewal dialog was opened it stays on
                // top.
                selectCar.dismissBottomView();

            }
        });
        // Cancelling the sheet clears the chosen plate and hides both panels and the pay button,
        // so no half-built order stays reachable.
        selectCar.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCar.dismissBottomView();
                tvCarNum.setHint("请选择你想要购买车牌号");
                tvCarNum.setText("");
                etRenewCarCount.setText("");

                llBuyCard.setVisibility(View.GONE);
                llRenewCard.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Prepares a new purchase for a car without a usable card: shows the buy panel, builds a fresh
     * order and resets the quantity to 1.
     */
    private void updateNoVipBuyCardUI(CarModel carModel) {
        llBuyCard.setVisibility(View.VISIBLE);
        llRenewCard.setVisibility(View.GONE);

        btnPay.setVisibility(View.VISIBLE);

        // The display start date and the order's start date are both taken from the current time,
        // in two formats (yyyy-MM-dd shown, yyyyMMdd sent).
        statTime= DateUtils.getDate2(DateUtils.getCurrentTime(),"yyyy-MM-dd");
        tvCarFutureDate.setText(statTime);

        // A new model is built rather than reusing an existing card, so no old card data travels
        // with this order.
        MemberCardModel memberCardModel=new MemberCardModel();
        memberCardModel.setCard_title("1");

        memberCardModel.setCar_id(carModel.getCar_id());
        memberCardModel.setRegion_code(carMemberModel.getRegion_code());
        memberCardModel.setCust_id(carModel.getCust_id());
        memberCardModel.setCar_type(carModel.getCar_type());
        // The product id becomes the fees role id that isCanBuyCarDMember checks later.
        memberCardModel.setFees_roleid(carMemberModel.getId()+"");
        memberCardModel.setPark_name(carMemberModel.getBusiness_name());
        memberCardModel.setCard_type(carMemberModel.getCard_type()+"");
        memberCardModel.setStart_date(DateUtils.getDate2(DateUtils.getCurrentTime(),"yyyyMMdd"));

        mMemberCardModel=memberCardModel;

        // Clears the renew field so a value left from an earlier renewal cannot be picked up.
        etRenewCarCount.setText("");

        // Setting the text to 1 fires buy_count_watch (when attached), which parses 1 back into
        // count and refreshes the icons and end date.
        count=1;
        etBuyCarCount.setText(""+count);
        etBuyCarCount.setSelection(etBuyCarCount.getText().length());

        // The same watcher instance is passed on each call; the field itself holds the list of
        // watchers.
        etBuyCarCount.addTextChangedListener(buy_count_watch);
        etBuyCarCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String tempSelectCount=v.getText().toString().trim();
                // Returning false for actions other than Done or Enter leaves them to the default
                // editor handling.
                if (actionId != EditorInfo.IME_ACTION_DONE
                        && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                // An empty field is left as is; the pay button rejects it later.
                if(tempSelectCount != null && !"".equals(tempSelectCount)) {
                    // Out-of-range input is replaced by the last valid count, so count itself is
                    // never overwritten with a bad value.
                    if (MoneyUtil.moneyCompareLarge(tempSelectCount, "12")) {
                        showToast("购买数量不能超过12份哦！");
                        etBuyCarCount.setText("" + count);
                        etBuyCarCount.setSelection(etBuyCarCount.getText().length());
                    } else if(MoneyUtil.moneyCompareSmall(tempSelectCount, "0")) {
                        showToast("购买数量不能小于1份哦！");
                        etBuyCarCount.setText("" + count);
                        etBuyCarCount.setSelection(etBuyCarCount.getText().length());
                    } else if(MoneyUtil.moneyCompSmall(tempSelectCount, "12") && MoneyUtil.moneyCompareLarge(tempSelectCount, "0")) {
                        count = Integer.parseInt(tempSelectCount);
                        setSelectNum(ivBuyCarMinus, ivBuyCarPlus,1);
                    }
                }
                // True marks the key as handled, for both valid and rejected input.
                return true;
            }

        });

        // Computes the buy panel's end date from statTime and the fresh count of 1.
        showLastDate(1);
    }

    /**
     * Computes the end date for the given panel (1 buy, 2 renew) as start date plus count times
     * the product's period in months.
     */
    private void showLastDate(int type) {
        LogUtil.d(TAG,"type"+type);
        // Card type maps to months per period: 1→1, 2→3, 3→6, 4→12; any other type keeps the
        // default of 1.
        String cycle="1";
        if(carMemberModel.getCard_type()==1){
            cycle="1";
        }else if(carMemberModel.getCard_type()==2){
            cycle="3";
        }else if(carMemberModel.getCard_type()==3){
            cycle="6";
        }else if(carMemberModel.getCard_type()==4){
            cycle="12";
        }
        // Example: card type 2 and count 4 give 4 × 3 = 12 months.
        String num=MoneyUtil.moneyMulOfNotPoint(count+"",cycle);
        // Buy uses statTime, already yyyy-MM-dd; renew reformats the order's yyyyMMdd start date,
        // which the renewal dialog set to the old end date, so a renewal continues from expiry.
        String lastDate=DateUtils.getFutureDayByMonth(Integer.parseInt(num),type==1?statTime:DateUtils.getDate1(mMemberCardModel.getStart_date(),"yyyy-MM-dd"));
        // Only types 1 and 2 write a result; the tip text of that panel is cleared.
        if(type==1){
            LogUtil.d(TAG,"5---"+count+"---");
            tvBuyCarLastDate.setText(lastDate);
            tvBuyCardTips.setText("");
        }else if(type==2){
            LogUtil.d(TAG,"6---"+count+"---");
            tvRenewCarLastDate.setText(lastDate);
            tvRenewCardTips.setText("");
        }

    }

    /**
     * Prepares a purchase for a car whose existing card is reused as the order: shows the buy
     * panel and resets the start date and quantity.
     */
    private void updateBuyCardUI(MemberCardModel memberCardModel) {
        llBuyCard.setVisibility(View.VISIBLE);
        llRenewCard.setVisibility(View.GONE);

        btnPay.setVisibility(View.VISIBLE);

        statTime= DateUtils.getDate2(DateUtils.getCurrentTime(),"yyyy-MM-dd");
        tvCarFutureDate.setText(statTime);


        // The card object from memberCardModels is itself changed below, so those edits stay in
        // the loaded list.
        mMemberCardModel=memberCardModel;
        mMemberCardModel.setCard_title("1");
        mMemberCardModel.setFees_roleid(carMemberModel.getId()+"");
        // Start date moves to today, replacing the card's own start date.
        mMemberCardModel.setStart_date(DateUtils.getDate2(DateUtils.getCurrentTime(),"yyyyMMdd"));


        etRenewCarCount.setText("");

        count=1;
        etBuyCarCount.setText(""+count);
        etBuyCarCount.setSelection(etBuyCarCount.getText().length());

        // Same quantity watcher and Done/Enter validation as in updateNoVipBuyCardUI.
        etBuyCarCount.addTextChangedListener(buy_count_watch);
        etBuyCarCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String tempSelectCount=v.getText().toString().trim();
                if (actionId != EditorInfo.IME_ACTION_DONE
                        && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                if(tempSelectCount != null && !"".equals(tempSelectCount)) {
                    if (MoneyUtil.moneyCompareLarge(tempSelectCount, "12")) {
                        showToast("购买数量不能超过12份哦！");
                        etBuyCarCount.setText("" + count);
                        etBuyCarCount.setSelection(etBuyCarCount.getText().length());
                    } else if(MoneyUtil.moneyCompareSmall(tempSelectCount, "0")) {
                        showToast("购买数量不能小于1份哦！");
                        etBuyCarCount.setText("" + count);
                        etBuyCarCount.setSelection(etBuyCarCount.getText().length());
                    } else if(MoneyUtil.moneyCompSmall(tempSelectCount, "12") && MoneyUtil.moneyCompareLarge(tempSelectCount, "0")) {
                        count = Integer.parseInt(tempSelectCount);
                        setSelectNum(ivBuyCarMinus, ivBuyCarPlus,1);
                    }
                }
                return true;
            }

        });

        // Recomputes the buy end date from today and a count of 1.
        showLastDate(1);
    }

    private void showOutDateDialog(final MemberCardModel memberCardModel) {
        // The dialog is built once and reused while viewDialog2 is non-null. Any dismiss sets it
        // back to null, so the next call builds a new dialog for the card then passed in.
        if (viewDialog2 == null) {
            View view=inflateContentView(R.layout.call_phone);
            TextView txt_title = (TextView) view.findViewById(R.id.txt_title);// 标题
            txt_title.setText("您已为当前车辆购买过该停车场畅停卡");

            TextView txt_msg = (TextView) view.findViewById(R.id.txt_msg);// 提示信息
            txt_msg.setText("原畅停卡当前生效中，将于" + DateUtils.getDate1(memberCardModel.getEnd_date(), "yyyy/MM/dd") + "过期，是否从到期日续费?");
            Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
            btn_neg.setText("取消");
            Button btn_neu = (Button) view.findViewById(R.id.btn_neu);
            btn_neu.setText("续费");
            // Cancel drops the chosen car and hides both panels and the pay button, the same reset
            // as cancelling the car sheet.
            btn_neg.setOnClickListener((v) -> {
                viewDialog2.dismiss();
                viewDialog2=null;

                tvCarNum.setHint("请选择你想要购买车牌号");
                tvCarNum.setText("");
                etRenewCarCount.setText("");

                llBuyCard.setVisibility(View.GONE);
                llRenewCard.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);

            });
            // Renewal reuses the existing card as the order and switches the screen title to
            // renewal.
            btn_neu.setOnClickListener((v) -> {
                viewDialog2.dismiss();
                viewDialog2=null;

                setTitle("畅停卡续费");
                mMemberCardModel=memberCardModel;
                LogUtil.d(TAG,"8---"+memberCardModel.getCar_id());

                mMemberCardModel = memberCardModel;

                // The new period starts at the current card's end date, which showLastDate(2) then
                // extends by count times the period.
                memberCardModel.setStart_date(memberCardModel.getEnd_date());
                // Title "2" routes the pay button to the renew quantity field and skips the
                // car-type check.
                mMemberCardModel.setCard_title("2");
                memberCardModel.setFees_roleid(carMemberModel.getId()+"");
                memberCardModel.setCard_type(carMemberModel.getCard_type()+"");

                updateRenewCardUI(memberCardModel);


            });

            // The dialog is built from the inflated view; the listeners above read viewDialog2
            // when clicked, after this assignment.
            viewDialog2 = DialogHelper.getViewDialog(mContext,view);
            // The identity check keeps a late dismiss from an older dialog from clearing a newer
            // one.
            viewDialog2.setOnDismissListener(dialog -> {
                if (viewDialog2 == dialog) {
                    viewDialog2 = null;
                }
            });
        }
        // Shows the dialog only once even if the picker fires this path several times for matching
        // cards.
        if(!viewDialog2.isShowing()) {
            viewDialog2.show();
            // Sizes the dialog window to the screen width minus 200 after it is shown.
            DialogHelper.setDialogWindowAttr(viewDialog2, mContext, ScreenUtils.getScreenWidth(mContext) - 200);
        }
    }

    /**
     * Shows the renew panel with the current expiry and card kind, resets the quantity to 1 and
     * computes the new end date.
     */
    private void updateRenewCardUI(MemberCardModel memberCardModel) {
        llBuyCard.setVisibility(View.GONE);
        llRenewCard.setVisibility(View.VISIBLE);

        btnPay.setVisibility(View.VISIBLE);

        // The stored end date is reformatted from its raw form to yyyy-MM-dd for display.
        tvCarLastDate.setText(DateUtils.getDate1(memberCardModel.getEnd_date(),"yyyy-MM-dd"));

        // Same 1–4 card types as in showLastDate; any other type leaves the label unchanged.
        if(carMemberModel.getCard_type()==1){
            tvCardType.setText("月卡");
        }else if(carMemberModel.getCard_type()==2){
            tvCardType.setText("季卡");
        }else if(carMemberModel.getCard_type()==3){
            tvCardType.setText("半年卡");
        }else if(carMemberModel.getCard_type()==4){
            tvCardType.setText("年卡");
        }

        // Resetting to 1 fires rennew_count_watch once it is attached, refreshing icons and the
        // renew end date.
        count=1;
        etRenewCarCount.setText(""+count);
        etRenewCarCount.setSelection(etRenewCarCount.getText().length());

        etRenewCarCount.addTextChangedListener(rennew_count_watch);
        etRenewCarCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String tempSelectCount=v.getText().toString().trim();
                if (actionId != EditorInfo.IME_ACTION_DONE
                        && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                if(tempSelectCount != null && !"".equals(tempSelectCount)) {
                    if (MoneyUtil.moneyCompareLarge(tempSelectCount, "12")) {
                        showToast("购买数量不能超过12份哦！");
                        etRenewCarCount.setText("" + count);
                        etRenewCarCount.setSelection(etRenewCarCount.getText().length());
                    } else if(MoneyUtil.moneyCompareSmall(tempSelectCount, "1")) {
                        showToast("购买数量不能小于1份哦！");
                        etRenewCarCount.setText("" + count);
                        etRenewCarCount.setSelection(etRenewCarCount.getText().length());
                    } else if(MoneyUtil.moneyCompSmall(tempSelectCount, "12") && MoneyUtil.moneyCompareLarge(tempSelectCount, "0")) {
                        count = Integer.parseInt(tempSelectCount);
                        setSelectNum(ivRenewCarMinus, ivRenewCarPlus,2);
                    }
                }
                return true;
            }

        });

        // Renew end date is computed from the order's start date, the old expiry.
        showLastDate(2);
    }

    /**
     * Inflates the layout and stores every view this activity uses; onCreate relies on all of
     * these being assigned.
     */
    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_buy_or_renew_card);

        rlCarNum= (RelativeLayout) contentView.findViewById(R.id.RlCarNum);
        tvCarNum= (TextView) contentView.findViewById(R.id.tvCarNum);

        llBuyCard= (LinearLayout) contentView.findViewById(R.id.LlBuyCard);
        RlCarFutureDate= (RelativeLayout) contentView.findViewById(R.id.RlCarFutureDate);
        tvCarFutureDate= (TextView) contentView.findViewById(R.id.tvCarFutureDate);

        ivBuyCarMinus= (ImageView) contentView.findViewById(R.id.ivBuyCarMinus);
        etBuyCarCount= (EditText) contentView.findViewById(R.id.etBuyCarCount);
        ivBuyCarPlus= (ImageView) contentView.findViewById(R.id.ivBuyCarPlus);

        tvBuyCarLastDate= (TextView) contentView.findViewById(R.id.tvBuyCarLastDate);
        tvBuyCardTips= (TextView) contentView.findViewById(R.id.tvBuyCardTips);

        llRenewCard= (LinearLayout) contentView.findViewById(R.id.LlRenewCard);
        tvCarLastDate= (TextView) contentView.findViewById(R.id.tvCarLastDate);
        tvCardType= (TextView) contentView.findViewById(R.id.tvCardType);

        ivRenewCarMinus= (ImageView) contentView.findViewById(R.id.ivRenewCarMinus);
        etRenewCarCount= (EditText) contentView.findViewById(R.id.etRenewCarCount);
        ivRenewCarPlus= (ImageView) contentView.findViewById(R.id.ivRenewCarPlus);

        tvRenewCarLastDate= (TextView) contentView.findViewById(R.id.tvRenewCarLastDate);
        tvRenewCardTips= (TextView) contentView.findViewById(R.id.tvRenewCardTips);

        btnPay= (Button) contentView.findViewById(R.id.btnPay);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.RlCarNum:

                // Before the car list loads, or when it is empty, a tap on the plate row does
                // nothing.
                if(carModels!=null&&carModels.size()>0){
                    selectCar(carModels);
                }
                break;
            case R.id.RlCarFutureDate:
                // The picker was built in initDatePicker; choosing a date changes only the buy
                // start.
                startTimePickerView.show();
                break;
            case R.id.ivRenewCarMinus:
                // Minus stops at 1 and plus at 12; the early return skips both the icon refresh
                // and the text update.
                if(count<=1)
                    return;
                count--;
                setSelectNum(ivRenewCarMinus,ivRenewCarPlus,2);
                // Setting the text also fires the panel's watcher, which parses the same value
                // back into count.
                etRenewCarCount.setText(""+count);
                etRenewCarCount.setSelection(etRenewCarCount.getText().length());

                break;
            case R.id.ivRenewCarPlus:
                // count is shared, so the renew buttons act on whatever value the buy panel last
                // left.
                if(count>=12)
                    return;
                count++;
                setSelectNum(ivRenewCarMinus,ivRenewCarPlus,2);
                etRenewCarCount.setText(""+count);
                etRenewCarCount.setSelection(etRenewCarCount.getText().length());

                break;
            case R.id.ivBuyCarMinus:
                if(count<=1)
                    return;
                count--;
                setSelectNum(ivBuyCarMinus,ivBuyCarPlus,1);
                etBuyCarCount.setText(""+count);
                etBuyCarCount.setSelection(etBuyCarCount.getText().length());

                break;
            case R.id.ivBuyCarPlus:
                if(count>=12)
                    return;
                count++;
                setSelectNum(ivBuyCarMinus,ivBuyCarPlus,1);
                etBuyCarCount.setText(""+count);
                etBuyCarCount.setSelection(etBuyCarCount.getText().length());

                break;
            case R.id.btnPay:
                // The order's title picks which quantity field is read; both reject an empty value
                // or one over 12.
                if (mMemberCardModel.getCard_title().equals("2")) {
                    String suanum = etRenewCarCount.getText().toString().trim();
                    if(StringUtil.isEmpty(suanum)) {
                        showToast("请输入你要购买的数量!");
                        return;
                    }else if (MoneyUtil.moneyCompareLarge(suanum, "12")) {
                        showToast("购买数量不能超过12份哦!");
                        return;
                    }
                    mMemberCardModel.setBuy_num(suanum);
                }else if(mMemberCardModel.getCard_title().equals("1")){
                    String suanum = etBuyCarCount.getText().toString().trim();
                    if(StringUtil.isEmpty(suanum)) {
                        showToast("请输入你要购买的数量!");
                        return;
                    }else if (MoneyUtil.moneyCompareLarge(suanum, "12")) {
                        showToast("购买数量不能超过12份哦!");
                        return;
                    }
                    mMemberCardModel.setBuy_num(suanum);

                    // Only new purchases check that the chosen car's type equals the product's car
                    // type; a renewal skips it.
                    if(!mMemberCardModel.getCar_type().equals(carMemberModel.getCar_type()+"")){
                        showToast("您选择的车辆类型与畅停卡类型不一致!");

                        return;
                    }

                }
                // The server check gets the fees role id, car id, yyyyMMdd start date and title;
                // navigation happens only from its callback.
                UserTransactionFunction.isCanBuyCarDMember(mContext, TAG, mMemberCardModel.getFees_roleid(), mMemberCardModel.getCar_id(),
                        mMemberCardModel.getStart_date(),mMemberCardModel.getCard_title(), new RequestCallback() {
                        public void onResult(boolean status, Object result, String serviceId) {
                            if (isDestroy)
                                return;
                            hideLoading();
                            if (status) {
                                // A null list and an empty list both show the result text as a
                                // message.
                                List<IsBind> isBindList = (List<IsBind>) result;
                                if(isBindList==null) {
                                    showToast(result.toString());
                                } else if (isBindList.size() > 0) {
                                    // Only the first entry is read; any value other than "1"
                                    // leaves the user on this screen with no message.
                                    if(isBindList.get(0).getIsCanBuy().equals("1")){
                                        Bundle bundle=new Bundle();
                                        // Month value and park name are copied onto the order just
                                        // before it is passed as the "MemberCardModel" extra.
                                        mMemberCardModel.setMonth_value(""+carMemberModel.getMonth_value());
                                        mMemberCardModel.setPark_name(carMemberModel.getBusiness_name());
                                        bundle.putSerializable("MemberCardModel",mMemberCardModel);
                                        readyGo(BuyVipCardActivity.class,bundle);
                                    }
                                } else{
                                    showToast(result.toString());
                                }
                            } else {
                                showToast(result.toString());
                            }
                        }
                    });

                break;
        }
    }

    /**
     * Checks each edit of the buy quantity and keeps count in step with valid input.
     */
    private TextWatcher buy_count_watch=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field is ignored so the user can delete the digit before typing a new one.
            if(StringUtil.isEmpty(s.toString().trim()))
                return;

            // Resetting the text here runs this watcher again with the old count, which is in
            // range, so the recursion stops after one pass.
            if (MoneyUtil.moneyCompareLarge(s.toString().trim(), "12")) {
                showToast("购买数量不能超过12份哦！");
                etBuyCarCount.setText("" + count);
                etBuyCarCount.setSelection(etBuyCarCount.getText().length());
            } else if (MoneyUtil.moneyCompareSmall(s.toString().trim(), "1")) {
                showToast("购买数量不能小于1份哦！");
                etBuyCarCount.setText("" + count);
                etBuyCarCount.setSelection(etBuyCarCount.getText().length());
            } else if (MoneyUtil.moneyCompSmall(s.toString().trim(), "12") && MoneyUtil.moneyCompareLarge(s.toString().trim(), "0")) {
                // Parses the value into count and refreshes the icons and buy end date through
                // setSelectNum(…, 1).
                count = Integer.parseInt(s.toString().trim());
                setSelectNum(ivBuyCarMinus, ivBuyCarPlus, 1);
            }
        }
    };

    /**
     * Same as buy_count_watch for the renew field, except the lower test is against 0 and the
     * refresh uses type 2.
     */
    private TextWatcher rennew_count_watch=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(StringUtil.isEmpty(s.toString().trim()))
                return;

            if (MoneyUtil.moneyCompareLarge(s.toString().trim(), "12")) {
                showToast("购买数量不能超过12份哦！");
                etRenewCarCount.setText("" + count);
                etRenewCarCount.setSelection(etRenewCarCount.getText().length());
            } else if (MoneyUtil.moneyCompareSmall(s.toString().trim(), "0")) {
                showToast("购买数量不能小于1份哦！");
                etRenewCarCount.setText("" + count);
                etRenewCarCount.setSelection(etRenewCarCount.getText().length());
            } else if (MoneyUtil.moneyCompSmall(s.toString().trim(), "12") && MoneyUtil.moneyCompareLarge(s.toString().trim(), "0")) {
                count = Integer.parseInt(s.toString().trim());
                setSelectNum(ivRenewCarMinus, ivRenewCarPlus, 2);
            }
        }
    };
    /**
     * Updates the plus/minus icons for the current count and recomputes the end date of panel
     * type.
     */
    private void setSelectNum(ImageView ivCarMinus,ImageView ivCarPlus,int type) {
        // At 1 minus is disabled; from 2 to 11 both are enabled; at 12 plus is disabled; below 1
        // the icons stay as they were.
        if(count==1){
            ivCarMinus.setImageResource(R.mipmap.spell_course_ic_subtract_disable);
            ivCarPlus.setImageResource(R.mipmap.spell_course_ic_add_normal);
        } else if (count > 1) {
            ivCarMinus.setImageResource(R.mipmap.spell_course_ic_subtract_normal);
            if (count < 12) {
                ivCarPlus.setImageResource(R.mipmap.spell_course_ic_add_normal);
            } else if (count == 12) {
                ivCarPlus.setImageResource(R.mipmap.spell_course_ic_add_disable);
            }
        }

        // The end date is refreshed even when no icon changed.
        showLastDate(type);
    }

    /**
     * 开始日期选择
     */
    private void initDatePicker() {
        // Today is both the initial selection and the earliest allowed date, so no start in the
        // past can be picked.
        Calendar selectedDate = Calendar.getInstance();
        // Selection writes statTime for display and the order's start date in yyyyMMdd, so a car
        // selection must have set mMemberCardModel first.
        startTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                statTime=(DateUtils.getTime(date,"yyyy-MM-dd"));
                tvCarFutureDate.setText(statTime);
                mMemberCardModel.setStart_date(DateUtils.getTime(date,"yyyyMMdd"));
            }

            @Override
            public void onTimeSelect(Date startDate, Date endDate, View v) {
            }
        }).setDate(selectedDate)
                .setRangDate(selectedDate, DateUtils.getCalendarByDateStr(DateUtils.DateToString1(DateUtils.getEndDayOf2099Year())))
                .setLayoutRes(R.layout.pickerview_select_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancle);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData comes before showLastDate(1) so the date delivered
                                // through onTimeSelect is in statTime when the buy end date is
                                // recomputed.
                                startTimePickerView.returnData();
                                startTimePickerView.dismiss();

                                showLastDate(1);
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startTimePickerView.dismiss();
                            }
                        });
                    }
                })
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .isDialog(false)
                .setType(new boolean[]{true,true,true,false,false,false})
                .build();

    }

}
