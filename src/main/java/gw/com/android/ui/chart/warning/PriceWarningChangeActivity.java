/*
 * Lets the user edit an existing price alert for one symbol. It pre-fills side, direction, expiry
 * and price from the item passed in the intent, keeps the shown quotes live, checks the entered
 * price against the current quote and sends the update. initLayoutView reads the item and sets the
 * three boolean flags before the selector images are drawn. initViewData then subscribes to quote
 * events and to the quote feed, fills the views and attaches the price watcher. Typed price edits,
 * side and direction clicks, and quote updates that arrive while a price is entered all pass
 * through settingPriceChange, which shows either the trigger price or an error with the allowed
 * bound. addWraning treats that error view's visibility as its validity check.
 */
package gw.com.android.ui.chart.warning;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.velvino.android.rxbus.RxBus;

import butterknife.BindView;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.net.NetUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.PriceWarningDialog;
import gw.com.android.ui.views.OnTouchHoldListener;
import gw.com.android.ui.views.dialog.TriggerConditionsBottomDialog;
import gw.com.android.utils.ColorThemeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;
import www.com.library.view.NumberInput;

public class PriceWarningChangeActivity extends BaseActivity {

    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_product_buy)
    TextView mTvProductBuy;
    @BindView(R.id.tv_product_sell)
    TextView mTvProductSell;
    @BindView(R.id.tv_product_quote_change)
    TextView mTvProductQuoteChange;
    @BindView(R.id.iv_sell)
    ImageView mIvSell;
    @BindView(R.id.iv_buy)
    ImageView mIvBuy;
    @BindView(R.id.iv_rise)
    ImageView mIvRise;
    @BindView(R.id.iv_fall)
    ImageView mIvFall;
    @BindView(R.id.input_left_btn)
    ImageView mRlPriceLess;
    @BindView(R.id.input_right_btn)
    ImageView mRlPriceAdd;
    @BindView(R.id.number_input)
    NumberInput mEditAddWraningPrice;
    @BindView(R.id.tv_edit_price_error_remind)
    TextView tvEditPriceErrorRemind;
    @BindView(R.id.ll_edit_price_remind)
    LinearLayout llEditPriceRemind;
    @BindView(R.id.tv_price_change_setting)
    TextView mTvPriceChangeSetting;
    @BindView(R.id.tv_price_triggering)
    TextView mTvPriceTriggering;
    @BindView(R.id.iv_trade_expiry_day)
    ImageView mIvTradeExpiryDay;
    @BindView(R.id.iv_trade_expiry_week)
    ImageView mIvTradeExpiryWeek;
    @BindView(R.id.btn_add_wraning)
    TextView mBtnAddWraning;
    /**
     * This starts as the intent's item and is replaced by each matching quote model in
     * onSymbolNotify. Later reads of "SellPrice", "BuyPrice" and "Digits_" therefore use the
     * latest model.
     */
    private DataItemDetail mItem;
    private int mUiCode; //当前页面的品种代码
    /**
     * mUuid and mPrice are copied once from the intent item, so replacing mItem does not affect
     * them. mUuid identifies the alert in the update request, and mPrice is the field's initial
     * value.
     */
    private String mUuid;
    private String mPrice;
    /**
     * true means the ask side: validation uses "SellPrice" and addWraning sends "ask". false uses
     * "BuyPrice" and sends "bid".
     */
    private boolean BuyAndSellType = true;
    /**
     * true means rise, where the price must be at least one tick above the reference and
     * triggerCond is sent as 0. false means fall, where the price must be at least one tick below
     * and triggerCond is 1.
     */
    private boolean RiseAndFallType = true;
    /**
     * true means expire 0 and false means expire 1. This flag never affects price validation.
     */
    private boolean DayAndWeekType = true;
    /**
     * This is refreshed in every onResume and selects which success dialog variant is shown.
     */
    private boolean isOpenNotify = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_price_warning_change;
    }

    @Override
    protected void initLayoutView() {
        // When there is no intent or extra, mItem stays null and mUiCode stays 0.
        if (getIntent() != null) {
            mItem = getIntent().getParcelableExtra("mItem");
            if (mItem != null) {
                mUiCode = mItem.getInt("codeid");
                mUuid = mItem.getString("uuid");
                mPrice = mItem.getString("price");
            }
        }

        // The submit button starts disabled and is enabled only once settingPriceChange sees a
        // non-empty price.
        setAddWraningType(false);
        // initTitleBar has to run before the three init calls below, because it sets the flags
        // they draw from.
        initTitleBar();
        initBuyAndSell();
        initRiseAndFall();
        initDayAndWeek();
    }

    @Override
    protected void initViewData() {
        registerRxBus();
        onSendQuote();
        initView();
        initClick();

        // The decimal count of the stored price replaces the Digits_ count that initView has just
        // set. For example, "1.2345" gives substring "2345", so pointCount is 4. A price with no
        // '.' keeps Digits_.
        if (mPrice.contains(".")) {
            String pointString = mPrice.substring(mPrice.indexOf(".") + 1, mPrice.length());
            int pointCount = pointString.length();
            mEditAddWraningPrice.setDigits(11, 11, pointCount);
        }
        // The initial price is set only after initClick has attached the text watcher.
        mEditAddWraningPrice.setText(mPrice);
    }

    private void initTitleBar() {
        mTitleBar.setAppTitle(R.string.price_update_wraning);
        mTitleBar.setLeftResource("");

        // "ask" maps to true, and any other value, including null, maps to false. triggerCond "0"
        // means rise and expire "0" means day. These are the inverse of the values addWraning
        // sends.
        String BuyAndSell = mItem.getString("basePrice");
        String RiseAndFall = mItem.getString("triggerCond");
        String DayAndWeek = mItem.getString("expire");

        if ("ask".equals(BuyAndSell)) {
            BuyAndSellType = true;
        } else {

            BuyAndSellType = false;
        }

        if ("0".equals(RiseAndFall)) {
            RiseAndFallType = true;
        } else {
            RiseAndFallType = false;
        }

        if ("0".equals(DayAndWeek)) {
            DayAndWeekType = true;
        } else {
            DayAndWeekType = false;
        }

    }

    private void initClick() {
        // The watcher trims the text and revalidates it after every edit.
        mEditAddWraningPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                settingPriceChange(str);
            }
        });
        // Both the click listener and the hold-touch wrapper share mBtnClickListenerInternal,
        // which decides between add and subtract by view identity.
        mRlPriceAdd.setOnClickListener(mBtnClickListenerInternal);
        mRlPriceAdd.setOnTouchListener(new OnTouchHoldListener(mBtnClickListenerInternal));
        mRlPriceLess.setOnClickListener(mBtnClickListenerInternal);
        mRlPriceLess.setOnTouchListener(new OnTouchHoldListener(mBtnClickListenerInternal));
    }

    /**
     * Toggles the enabled state together with the matching background colour resource, so the look
     * of the button follows whether a non-empty price has been entered.
     */
    private void setAddWraningType(boolean b) {
        if (b) {
            mBtnAddWraning.setEnabled(true);
            mBtnAddWraning.setBackgroundColor(mContext.getResources().getColor(R.color.color_0A95FF));
        } else {
            mBtnAddWraning.setEnabled(false);
            mBtnAddWraning.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
        }
    }

    private void settingPriceChange(String price) {
        // An empty price shows the "--.--" placeholder, keeps the hint row visible, hides the
        // error and disables the button.
        if (TextUtils.isEmpty(price)) {
            mTvPriceTriggering.setText("--.--");
            llEditPriceRemind.setVisibility(View.VISIBLE);
            tvEditPriceErrorRemind.setVisibility(View.GONE);
            setAddWraningType(false);
        } else {
            // The button is enabled for any non-empty text, even an out-of-range one. addWraning
            // blocks such a price by checking whether the error view is visible.
            setAddWraningType(true);
            if (RiseAndFallType) {
                if (BuyAndSellType) {
                    updateRiseRemindView(price, mItem.getString("SellPrice"));
                } else {
                    updateRiseRemindView(price, mItem.getString("BuyPrice"));
                }
            } else {
                if (BuyAndSellType) {
                    updateFallRemindView(price, mItem.getString("SellPrice"));
                } else {
                    updateFallRemindView(price, mItem.getString("BuyPrice"));
                }
            }
        }
    }

    private void updateFallRemindView(String price, String referencePrice) {
        // A price that does not parse as a BigDecimal, such as a lone "." or "-", disables the
        // button.
        BigDecimal bdPrice;
        try {
            bdPrice = new BigDecimal(price);
        } catch (NumberFormatException e) {
            setAddWraningType(false);
            return;
        }
        // The bound is the reference price minus one tick. With Digits_ 2 and SellPrice "1.25",
        // the gap is 0.01 and the bound is 1.24: "1.24" passes, while "1.245" shows the error
        // ending in "1.24". The gap is built from a double and so is not exactly 0.01, but the
        // comparison uses doubles and setScale rounds the error text.
        BigDecimal bd = new BigDecimal(referencePrice);
        double priceGap = getPriceGap();
        bd = bd.subtract(new BigDecimal(priceGap));
        // A valid price shows as the trigger price and the error line is hidden. An invalid one
        // hides the hint row and shows the bound instead.
        if (bdPrice.doubleValue() <= bd.doubleValue()) {
            priceRemindShow(bdPrice);
            llEditPriceRemind.setVisibility(View.VISIBLE);
            tvEditPriceErrorRemind.setVisibility(View.GONE);
        } else {
            llEditPriceRemind.setVisibility(View.GONE);
            tvEditPriceErrorRemind.setVisibility(View.VISIBLE);
            String price_wraning_less_than = bd.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
            tvEditPriceErrorRemind.setText(AppMain.getAppString(R.string.price_wraning_less_than) + price_wraning_less_than);
        }
    }

    /**
     * Mirror of updateFallRemindView: text that does not parse disables the button, and the bound
     * is the reference plus one tick, which the price must reach or exceed. With Digits_ 3 and
     * BuyPrice "0.850", the bound is 0.851: "0.851" passes, while "0.8505" shows the error ending
     * in "0.851".
     */
    private void updateRiseRemindView(String price, String referencePrice) {
        BigDecimal bdPrice;
        try {
            bdPrice = new BigDecimal(price);
        } catch (NumberFormatException e) {
            setAddWraningType(false);
            return;
        }
        BigDecimal bd = new BigDecimal(referencePrice);
        double priceGap = getPriceGap();
        bd = bd.add(new BigDecimal(priceGap));
        if (bdPrice.doubleValue() >= bd.doubleValue()) {
            priceRemindShow(bdPrice);
            llEditPriceRemind.setVisibility(View.VISIBLE);
            tvEditPriceErrorRemind.setVisibility(View.GONE);
        } else {
            llEditPriceRemind.setVisibility(View.GONE);
            tvEditPriceErrorRemind.setVisibility(View.VISIBLE);
            String price_wraning_more_than = bd.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
            tvEditPriceErrorRemind.setText(AppMain.getAppString(R.string.price_wraning_more_than) + price_wraning_more_than);
        }
    }

    private final View.OnClickListener mBtnClickListenerInternal = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mRlPriceAdd) {
                clickPriceAdd();
            } else if (v == mRlPriceLess) {
                clickPriceLess();
            }
        }
    };

    /**
     * Runs once at start and again on every quote update. Each run resets the input's decimal
     * count to Digits_, which replaces the count taken from mPrice in initViewData.
     */
    private void initView() {
        if (mItem != null) {
            mTvProductName.setText(mItem.getString("SubSymbolName"));
            mTvProductSell.setText(mItem.getString("SellPrice"));
            mTvProductSell.setTextColor(ColorThemeUtil.instance().getPriceColor(mItem.getInt("SellPriceState")));
            mTvProductBuy.setText(mItem.getString("BuyPrice"));
            mTvProductBuy.setTextColor(ColorThemeUtil.instance().getPriceColor(mItem.getInt("BuyPriceState")));
            // The sign of Percent picks the colour state. "-0.52" gives -1 and the text "-0.52%",
            // a leading "+" gives 1, and anything else gives 0.
            int state = 0;
            if (mItem.getString("Percent").startsWith("-")) {
                state = -1;
            } else if (mItem.getString("Percent").startsWith("+")) {
                state = 1;
            }
            mTvProductQuoteChange.setText(mItem.getString("Percent") + "%");
            mTvProductQuoteChange.setTextColor(ColorThemeUtil.instance().getPriceColor(state));
            String addWraningPrice = mEditAddWraningPrice.getText().toString().trim();
            if (TextUtils.isEmpty(addWraningPrice)) {
                mTvPriceTriggering.setText("--.--");
            } else {
                BigDecimal bdPrice = new BigDecimal(addWraningPrice);
                priceRemindShow(bdPrice);
            }

            Logger.d("wraning", "小数位 == " + mItem.getInt("Digits_"));
            mEditAddWraningPrice.setDigits(11, 11, mItem.getInt("Digits_"));
            initTriggeringPriceText();
        }
    }

    /**
     * 买卖
     */
    private void initBuyAndSell() {
        // The two selector images swap according to the flag. With true, buy gets
        // a_formular_selete and sell gets a_formular_selete_p.
        if (BuyAndSellType) {
            mIvBuy.setImageResource(R.mipmap.a_formular_selete);
            mIvSell.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvBuy.setImageResource(R.mipmap.a_formular_selete_p);
            mIvSell.setImageResource(R.mipmap.a_formular_selete);
        }
    }

    /**
     * 涨跌
     */
    private void initRiseAndFall() {
        if (RiseAndFallType) {
            mIvFall.setImageResource(R.mipmap.a_formular_selete);
            mIvRise.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvFall.setImageResource(R.mipmap.a_formular_selete_p);
            mIvRise.setImageResource(R.mipmap.a_formular_selete);
        }
    }

    /**
     * 期限
     */
    private void initDayAndWeek() {
        if (DayAndWeekType) {
            mIvTradeExpiryWeek.setImageResource(R.mipmap.a_formular_selete);
            mIvTradeExpiryDay.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvTradeExpiryWeek.setImageResource(R.mipmap.a_formular_selete_p);
            mIvTradeExpiryDay.setImageResource(R.mipmap.a_formular_selete);
        }
    }

    private void initTriggeringPriceText() {
        // Chooses one of four label strings from the side and direction flags.
        if (BuyAndSellType) {
            //卖
            if (RiseAndFallType) {
                //涨
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_selling_rise));
            } else {
                //跌
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_selling_fall));
            }
        } else {
            //买
            if (RiseAndFallType) {
                //涨
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_buying_rise));
            } else {
                //跌
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_buying_fall));
            }
        }
    }

    //*******************Quote Start*****************//

    public void onSymbolUpdateNotify() {
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // On "5005" the Bundle payload is ignored, and the tick model for mUiCode is fetched from
        // DataManager instead. All three handlers are observed on the main thread because they
        // update views.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle b) throws Exception {
                        Logger.d("wraning", "quoteAllRegister =========");
                        DataItemDetail model = DataManager.instance().getTickModel(mUiCode);
                        onSymbolNotify(model);
                    }
                }));

        // "5002" and "5006" deliver a model directly, and only a model whose CodeId equals mUiCode
        // is applied.
        bindSubscription(RxBus.getInstance().
                register("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        Logger.d("wraning", "quoteUpdateRegister =========");
                        if (model.getInt("CodeId") == mUiCode) {
                            if (model != null) {
                                onSymbolNotify(model);
                            }
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().
                register("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        Logger.d("wraning", "quoteTickRegister =========");

                        if (model.getInt("CodeId") == mUiCode) {
                            if (model != null) {
                                onSymbolNotify(model);
                            }
                        }
                    }
                }));
    }

    @Override
    public void onSendQuote() {
        super.onSendQuote();
        // Builds the code list to subscribe, using contains checks so no code appears twice. For
        // example, if the lookup for mUiCode gives [a] and CodeMiddle is m, not 0, the list sent
        // is [a, m, mUiCode].
        ArrayList<Integer> codes = DataManager.instance().getQuoteSubscribeCode(mUiCode);
        // When mUiCode has no list of its own, the list for CodeMiddle is used instead, and
        // mUiCode is appended only when that list is non-empty.
        if (codes == null || codes.size() == 0) {
            if (mItem != null) {
                int middle = mItem.getInt("CodeMiddle");
                if (middle != 0) {
                    codes = DataManager.instance().getQuoteSubscribeCode(middle);
                    if (codes != null && codes.size() > 0 && !codes.contains(mUiCode)) {
                        codes.add(mUiCode);
                    }
                }
            }
        } else {
            if (mItem != null) {
                int middle = mItem.getInt("CodeMiddle");
                if (middle != 0 && !codes.contains(middle)) {
                    codes.add(middle);
                }
            }
            if (!codes.contains(mUiCode)) {
                codes.add(mUiCode);
            }
        }

        AppTerminal.instance().sendQuoteSubscribe(codes);
    }


    /**
     * Adopts the new model, redraws the header and revalidates the entered price against the new
     * quote. An empty field is left as it is.
     */
    public void onSymbolNotify(DataItemDetail model) {
        if (null != model) {
            mItem = model;
            initView();
            String price = mEditAddWraningPrice.getStrValue().trim();
            if (!TextUtils.isEmpty(price)) {
                settingPriceChange(price);
            }
        }
    }

    //*******************My Action*****************//

    @OnClick(R.id.iv_buy)
    void clickBuy(View view) {
        // Each side or direction click sets its flag, redraws the selector and label, then
        // revalidates the current text. Empty text falls into settingPriceChange's empty branch.
        BuyAndSellType = false;
        initBuyAndSell();
        initTriggeringPriceText();
        settingPriceChange(mEditAddWraningPrice.getText().toString().trim());
    }

    @OnClick(R.id.iv_sell)
    void clickSell(View view) {
        BuyAndSellType = true;
        initBuyAndSell();
        initTriggeringPriceText();
        settingPriceChange(mEditAddWraningPrice.getText().toString().trim());
    }

    @OnClick(R.id.iv_rise)
    void clickRise(View view) {
        RiseAndFallType = true;
        initRiseAndFall();
        initTriggeringPriceText();
        settingPriceChange(mEditAddWraningPrice.getText().toString().trim());
    }

    @OnClick(R.id.iv_fall)
    void clickFall(View view) {
        RiseAndFallType = false;
        initRiseAndFall();
        initTriggeringPriceText();
        settingPriceChange(mEditAddWraningPrice.getText().toString().trim());
    }

    @OnClick(R.id.iv_trade_expiry_day)
    void clickExpiryDay(View view) {
        // Expiry clicks only redraw the selector, since expiry plays no part in validation.
        DayAndWeekType = true;
        initDayAndWeek();
    }

    @OnClick(R.id.iv_trade_expiry_week)
    void clickExpiryWeek(View view) {
        DayAndWeekType = false;
        initDayAndWeek();
    }

    /**
     * With an empty field, stepping starts from the current quote of the selected side. Otherwise
     * it starts from the entered text, whichever side is selected.
     */
    private void clickPriceAdd() {
        String price = mEditAddWraningPrice.getText().toString().trim();

        if (TextUtils.isEmpty(price)) {
            if (BuyAndSellType) {
                //卖
                setAddOperation(mItem.getString("SellPrice"));
            } else {
                //买
                setAddOperation(mItem.getString("BuyPrice"));
            }
        } else {
            if (BuyAndSellType) {
                //卖
                setAddOperation(price);
            } else {
                //买
                setAddOperation(price);
            }
        }
    }

    private void clickPriceLess() {
        String price = mEditAddWraningPrice.getText().toString().trim();

        if (TextUtils.isEmpty(price)) {
            if (BuyAndSellType) {
                //卖
                setSubtractOperation(mItem.getString("SellPrice"));
            } else {
                //买
                setSubtractOperation(mItem.getString("BuyPrice"));
            }
        } else {
            if (BuyAndSellType) {
                //卖
                setSubtractOperation(price);
            } else {
                //买
                setSubtractOperation(price);
            }
        }
    }

    /**
     * Adds one tick and rounds half up to Digits_. With Digits_ 2, "1.25" becomes "1.26".
     */
    private void setAddOperation(String price) {
        BigDecimal bd = new BigDecimal(price);
        double priceGap = getPriceGap();
        bd = bd.add(new BigDecimal(priceGap));
        mEditAddWraningPrice.setText(bd.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString());
        priceRemindShow(bd);
    }

    /**
     * Subtraction is clamped at zero. With Digits_ 2, "0.00" minus 0.01 gives -0.01, which becomes
     * 0 and displays as "0.00".
     */
    private void setSubtractOperation(String price) {
        BigDecimal bd = new BigDecimal(price);
        double priceGap = getPriceGap();
        bd = bd.subtract(new BigDecimal(priceGap));
        if (bd.compareTo(new BigDecimal(0)) < 0) {
            bd = new BigDecimal(0);
        }
        mEditAddWraningPrice.setText(bd.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString());
        priceRemindShow(bd);
    }

    /**
     * The tick is 10 to the power of minus Digits_. Digits_ 3 gives 0.001, and Digits_ 0 gives
     * 1.0.
     */
    private double getPriceGap() {
        int digits = mItem.getInt("Digits_");
        return Math.pow(10, -digits);
    }

    /**
     * Shows the trigger price rounded half up to Digits_, so a price of 1.2 with Digits_ 3
     * displays as "1.200".
     */
    private void priceRemindShow(BigDecimal bd) {
        mTvPriceTriggering.setText(bd.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString());
    }

    /**
     * 触发条件说明
     */
    @OnClick(R.id.iv_triggering)
    void clickTriggering(View view) {
        // Passes the current direction flag, so the explanation dialog matches the rise or fall
        // choice on screen.
        TriggerConditionsBottomDialog.showLoginDialog(mContext, AppMain.getAppString(R.string.price_triggering), RiseAndFallType);
    }

    /**
     * 添加按钮
     */
    @OnClick(R.id.btn_add_wraning)
    void clickAddWraning(View view) {
        addWraning();
    }

    private void addWraning() {
        // The checks run in order: network, then a non-empty value, then no visible range error.
        // Only after all three pass is the loading indicator shown.
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            showToastPopWindow(AppMain.getAppString(R.string.network_error));
            return;
        }

        if (TextUtils.isEmpty(mEditAddWraningPrice.getValueString())) {
            showToastPopWindow(AppMain.getAppString(R.string.price_wraning_enter_please));
            return;
        }

        if (tvEditPriceErrorRemind.getVisibility() == View.VISIBLE) {
            showToastPopWindow(AppMain.getAppString(R.string.price_wraning_enter_please_effective));
            return;
        }

        showLoading();

        // Maps the flags back to the same strings and codes that initTitleBar parsed.
        String basePrice;
        if (BuyAndSellType) {
            //卖
            basePrice = "ask";
        } else {
            //买
            basePrice = "bid";
        }

        int triggerCond = 0;
        if (RiseAndFallType) {
            triggerCond = 0;
        } else {
            triggerCond = 1;
        }

        int expire = 0;
        if (DayAndWeekType) {
            expire = 0;
        } else {
            expire = 1;
        }
        // The value is rounded half up to Digits_ before sending. For example, "1.2" with Digits_
        // 3 is sent as "1.200".
        String price = mEditAddWraningPrice.getValueString();
        BigDecimal bd = new BigDecimal(price);
        // Sends an "update" request keyed by mUuid, with SubSymbolName passed in two argument
        // positions.
        new NetUtil().createPriceWaring(mContext, "update", mItem.getInt("CodeId") + "", mUuid, mItem.getString("SubSymbolName"), mItem.getString("SubSymbolName"), basePrice, triggerCond,
                bd.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString(), expire, new ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        // Loading is hidden in both outcomes. Only the success dialog's button
                        // finishes the activity, so after a failure the screen stays open for
                        // another attempt.
                        hideLoading();
                        if (isOpenNotify) {
                            PriceWarningDialog.setChangePriceWarningSuccess(mContext, true, new BtnClickListener() {
                                @Override
                                public void onBtnClick(int viewID) {
                                    finish();
                                }
                            }).show();
                        } else {
                            PriceWarningDialog.setChangePriceWarningSuccess(mContext, false, new BtnClickListener() {
                                @Override
                                public void onBtnClick(int viewID) {
                                    finish();
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        hideLoading();
                        PriceWarningDialog.setPriceWarningFail(mContext, errorMsg).show();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs only on KitKat and later. Below that, isOpenNotify keeps its last value,
        // which starts as false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!isNotificationEnabled(AppMain.getApp())) {
                isOpenNotify = false;
            } else {
                isOpenNotify = true;
            }
        }
    }

    private boolean isNotificationEnabled(Context context) {
        // Reports whether the system currently allows notifications for the app, using
        // NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
