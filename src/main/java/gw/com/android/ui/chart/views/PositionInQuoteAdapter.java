/*
 * Fills a ListView with the open positions for one product, one row per DataItemDetail. Each row
 * shows direction, lots, open price, stop-loss, take-profit and profit, plus action buttons that
 * first pass checkTradable. The modify and normal close buttons open other screens; when one-key
 * close is on, the third button runs a quick close through doCloseOrder, hasPostData and
 * requestData. RxBus listeners tied to the request sequence number mSeq then route the reply to
 * onOrderSuccessNotify, onOrderFailNotify or timeOutFail, and a 5-second Timer ends the wait if no
 * reply comes. The state of the close in flight lives in adapter fields, so starting a new quick
 * close drops the previous one's listeners and timer.
 */
package gw.com.android.ui.chart.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.OrderOutTimeDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.views.dialog.OrderFailDialog;
import gw.com.android.ui.views.dialog.OrderSuccDialog;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.OnNoDoubleClickListener;
import gw.com.android.utils.TransactionLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;
import www.com.library.view.UISpannableStringBuilder;

public class PositionInQuoteAdapter extends BaseAdapter {

    /**
     * The activity is used for layout inflation, resources, the loading overlay and every dialog
     * this adapter shows.
     */
    private BaseActivity mContext;
    /**
     * Starts as an empty result so getCount returns 0 before the first updateData call.
     */
    private DataItemResult mList = new DataItemResult();
    /**
     * Read only inside getView, so a change through onNightMode shows once rows are bound again.
     */
    private boolean isNight = false;
    /**
     * Compared with each row's "Id" in getView; only a row with a matching Id shows its
     * collapsible area, and -1 selects no row.
     */
    private int mExpandOrderId = -1;
    private ListView mLvTarget;
    protected UISpannableStringBuilder m_spannableTitle;
    /**
     * The success and failure subscriptions for the quick close in flight; doUnbindRegister
     * disposes them and sets them back to null.
     */
    private Disposable successRegister;
    private Disposable failRegister;
    /**
     * Fires 5000 ms after a quick close starts unless a matching reply cancels it first through
     * doUnbindRegister.
     */
    private Timer mCloseTimer;
    /**
     * Id of the position being closed; set in hasPostData, reset to 0 when there is no network or
     * the timer fires, and copied into mDetail on success.
     */
    private int mOrderID;
    /**
     * Replaced only when DataManager returns a model for the order Id, so a failed lookup keeps
     * the previous close's model.
     */
    private DataItemDetail mPositionModel;

    /**
     * Sequence number of the current close request; each reply whose "iNotification" differs from
     * it is ignored.
     */
    private int mSeq;
    private String mSymbol;
    private String mSubName;
    /**
     * Command code sent with reqOrder and registered with addSeqList next to the sequence number.
     */
    private int cmd = 12;

    /**
     * The data passed to the result dialogs, rebuilt from mDetail each time a reply arrives.
     */
    public DataItemDetail mDetailItem = new DataItemDetail();
    /**
     * Trade parameters for the product and closing direction, filled by updateSymbolModel and read
     * for "Range", "MarginInitial_" and "Digits_".
     */
    public DataItemDetail mSymbolModel = new DataItemDetail();
    /**
     * Collects fields across initAnalyticsData and the reply handlers before TransactionLogUtil
     * saves it. It is never cleared, so keys written by an earlier close stay unless overwritten.
     */
    JSONObject analyticsJson = new JSONObject();
    /**
     * The request body that hasPostData builds and requestData serializes. It is reused across
     * closes, and each put overwrites the key of the same name.
     */
    JSONObject jsonData = new JSONObject();
    /**
     * Carries request-time values and later reply values into the success and failure dialogs.
     */
    public DataItemDetail mDetail = new DataItemDetail();

    public PositionInQuoteAdapter(BaseActivity context, ListView target) {
        mContext = context;
        mLvTarget = target;
        m_spannableTitle = new UISpannableStringBuilder();
    }

    /**
     * Swaps the list reference and redraws; a null argument would make getCount throw.
     */
    public void updateData(DataItemResult data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    public void onNightMode(boolean isNight) {
        this.isNight = isNight;
    }

    @Override
    public int getCount() {
        return mList.getDataCount();
    }

    @Override
    public Object getItem(int position) {
        return mList.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position, not the order Id.
        return position;
    }

    /**
     * Caches the row's child views on the recycled view's tag, so findViewById runs once per
     * inflated row.
     */
    class ViewHolder {
        TextView mTvOrderDir;
        TextView mTvLots;
        TextView mTvPrice;
        TextView mTvLotsPriceDivider;
        TextView mTvLimitLoss;
        TextView mTvLimitWin;
        TextView mTvProfit;
        TextView mTvProfitTitle;
        TextView mTvLimitLW;
        TextView mTvClosePosition;
        TextView mTvCloseImePosition;
        LinearLayout mLlCollapsed;
        ImageView mIvSwitch;
        RelativeLayout mRlExpanded;
        View divider4;
        View dividerBottom;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when the ListView has none to recycle; otherwise the holder
        // comes back from the tag.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.list_item_position_in_quote, null);
            holder = new ViewHolder();
            holder.mTvOrderDir = (TextView) convertView.findViewById(R.id.tv_order_dir);
            holder.mTvLots = (TextView) convertView.findViewById(R.id.tv_lots);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mTvLotsPriceDivider = (TextView) convertView.findViewById(R.id.tv_lots_price_divider);
            holder.mTvLimitLoss = (TextView) convertView.findViewById(R.id.tv_limit_loss);
            holder.mTvLimitWin = (TextView) convertView.findViewById(R.id.tv_limit_win);
            holder.mTvProfit = (TextView) convertView.findViewById(R.id.tv_profit);
            holder.mTvProfitTitle = (TextView) convertView.findViewById(R.id.tv_profit_title);
            holder.mTvLimitLW = (TextView) convertView.findViewById(R.id.tv_limit_wl);
            holder.mTvClosePosition = (TextView) convertView.findViewById(R.id.tv_close_position);
            holder.mTvCloseImePosition = (TextView) convertView.findViewById(R.id.tv_close_position_or_immediately);
            holder.mLlCollapsed = (LinearLayout) convertView.findViewById(R.id.ll_collapsed);
            holder.mIvSwitch = (ImageView) convertView.findViewById(R.id.iv_expand);
            holder.divider4 = convertView.findViewById(R.id.divider4);
            holder.dividerBottom = convertView.findViewById(R.id.divide_bottom);
            holder.mRlExpanded = (RelativeLayout) convertView.findViewById(R.id.rl_expanded);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colors are set on every bind because a recycled row keeps the colors of whatever it
        // showed before. Both branches therefore have to set the same views.
        if (isNight) {
            holder.mTvLots.setTextColor(mContext.getResources().getColor(R.color.color_f));
            holder.mTvPrice.setTextColor(mContext.getResources().getColor(R.color.color_f));
            holder.mTvLotsPriceDivider.setTextColor(mContext.getResources().getColor(R.color.color_f));
            holder.mTvLimitLoss.setTextColor(mContext.getResources().getColor(R.color.color_f));
            holder.mTvLimitWin.setTextColor(mContext.getResources().getColor(R.color.color_f));
            holder.mTvProfitTitle.setTextColor(mContext.getResources().getColor(R.color.color_f));
            holder.mIvSwitch.setColorFilter(mContext.getResources().getColor(R.color.color_night_text));
            holder.mLlCollapsed.setBackgroundColor(mContext.getResources().getColor(R.color.color_night_bg_dark));
            holder.mTvLimitLW.setTextColor(mContext.getResources().getColor(R.color.color_night_text));
            holder.mTvClosePosition.setTextColor(mContext.getResources().getColor(R.color.color_night_text));
            holder.divider4.setBackgroundColor(mContext.getResources().getColor(R.color.color_night_line));
            holder.dividerBottom.setBackgroundColor(mContext.getResources().getColor(R.color.color_night_line));
        } else {
            holder.mTvLots.setTextColor(mContext.getResources().getColor(R.color.color_gray_text));
            holder.mTvPrice.setTextColor(mContext.getResources().getColor(R.color.color_gray_text));
            holder.mTvLotsPriceDivider.setTextColor(mContext.getResources().getColor(R.color.color_gray_text));
            holder.mTvLimitLoss.setTextColor(mContext.getResources().getColor(R.color.color_gray_text));
            holder.mTvLimitWin.setTextColor(mContext.getResources().getColor(R.color.color_gray_text));
            holder.mTvProfitTitle.setTextColor(mContext.getResources().getColor(R.color.color_gray_text));
            // Clears the tint a night-mode bind may have left on the recycled icon.
            holder.mIvSwitch.setColorFilter(null);
            holder.mLlCollapsed.setBackgroundColor(mContext.getResources().getColor(R.color.color_chart_k));
            holder.mTvLimitLW.setTextColor(mContext.getResources().getColor(R.color.color_c));
            holder.mTvClosePosition.setTextColor(mContext.getResources().getColor(R.color.color_c));
            holder.divider4.setBackgroundColor(mContext.getResources().getColor(R.color.color_d));
            holder.dividerBottom.setBackgroundColor(mContext.getResources().getColor(R.color.color_d));
        }

        // The button label follows the one-key close setting, which the click handler reads again
        // when it runs.
        if (GTConfig.instance().isOrderCloseOneKey()) {
            holder.mTvCloseImePosition.setText(AppMain.getAppString(R.string.trade_close_set_immediately_title));
        } else {
            holder.mTvCloseImePosition.setText(AppMain.getAppString(R.string.order_close));
        }

        // Final so the click listeners below capture this row's item.
        final DataItemDetail mItem = mList.getItem(position);

        // Expansion is keyed by order Id, not position, so it stays with the same order when the
        // list is reordered.
        if (mExpandOrderId == mItem.getInt("Id")) {
            holder.mLlCollapsed.setVisibility(View.VISIBLE);
            holder.mIvSwitch.setImageResource(R.mipmap.a_small_developup);
        } else {
            holder.mLlCollapsed.setVisibility(View.GONE);
            holder.mIvSwitch.setImageResource(R.mipmap.a_small_developdown);
        }

        // New listeners are set on every bind so a recycled view never acts on the item it showed
        // before.
        holder.mTvClosePosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a close-click event with a fixed source label and the row's "SubSymbolName"
                // before opening the close screen.
                if (!checkTradable(mItem)) return;
                JSONObject object = new JSONObject();
                try {
                    object.put("source", "产品详情");
                    object.put("product_name", mItem.getString("SubSymbolName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                GAUtil.trackEvent(GAUtil.EventAction.CLICK_CLOSE_ORDER.getValue(), object);

                // Passes 1 here, while the other close button passes 2 to the same screen.
                ActivityManager.showCloseOrderActivity(mContext, mItem, 1);
            }
        });

        holder.mTvLimitLW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkTradable(mItem)) return;
                ActivityManager.showOrderModifyActivity(mContext, mItem, 1);
            }
        });

        // Unlike the other buttons, this one can send an order directly, and
        // OnNoDoubleClickListener filters repeated taps.
        holder.mTvCloseImePosition.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (!checkTradable(mItem)) return;
                JSONObject object = new JSONObject();
                try {
                    object.put("source", "产品详情");
                    object.put("product_name", mItem.getString("SubSymbolName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                GAUtil.trackEvent(GAUtil.EventAction.CLICK_CLOSE_ORDER.getValue(), object);

                // With one-key close on, the order goes out at once; otherwise the close screen
                // opens with mode 2.
                if (GTConfig.instance().isOrderCloseOneKey()) {
                    doCloseOrder(mItem);
                } else {
                    ActivityManager.showCloseOrderActivity(mContext, mItem, 2);
                }
            }
        });

        // isGreenRise swaps the palette. With it on, Direction 1 (buy) is green with color_chart_a
        // and any other value (sell) is red; with it off the colors are reversed.
        if (ColorThemeUtil.instance().isGreenRise) {
            if (mItem.getInt("Direction") == 1) {
                holder.mTvOrderDir.setText(R.string.order_trade_type_buy);
                holder.mTvOrderDir.setTextColor(mContext.getResources().getColor(R.color.color_chart_a));
                holder.mTvOrderDir.setBackgroundResource(R.drawable.btn_chart_dir_green);
            } else {
                holder.mTvOrderDir.setText(R.string.order_trade_type_sale);
                holder.mTvOrderDir.setTextColor(mContext.getResources().getColor(R.color.color_chart_b));
                holder.mTvOrderDir.setBackgroundResource(R.drawable.btn_chart_dir_red);
            }
        } else {
            if (mItem.getInt("Direction") == 1) {
                holder.mTvOrderDir.setText(R.string.order_trade_type_buy);
                holder.mTvOrderDir.setTextColor(mContext.getResources().getColor(R.color.color_chart_b));
                holder.mTvOrderDir.setBackgroundResource(R.drawable.btn_chart_dir_red);
            } else {
                holder.mTvOrderDir.setText(R.string.order_trade_type_sale);
                holder.mTvOrderDir.setTextColor(mContext.getResources().getColor(R.color.color_chart_a));
                holder.mTvOrderDir.setBackgroundResource(R.drawable.btn_chart_dir_green);
            }
        }

        // The "Volume" string is placed into the lot format text.
        holder.mTvLots.setText(AppMain.getAppString(R.string.order_trade_lot, mItem.getString("Volume")));
        holder.mTvPrice.setText(mItem.getString("OpenPrice"));

        // A stop-loss counts as set unless it is null, empty or exactly "0", so a value like
        // "0.00" still takes the styled branch. An unset value shows the title followed by "0".
        if (!(mItem.getString("StopLoss") == null
                || mItem.getString("StopLoss").length() <= 0
                || mItem.getString("StopLoss").equals("0"))) {
            // The builder is shared by every row and by both limit fields, so it must be reset
            // before each use or the text would pile up.
            m_spannableTitle.reset();
            m_spannableTitle.setForegroundColorSpanString(AppMain.getAppString(R.string.order_item_title_loss), ColorThemeUtil.instance().color_c);

            // A nonzero StopLossState puts the color_t background behind the value; zero keeps it
            // transparent.
            if (mItem.getInt("StopLossState") != 0) {
                m_spannableTitle.setBackgroundColorSpanString(mItem.getString("StopLoss"), ColorThemeUtil.instance().color_t);
            } else {
                m_spannableTitle.setBackgroundColorSpanString(mItem.getString("StopLoss"), ColorThemeUtil.instance().transparent);
            }
            holder.mTvLimitLoss.setText(m_spannableTitle.getBuilder());
            holder.mTvLimitLoss.setVisibility(View.VISIBLE);
        } else {
            holder.mTvLimitLoss.setText(AppMain.getAppString(R.string.order_item_title_loss) + "0");
            holder.mTvLimitLoss.setVisibility(View.VISIBLE);
        }

        // Same rule as the stop-loss above, applied to "StopProfit" and "StopProfitState".
        if (!(mItem.getString("StopProfit") == null
                || mItem.getString("StopProfit").length() <= 0
                || mItem.getString("StopProfit").equals("0"))) {
            m_spannableTitle.reset();
            m_spannableTitle.setForegroundColorSpanString(AppMain.getAppString(R.string.order_item_title_profit), ColorThemeUtil.instance().color_c);
            if (mItem.getInt("StopProfitState") != 0) {
                m_spannableTitle.setBackgroundColorSpanString(mItem.getString("StopProfit"), ColorThemeUtil.instance().color_t);
            } else {
                m_spannableTitle.setBackgroundColorSpanString(mItem.getString("StopProfit"), ColorThemeUtil.instance().transparent);
            }
            holder.mTvLimitWin.setText(m_spannableTitle.getBuilder());
            holder.mTvLimitWin.setVisibility(View.VISIBLE);
        } else {
            holder.mTvLimitWin.setText(AppMain.getAppString(R.string.order_item_title_profit) + "0");
            holder.mTvLimitWin.setVisibility(View.VISIBLE);
        }

        // Profit is shown as given, and ProfitState picks its color.
        holder.mTvProfit.setText(mItem.getString("Profit"));
        ColorThemeUtil.instance().setPriceColor(holder.mTvProfit, mItem.getInt("ProfitState"));

        return convertView;
    }

    /**
     * 触发快平
     */
    private void doCloseOrder(DataItemDetail mItem) {
        // Without a network the call returns before any loading, listeners or request, and only
        // mOrderID is cleared.
        if (!NetworkMonitor.hasNetWork()) {
            mOrderID = 0;
            return;
        }
        mContext.showLoading(false);
        // Cancels any earlier close's timer and listeners, so an older request's replies cannot
        // reach the handlers below.
        doUnbindRegister();
        // The task runs on the Timer's own thread after 5000 ms. It clears the order Id, unbinds,
        // and hides the loading overlay only while the activity is alive.
        Timer timer = new Timer();
        mCloseTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mOrderID = 0;
                doUnbindRegister();
                if (mContext != null && !mContext.isFinishing()) {
                    mContext.hideLoading();
                }
            }
        }, 5000);

        // Both listeners are registered before hasPostData and requestData send the request, so a
        // fast reply still finds a subscriber. Each listener ignores a reply whose seq differs, then
        // unbinds both, so only the first matching reply on either channel is handled.
        successRegister = RxBus.getInstance().register("7000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        // Compares against mSeq as it stands when the reply arrives, which
                        // hasPostData sets just before the request goes out.
                        if (bundle.getInt("iNotification") != mSeq) {
                            return;
                        }
                        // Unbinding first also cancels the timer, so the timeout task cannot hide
                        // the loading overlay a second time or end the wait early.
                        doUnbindRegister();
                        onOrderSuccessNotify(bundle.getInt("iNotification"),
                                bundle.getInt("iValue"),
                                (DataItemDetail) bundle.getParcelable("model"));
                    }
                });

        failRegister = RxBus.getInstance().register("7001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (bundle.getInt("iNotification") != mSeq) {
                            return;
                        }
                        doUnbindRegister();
                        // 1010: order timed out
                        if (bundle.getInt("iValue") != 1010) {
                            // Every fail code other than 1010 goes to the failure dialog.
                            onOrderFailNotify(bundle.getInt("iNotification"), bundle.getInt("iValue"));
                        } else {
                            timeOutFail(bundle);
                        }
                    }
                });

        // 下单
        hasPostData(mItem);
        // On a nonzero return, requestData hides the loading overlay and shows a prompt, but the
        // listeners and timer stay until the timer fires.
        requestData();
    }

    /**
     * Safe to call repeatedly: each resource is released once and set to null. It runs at the
     * start of a close, on a matching reply and on timeout.
     */
    private void doUnbindRegister() {
        if (mCloseTimer != null) {
            mCloseTimer.cancel();
            mCloseTimer = null;
        }
        if (successRegister != null && !successRegister.isDisposed()) {
            successRegister.dispose();
            successRegister = null;
        }
        if (failRegister != null && !failRegister.isDisposed()) {
            failRegister.dispose();
            failRegister = null;
        }
    }

    /**
     * Returns false before touching any state when PreOrderCheck rejects the order. Otherwise it
     * fills jsonData, mDetail and analyticsJson and returns true, even if a JSONException stops it
     * partway through.
     */
    public boolean hasPostData(DataItemDetail mItem) {
        if (!TradeBusiness.PreOrderCheck(mContext, mItem.getInt("Zone"), mItem.getInt("TradeState"), false)) {
            return false;
        }
        try {
            mOrderID = mItem.getInt("Id");
            DataItemDetail model = DataManager.instance().getPositionModel(mOrderID);
            if (model != null) {
                mPositionModel = model;
            }
            int mUiCode = mItem.getInt("CodeId");
            // closing trades in the opposite direction
            int mTradeDir = mItem.getInt("Direction") == 1 ? 2 : 1;

            // Must run before the "Range" lookup below, which reads mSymbolModel.
            updateSymbolModel(mUiCode, mTradeDir);
            mSymbol = DataManager.instance().getPrdName(mItem);
            mSubName = DataManager.instance().getSubName(mPositionModel);


            jsonData.put("Id", mItem.getInt("Id"));
            jsonData.put("CodeId", mItem.getInt("CodeId"));
            // Example: closing a position with Direction 2 gives mTradeDir 1, so OrderPrice takes
            // "BuyPrice"; Direction 1 gives 2 and "SellPrice".
            jsonData.put("Direction", mTradeDir);
            jsonData.put("ExpireType", 1);
            // 平仓：传平仓方向的盘口
            if (mTradeDir == 1) {
                jsonData.put("OrderPrice", mItem.getString("BuyPrice"));
            } else {
                jsonData.put("OrderPrice", mItem.getString("SellPrice"));
            }
            // Post-increment takes the shared counter's current value and advances it, e.g. curSeq
            // 40 gives mSeq 40 and leaves 41. The pair is then registered with the command code.
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList("" + mSeq, "" + cmd);
            Logger.e("平仓下单的seq == " + mSeq);
            jsonData.put("Volume", mItem.getString("Volume"));
            String productRange = GTConfig.instance().getProductRange(mUiCode, "" + mSymbolModel.getInt("Range"));
            jsonData.put("Range", productRange);
            jsonData.put("OrderType", 8);
            jsonData.put("Seq", mSeq);

            // Tags mDetail as a quick close and records product, range, symbol, direction, lots
            // and send time for the result dialogs.
            mDetail.setStringValue("mCurrentTag", "close_order_quick");
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("rangePrice", Integer.parseInt(productRange));
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            mDetail.setStringValue("mCurLot", jsonData.optString("Volume"));
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));

            // Runs last because initAnalyticsData reads jsonData's "OrderPrice", which is set
            // above.
            initAnalyticsData(mUiCode, mTradeDir, mItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Loads the trade parameters as JSON. If the string is not JSON, mSymbolModel keeps its
     * previous contents. JSONObject.get throws when "CF_1_standard" is missing, and that happens
     * before clear, so a missing key also leaves the old model in place.
     */
    public void updateSymbolModel(int mUiCode, int mTradeDir) {
        try {
            String jsonStr = AppTerminal.instance().getTradeParamModel(mUiCode, mTradeDir);
            if (!JsonUtil.isJsonData(jsonStr)) {
                return;
            }

            JSONObject jsonModel = new JSONObject(jsonStr);

            Logger.e("CF_1_standard == " + jsonModel.get("CF_1_standard"));


            mSymbolModel.clear();
            JsonUtil.toDataItemDetail(mSymbolModel, jsonModel);

            Logger.e("jsonStr == " + jsonStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records close time, product, the sale label as trade type for every close, price, lots and a
     * margin figure from TradePresenter. Any exception is caught, so the object may be only partly
     * filled.
     */
    private void initAnalyticsData(int mUiCode, int mTradeDir, DataItemDetail mItem) {
        try {
            analyticsJson.put("close_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("product_name", mSymbol);
            String trade_type = AppMain.getAppString(R.string.order_trade_type_sale_rcn);
            analyticsJson.put("trade_type", trade_type);
            analyticsJson.put("symbol_price", jsonData.getString("OrderPrice"));
            analyticsJson.put("order_lot", mItem.getString("Volume"));
            TradePresenter presenter = new TradePresenter(mUiCode);
            analyticsJson.put("order_margin", presenter.calLevelMarginAnalytics(Float.parseFloat(mItem.getString("Volume")),
                    DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")), mTradeDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送数据给服务器
     */
    public void requestData() {
        // A return of 0 means the request was handed off and the reply comes through RxBus. 97
        // shows the text stored under SERVER_ERROR_1016, and any other nonzero value shows the
        // text stored under "1068".
        int ret = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
        if (ret != 0) {
            mContext.hideLoading();
            if (ret == 97) {
                PopupConfirmDialog.NotifyPrompt(mContext, ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
            } else {
                PopupConfirmDialog.NotifyPrompt(mContext, ConfigUtil.instance().mErrorConfigObject.optString("1068"));
            }
        }
    }

    /**
     * Acts only when notifyId matches mSeq. With a model, it copies the close price, time,
     * commission, profit, interest and ProfitState into mDetail, then snapshots mDetail for the
     * success dialog.
     */
    public void onOrderSuccessNotify(final int notifyId, final int orderId, DataItemDetail model) {
        Logger.e("平仓成功后  orderId = " + orderId + " notifyId == " + notifyId);
        if (mSeq == notifyId) {
            if (model != null) {
                mDetail.setIntValue("mOrderID", mOrderID);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                mDetail.setStringValue("mPrice", model.getString("ClosePrice"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("CloseTime_")));
                mDetail.setStringValue("Profit", model.getString("Profit"));
                mDetail.setStringValue("Interest", model.getString("Interest"));
                mDetail.setIntValue("ProfitState", model.getInt("ProfitState"));
            }
            mDetailItem.clear().append(mDetail);
            // Saves the range used for this close under its product code.
            GTConfig.instance().saveProductOrderRange(mDetail.getInt("mPrdCode"), mDetail.getString("rangePrice"));
            mContext.hideLoading();
            new OrderSuccDialog(mContext).setData(mDetailItem).show();

            try {
                analyticsJson.put("is_success", true);
                // The open time comes from the model's "Time", and the price is formatted with the
                // symbol's "Digits_".
                analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));//此处是开仓时间
                analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OpenPrice"), mSymbolModel.getInt("Digits_")));
                analyticsJson.put("order_id", "" + model.getInt("Id"));
                // Stop-loss and take-profit are logged only when they parse to a nonzero value.
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                }
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                }
                analyticsJson.put("log_event_type", "close_order");
                TransactionLogUtil.saveAction(analyticsJson, mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores other sequence numbers. Result code 1 is shown as SERVER_ERROR_1016 converted to an
     * int, and any other nonzero code is shown as is. A code of 0 leaves whatever failCode mDetail
     * held before.
     */
    public void onOrderFailNotify(final int notifyId, final int resultCode) {
        try {
            if (mSeq != notifyId) {
                return;
            }
            if (mSeq == notifyId && resultCode != 0) {
                if (resultCode == 1) {
                    mDetail.setIntValue("failCode", DoubleConverter.toIntData(ConfigType.SERVER_ERROR_1016));
                } else {
                    mDetail.setIntValue("failCode", resultCode);
                }
            }

            mDetailItem.clear().append(mDetail);
            mContext.hideLoading();
            new OrderFailDialog(mContext).setData(mDetailItem).show();
            analyticsJson.put("is_success", false);
            analyticsJson.put("log_event_type", "close_order");
            TransactionLogUtil.saveAction(analyticsJson, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 超时处理
     */
    public void timeOutFail(Bundle bundle) {
        // Hides the loading overlay for the matching request and shows the timeout dialog unless
        // the session was kicked out. No analytics are logged on this path.
        if (mSeq == bundle.getInt("iNotification")) {
            mContext.hideLoading();
            if (!GTConfig.instance().mHasKickOut) {
                OrderOutTimeDialog.showOrderOutTimeDialog(mContext);
            }
        }
    }

    /**
     * 检查是否可以进行交易
     */
    private boolean checkTradable(DataItemDetail mItem) {
        // Returns false with no prompt of its own when offline. Otherwise PreOrderCheck decides,
        // using the row's "Zone" and "TradeState".
        if (!NetworkMonitor.hasNetWork()) {
            return false;
        }
        if (!TradeBusiness.PreOrderCheck(mContext, mItem.getInt("Zone"), mItem.getInt("TradeState"), false)) {
            return false;
        }
        return true;
    }
}
