/*
 * Builds a price alert for one product. It shows the product's quote and lets the user pick sell
 * or buy side, rise or fall direction and a day or week expiry. A typed trigger price is checked
 * against the current quote before it is sent with NetUtil.createPriceWaring. Together with mItem,
 * the three side, direction and expiry booleans are the shared state: each click handler changes a
 * flag, redraws its radio images and label, and re-runs settingPriceChange on the current input.
 * RxBus events replace mItem on a product switch or a matching quote tick and rerun the same
 * refresh and validation. The left drawer holds the product list fragment, and the right drawer
 * stays locked closed.
 */
package gw.com.android.ui.chart.warning;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.net.NetUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.PriceWarningDialog;
import gw.com.android.ui.trade.Fragment.OrderCreateLeftMenuFragment;
import gw.com.android.ui.trade.TradeRingStatusView;
import gw.com.android.ui.views.OnTouchHoldListener;
import gw.com.android.ui.views.dialog.TriggerConditionsBottomDialog;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.ViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.ScreenUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.NumberInput;

/**
 * Fields without an access modifier are package-visible so the view binder in this package can
 * assign and clear them.
 */
public class PriceWarningSetActivity extends BaseActivity {


    TradeRingStatusView mRingStatus;
    DrawerLayout mDrawerLayout;
    private OrderCreateLeftMenuFragment mIdLeftMenu;//左侧品种
    TextView mTvProductName;
    TextView mTvProductBuy;
    TextView mTvProductSell;
    TextView mTvProductQuoteChange;//涨跌幅
    View mBtSell;
    View mBtBuy;
    ImageView mIvSell;
    ImageView mIvBuy;
    View mBtRise;
    View mBtFall;
    ImageView mIvRise;
    ImageView mIvFall;
    ImageView mRlPriceLess;
    ImageView mRlPriceAdd;
    NumberInput mEditAddWraningPrice;
    ImageView mIvTriggering;
    TextView tvEditPriceErrorRemind;
    LinearLayout llEditPriceRemind;
    TextView mTvPriceChangeSetting;
    TextView mTvPriceTriggering;
    View mBtTradeExpiryDay;
    View mBtTradeExpiryWeek;
    ImageView mIvTradeExpiryDay;//天
    ImageView mIvTradeExpiryWeek;//周
    TextView mBtnAddWraning;//添加预警


    /**
     * Current product's quote record; the keys read here include SellPrice, BuyPrice, Digits_,
     * Percent, CodeId and CodeMiddle, and the whole record is replaced on a product switch and on
     * each matching tick.
     */
    private DataItemDetail mItem;
    /**
     * Product code used for quote subscription, cached tick lookups and the zero check before
     * submitting; it comes from the uiCode extra and later from CodeId when the product changes.
     */
    private int mUiCode;


    //true卖出，false买入
    private boolean BuyAndSellType = true;
    //true涨，false跌
    private boolean RiseAndFallType = true;
    //true天 false周
    private boolean DayAndWeekType = true;

    //是否开通通知
    private boolean isOpenNotify = false;
    /**
     * Kept so the anonymous network callback can pass the activity to the result dialogs.
     */
    private Activity mActivity = this;

    public PriceWarningSetActivity() {
        mItem = new DataItemDetail();
        // These defaults apply only until initLayoutView reads the intent, which replaces both
        // whenever an intent is present.
        mUiCode = 3485745;
    }


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_wraning_setting;
    }

    @Override
    protected void initLayoutView() {
        if (getIntent() != null) {
            // When the mItem extra is absent, getParcelableExtra gives null and initView and
            // onSendQuote skip their mItem work; a missing uiCode extra gives 0, which addWraning
            // refuses.
            mItem = getIntent().getParcelableExtra("mItem");
            mUiCode = getIntent().getIntExtra("uiCode", 0);
        }
        mTitleBar.setAppTitle(AppMain.getAppString(R.string.index_wraning_price));
        mTitleBar.setLeftResource("");
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                switch (viewID) {
                    case R.id.title_left_btn:
                        finish();
                        break;
                }
            }
        });

        // The product list is a fragment declared in the layout inside the left drawer, so it is
        // fetched by id rather than created here.
        mIdLeftMenu = (OrderCreateLeftMenuFragment)(mFragmentManager.findFragmentById(R.id.id_left_menu));
        mIdLeftMenu.setIndexProduceChange(true);
        // The radio images are drawn from the flag defaults, which are sell, rise and day.
        initEvents();
        initBuyAndSell();
        initRiseAndFall();
        initDayAndWeek();
    }


    @Override
    protected void initViewData() {
        // The add button starts disabled; only settingPriceChange enables it, once non-empty text
        // is present.
        setAddWraningType(false);
        initView();
        initClick();
        postProductCodeId();
        // Subscribes to quotes for the product so the tick handlers in registerRxBus start
        // receiving updates.
        onSendQuote();
    }


    private void postProductCodeId() {
    }

    /**
     * 添加btn的可点击状态
     */
    private void setAddWraningType(boolean isEnable) {
        if(isEnable){
            mBtnAddWraning.setEnabled(true);
        }else{
            mBtnAddWraning.setEnabled(false);
        }
    }

    /**
     * 绑定、点击监听
     */
    private void initClick() {
        // Every change to the input is trimmed and validated, so the button state and error text
        // follow each keystroke.
        mEditAddWraningPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString().trim();
                settingPriceChange(price);
            }
        });

        mRlPriceAdd.setOnClickListener(mBtnClickListenerInternal);
        // Plus and minus each get the same object as click and touch handler;
        // mBtnClickListenerInternal picks the step by comparing the view.
        mRlPriceAdd.setOnTouchListener(new OnTouchHoldListener(mBtnClickListenerInternal));
        mRlPriceLess.setOnClickListener(mBtnClickListenerInternal);
        mRlPriceLess.setOnTouchListener(new OnTouchHoldListener(mBtnClickListenerInternal));
    }

    /**
     * 输入金额改变
     *
     * @param priceStr 输入的价格
     */
    private void settingPriceChange(String priceStr) {
        // Empty input resets the trigger label to the placeholder, hides the range error and
        // disables the button.
        if (TextUtils.isEmpty(priceStr)) {
            mTvPriceTriggering.setText("--.--");
            llEditPriceRemind.setVisibility(View.VISIBLE);
            tvEditPriceErrorRemind.setVisibility(View.GONE);
            setAddWraningType(false);
        } else {
            // The button is enabled before the range check, and an out-of-range value leaves it
            // enabled; addWraning then refuses while the error text is visible. The reference is
            // the sell quote on the sell side and the buy quote on the buy side.
            setAddWraningType(true);
            if (RiseAndFallType) {
                if (BuyAndSellType) {
                    updateRiseRemindView(priceStr, mItem.getString("SellPrice"));
                } else {
                    updateRiseRemindView(priceStr, mItem.getString("BuyPrice"));
                }
            } else {
                if (BuyAndSellType) {
                    updateFallRemindView(priceStr, mItem.getString("SellPrice"));
                } else {
                    updateFallRemindView(priceStr, mItem.getString("BuyPrice"));
                }
            }
        }

    }

    /**
     * 判断用户是否输入合法
     *
     * @param priceStr         输入的价格
     * @param buyAndSellPrice 卖出价或买入价
     */
    private void updateFallRemindView(String priceStr, String buyAndSellPrice) {
        // Fall alert: the price must be at least one tick below the current price. With Digits_ =
        // 2 and a price of 1.25 the limit is 1.24, so 1.24 passes and 1.245 shows the error with
        // 1.24. If either string is empty, the current views are left as they are. A price that
        // does not parse as a BigDecimal, such as a lone ".", disables the button.
        if (!priceStr.isEmpty() && !buyAndSellPrice.isEmpty()) {
            BigDecimal bigRemindText;
            try {
                bigRemindText = new BigDecimal(priceStr);
            } catch (NumberFormatException e) {
                setAddWraningType(false);
                return;
            }
            BigDecimal bigBuySellPric = new BigDecimal(buyAndSellPrice);
            double priceGap = getPriceGap();
            // new BigDecimal(double) keeps the exact binary value of the tick, so the limit
            // carries extra digits; the comparison uses doubles, and the message rounds the limit
            // to Digits_ places.
            BigDecimal buySellDefaltPrice = bigBuySellPric.subtract(new BigDecimal(priceGap));
            if (bigRemindText.doubleValue() <= buySellDefaltPrice.doubleValue()) {
                //合法
                priceRemindShow(bigRemindText);
                llEditPriceRemind.setVisibility(View.VISIBLE);
                tvEditPriceErrorRemind.setVisibility(View.GONE);
            } else {
                //不合法
                llEditPriceRemind.setVisibility(View.GONE);
                tvEditPriceErrorRemind.setVisibility(View.VISIBLE);
                String bigDefaltPriceStr = buySellDefaltPrice.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                tvEditPriceErrorRemind.setText(AppMain.getAppString(R.string.price_wraning_less_than) + bigDefaltPriceStr);
            }
        }

    }

    /**
     * 判断用户是否输入合法
     *
     * @param priceStr         输入的价格
     * @param buyAndSellPrice 卖出价或买入价
     */
    private void updateRiseRemindView(String priceStr, String buyAndSellPrice) {
        // Rise alert: the price must be at least one tick above the current price. With Digits_ =
        // 2 and a price of 1.25 the limit is 1.26, so 1.26 passes and 1.255 shows the error with
        // 1.26. If either string is empty the views are left unchanged, and unparsable text such
        // as a lone "." disables the button.
        if (!priceStr.isEmpty() && !buyAndSellPrice.isEmpty()) {
            BigDecimal bigRemindText;
            try {
                bigRemindText = new BigDecimal(priceStr);
            } catch (NumberFormatException e) {
                setAddWraningType(false);
                return;
            }
            BigDecimal bigBuySellPric = new BigDecimal(buyAndSellPrice);
            double priceGap = getPriceGap();
            BigDecimal buySellDefaltPrice = bigBuySellPric.add(new BigDecimal(priceGap));
            if (bigRemindText.doubleValue() >= buySellDefaltPrice.doubleValue()) {
                //合法
                priceRemindShow(bigRemindText);
                llEditPriceRemind.setVisibility(View.VISIBLE);
                tvEditPriceErrorRemind.setVisibility(View.GONE);
            } else {
                //不合法
                llEditPriceRemind.setVisibility(View.GONE);
                tvEditPriceErrorRemind.setVisibility(View.VISIBLE);
                String bigDefaltPriceStr = buySellDefaltPrice.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                tvEditPriceErrorRemind.setText(AppMain.getAppString(R.string.price_wraning_more_than) + bigDefaltPriceStr);

            }
        }

    }

    /**
     * 初始赋值
     */
    private void initView() {
        // All quote-driven views are left as they are when mItem is null.
        if (mItem != null) {
            mTvProductName.setText(mItem.getString("SubSymbolName"));
            mTvProductSell.setText(mItem.getString("SellPrice"));
            mTvProductSell.setTextColor(ColorThemeUtil.instance().getPriceColor(mItem.getInt("SellPriceState")));
            mTvProductBuy.setText(mItem.getString("BuyPrice"));
            mTvProductBuy.setTextColor(ColorThemeUtil.instance().getPriceColor(mItem.getInt("BuyPriceState")));
            int upOrDown;
            // The sign of Percent picks the colour code for getPriceColor: a leading minus gives
            // -1, a leading plus gives 1, and anything else gives 0. The text is shown unchanged
            // with a percent sign appended.
            if (mItem.getString("Percent").startsWith("-")) {
                upOrDown = -1;

            } else if (mItem.getString("Percent").startsWith("+")) {
                upOrDown = 1;
            } else {
                upOrDown = 0;
            }
            mTvProductQuoteChange.setText(mItem.getString("Percent")+"%");
            mTvProductQuoteChange.setTextColor(ColorThemeUtil.instance().getPriceColor(upOrDown));
            // A price already typed is shown again as the trigger price, rounded to the current
            // product's Digits_.
            String price = mEditAddWraningPrice.getText().toString().trim();
            if(TextUtils.isEmpty(price)){
                mTvPriceTriggering.setText("--.--");
            }else{
                BigDecimal bigDefaltPrice = new BigDecimal(price);
                priceRemindShow(bigDefaltPrice);
            }

            mEditAddWraningPrice.setDigits(11, 11, mItem.getInt("Digits_"));
            initTriggeringPriceText();
        }

    }

    /**
     * 初始化买卖状态
     */
    private void initBuyAndSell() {
        // The _p image marks the active choice; with BuyAndSellType true (sell), the sell image
        // gets it and buy gets the plain one.
        if (BuyAndSellType) {
            mIvBuy.setImageResource(R.mipmap.a_formular_selete);
            mIvSell.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvBuy.setImageResource(R.mipmap.a_formular_selete_p);
            mIvSell.setImageResource(R.mipmap.a_formular_selete);
        }

    }

    /**
     * 初始化涨跌状态
     */
    private void initRiseAndFall() {
        // Rise is the active choice when RiseAndFallType is true, so mIvRise gets the _p image.
        if (RiseAndFallType) {
            mIvFall.setImageResource(R.mipmap.a_formular_selete);
            mIvRise.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvFall.setImageResource(R.mipmap.a_formular_selete_p);
            mIvRise.setImageResource(R.mipmap.a_formular_selete);
        }
    }

    private void initDayAndWeek() {
        // Day is the active choice when DayAndWeekType is true.
        if (DayAndWeekType) {
            mIvTradeExpiryWeek.setImageResource(R.mipmap.a_formular_selete);
            mIvTradeExpiryDay.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvTradeExpiryWeek.setImageResource(R.mipmap.a_formular_selete_p);
            mIvTradeExpiryDay.setImageResource(R.mipmap.a_formular_selete);
        }
    }

    private void initTriggeringPriceText() {
        // One of four labels is chosen from the side and direction pair; for example, the buy side
        // with fall picks price_buying_fall.
        if (BuyAndSellType) {
            if (RiseAndFallType) {
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_selling_rise));
            } else {
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_selling_fall));
            }
        } else {
            if (RiseAndFallType) {
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_buying_rise));
            } else {
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_buying_fall));
            }
        }
    }



    @Override
    public void registerRxBus() {
        // Each handler touches views, so every stream is moved to the main thread before delivery.
        super.registerRxBus();
        // 切换品种后刷新页面并重新订阅行情
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT_INDEX", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail tickModel) throws Exception {
                        Logger.d("wraning", "changeProduct =========");
                        try {
                            // The new record replaces mItem and its CodeId becomes mUiCode, so
                            // later ticks, lookups and the submit all use the new product.
                            // Exceptions are only printed, so a failing refresh does not end the
                            // subscription.
                            PriceWarningSetActivity.this.mItem=tickModel;
                            if (mItem!=null){
                                mUiCode = mItem.getInt("CodeId");
                            }
                            // The drawer is closed after a pick from the product list, and the
                            // screen is then redrawn and resubscribed for the new code.
                            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                                mDrawerLayout.closeDrawer(GravityCompat.START);
                            }
                            postProductCodeId();
                            initView();
                            onSendQuote();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // 5005;重新获取当前品种行情
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        Logger.d("wraning", "quoteAllRegister =========");
                        //重新获取行情数据
                        DataItemDetail updateModel = DataManager.instance().getTickModel(mUiCode);
                        onSymbolNotify(updateModel);

                    }
                }));
        // 5002;行情更新通知
        bindSubscription(RxBus.getInstance().register("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        Logger.d("wraning", "quoteUpdateRegister =========");
                        // A tick for the shown product is used directly; a tick carrying the other
                        // listed code only triggers a re-read of the cached quote for mUiCode.
                        if ((model.getInt("CodeId") == mUiCode ||  3224113==model.getInt("CodeId") ) &&  model != null) {
                            onSymbolNotify(model.getInt("CodeId") == mUiCode ? model : DataManager.instance().getTickModel(mUiCode));
                        }
                    }
                }));
        // 5006;单品种行情通知
        bindSubscription(RxBus.getInstance().register("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        Logger.d("wraning", "quoteTickRegister =========");
                        if ((model.getInt("CodeId") == mUiCode ||  3224113==model.getInt("CodeId") ) &&  model != null) {
                            onSymbolNotify(model.getInt("CodeId") == mUiCode ? model : DataManager.instance().getTickModel(mUiCode));
                        }
                    }
                }));
        // 收到通知后返回结果并关闭页面
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_RESULT", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean bundle) throws Exception {
                        Logger.d("jordan", "查看持仓通知");
                        // Result code 200 tells the opener that the screen closed because of this
                        // event.
                        setResult(200);
                        finish();

                    }
                }));
    }




    @Override
    public void onSendQuote() {
        super.onSendQuote();
        // Nothing is subscribed while the screen is not in the foreground.
        if (!BaseActivity.isForeground(mContext))
            return;
        // Builds the code list to subscribe. If mUiCode has no list of its own, the list for
        // CodeMiddle is used and mUiCode is appended. For example, mUiCode 10 with CodeMiddle 7,
        // whose list is [7, 8], sends [7, 8, 10].
        ArrayList<Integer> list = DataManager.instance().getQuoteSubscribeCode(mUiCode);
        if (list == null || list.size() == 0) {
            if (mItem != null) {
                int BigSubId = mItem.getInt("CodeMiddle");
                if (BigSubId != 0) {
                    list = DataManager.instance().getQuoteSubscribeCode(BigSubId);
                    if (list != null && list.size() > 0 && !list.contains(mUiCode))
                        list.add(mUiCode);
                }
            }
        } else {
            if (mItem != null) {
                int BigSubId = mItem.getInt("CodeMiddle");
                // When mUiCode has its own list, CodeMiddle and mUiCode are added if missing, so
                // neither appears twice.
                if (BigSubId != 0 && !list.contains(BigSubId)) {
                    list.add(BigSubId);
                }
            }
            if (!list.contains(mUiCode))
                list.add(mUiCode);
        }
        AppTerminal.instance().sendQuoteSubscribe(list);
    }

    public void onSymbolNotify(DataItemDetail model) {
        if (model != null) {
            // Each accepted tick replaces mItem, so validation and the submit always use the
            // latest quote.
            this.mItem = model;
            initView();
            //涨跌幅提示框
            String price = mEditAddWraningPrice.getStrValue().trim();
            if(!TextUtils.isEmpty(price)){
                // The typed price is checked again against the new quote, so a price valid a
                // moment ago can now show the range error and block the submit.
                settingPriceChange(price);
            }
        }
    }

    public void onSymbolUpdateNotify() {

    }




    //产品代码
    void openProductView(View v) {
        OpenLeftMenu();
    }

    //买入
    void clickBuy(View v) {
        // Switching side changes the reference quote, so the typed price is checked again; a rise
        // alert of 1.26 passes against a sell quote of 1.25 but fails against a buy quote of 1.27.
        BuyAndSellType = false;
        initBuyAndSell();
        initTriggeringPriceText();
        String inputPrice = mEditAddWraningPrice.getText().toString().trim();
        settingPriceChange(inputPrice);
    }

    //卖出
    void clickSell(View v) {
        BuyAndSellType = true;
        initBuyAndSell();
        initTriggeringPriceText();
        String addwraningPriceStr = mEditAddWraningPrice.getText().toString().trim();
        settingPriceChange(addwraningPriceStr);
    }

    //涨
    void clickRise(View v) {
        // Switching direction changes which bound applies, so the same input is checked again.
        RiseAndFallType = true;
        initRiseAndFall();
        initTriggeringPriceText();
        String addwraningPriceStr = mEditAddWraningPrice.getText().toString().trim();
        settingPriceChange(addwraningPriceStr);
    }

    //跌
    void clickFall(View v) {
        RiseAndFallType = false;
        initRiseAndFall();
        initTriggeringPriceText();
        String addwraningPriceStr = mEditAddWraningPrice.getText().toString().trim();
        settingPriceChange(addwraningPriceStr);
    }

    //天
    void clickExpiryDay(View v) {
        // Expiry only changes the radio images and the value sent by addWraning; it plays no part
        // in validation.
        DayAndWeekType = true;
        initDayAndWeek();
    }

    //周
    void clickExpiryWeek(View v) {
        DayAndWeekType = false;
        initDayAndWeek();
    }

    //侦听事件
    private final View.OnClickListener mBtnClickListenerInternal = new View.OnClickListener() {
        public void onClick(View v) {
            // The view is matched by identity against the two bound image fields; any other view
            // is ignored.
            if (v == mRlPriceAdd) {
                clickPriceAdd();
            } else if (v == mRlPriceLess) {
                clickPriceLess();
            }
        }
    };

    private void clickPriceAdd() {
        // With empty input, the step starts from the quote of the chosen side: on the sell side
        // with SellPrice 1.250 and Digits_ 3, the first press gives 1.251. With text present, the
        // typed value is the base on either side.
        String TriggeringPriceText = mEditAddWraningPrice.getText().toString().trim();
        //输入为空时以当前价格为基准
        if (TextUtils.isEmpty(TriggeringPriceText)) {
            if (BuyAndSellType) {
                setAddOperation(mItem.getString("SellPrice"));
            } else {
                setAddOperation(mItem.getString("BuyPrice"));
            }
        } else {
            if (BuyAndSellType) {
                setAddOperation(TriggeringPriceText);
            } else {
                setAddOperation(TriggeringPriceText);
            }
        }
    }

    private void clickPriceLess() {
        // Mirrors clickPriceAdd: empty input steps down from the chosen side's quote, and
        // otherwise from the typed value.
        String TriggeringPriceText = mEditAddWraningPrice.getText().toString().trim();
        if (TextUtils.isEmpty(TriggeringPriceText)) {
            if (BuyAndSellType) {
                setSubtractOperation(mItem.getString("SellPrice"));
            } else {
                setSubtractOperation(mItem.getString("BuyPrice"));
            }
        } else {
            if (BuyAndSellType) {
                setSubtractOperation(TriggeringPriceText);
            } else {
                setSubtractOperation(TriggeringPriceText);
            }
        }
    }

    /**
     * 加操作
     */
    private void setAddOperation(String remindStr) {
        BigDecimal bigRemindText = new BigDecimal(remindStr);
        double priceGap = getPriceGap();
        // The sum holds the exact binary value of the tick, so it is rounded HALF_UP to Digits_
        // places before going into the input; for example, 1.250 plus the tick becomes 1.251.
        BigDecimal difference = bigRemindText.add(new BigDecimal(priceGap));
        mEditAddWraningPrice.setText(difference.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString());
        priceRemindShow(difference);
    }

    /**
     * 减操作
     */
    private void setSubtractOperation(String remindStr) {
        BigDecimal bigRemindText = new BigDecimal(remindStr);
        double priceGap = getPriceGap();
        BigDecimal difference = bigRemindText.subtract(new BigDecimal(priceGap));
        // The step never goes below zero: 0.00 minus 0.01 with Digits_ 2 is clamped and shown as
        // 0.00.
        if (difference.compareTo(new BigDecimal(0)) < 0) {
            difference = new BigDecimal(0);
        }
        mEditAddWraningPrice.setText(difference.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString());
        priceRemindShow(difference);
    }

    /**
     * 获取价格差（最小价格变动单位）
     */
    private double getPriceGap() {
        // One tick is 10 to the power of minus Digits_: Digits_ 2 gives 0.01, and Digits_ 0 gives
        // 1.
        return Math.pow(10,-mItem.getInt("Digits_"));
    }


    /**
     * 触发价设置
     */
    private void priceRemindShow(BigDecimal difference) {
        // The trigger label always shows exactly Digits_ decimals, rounding half up.
        mTvPriceTriggering.setText(difference.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString());
    }

    void clickTriggering(View v) {
        // The bottom dialog receives the current rise or fall flag along with its title.
        TriggerConditionsBottomDialog.showLoginDialog(mContext, AppMain.getAppString(R.string.price_triggering), RiseAndFallType);
    }

    /**
     * 添加预警
     */
    void clickAddWraning(View view) {
        addWraning();
    }

    /**
     * 添加预警
     */
    private void addWraning() {
        // The checks run in order (network, empty input, visible range error, unknown product
        // code), and the first failure shows its message and stops.
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            showToastPopWindow(AppMain.getAppString(R.string.network_error));
            return;
        }
        if (TextUtils.isEmpty(mEditAddWraningPrice.getValueString())) {
            showToastPopWindow(AppMain.getAppString(R.string.price_wraning_enter_please));
            return;
        }
        // The range check stores its outcome only in the error view's visibility, so that
        // visibility is what blocks an out-of-range price here.
        if(tvEditPriceErrorRemind.getVisibility()== View.VISIBLE){
            showToastPopWindow(AppMain.getAppString(R.string.price_wraning_enter_please_effective));
            return;
        }

        if (mUiCode == 0) {
            showToastPopWindow(AppMain.getAppString(R.string.price_wraning_enter_please_add));
            return;
        }
        // The loading indicator is hidden in both the success and the failure callback.
        showLoading(true);
        //ask(卖出)/bid(买入)
        String BuyOrSell = BuyAndSellType ? "ask" : "bid";
        //0(涨)/1(跌)
        int UpOrDown = RiseAndFallType ? 0 : 1;
        //0(天)/1(周)
        int WeekOrDay = DayAndWeekType ? 0 : 1;
        //价格
        String price = mEditAddWraningPrice.getValueString();
        // The price is rounded HALF_UP to Digits_ places before sending; for example, 1.2355 with
        // Digits_ 3 is sent as 1.236.
        BigDecimal bigDefaltPrice = new BigDecimal(price);
        NetUtil netUtil = new NetUtil();
        // The request carries CodeId from mItem, an empty fourth argument, both names, side ask or
        // bid, direction 0 or 1, the rounded price and expiry 0 or 1.
        netUtil.createPriceWaring(mActivity, "create", mItem.getInt("CodeId") + "", "", mItem.getString("SymbolNameGB"),
                mItem.getString("SubSymbolName"), BuyOrSell, UpOrDown, bigDefaltPrice.setScale(mItem.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString(), WeekOrDay,
                new ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        hideLoading();

                        // The success dialog variant follows the notification setting as last read
                        // in onResume.
                        if(isOpenNotify){
                            PriceWarningDialog.setPriceWarningSuccess(mActivity, true, null).show();
                        }else{
                            PriceWarningDialog.setPriceWarningSuccess(mActivity, false, null).show();
                        }

                        // Other screens that subscribe to REPLY_REFRESH_PRICEWARNING_LIST reload
                        // their alert lists after a successful create.
                        RxBus.getInstance().post("REPLY_REFRESH_PRICEWARNING_LIST", true);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        hideLoading();
                        PriceWarningDialog.setPriceWarningFail(mActivity, errorMsg).show();
                    }
                });
    }





    @Override
    public void onResume() {
        super.onResume();
        // The notification setting is re-read on every resume, so a change made in system settings
        // while the user was away is picked up; below KitKat, isOpenNotify keeps its previous
        // value, which starts as false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean notification = isNotificationEnabled(AppMain.getApp());
            if (!notification) {
                isOpenNotify = false;
            }else{
                isOpenNotify = true;
            }
        }
        if (mRingStatus !=null) mRingStatus.updateData();
    }

    /**
     * 检查通知是否开启
     */
    private boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }


    private void initEvents() {
        //锁定右侧抽屉，禁止手势拉出
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.setScrimColor(getColor(R.color.color_e));
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //获取主界面的View
                View pageContent = mDrawerLayout.getChildAt(0);
                // The menu and the content scale in opposite ways. At slideOffset 0.5, one_minus
                // is 0.5, so the content scale is 0.9, the left menu scale is 0.85 and its alpha
                // is 0.8. Fully open, these become 0.8, 1 and 1.
                float one_minus_slideOffset = 1 - slideOffset;
                float scale = one_minus_slideOffset * 0.2f + 0.8f;
                //侧滑位置为左侧
                if (drawerView.getTag().equals("LEFT")) {
                    //根据slideOffset计算侧滑菜单对应的scale、alpha
                    float main_scale = 1 - 0.3f * one_minus_slideOffset;
                    float alpha = 0.6f + 0.4f * (1 - one_minus_slideOffset);
                    //左侧侧滑菜单缩放并渐变
                    ViewHelper.setScaleX(drawerView, main_scale);
                    ViewHelper.setScaleY(drawerView, main_scale);
                    ViewHelper.setAlpha(drawerView, alpha);
                    //主界面内容
                    ViewHelper.setTranslationX(pageContent, drawerView.getMeasuredWidth() * slideOffset);
                    //缩放主界面内容
                    ViewHelper.setPivotX(pageContent, 0);//X轴缩放以0为基点
                    // For the left drawer, the content scales about the middle of its left edge
                    // and moves right by the drawer's visible width.
                    ViewHelper.setPivotY(pageContent, pageContent.getMeasuredHeight() / 2);
                    pageContent.invalidate();
                    ViewHelper.setScaleX(pageContent, scale);
                    ViewHelper.setScaleY(pageContent, scale);
                } else {
                    //右侧侧滑菜单
                    ViewHelper.setTranslationX(pageContent, -drawerView.getMeasuredWidth() * slideOffset);
                    //X轴缩放以右边缘为基点
                    ViewHelper.setPivotX(pageContent, pageContent.getMeasuredWidth());
                    // For the right drawer, the content moves left and scales about the middle of
                    // its right edge.
                    ViewHelper.setPivotY(pageContent, pageContent.getMeasuredHeight() / 2);
                    pageContent.invalidate();
                    ViewHelper.setScaleX(pageContent, scale);
                    ViewHelper.setScaleY(pageContent, scale);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                ScreenUtils.hintKeyBoard(mContext);
                //获取主界面的View
                View pageContent = mDrawerLayout.getChildAt(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    pageContent.setElevation(30);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing a drawer locks the right one closed again, so gestures can never pull it
                // out.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    public void OpenLeftMenu() {
        // The left drawer is unlocked after opening so it can be swiped shut.
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes an open left drawer; only a second press finishes the screen, and the
        // key event is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
