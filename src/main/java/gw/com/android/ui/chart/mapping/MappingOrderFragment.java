/*
 * Holds the state the order panels share: product and trade parameters, direction, the request in
 * jsonData, the analytics record, the range models and the status listener. The submit button
 * calls submitOrder, which asks the subclass through hasPostData whether there is anything to
 * send. It then tells the listener onBegin and hands over to the subclass's requestData. Failure
 * notifications come back through onOrderFailNotify and reach the listener only when their id
 * matches mSeq.
 */
package gw.com.android.ui.chart.mapping;

import android.os.Bundle;
import android.widget.TextView;

import gw.com.android.model.ConfigType;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.trade.TradeRangeModel;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;

/**
 * Base of the order panels of the trade-from-chart screen: product, direction, the range models
 * of market, limit and stop orders, the request being built and the listener told of its fate.
 */
public abstract class MappingOrderFragment extends PushMsgTabFragment {

    public int zoneId;
    public int mUiCode;
    /**
     * Starts at direction 1, and updateSymbolModel reads trade parameters for whichever direction
     * is current.
     */
    public int mTradeDir = 1;
    public int cmd;
    /**
     * Failure notifications are matched against this value, so a failure for any other request id
     * is ignored.
     */
    public int mSeq = 0;
    public JSONObject jsonData = new JSONObject();
    public JSONObject analyticsJson = new JSONObject();
    public JSONObject mCalProfitJson = new JSONObject();
    public DataItemDetail mTickModel;
    public DataItemDetail mSymbolModel = new DataItemDetail();
    public DataItemDetail mPositionModel;
    public DataItemDetail mOrderData;
    public DataItemDetail mDetail = new DataItemDetail();
    public DataItemDetail chartDataItemDetail = new DataItemDetail();
    public TradePresenter mPresenter;
    public String mSymbol = "";
    public String mSubName = "";
    /**
     * These text fields start empty rather than null.
     */
    public String mCurLot = "";
    public String mCurAmount = "";
    public String mCurLossPoint = "";
    public String mCurProfitPoint = "";
    public String mCurLossAmount = "";
    public String mCurProfitAmount = "";
    public String expect_loss = "";
    public String expect_win = "";
    /** True once the open price line was dragged: the order becomes a pending one. */
    public boolean hasMoveOpenPrice;
    public OnOrderStatusListener mOnOrderStatusListener;
    /**
     * Package-private so the view binder can assign it; it stays unassigned on layouts without the
     * submit view.
     */
    TextView mappingMarketSubmit;
    private boolean mNeedNotify;
    private TradeRangeModel mRangeModelMarket;
    private TradeRangeModel mRangeModelCurrentDirectionMarket;
    private TradeRangeModel mRangeModelStopType;
    private TradeRangeModel mRangeModelLimitPrice;

    public interface OnOrderStatusListener {
        void onParamsChanged(DataItemDetail orderDetailData, float minOpenPrice, float maxOpenPrice, boolean addExtRange);

        void onLossNeedSetChanged(boolean isLossNeedSet);

        void onProfitNeedSetChanged(boolean isProfitNeedSet);

        void onHasMoveOpenPriceChanged(boolean hasMoveOpenPrice);

        void onSuc(DataItemDetail result);

        void onFail(DataItemDetail result);

        void onBegin();

        void onShowView();

        void onFail();

        void onError(String errorText);
    }

    public void setOrderStatusListener(OnOrderStatusListener listener) {
        mOnOrderStatusListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh request object is made on each creation, so keys from an earlier request are not
        // carried into the next one.
        jsonData = new JSONObject();
    }

    @Override
    protected void initViewData() {
    }

    public void changeProduct(DataItemDetail tickModel) {
    }

    public void changeTradeDir(int tradeDir) {
        mTradeDir = tradeDir;
    }

    public void onSymbolNotify(DataItemDetail tickModel) {
    }

    public void resetTradeParams() {
    }

    public boolean isNeedNotify() {
        return mNeedNotify;
    }

    /** Whether changes are reported to the listener (the chart shows the order lines). */
    public void setNeedNotify(boolean needNotify) {
        mNeedNotify = needNotify;
    }

    /** Open position/order: its stop levels are converted through the pending models. */
    public TradeRangeModel getRangeModel() {
        // A dragged open price or an existing order of type 2 or 4 selects the stop-type model;
        // everything else gets the market model. For example, an existing type-4 order uses the
        // stop-type model even if the line was never moved. The limit-price model is never
        // returned here.
        if (hasMoveOpenPrice || (mOrderData != null && (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4))) {
            return mRangeModelStopType;
        }
        return mRangeModelMarket;
    }

    /** Model the SL/TP bubbles seed their first price from: a market line starts from the current price. */
    public TradeRangeModel getBottomBtnRangeModel() {
        TradeRangeModel model = getRangeModel();
        // Compares by reference, so only when the market model itself was chosen is it swapped for
        // the current-direction market model.
        return model == mRangeModelMarket ? mRangeModelCurrentDirectionMarket : model;
    }

    public TradeRangeModel getRangeModelMarket() {
        return mRangeModelMarket;
    }

    public void setRangeModelMarket(TradeRangeModel model) {
        mRangeModelMarket = model;
    }

    public TradeRangeModel getRangeModelCurrentDirectionMarket() {
        return mRangeModelCurrentDirectionMarket;
    }

    public void setRangeModelCurrentDirectionMarket(TradeRangeModel model) {
        mRangeModelCurrentDirectionMarket = model;
    }

    public TradeRangeModel getRangeModelStopType() {
        return mRangeModelStopType;
    }

    public void setRangeModelStopType(TradeRangeModel model) {
        mRangeModelStopType = model;
    }

    public TradeRangeModel getRangeModelLimitPrice() {
        return mRangeModelLimitPrice;
    }

    public void setRangeModelLimitPrice(TradeRangeModel model) {
        mRangeModelLimitPrice = model;
    }

    /** Reloads the trade parameters of mUiCode in mTradeDir; a non-JSON answer keeps the old ones. */
    public void updateSymbolModel() {
        try {
            String json = AppTerminal.instance().getTradeParamModel(mUiCode, mTradeDir);
            // Only a JSON answer clears the current parameters and reloads them; anything else
            // leaves mSymbolModel as it was.
            if (JsonUtil.isJsonData(json)) {
                mSymbolModel.clear();
                JsonUtil.toDataItemDetail(mSymbolModel, new JSONObject(json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract boolean hasPostData();

    public abstract void requestData();

    public abstract void onOrderSuccessNotify(int seq, int orderId, DataItemDetail model);

    void submitOrder() {
        // The checks short-circuit in this order, so hasPostData is asked only after the
        // double-click and network checks pass. Any failed check returns without telling the
        // listener.
        if (CommonUtils.isFastDoubleClick() || !NetworkMonitor.hasNetWork() || !hasPostData()) {
            return;
        }
        if (mOnOrderStatusListener != null) {
            // onBegin is sent before requestData, so the listener sees the start before any dialog
            // or request.
            mOnOrderStatusListener.onBegin();
        }
        requestData();
    }

    @Override
    public void onOrderFailNotify(int notifyId, int nResultCode) {
        if (mSeq == notifyId && mOnOrderStatusListener != null && nResultCode != 0) {
            // Result code 1 is stored as the integer form of the SERVER_ERROR_1016 constant, and
            // any other nonzero code is stored unchanged (for example, 5 becomes failCode 5). The
            // mDetail carrying it is then passed to the listener.
            mDetail.setIntValue("failCode", nResultCode == 1 ? DoubleConverter.toIntData(ConfigType.SERVER_ERROR_1016) : nResultCode);
            mOnOrderStatusListener.onFail(mDetail);
        }
    }
}
