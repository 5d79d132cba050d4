/*
 * Drives a pending-order form shown over a chart. It has two layouts: lot mode, with price, lot
 * and stop-loss/take-profit points, and amount mode, with price, dollar amount and loss/profit
 * amounts. Every edit goes through doTextChanged, which recomputes the two price-range models
 * (TradeBusiness.calPendingLossAndWin with type 4 for the stop model and 2 for the limit model),
 * pushes chart data through doNotifyListener and doCalculateData, and re-validates through
 * checkError. Chart taps enter through the changePending*ByChart methods, and HandlerCallback
 * messages 5002 and 5006 merge bursts of margin and range refreshes. Calls must run in order:
 * setArguments loads the product and subscribes, initLayoutView binds views and creates
 * mPresenter, and initViewData fills ranges and theme. Only then can hasPostData build jsonData
 * and mDetail for requestData to send.
 */
package gw.com.android.ui.chart.mapping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.ButterKnife;

import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.utils.ChartConfig;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeAmountBean;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeLossProfitBean;
import gw.com.android.ui.trade.TradeOrderActivity;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.ui.trade.TradeSimplifyRequestBean;
import gw.com.android.ui.trade.adapter.OrderCreateMappingAmountFastInputAdapter;
import gw.com.android.ui.trade.adapter.OrderCreateMappingLotFastInputAdapter;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.SpacesItemDecoration;
import gw.com.android.utils.TransactionLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.view.NumberInput;
import www.com.library.view.NumberNegativeInput;
import www.com.library.view.RecyclerClickListener;

public class MappingPendingOrderFragment extends MappingOrderFragment {

    // 子布局内部控件的对象赋值
    View root_view;

    /**
     * Container of the lot-mode inputs (price, lot, loss points, profit points); showLotMode and
     * showAmountMode toggle it against morder_simplify_ll so only one layout is visible.
     */
    LinearLayout morder_standard_ll;
	TextView mapping_market_lot_text;
	NumberInput mappingMarketLot;
	TextView mapping_market_price_text;
	TextView mapping_market_price_text_tips;
	NumberInput mappingMarketPrice;
	TextView mapping_market_loss_text;
	NumberInput mappingMarketLoss;
	TextView mapping_market_profit_text;
	NumberInput mappingMarketProfit;
	ImageView mapping_trade_indicator_lot;
	/**
	 * Container of the amount-mode inputs; the amount_* fields and mAmountEditView inside it
	 * mirror the lot-mode fields but hold dollar values.
	 */
	LinearLayout morder_simplify_ll;
	TextView amount_mapping_market_lot_text;
	NumberInput mAmountEditView;
	TextView amount_mapping_market_price_text;
	NumberInput amount_mappingMarketPrice;
	TextView amount_mapping_market_loss_text;
	/**
	 * The only input of type NumberNegativeInput, because loss amounts are entered with a leading
	 * "-"; checkError rejects a non-empty value without it.
	 */
	NumberNegativeInput amount_mappingMarketLoss;
	TextView amount_mapping_market_profit_text;
	NumberInput amount_mappingMarketProfit;
	ImageView amount_mapping_trade_indicator_lot;
	TextView morder_input_amount_step_text;
	RelativeLayout amount_morder_input_lot_fast_list_parent;
	RecyclerView morder_amount_value_fast_list;
	TextView btn_custom_tips;

    /**
     * Amount text captured just before each edit of mAmountEditView;
     * doCalculateLossAndProfitEditText treats it as the previous amount when rescaling loss/profit
     * amounts.
     */
    private String lastAmount;

    // 子布局父控件对象名称
    RelativeLayout morder_input_lot_fast_list_parent;
    /**
     * Horizontal list of quick lot values built from the symbol's "VolumesList"; tapping an item
     * fills mappingMarketLot.
     */
    RecyclerView morder_input_lot_fast_list;

    // 挂单类型
    private int priceType = 2;
    // 有效期 1,2
    private int expireType = 2;

    /**
     * Range model for a stop-type pending order, recomputed with type 4; a price inside its
     * minRangePrice..maxRangePrice makes checkError set priceType to 4, and its mTradeDir, mCode
     * and point conversions feed every loss/profit calculation here.
     */
    public TradeRangeModel mRangeModelStopType;
    /**
     * Range model for a limit pending order, recomputed with type 2; besides the limit price range
     * it supplies mDigit, pointToPrice, defalutPrice and the minPips/maxPips bounds used for both
     * point inputs.
     */
    public TradeRangeModel mRangeModelLimitPrice;
    // 手数item内容
    private DataItemResult mLotValueFastList;
    // 手数item内容
    private OrderCreateMappingLotFastInputAdapter mLotValueFastListAdapter;
    // 目前的挂单金额
    private double minAmount;
    private double maxAmount;
    private double stepsAmount;

    // 挂单金额item内容
    private DataItemResult mAmountValueFastList;
    // 挂单金额item内容
    private OrderCreateMappingAmountFastInputAdapter mAmountValueFastListAdapter;

    // 当前交易模式
    private BaseOrderFragment.TradeMode mTradeMode;
    // 交易策略计算对象
    private PropertyPresenter mPropertyPresenter;
    /**
     * Set from the chart's night setting in initViewData; setIndecatorColor and checkError unbox
     * it, so they depend on initViewData having run.
     */
    private Boolean isNight;

    //报价回来再计算止损止盈
    private String mInputPrice = "0";
    
    /**
     * Watcher attached to every input except amount_mappingMarketLoss; onTextChanged funnels all
     * edits into doTextChanged.
     */
    private final NumberInput.OnTextChangedListener mTextChangedListener = new NumberInput.OnTextChangedListener() {
        @Override
        public void onTextChanged(EditText editText, Editable editable) {
            // 两个edittext输入框都要进行计算价格
            doTextChanged(editText, editable);
        }

		// Snapshot is taken before the edit lands, so lastAmount holds the old amount when
		// doTextChanged runs on the new one.
		@Override
		public void beforeTextChanged(EditText editText, CharSequence s, int start, int count, int after) {
            if (editText == mAmountEditView) {
                lastAmount = mAmountEditView.getText().toString().trim();
            }
		}
    };

    /**
     * Same behaviour as mTextChangedListener, typed for NumberNegativeInput; it is attached only
     * to amount_mappingMarketLoss.
     */
    private final NumberNegativeInput.OnTextChangedListener mNegativeTextChangedListener = new NumberNegativeInput.OnTextChangedListener() {
        @Override
        public void onTextChanged(EditText editText, Editable editable) {
            // 两个edittext输入框都要进行计算价格
            doTextChanged(editText, editable);
        }

		@Override
		public void beforeTextChanged(EditText editText, CharSequence s, int start, int count, int after) {
            if (editText == mAmountEditView) {
                lastAmount = mAmountEditView.getText().toString().trim();
            }
		}
    };

    /**
     * Central edit handler: it updates quick-pick selection and derived amounts, queues a
     * margin/range refresh, recalculates the range models for price edits, notifies the chart and
     * re-runs validation without a toast.
     */
    private void doTextChanged(EditText editText, Editable editable) {
        if (editText == mappingMarketLot) {
            if (!TextUtils.isEmpty(mappingMarketLot.getTextValue())) {
                // A typed lot no longer matches a quick-pick item, so the highlight is cleared; an
                // empty field leaves the current highlight in place.
                mLotValueFastListAdapter.setSelectedItemText(null);
                mLotValueFastListAdapter.notifyDataSetChanged();
            }
            setMarginView();
        } else if (editText == mAmountEditView) {
            if (!TextUtils.isEmpty(mAmountEditView.getTextValue())) {
                mAmountValueFastListAdapter.setSelectedItemText(null);
                mAmountValueFastListAdapter.notifyDataSetChanged();
            }
            // Passing true makes the rescale use lastAmount as the old amount, so the existing
            // stop prices stay put while their dollar amounts follow the new amount.
            doCalculateLossAndProfitEditText(mAmountEditView.getText().toString().trim(), true);
            setMarginView();
        }

        if (HandlerCallback != null) {
            // Removing the pending 5006 first coalesces rapid keystrokes into a single handler run
            // on the main looper.
            HandlerCallback.removeMessages(5006);
            HandlerCallback.sendEmptyMessage(5006);
        }

        // The eight fields listed here are exactly those given a watcher in initLayoutView and
        // resetTradeParams.
        if (editText == mappingMarketLot || editText == mappingMarketLoss || editText == mappingMarketProfit || editText == mappingMarketPrice
			|| editText == mAmountEditView || editText == amount_mappingMarketLoss || editText == amount_mappingMarketProfit || editText == amount_mappingMarketPrice) {
			// 价格
			if (editText == mappingMarketPrice) {
				mInputPrice = mappingMarketPrice.getValueString();

				// Both models must be recalculated from the new price because their loss and win
				// bands sit relative to it; type 4 fills the stop model and type 2 the limit
				// model.
				TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelStopType, mInputPrice, mTradeDir, 4);	
				TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelLimitPrice, mInputPrice, mTradeDir, 2);	

				// 重置提示字符串
				doResetPriceTipText();
			} else if (editText == amount_mappingMarketPrice) {
				mInputPrice = amount_mappingMarketPrice.getValueString();

				TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelStopType, mInputPrice, mTradeDir, 4);	
				TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelLimitPrice, mInputPrice, mTradeDir, 2);	

				// 重置提示字符串
				doResetPriceTipText();
			}
            // 通知外界数据变更
            doNotifyListener(true, NotifyType.ALL);
        }

        // 检查输入错误
        checkError(false);
	}

    /**
     * Restores the price label to its plain pending-price caption; failures are logged and
     * ignored.
     */
    private void doResetPriceTipText() {
		try {
			mapping_market_price_text.setText(AppMain.getAppString(R.string.real_submit_pending_price));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the product code and direction from the arguments, defaulting the direction to 1;
	 * without a tick model for that code the activity is finished and neither product info nor
	 * RxBus subscriptions are set up.
	 */
	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
		if (bundle != null) {
			bundle.getInt("zoneType");
			mUiCode = bundle.getInt("uiCode");
			mTickModel = DataManager.instance().getTickModel(mUiCode);

			mTradeDir = bundle.getInt("orderDir", 1);
			if (mTickModel == null) {
				if (getActivity() != null){
					getActivity().finish();
				}
				Logger.e("mTickModel对象为空，出现异常");
				return;
			}

			setProductInfo();
			registerRxBus();
		}
	}

    /**
     * One tinted drawable instance is shared by both indicator views, and the tint and quick-list
     * backgrounds follow isNight.
     */
    private void setIndecatorColor() {

        VectorDrawableCompat indecator = VectorDrawableCompat.create(getResources(), R.drawable.chart_mapping_trade_lot_indicator, mContext.getTheme());
        if (isNight) {
            morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input_night);
            amount_morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input_night);
            indecator.setTint(getResources().getColor(R.color.color_424756));
        } else {
            morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input);
            amount_morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input);
            indecator.setTint(getResources().getColor(R.color.color_f0f0f0));
        }

        mapping_trade_indicator_lot.setImageDrawable(indecator);
        amount_mapping_trade_indicator_lot.setImageDrawable(indecator);
    }

	/**
	 * Recreates mPositionModel and both range models, so any previous ranges are dropped on each
	 * product switch. updateSymbolModel must run before the "Defaultlot" lookup because
	 * mSymbolModel comes from it; mCurLot takes a lot saved for this product, otherwise that
	 * default.
	 */
	private void setProductInfo() {
        mPositionModel = new DataItemDetail();
		mRangeModelStopType = new TradeRangeModel();
		mRangeModelLimitPrice = new TradeRangeModel();

		mSymbol = DataManager.instance().getPrdName(mTickModel);
		mSubName = DataManager.instance().getSubName(mTickModel);
		mUiCode = mTickModel.getInt("CodeId");
		zoneId = mTickModel.getInt("Zone");
		updateSymbolModel();
		mCurLot = GTConfig.instance().getProductOrderLot(mUiCode,mSymbolModel.getString("Defaultlot"));
	}

	/**
	 * Switching products rebuilds product info, refreshes the presenter's margin level and re-runs
	 * initViewData before reporting the click to analytics; a null tick model is ignored.
	 */
	@Override
	public void changeProduct(DataItemDetail tickModel) {
		if (tickModel != null) {
			mTickModel = tickModel;
            setProductInfo();
            if (mPresenter != null) {
                mPresenter.setMarginLevel(mUiCode);
            }
			initViewData();
            JSONObject analyticsJson = new JSONObject();
            try {
                analyticsJson.put("source", "交易图表");
                analyticsJson.put("product_name", mTickModel.getString("SubSymbolName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GAUtil.trackEvent(GAUtil.EventAction.CLICK_PRODUCT.getValue(), analyticsJson);
		}
	}

	/**
	 * Clears loss and profit and puts the price back to the limit model's default. Watchers are
	 * detached while writing so the reset itself does not trigger recalculation, notification or
	 * validation.
	 */
	@Override
	public void resetTradeParams() {
		if (mappingMarketLoss != null && mappingMarketProfit != null && mappingMarketPrice != null && amount_mappingMarketLoss != null && amount_mappingMarketProfit != null && amount_mappingMarketPrice != null) {
			//设置重置时，数字禁止输入
			mappingMarketPrice.setAfterTextChangedListener(null);
			amount_mappingMarketPrice.setAfterTextChangedListener(null);
			mappingMarketLoss.setAfterTextChangedListener(null);
			amount_mappingMarketLoss.setAfterTextChangedListener(null);
			mappingMarketProfit.setAfterTextChangedListener(null);
			amount_mappingMarketProfit.setAfterTextChangedListener(null);

			mappingMarketPrice.setText(mRangeModelLimitPrice != null && !TextUtils.isEmpty(mRangeModelLimitPrice.defalutPrice) ? mRangeModelLimitPrice.defalutPrice : "");
			amount_mappingMarketPrice.setText(mRangeModelLimitPrice != null && !TextUtils.isEmpty(mRangeModelLimitPrice.defalutPrice) ? mRangeModelLimitPrice.defalutPrice : "");
			mappingMarketLoss.setTextValue("");
			amount_mappingMarketLoss.setTextValue("");
			mappingMarketProfit.setTextValue("");
			amount_mappingMarketProfit.setTextValue("");

			//添加文字改变事件
			mappingMarketPrice.setAfterTextChangedListener(mTextChangedListener);
			mappingMarketLoss.setAfterTextChangedListener(mTextChangedListener);
			mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);

			amount_mappingMarketPrice.setAfterTextChangedListener(mTextChangedListener);
			// The amount loss field gets the negative-input watcher back, matching initLayoutView.
			amount_mappingMarketLoss.setAfterTextChangedListener(mNegativeTextChangedListener);
			amount_mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
		}
	}

	/**
	 * 点击报价图改变挂单价格
	 * @param pendingPrice
	 * @param lossPrice
	 * @param profitPrice
	 * @param needResetLossAndProfit
	 */
	public void changePendingPriceByChart(float pendingPrice, float lossPrice, float profitPrice, boolean needResetLossAndProfit) {
		// Applies a price picked on the chart to whichever layout is active; watchers are detached
		// while writing so doTextChanged does not also fire, and the steps it would have done are
		// run explicitly below.
		if (mappingMarketPrice != null && mappingMarketLoss != null && mappingMarketProfit != null && amount_mappingMarketPrice != null && amount_mappingMarketLoss != null && amount_mappingMarketProfit != null) {
			if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
				mappingMarketPrice.setAfterTextChangedListener(null);
				// new BigDecimal(float) takes the float's exact binary value and setScale rounds
				// it to the symbol's digits; for example 1.234567f with mDigit 5 becomes
				// "1.23457".
				mInputPrice = new BigDecimal(pendingPrice).setScale(mRangeModelLimitPrice.mDigit, BigDecimal.ROUND_HALF_DOWN).toString();
				mappingMarketPrice.setText(mInputPrice);

				TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelStopType, mInputPrice, mTradeDir, 4);
				TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelLimitPrice, mInputPrice, mTradeDir, 2);

				// When the chart asks for a reset, the old points no longer fit the new price, so
				// both fields are emptied with their watchers detached.
				if (needResetLossAndProfit) {
					mappingMarketLoss.setAfterTextChangedListener(null);
					mappingMarketLoss.setTextValue("");
					mappingMarketLoss.setAfterTextChangedListener(mTextChangedListener);

					mappingMarketProfit.setAfterTextChangedListener(null);
					mappingMarketProfit.setTextValue("");
					mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
				}
				//添加文字改变事件
				mappingMarketPrice.setAfterTextChangedListener(mTextChangedListener);
			} else {
				amount_mappingMarketPrice.setAfterTextChangedListener(null);
				mInputPrice = new BigDecimal(pendingPrice).setScale(mRangeModelLimitPrice.mDigit, BigDecimal.ROUND_HALF_DOWN).toString();
				amount_mappingMarketPrice.setText(mInputPrice);

				TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelStopType, mInputPrice, mTradeDir, 4);
				TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelLimitPrice, mInputPrice, mTradeDir, 2);

				if (needResetLossAndProfit) {
					amount_mappingMarketLoss.setAfterTextChangedListener(null);
					amount_mappingMarketLoss.setTextValue("");
					amount_mappingMarketLoss.setAfterTextChangedListener(mNegativeTextChangedListener);

					amount_mappingMarketProfit.setAfterTextChangedListener(null);
					amount_mappingMarketProfit.setTextValue("");
					amount_mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
				}
				//添加文字改变事件
				amount_mappingMarketPrice.setAfterTextChangedListener(mTextChangedListener);
			}
			// 通知外界数据变更
			doNotifyListener(false, NotifyType.PRICE);
			// 检查输入错误
			checkError(false);

			doResetPriceTipText();
		}
	}

	/**
	 * 点击报价图改变挂单止损点数
	 * @param lossPrice
	 */
	public void changePendingLossPointByChart(float lossPrice) {
		// Turns a stop-loss price picked on the chart into the active layout's unit: points in lot
		// mode, a dollar amount in amount mode.
		if (mappingMarketPrice != null && mappingMarketLoss != null && mappingMarketProfit != null && amount_mappingMarketPrice != null && amount_mappingMarketLoss != null && amount_mappingMarketProfit != null) {
			//  点数
			if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
				mappingMarketLoss.setAfterTextChangedListener(null);
				String lossPoint = TradeBusiness.lossPriceToPoint(String.valueOf(lossPrice),mRangeModelStopType);
				float fLossPoint = Float.parseFloat(lossPoint);
				Logger.d("PathMarketOrderGenerator","PathMarketOrderGenerator.lossPoint=" + lossPoint);
				// Zero or a negative number of points means the price is on the wrong side or
				// equals the pending price, so the field is left empty.
				if (fLossPoint <= 0){
					mappingMarketLoss.setTextValue("");
				} else {
					mappingMarketLoss.setTextValue(lossPoint);
				}
				//添加文字改变事件
				mappingMarketLoss.setAfterTextChangedListener(mTextChangedListener);
			//  金额
			} else {
				amount_mappingMarketLoss.setAfterTextChangedListener(null);
				String amount = mAmountEditView.getText().toString().trim();
				String openPrice = amount_mappingMarketPrice.getText().toString().trim();
				// Passing "0" as the profit price asks only for the loss amount, computed from the
				// current amount, the pending price and the stop model.
				TradeLossProfitBean lossAndProfitBean = TradeBusiness.getTradeLossAndProfitBean(amount, String.valueOf(lossPrice), "0",openPrice,mTickModel,mSymbolModel, mPropertyPresenter, mRangeModelStopType);
				// An empty or zero loss amount clears the field so that no stop-loss is submitted.
				if (lossAndProfitBean != null && !TextUtils.isEmpty(lossAndProfitBean.lossAmount) && new BigDecimal(lossAndProfitBean.lossAmount).compareTo(zeroBigDecimal) != 0) {
					amount_mappingMarketLoss.setTextValue(lossAndProfitBean.lossAmount);
				} else {
					amount_mappingMarketLoss.setTextValue("");
				}

				amount_mappingMarketLoss.setAfterTextChangedListener(mNegativeTextChangedListener);
			}

			// 通知外界数据变更
			doNotifyListener(false, NotifyType.LOSS);
			// 检查输入错误
			checkError(false);
		}
	}

	/**
	 * 点击报价图改变挂单止盈点数
	 * @param profitPrice
	 */
	public void changePendingProfitPointByChart(float profitPrice) {
		// Mirror of changePendingLossPointByChart for take-profit: points in lot mode, a dollar
		// win amount in amount mode.
		if (mappingMarketPrice != null && mappingMarketLoss != null && mappingMarketProfit != null && amount_mappingMarketPrice != null && amount_mappingMarketLoss != null && amount_mappingMarketProfit != null) {
			if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
				mappingMarketProfit.setAfterTextChangedListener(null);
				String profitPoint = TradeBusiness.profitPriceToPoint(String.valueOf(profitPrice),mRangeModelStopType);
				float fProfitPoint = Float.parseFloat(profitPoint);
				Logger.d("PathMarketOrderGenerator","PathMarketOrderGenerator.changePendingProfitPointByChart.profitPoint=" + profitPoint);
				Logger.d("PathMarketOrderGenerator","PathMarketOrderGenerator.changePendingProfitPointByChart.profitPrice=" + profitPrice);
				if (fProfitPoint <= 0){
					mappingMarketProfit.setTextValue("");
				} else {
					mappingMarketProfit.setTextValue(profitPoint);
				}
				//添加文字改变事件
				mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
			} else {
				amount_mappingMarketProfit.setAfterTextChangedListener(null);
				String amount = mAmountEditView.getText().toString().trim();
				String openPrice = amount_mappingMarketPrice.getText().toString().trim();
				// "0" is passed as the loss price so only winAmount is used; an empty or zero
				// result clears the field.
				TradeLossProfitBean lossAndProfitBean = TradeBusiness.getTradeLossAndProfitBean(amount, "0", String.valueOf(profitPrice),openPrice,mTickModel,mSymbolModel, mPropertyPresenter, mRangeModelStopType);
				if (lossAndProfitBean != null && !TextUtils.isEmpty(lossAndProfitBean.winAmount) && new BigDecimal(lossAndProfitBean.winAmount).compareTo(zeroBigDecimal) != 0){
					amount_mappingMarketProfit.setTextValue(lossAndProfitBean.winAmount);
				} else {
					amount_mappingMarketProfit.setTextValue("");
				}

				amount_mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
			}

			// 通知外界数据变更
			doNotifyListener(false, NotifyType.PROFIT);
			// 检查输入错误
			checkError(false);
		}
	}

    /**
     * Binds views, picks the visible layout, creates mPresenter (null until now), right-aligns
     * inputs, attaches watchers and builds both quick-pick lists.
     */
    @Override
    protected void initLayoutView() {
        ButterKnife.bind(this, mRootView);

        switchMode();
        // 交易方式
        cmd = 11;
        // 交易策略计算对象
        mPresenter = new TradePresenter(mUiCode);

        amount_mapping_market_loss_text.setText(AppMain.getAppString(R.string.order_title_loss) + "($)");
        amount_mapping_market_profit_text.setText(AppMain.getAppString(R.string.order_title_profit) + "($)");
        amount_mapping_market_lot_text.setText(AppMain.getAppString(R.string.trade_order_amount) + "($)");

        mappingMarketPrice.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        amount_mappingMarketPrice.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mappingMarketLot.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mAmountEditView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mappingMarketLoss.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        amount_mappingMarketLoss.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mappingMarketProfit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        amount_mappingMarketProfit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        //添加文字改变事件
        mappingMarketPrice.setAfterTextChangedListener(mTextChangedListener);
        amount_mappingMarketPrice.setAfterTextChangedListener(mTextChangedListener);
        mappingMarketLot.setAfterTextChangedListener(mTextChangedListener);
        mAmountEditView.setAfterTextChangedListener(mTextChangedListener);
        mappingMarketLoss.setAfterTextChangedListener(mTextChangedListener);
        amount_mappingMarketLoss.setAfterTextChangedListener(mNegativeTextChangedListener);
        mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
        amount_mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);

        // 拦截点击，避免穿透到下层视图
        root_view.setOnClickListener(v -> {

        });

        // 确定提交按钮的样式
        doVerifySubmitText();

        mLotValueFastList = new DataItemResult();
        // Adapter over mLotValueFastList; refreshLotValueFastList fills the list later, in
        // initViewData.
        mLotValueFastListAdapter = new OrderCreateMappingLotFastInputAdapter(mContext, morder_input_lot_fast_list, mLotValueFastList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        morder_input_lot_fast_list.addItemDecoration(new SpacesItemDecoration(20, 0));
        morder_input_lot_fast_list.setLayoutManager(layoutManager);
        morder_input_lot_fast_list.setAdapter(mLotValueFastListAdapter);
        // 手数item设置点击监听
        mLotValueFastListAdapter.setClickListener(new RecyclerClickListener() {
            @Override
            public void onClick(int position, DataItemDetail item) {
                setLotSelectPosition(position, item);
            }
        });
        
        mAmountValueFastList = new DataItemResult();
        // The "$" argument is the currency prefix the amount adapter is built with for its items.
        mAmountValueFastListAdapter = new OrderCreateMappingAmountFastInputAdapter(mContext, morder_amount_value_fast_list, mAmountValueFastList, "$");
        LinearLayoutManager amountLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        morder_amount_value_fast_list.addItemDecoration(new SpacesItemDecoration(20, 0));
        morder_amount_value_fast_list.setLayoutManager(amountLayoutManager);
        morder_amount_value_fast_list.setAdapter(mAmountValueFastListAdapter);
        mAmountValueFastListAdapter.setClickListener(new RecyclerClickListener() {
            @Override
            public void onClick(int position, DataItemDetail item) {
                setAmountSelectPosition(position, item);
            }
        });
    }

    /**
     * Reads the saved trade mode and shows the matching layout; showViewMode may downgrade the
     * mode to LOT.
     */
    public void switchMode() {
        mTradeMode = GTConfig.getTradeMode();
        showViewMode();
    }

    /**
     * The amount layout is shown only when the mode is AMOUNT and the configuration enables amount
     * trading. Otherwise the lot layout is shown and mTradeMode is set to LOT, so the other
     * branches in this class follow the visible layout.
     */
    protected void showViewMode() {
        if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT && ConfigUtil.instance().hasAmountTradeFunction()) {
            showAmountMode();
        } else {
            mTradeMode = BaseOrderFragment.TradeMode.LOT;
            showLotMode();
        }
    }

    /**
     * Lot mode also shows btn_custom_tips, where setMarginView writes the required margin.
     */
    protected void showLotMode() {
        morder_simplify_ll.setVisibility(View.GONE);
        morder_standard_ll.setVisibility(View.VISIBLE);
        btn_custom_tips.setVisibility(View.VISIBLE);
    }

    /**
     * Amount mode hides the margin line, since in this mode the entered amount is itself the
     * margin (see getMarginValue).
     */
    protected void showAmountMode() {
        morder_simplify_ll.setVisibility(View.VISIBLE);
        morder_standard_ll.setVisibility(View.GONE);
        btn_custom_tips.setVisibility(View.GONE);
    }

    /**
     * Both real and demo accounts get the pending-submit caption; any other account type leaves
     * the button text as it is.
     */
    private void doVerifySubmitText() {
        if (mappingMarketSubmit == null) {
            return;
        }
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            mappingMarketSubmit.setText(AppMain.getAppString(R.string.real_submit_pending));
        } else {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                mappingMarketSubmit.setText(AppMain.getAppString(R.string.real_submit_pending));
            }
        }
    }

    /**
     * Fills every input after layout binding. The range models must be recalculated before their
     * fields are read for digits, steps and the default price, and isNight must be set before
     * setIndecatorColor and the quick lists, which read it.
     */
    @Override
    protected void initViewData() {
        super.initViewData();

        // 策略配置对象
        if (mPropertyPresenter == null){
            // Created lazily and shared with getMarginValue; getPropertyData is refreshed on every
            // call.
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        }
        mPropertyPresenter.getPropertyData();

        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelStopType, mInputPrice, mTradeDir, 4);	
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelLimitPrice, mInputPrice, mTradeDir, 2);

        // 交易量板块
        // 设置合约规格,手数
        setLotSetting();

        // 设置默认手数
        String curLotSting = DoubleConverter.toStringData(mCurLot, 2);
        mappingMarketLot.setText(curLotSting);

        mAmountEditView.setText("" + TradeBusiness.getMarginDoubleValue(DoubleConverter.toFloatData(curLotSting), mTradeDir, mPresenter, mSymbolModel));

        // 挂单价格设置
        mappingMarketPrice.setMinSteps(mRangeModelLimitPrice.pointToPrice);
        // Double.MIN_VALUE is the smallest positive double, so the lower bound rules out only zero
        // and negatives; the max is effectively unbounded.
        mappingMarketPrice.setMin(Double.MIN_VALUE);
        mappingMarketPrice.setMax(Double.MAX_VALUE);
        // Total length 10 and the symbol's decimals; with mDigit 5 this is setDigits(10, 4, 5),
        // leaving four integer digits.
        mappingMarketPrice.setDigits(10, 9 - mRangeModelLimitPrice.mDigit, mRangeModelLimitPrice.mDigit);
        mappingMarketPrice.setText(mRangeModelLimitPrice.defalutPrice);

        amount_mappingMarketPrice.setMinSteps(mRangeModelLimitPrice.pointToPrice);
        amount_mappingMarketPrice.setMin(Double.MIN_VALUE);
        amount_mappingMarketPrice.setMax(Double.MAX_VALUE);
        amount_mappingMarketPrice.setDigits(10, 9 - mRangeModelLimitPrice.mDigit, mRangeModelLimitPrice.mDigit);
        amount_mappingMarketPrice.setText(mRangeModelLimitPrice.defalutPrice);

        // 价格配置
        onConfigDynamicViews(true, false);
        // Night mode recolours the background, labels and inputs; day mode keeps the layout's
        // colours.
        isNight = ChartConfig.instance().isNightOn();
        if (isNight) {
            root_view.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            mapping_market_price_text.setTextColor(getResources().getColor(R.color.color_a));
            amount_mapping_market_price_text.setTextColor(getResources().getColor(R.color.color_a));
            mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_a));
            amount_mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_a));
            mapping_market_lot_text.setTextColor(getResources().getColor(R.color.color_a));
            amount_mapping_market_lot_text.setTextColor(getResources().getColor(R.color.color_a));
            mapping_market_loss_text.setTextColor(getResources().getColor(R.color.color_a));
            amount_mapping_market_loss_text.setTextColor(getResources().getColor(R.color.color_a));
            mapping_market_profit_text.setTextColor(getResources().getColor(R.color.color_a));
            amount_mapping_market_profit_text.setTextColor(getResources().getColor(R.color.color_a));
            mappingMarketLot.setTextColor(getResources().getColor(R.color.color_a));
            mAmountEditView.setTextColor(getResources().getColor(R.color.color_a));
            mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));
            amount_mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));
            mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));
            amount_mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));
            mapping_market_price_text_tips.setTextColor(getResources().getColor(R.color.color_a));
        }

        setIndecatorColor();

        refreshLotValueFastList();

        refreshAmountValueFastList();
    }

    /**
     * Applies the symbol's min, max and step volume to the lot input; the maximum string also sets
     * how many digits the field accepts.
     */
    private void setLotSetting() {
        double minLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
        double maxLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
        double stepLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));

        mappingMarketLot.setMin(minLot);
        mappingMarketLot.setMax(maxLot);
        mappingMarketLot.setMinSteps(stepLot);
        mappingMarketLot.setDigits(mSymbolModel.getString("VolumesMax_"));
    }

    /**
     * Changes buy/sell. The static TradeOrderActivity instance is kept in step, and the ranges are
     * recomputed because their bands depend on direction; the price then resets to the new default
     * before the range views are rebuilt with isChange true.
     */
    @Override
    public void changeTradeDir(int tradeDir){
        mTradeDir = tradeDir;
        if (TradeOrderActivity.mInstance != null){
            TradeOrderActivity.mInstance.mTradeDir = tradeDir;
        }

        // The null checks skip view work when the layout has not been bound yet; the direction and
        // submit text are still updated.
        if (mappingMarketPrice != null && amount_mappingMarketPrice != null) {
            TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelStopType, mInputPrice, mTradeDir, 4);	
            TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelLimitPrice, mInputPrice, mTradeDir, 2);
            mappingMarketPrice.setDigits(10, 9 - mRangeModelLimitPrice.mDigit, mRangeModelLimitPrice.mDigit);
            mappingMarketPrice.setText(mRangeModelLimitPrice.defalutPrice);
            amount_mappingMarketPrice.setDigits(10, 9 - mRangeModelLimitPrice.mDigit, mRangeModelLimitPrice.mDigit);
            amount_mappingMarketPrice.setText(mRangeModelLimitPrice.defalutPrice);

            onConfigDynamicViews(false, true);
        }

        doVerifySubmitText();
    }

    /**
     * Quote update for one product: ticks for other codes are ignored; for this code the ranges
     * follow the new price and a 5006 refresh is queued.
     */
    @Override
    public void onSymbolNotify(DataItemDetail tickModel) {
        if (tickModel != null && mUiCode == tickModel.getInt("CodeId")){
            mTickModel = tickModel;
            // A null limit model means setProductInfo has not run yet, so there is nothing to
            // recalculate.
            if (mRangeModelLimitPrice != null) {
                TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelStopType, mInputPrice, mTradeDir, 4);
                TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelLimitPrice, mInputPrice, mTradeDir, 2);
                
                if (HandlerCallback != null){
                    HandlerCallback.removeMessages(5006);
                    HandlerCallback.sendEmptyMessage(5006);
                }
            }
        }
    }

    /**
     * Symbol settings changed: mSymbolModel is reloaded and only the margin text is refreshed
     * through message 5002.
     */
    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        updateSymbolModel();
        if (HandlerCallback != null){
            HandlerCallback.removeMessages(5002);
            HandlerCallback.sendEmptyMessage(5002);
        }
    }

    /**
     * Two subscriptions are bound to the fragment: product-switch replies go to changeProduct and
     * the "13000" margin-coefficient event goes to onMarginNotify, both on the main thread.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                               @Override
                               public void accept(DataItemDetail itemDetail) throws Exception {
                                   // The try/catch keeps an exception from reaching the stream's
                                   // error path, which in RxJava would end the subscription.
                                   try {
                                       changeProduct(itemDetail);
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                               }
                           }
                ));

        // 保证金系数变化
        bindSubscription(RxBus.getInstance().register("13000", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {
                if (bundle != null) {
                    try {
                        MappingPendingOrderFragment.this.onMarginNotify(bundle.getInt("iNotification"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Pending messages are dropped and the handler nulled; every post in this class checks for
     * null, so late callbacks become no-ops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (HandlerCallback != null) {
            HandlerCallback.removeCallbacksAndMessages(null);
            HandlerCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 保证金相关数据配置
    private void onConfigDynamicViews(boolean isFirst, boolean isChange) {
        try {
            if (isFirst) {
                mappingMarketPrice.setText(mRangeModelLimitPrice != null && !TextUtils.isEmpty(mRangeModelLimitPrice.defalutPrice) ? mRangeModelLimitPrice.defalutPrice : "");
                amount_mappingMarketPrice.setText(mRangeModelLimitPrice != null && !TextUtils.isEmpty(mRangeModelLimitPrice.defalutPrice) ? mRangeModelLimitPrice.defalutPrice : "");
            }
            // 设置手数范围
            double minLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
            double maxLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
            double stepLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));
            mappingMarketLot.setMin(minLot);
            mappingMarketLot.setMax(maxLot);
            mappingMarketLot.setMinSteps(stepLot);
            mappingMarketLot.setDigits(mSymbolModel.getString("VolumesMax_"));
            // Hint in the form "(min~max unit)", for example "(0.01~10.0" followed by the lot unit
            // and ")".
            setHint(mappingMarketLot, "(" + minLot + "~" + maxLot + AppMain.getAppString(R.string.order_trade_lot_unit) + ")");

            // 止损点数
            mappingMarketLoss.setMinSteps(1.0);
            mappingMarketLoss.setMin(DoubleConverter.toDoubleData(mRangeModelLimitPrice.minPips));
            mappingMarketLoss.setMax(DoubleConverter.toDoubleData(mRangeModelLimitPrice.maxPips));

            // 止赢点数
            mappingMarketProfit.setMinSteps(1.0);
            mappingMarketProfit.setMin(DoubleConverter.toDoubleData(mRangeModelLimitPrice.minPips));
            mappingMarketProfit.setMax(DoubleConverter.toDoubleData(mRangeModelLimitPrice.maxPips));

            // Digit limits follow the maxPips string: "500.5" gives decimal 1 and integer 3, so
            // setDigits(5, 3, 1); "500" gives setDigits(3, 3, 0).
            if (mRangeModelLimitPrice.maxPips.contains(".")) {
                int decimal = mRangeModelLimitPrice.maxPips.length() - 1 - mRangeModelLimitPrice.maxPips.indexOf(".");
                int integer = mRangeModelLimitPrice.maxPips.length() - decimal - 1;
                mappingMarketLoss.setDigits(mRangeModelLimitPrice.maxPips.length(), integer, decimal);
                mappingMarketProfit.setDigits(mRangeModelLimitPrice.maxPips.length(), integer, decimal);
            } else{
                mappingMarketLoss.setDigits(mRangeModelLimitPrice.maxPips.length(), mRangeModelLimitPrice.maxPips.length(), 0);
                mappingMarketProfit.setDigits(mRangeModelLimitPrice.maxPips.length(), mRangeModelLimitPrice.maxPips.length(), 0);
            }

            // 点数范围提示
            setHint(mappingMarketLoss, "(" + DoubleConverter.toDoubleData(mRangeModelLimitPrice.minPips) + "~" + DoubleConverter.toDoubleData(mRangeModelLimitPrice.maxPips) + AppMain.getAppString(R.string.order_type_modify_point) + ")");
            setHint(mappingMarketProfit, "(" + DoubleConverter.toDoubleData(mRangeModelLimitPrice.minPips) + "~" + DoubleConverter.toDoubleData(mRangeModelLimitPrice.maxPips) + AppMain.getAppString(R.string.order_type_modify_point) + ")");
            // 挂单价格范围提示
            mapping_market_price_text_tips.setText(AppMain.getAppString(R.string.order_create_pending_price_range) + ":(" + mRangeModelStopType.minRangePrice + "~" + mRangeModelStopType.maxRangePrice + ")," + "(" + mRangeModelLimitPrice.minRangePrice + "~" + mRangeModelLimitPrice.maxRangePrice + ")");

            // 挂单金额
            stepsAmount = TradeBusiness.getMarginDoubleValue(stepLot, mTradeDir, mPresenter, mSymbolModel);
            minAmount = TradeBusiness.getMarginDoubleValue(minLot, mTradeDir, mPresenter, mSymbolModel);
            maxAmount = TradeBusiness.getMarginDoubleValue(maxLot, mTradeDir, mPresenter, mSymbolModel);

            mAmountEditView.setDigits("100000000.00");
            setHint(mAmountEditView, "(" + minAmount + "~" + maxAmount + ")");
            morder_input_amount_step_text.setText(AppMain.getAppString(R.string.amount_input_tips, String.valueOf(stepsAmount)));

            doCalculateMoneyRangeData();

            // 通知外界数据变更
            doNotifyListener(isChange, NotifyType.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out amount-mode loss/profit ranges for the current price and amount, stores them in
     * tradeAmountBean for checkError, and writes them as hints into the two amount fields.
     */
    private void doCalculateMoneyRangeData() {
        try {
            // 挂单金额
            String amount = mAmountEditView.getText().toString().trim();

            // 价格
            String inputPrice = amount_mappingMarketPrice.getText().toString().trim();
            TradeRangeModel rangeModel = null;
            String limitErrorText = TradeBusiness.getApplyPriceErrorMsg(mRangeModelLimitPrice.minRangePrice, mRangeModelLimitPrice.maxRangePrice, inputPrice);
            // The stop model is chosen when the price falls in its range, otherwise the limit
            // model; if neither fits, the stop model is used.
            if ("".equals(TradeBusiness.getApplyPriceErrorMsg(mRangeModelStopType.minRangePrice, mRangeModelStopType.maxRangePrice, inputPrice))) {
                rangeModel = mRangeModelStopType;
            } else if ("".equals(limitErrorText)) {
                rangeModel = mRangeModelLimitPrice;
            } else {
                rangeModel = mRangeModelStopType;
            }

            // The bean is computed with the chosen model's own direction; checkError later reads
            // lossMinAmount, lossMaxAmount, winMinAmount and winMaxAmount from it.
            tradeAmountBean = TradeBusiness.getPendingTradeAmountBean(inputPrice, amount, rangeModel.mTradeDir, mTickModel, mSymbolModel, mPropertyPresenter, rangeModel);

            amount_mappingMarketLoss.setDigits("100000000.00");
            amount_mappingMarketProfit.setDigits("100000000.00");

            stringBuilder.clear();
            if (tradeAmountBean == null || tradeAmountBean.lossMinAmount == null || tradeAmountBean.lossMaxAmount == null) {
                stringBuilder.append("(0.0~0.0");
            } else {
                stringBuilder.append("(");
                String lossMinAmountStr = "0.0";
                if (tradeAmountBean != null && tradeAmountBean.lossMinAmount != null) {
                    // Multiplying by -1 flips the sign test: a negative loss is shown without a
                    // sign, a positive one gets "-"; for example -12.346 shows as "12.35" and 5.2
                    // as "-5.20".
                    if (tradeAmountBean.lossMinAmount.multiply(lossSymbolBigDecimal).compareTo(zeroBigDecimal) > 0) {
                        lossMinAmountStr = "" + tradeAmountBean.lossMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    } else {
                        lossMinAmountStr = "-" + tradeAmountBean.lossMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }
                }
                String lossMaxAmountStr = "0.0";
                if (tradeAmountBean != null && tradeAmountBean.lossMaxAmount != null) {
                    if (tradeAmountBean.lossMaxAmount.multiply(lossSymbolBigDecimal).compareTo(zeroBigDecimal) > 0) {
                        lossMaxAmountStr = "" + tradeAmountBean.lossMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    } else {
                        lossMaxAmountStr = "-" + tradeAmountBean.lossMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }
                }
                stringBuilder.append(lossMinAmountStr + "～" + lossMaxAmountStr);

            }
            stringBuilder.append(")");
            setHint(amount_mappingMarketLoss, stringBuilder.toString());

            stringBuilder.clear();
            if (tradeAmountBean == null || tradeAmountBean.lossMinAmount == null || tradeAmountBean.lossMaxAmount == null) {
                stringBuilder.append("(0.0~0.0");
            } else {
                stringBuilder.append("(");
                String winMinAmountStr = "0.0";
                if (tradeAmountBean != null && tradeAmountBean.winMinAmount != null) {
                    // Profit bounds use the plain sign: positive values are shown as is, others
                    // get a "-" prefix, each rounded to two decimals.
                    if (tradeAmountBean.winMinAmount.compareTo(zeroBigDecimal) > 0) {
                        winMinAmountStr = "" + tradeAmountBean.winMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    } else {
                        winMinAmountStr = "-" + tradeAmountBean.winMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }
                }
                String winMaxAmountStr = "$0.0";
                if (tradeAmountBean != null && tradeAmountBean.winMaxAmount != null) {
                    if (tradeAmountBean.winMaxAmount.compareTo(zeroBigDecimal) > 0) {
                        winMaxAmountStr = "" + tradeAmountBean.winMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    } else {
                        winMaxAmountStr = "-" + tradeAmountBean.winMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }
                }
                stringBuilder.append(winMinAmountStr + "～" + winMaxAmountStr);
            }
            stringBuilder.append(")");
            setHint(amount_mappingMarketProfit, stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turning notification on or off pushes a full update at once, so a listener that starts
     * listening gets current data.
     */
    @Override
    public void setNeedNotify(boolean isNeed) {
        super.setNeedNotify(isNeed);
        doNotifyListener(false, NotifyType.ALL);
    }

	/**
	 * Sends chart data plus a vertical price window to mOnOrderStatusListener, only when a
	 * listener is set and notification is enabled. The window spans the min and max of the eight
	 * band ends of both range models, with an empty end counted as 0, padded on each side by a
	 * step-sized margin.
	 */
	private void doNotifyListener(boolean isChange, NotifyType type) {
		if (mOnOrderStatusListener != null) {
			if (isNeedNotify()) {
				doCalculateData(isChange, type);
				float minPriceLoss = 0;
				float maxPriceLoss = 0;
				if (!TextUtils.isEmpty(mRangeModelStopType.minRangeLoss)) {
					minPriceLoss = Float.parseFloat(mRangeModelStopType.minRangeLoss);
				}
				if (!TextUtils.isEmpty(mRangeModelStopType.maxRangeLoss)) {
					maxPriceLoss = Float.parseFloat(mRangeModelStopType.maxRangeLoss);
				}

				float minPriceWin = 0;
				float maxPriceWin = 0;
				if (!TextUtils.isEmpty(mRangeModelStopType.minRangeWin)) {
					minPriceWin = Float.parseFloat(mRangeModelStopType.minRangeWin);
				}
				if (!TextUtils.isEmpty(mRangeModelStopType.maxRangeWin)) {
					maxPriceWin = Float.parseFloat(mRangeModelStopType.maxRangeWin);
				}

				float minInPriceLoss = 0;
				float maxInPriceLoss = 0;
				if (!TextUtils.isEmpty(mRangeModelLimitPrice.minRangeLoss)) {
					minInPriceLoss = Float.parseFloat(mRangeModelLimitPrice.minRangeLoss);
				}
				if (!TextUtils.isEmpty(mRangeModelLimitPrice.maxRangeLoss)) {
					maxInPriceLoss = Float.parseFloat(mRangeModelLimitPrice.maxRangeLoss);
				}

				float minInPriceWin = 0;
				float maxInPriceWin = 0;
				if (!TextUtils.isEmpty(mRangeModelLimitPrice.minRangeWin)) {
					minInPriceWin = Float.parseFloat(mRangeModelLimitPrice.minRangeWin);
				}
				if (!TextUtils.isEmpty(mRangeModelLimitPrice.maxRangeWin)) {
					maxInPriceWin = Float.parseFloat(mRangeModelLimitPrice.maxRangeWin);
				}

				// Padding is maxPips / 20 steps, clamped to 1..100; maxPips "500" gives 25, "10"
				// gives 1, "3000" gives 100, and intValue drops decimals, so "500.5" counts as
				// 500.
				int pips = 1;
				if (!TextUtils.isEmpty(mRangeModelLimitPrice.maxPips)) {
					BigDecimal pipsInt = new BigDecimal(mRangeModelLimitPrice.maxPips);
					pips = pipsInt.intValue() / 20;
					if (pips == 0) {
						pips = 1;
					}
					if (pips > 100) {
						pips = 100;
					}
				}

				double min = Math.min(minPriceLoss, maxPriceLoss);
				min = Math.min(min, minPriceWin);
				min = Math.min(min, maxPriceWin);
				min = Math.min(min, minInPriceLoss);
				min = Math.min(min, maxInPriceLoss);
				min = Math.min(min, minInPriceWin);
				min = Math.min(min, maxInPriceWin);
				// Padding in price units is 10^-stepPrice per pip; with stepPrice 5 and pips 25
				// the window widens by 0.00025 at each end.
				min = min - Math.pow(10, -mRangeModelLimitPrice.stepPrice) * pips;

				float max = Math.max(minPriceLoss, maxPriceLoss);
				max = Math.max(max, minPriceWin);
				max = Math.max(max, maxPriceWin);
				max = Math.max(max, minInPriceLoss);
				max = Math.max(max, maxInPriceLoss);
				max = Math.max(max, minInPriceWin);
				max = Math.max(max, maxInPriceWin);
				max = (float) (max + Math.pow(10, -mRangeModelLimitPrice.stepPrice) * pips);

				mOnOrderStatusListener.onParamsChanged(chartDataItemDetail, (float) min, max, isChange);
			}
		}
	}

	/**
	 * 计算图表所需的价格、止损止盈及预期盈亏数据
	 * @param isChange
	 */
	public void doCalculateData(boolean isChange, NotifyType type) {
		try {
			if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
				String lossPoint = mappingMarketLoss.getValueString();
				String profitPoint = mappingMarketProfit.getValueString();
				// Points become absolute stop prices through the stop model, which also supplies
				// the direction and code in mCalProfitJson below.
				String lossPrice = TradeBusiness.lossPointToPrice(lossPoint, mRangeModelStopType);
				String profitPrice = TradeBusiness.profitPointToPrice(profitPoint, mRangeModelStopType);
				String price = mappingMarketPrice.getText().toString();
				String volume = mappingMarketLot.getValueString();

				mCalProfitJson.put("Direction", mRangeModelStopType.mTradeDir);
				mCalProfitJson.put("CodeId", Long.parseLong(mRangeModelStopType.mCode));
				mCalProfitJson.put("OpenPrice", price);
				mCalProfitJson.put("Volume", volume);
				mCalProfitJson.put("StopLoss", lossPrice);
				mCalProfitJson.put("StopProfit", profitPrice);
				Logger.d("calculateLossAndWin","getCalculatePriceData.before.mCalProfitJson=" + mCalProfitJson.toString());

				// The terminal returns a JSON string with "expect_loss" and "expect_win"; a key
				// that is absent keeps the previous value, and an empty reply resets both to
				// "0.0".
				String profit = AppTerminal.instance().CaclLimitExpectProfit(mCalProfitJson.toString());
				Logger.d("calculateLossAndWin","getCalculatePriceData.after.profit=" + profit);
				if (!TextUtils.isEmpty(profit)) {
					JSONObject jsonObject = new JSONObject(profit);
					if (jsonObject.has("expect_loss")) {
						expect_loss = jsonObject.getString("expect_loss");
					}
					if (jsonObject.has("expect_win")) {
						expect_win = jsonObject.getString("expect_win");
					}
				} else {
					expect_loss = "0.0";
					expect_win = "0.0";
				}

				// 数据变更
				chartDataItemDetail.clear();
				chartDataItemDetail.setStringValue("price", price);
				chartDataItemDetail.setStringValue("lot", volume);
				chartDataItemDetail.setStringValue("lossPoint", lossPoint);

				// The loss band is sent only when both ends sit on the loss side of the price: for
				// a buy (1) both at or below it, for a sell (2) both at or above it. For example a
				// buy at 1.2000 with band 1.1900..1.1990 qualifies.
				if (!TextUtils.isEmpty(mInputPrice) && !TextUtils.isEmpty(mRangeModelStopType.minRangeLoss) 
						&& !TextUtils.isEmpty(mRangeModelStopType.maxRangeLoss)) {
					if ((mTradeDir == 1 && Double.parseDouble(mRangeModelStopType.minRangeLoss) <= Double.parseDouble(mInputPrice) 
							&& Double.parseDouble(mRangeModelStopType.maxRangeLoss) <= Double.parseDouble(mInputPrice)) 
							|| (mTradeDir == 2 && Double.parseDouble(mRangeModelStopType.minRangeLoss) >= Double.parseDouble(mInputPrice) 
								&& Double.parseDouble(mRangeModelStopType.maxRangeLoss) >= Double.parseDouble(mInputPrice))) {
						chartDataItemDetail.setStringValue("lossMinPrice", mRangeModelStopType.minRangeLoss);
						chartDataItemDetail.setStringValue("lossMaxPrice", mRangeModelStopType.maxRangeLoss);
					}
				}

				// Stop prices are included only for changes that come from the form; chart-driven
				// updates pass false so the chart keeps the lines it placed.
				if (isChange) {
					chartDataItemDetail.setStringValue("lossPrice", lossPrice);
					chartDataItemDetail.setStringValue("profitPrice", profitPrice);
				}
				chartDataItemDetail.setStringValue("profitPoint", profitPoint);
				// Mirror of the loss-band check: a buy needs both profit-band ends at or above the
				// price, a sell both at or below.
				if (!TextUtils.isEmpty(mInputPrice) && !TextUtils.isEmpty(mRangeModelStopType.minRangeWin) 
						&& !TextUtils.isEmpty(mRangeModelStopType.maxRangeWin)) {
					if ((mTradeDir == 1 && Double.parseDouble(mRangeModelStopType.minRangeWin) >= Double.parseDouble(mInputPrice) 
							&& Double.parseDouble(mRangeModelStopType.maxRangeWin) >= Double.parseDouble(mInputPrice)) 
							|| (mTradeDir == 2 && Double.parseDouble(mRangeModelStopType.minRangeWin) <= Double.parseDouble(mInputPrice) 
								&& Double.parseDouble(mRangeModelStopType.maxRangeWin) <= Double.parseDouble(mInputPrice))) {
						chartDataItemDetail.setStringValue("profitMinPrice", mRangeModelStopType.minRangeWin);
						chartDataItemDetail.setStringValue("profitMaxPrice", mRangeModelStopType.maxRangeWin);
					}
				}

				chartDataItemDetail.setStringValue("expect_loss", expect_loss);
				chartDataItemDetail.setStringValue("expect_profit", expect_win);
				chartDataItemDetail.setStringValue("stopTypeMinPrice", mRangeModelStopType.minRangePrice);
				chartDataItemDetail.setStringValue("stopTypeMaxPrice", mRangeModelStopType.maxRangePrice);
				chartDataItemDetail.setStringValue("limitPriceMinPrice", mRangeModelLimitPrice.minRangePrice);
				chartDataItemDetail.setStringValue("limitPriceMaxPrice", mRangeModelLimitPrice.maxRangePrice);
			} else {
				String lossAmountValue = amount_mappingMarketLoss.getValueString();
				String lossAmount;
				if (!TextUtils.isEmpty(lossAmountValue)) {
					// Stored loss amounts carry a leading "-"; the conversion to a price takes the
					// unsigned amount, and an empty field counts as "0".
					lossAmount = lossAmountValue.replace("-", "");
				} else {
					lossAmount = "0";
				}
				String profitAmount = amount_mappingMarketProfit.getValueString();
				String amount = mAmountEditView.getValueString();
				String price = amount_mappingMarketPrice.getText().toString();

				String lossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(amount, lossAmount, price,
						mTickModel, mSymbolModel, mPropertyPresenter, mRangeModelStopType);
				String profitPrice = TradeBusiness.getPendingOrderWinPriceByAmount(amount, profitAmount, price,
						mTickModel, mSymbolModel, mPropertyPresenter, mRangeModelStopType);

				// The lot is derived from the amount, and points from the derived prices, so the
				// chart gets the same keys as in lot mode.
				String lot = TradeBusiness.getLotValueByAmount(amount, mPresenter, mSymbolModel);
				String lossPoint = TradeBusiness.lossPriceToPoint(lossPrice, mRangeModelStopType);
				String profitPoint = TradeBusiness.profitPriceToPoint(profitPrice, mRangeModelStopType);

				// 数据变更
				chartDataItemDetail.clear();
				chartDataItemDetail.setStringValue("price", price);
				chartDataItemDetail.setStringValue("lot", lot);
				chartDataItemDetail.setStringValue("lossPoint", lossPoint);

				if (!TextUtils.isEmpty(mInputPrice) && !TextUtils.isEmpty(mRangeModelStopType.minRangeLoss) 
						&& !TextUtils.isEmpty(mRangeModelStopType.maxRangeLoss)) {
					if ((mTradeDir == 1 && Double.parseDouble(mRangeModelStopType.minRangeLoss) <= Double.parseDouble(mInputPrice) 
							&& Double.parseDouble(mRangeModelStopType.maxRangeLoss) <= Double.parseDouble(mInputPrice))
							|| (mTradeDir == 2 && Double.parseDouble(mRangeModelStopType.minRangeLoss) >= Double.parseDouble(mInputPrice) 
							&& Double.parseDouble(mRangeModelStopType.maxRangeLoss) >= Double.parseDouble(mInputPrice))) {
						chartDataItemDetail.setStringValue("lossMinPrice", mRangeModelStopType.minRangeLoss);
						chartDataItemDetail.setStringValue("lossMaxPrice", mRangeModelStopType.maxRangeLoss);
					}
				}

				if (isChange) {
					chartDataItemDetail.setStringValue("lossPrice", lossPrice);
					chartDataItemDetail.setStringValue("profitPrice", profitPrice);
				}
				chartDataItemDetail.setStringValue("profitPoint", profitPoint);
				if (!TextUtils.isEmpty(mInputPrice) && !TextUtils.isEmpty(mRangeModelStopType.minRangeWin) 
						&& !TextUtils.isEmpty(mRangeModelStopType.maxRangeWin)) {
					if ((mTradeDir == 1 && Double.parseDouble(mRangeModelStopType.minRangeWin) >= Double.parseDouble(mInputPrice) 
							&& Double.parseDouble(mRangeModelStopType.maxRangeWin) >= Double.parseDouble(mInputPrice)) 
							|| (mTradeDir == 2 && Double.parseDouble(mRangeModelStopType.minRangeWin) <= Double.parseDouble(mInputPrice) 
							&& Double.parseDouble(mRangeModelStopType.maxRangeWin) <= Double.parseDouble(mInputPrice))) {
						chartDataItemDetail.setStringValue("profitMinPrice", mRangeModelStopType.minRangeWin);
						chartDataItemDetail.setStringValue("profitMaxPrice", mRangeModelStopType.maxRangeWin);
					}
				}

				// In amount mode the expected values are the raw field texts, sign included,
				// instead of terminal results.
				chartDataItemDetail.setStringValue("expect_loss", lossAmountValue);
				chartDataItemDetail.setStringValue("expect_profit", profitAmount);
				chartDataItemDetail.setStringValue("stopTypeMinPrice", mRangeModelStopType.minRangePrice);
				chartDataItemDetail.setStringValue("stopTypeMaxPrice", mRangeModelStopType.maxRangePrice);
				chartDataItemDetail.setStringValue("limitPriceMinPrice", mRangeModelLimitPrice.minRangePrice);
				chartDataItemDetail.setStringValue("limitPriceMaxPrice", mRangeModelLimitPrice.maxRangePrice);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the hint at 12dp through AbsoluteSizeSpan with dip units so it stays small whatever
	 * the input's text size; empty text leaves the current hint unchanged.
	 */
	private void setHint(NumberInput et, String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		SpannableString ss = new SpannableString(text);
		AbsoluteSizeSpan assp = new AbsoluteSizeSpan(12, true);
		ss.setSpan(assp, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString ss2 = new SpannedString(ss);
		et.setHint(ss2);
	}

	/**
	 * Same 12dp hint styling for the signed loss input.
	 */
	private void setHint(NumberNegativeInput et, String text) {
		SpannableString ss = new SpannableString(text);
		AbsoluteSizeSpan assp = new AbsoluteSizeSpan(12, true);
		ss.setSpan(assp, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString ss2 = new SpannedString(ss);
		et.setHint(ss2);
	}

	/**
	 * Validates the active layout, colours each bad field red and returns true when any error
	 * exists. The first message found, in the order price, lot or amount, loss and then profit,
	 * goes to the listener when the fragment is visible, and to a toast when isShowTips is set.
	 * Any exception also returns true, for example when tradeAmountBean has not been computed.
	 */
	private boolean checkError(boolean isShowTips) {
		try {
			String priceMsg;

			if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
				String price = mappingMarketPrice.getValueString();
				// 挂单价格需落在限价或止损价范围内
				priceMsg = TradeBusiness.getApplyPriceErrorMsg(mRangeModelLimitPrice.minRangePrice, mRangeModelLimitPrice.maxRangePrice,  price);
				String stopPriceMsg = TradeBusiness.getApplyPriceErrorMsg(mRangeModelStopType.minRangePrice, mRangeModelStopType.maxRangePrice,  price);
				// A price inside the limit range makes the order type 2; otherwise a price in the
				// stop range makes it 4. When both ranges accept it, limit wins, and hasPostData
				// sends this value as "OrderType".
				if ("".equals(priceMsg) || "".equals(stopPriceMsg)) {
					// 记录挂单类型
					if ("".equals(priceMsg)) {
						priceType = 2;
					} else {
						priceType = 4;
					}
					if (isNight) {
						mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_a));		
					} else {
						mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_333333));
					}
					priceMsg = "";
				} else {
					mappingMarketPrice.setTextColor(ColorThemeUtil.instance().color_red);
				}

				// Lot errors use the symbol's volume rules and only replace priceMsg when no
				// earlier message was set.
				String szLot = mappingMarketLot.getValueString();
				// 手数
				String lotMsg = TradeBusiness.getLotErrorMsg(mSymbolModel.getString("VolumesMin_"),
						mSymbolModel.getString("VolumesMax_"),
						mSymbolModel.getString("VolumesStep_"),
						szLot);

				if (!"".equals(lotMsg)) {
					mappingMarketLot.setTextColor(ColorThemeUtil.instance().color_red);
					if ("".equals(priceMsg)) {
						priceMsg = lotMsg;
					}
				} else {
					if (isNight) {
						mappingMarketLot.setTextColor(getResources().getColor(R.color.color_a));		
					} else {
						mappingMarketLot.setTextColor(getResources().getColor(R.color.color_333333));
					}
				}

				// 止损
				String szLossPice = mappingMarketLoss.getStrValue();
				// Both point fields are checked against the limit model's pip bounds; an empty
				// field presumably passes, since clearing is how no stop is set.
				String stopLossMsg = TradeBusiness.getPointProfitErrorMsg(mRangeModelLimitPrice.minPips, mRangeModelLimitPrice.maxPips, szLossPice);
				if (!"".equals(stopLossMsg)) {
					mappingMarketLoss.setTextColor(ColorThemeUtil.instance().color_red);
					if ("".equals(priceMsg)) {
						priceMsg = stopLossMsg;
					}
				} else {
					if (isNight) {
						mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));		
					} else {
						mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_333333));
					}
				}

				// 止盈
				String szWinPice = mappingMarketProfit.getStrValue();
				String takeProfitMsg = TradeBusiness.getPointProfitErrorMsg(mRangeModelLimitPrice.minPips, mRangeModelLimitPrice.maxPips, szWinPice);

				if("".equals(takeProfitMsg)) {
					if (isNight) {
						mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));		
					} else {
						mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_333333));
					}
				} else {
					mappingMarketProfit.setTextColor(ColorThemeUtil.instance().color_red);
					if ("".equals(priceMsg)) {
						priceMsg = takeProfitMsg;
					}
				}
			} else {
				// 挂单价格需落在限价或止损价范围内
				String amountPrice = amount_mappingMarketPrice.getValueString();
				String amountPriceMsg = TradeBusiness.getApplyPriceErrorMsg(mRangeModelLimitPrice.minRangePrice, mRangeModelLimitPrice.maxRangePrice,  amountPrice);
				String amountStopPriceMsg = TradeBusiness.getApplyPriceErrorMsg(mRangeModelStopType.minRangePrice, mRangeModelStopType.maxRangePrice,   amountPrice);
				if ("".equals(amountPriceMsg) || "".equals(amountStopPriceMsg)) {
					// 记录挂单类型
					if ("".equals(amountPriceMsg)) {
						priceType = 2;
					} else {
						priceType = 4;
					}
					if (isNight) {
						amount_mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_a));		
					} else {
						amount_mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_333333));
					}
					amountPriceMsg = "";
				} else {
					amount_mappingMarketPrice.setTextColor(ColorThemeUtil.instance().color_red);
				}

				// The amount is checked with the lot checker but fed the margin-based bounds and
				// step worked out in onConfigDynamicViews.
				String szAmount = mAmountEditView.getValueString();
				// 金额
				String amountLotMsg = TradeBusiness.getLotErrorMsg(String.valueOf(minAmount),
						String.valueOf(maxAmount),
						String.valueOf(stepsAmount),
						szAmount);

				if (!"".equals(amountLotMsg)) {
					mAmountEditView.setTextColor(ColorThemeUtil.instance().color_red);
					if ("".equals(amountPriceMsg)) {
						amountPriceMsg = amountLotMsg;
					}
				} else {
					if (isNight) {
						mAmountEditView.setTextColor(getResources().getColor(R.color.color_a));		
					} else {
						mAmountEditView.setTextColor(getResources().getColor(R.color.color_333333));
					}
				}

				// 止损
				String szLossPice = amount_mappingMarketLoss.getStrValue();
				String amountStopLossMsg;
				if (!TextUtils.isEmpty(szLossPice)) {
					// A loss amount must be negative; a positive entry gets the configured message
					// "1408", while a negative one is checked unsigned against the bean's loss
					// bounds.
					if (!szLossPice.startsWith("-")) {
						amountStopLossMsg = ConfigUtil.instance().getErrorConfigObject().optString("1408");
					} else {
						amountStopLossMsg = TradeBusiness.getAmountLossErrorMsg(tradeAmountBean.lossMinAmount.toString(), tradeAmountBean.lossMaxAmount.toString(), szLossPice.replace("-", ""));
					}
				} else {
					amountStopLossMsg = "";
				}
				if (!"".equals(amountStopLossMsg)) {
					amount_mappingMarketLoss.setTextColor(ColorThemeUtil.instance().color_red);
					// In amount mode priceMsg is first assigned here, and a price or amount error
					// keeps priority over the loss error.
					priceMsg = "".equals(amountPriceMsg) ? amountStopLossMsg : amountPriceMsg;
				} else {
					if (isNight) {
						amount_mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));		
					} else {
						amount_mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_333333));
					}
					priceMsg = amountPriceMsg;
				}

				// 止盈
				String szWinPice = amount_mappingMarketProfit.getStrValue();
				// Profit is range-checked against the bean's win bounds as typed, with no sign
				// handling.
				String amountTakeProfitMsg = TradeBusiness.getAmountLossErrorMsg(tradeAmountBean.winMinAmount.toString(), tradeAmountBean.winMaxAmount.toString(), szWinPice);
				if("".equals(amountTakeProfitMsg)) {
					if (isNight) {
						amount_mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));		
					} else {
						amount_mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_333333));
					}
				} else {
					amount_mappingMarketProfit.setTextColor(ColorThemeUtil.instance().color_red);
					if ("".equals(priceMsg)) {
						priceMsg = amountTakeProfitMsg;
					}
				}
			}

			// 通知外界当前的错误信息
			if (isVisible() && mOnOrderStatusListener != null) {
				mOnOrderStatusListener.onError(priceMsg);
			}

			// An empty message means valid; the toast appears only when submitting through
			// hasPostData.
			if (!"".equals(priceMsg)) {
				if (isShowTips) {
					showToastPopWindow(priceMsg);
				}
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Handles the server's confirmation for the order sent with mSeq; other sequence numbers are
	 * ignored. The confirmed order is copied into mDetail for the success listener, and analytics
	 * are logged. Zero stop values are stored as empty strings so the UI shows no stop.
	 */
	@Override
    public void onOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        if (mSeq == seq) {
            Logger.e("挂单下单成功后  orderId = " + orderId + " mSeq == " + mSeq);
			if (model != null) {
				mDetail.setIntValue("mOrderID", orderId);
				mDetail.setStringValue("mSymbol", mSymbol);
				mDetail.setStringValue("mSubName", mSubName);
				mDetail.setStringValue("Commission",model.getString("Commission"));
				// The confirmed price is formatted to the symbol's "Digits_" decimals.
				mDetail.setStringValue("mPrice", DoubleConverter.toStringData(model.getString("OrderPrice"), mSymbolModel.getInt("Digits_")));
				mDetail.setIntValue("mType", model.getInt("OrderType"));
				mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("Time")));

				if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
					mDetail.setStringValue("mLoss", model.getString("StopLoss"));
				} else {
					mDetail.setStringValue("mLoss", "");
				}
				if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
					mDetail.setStringValue("mWin", model.getString("StopProfit"));
				} else {
					mDetail.setStringValue("mWin", "");
				}
			
				if (mOnOrderStatusListener != null) {
                    Logger.e("onOrderSuccessNotify mStatusListener 挂单下单成功后  orderId = " + orderId);
					mOnOrderStatusListener.onSuc(mDetail);
				}

				// 上报下单成功日志 
				try {
					analyticsJson.put("is_success", true);
					analyticsJson.put("trade_status", "开仓成功");
					analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));
					analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OrderPrice"), mSymbolModel.getInt("Digits_")));
					analyticsJson.put("order_id", "" + model.getInt("Id"));
					if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
						analyticsJson.put("set_loss_price", model.getString("StopLoss"));
					}
					if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
						analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
					}
					analyticsJson.put("log_event_type", GAUtil.EventAction.OPEN_ORDER.getValue());
					TransactionLogUtil.saveAction(analyticsJson, getActivity());
					GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
    }

	/**
	 * After the base handling, logs a failed-open event through the same analytics and
	 * transaction-log path used on success.
	 */
	@Override
	public void onOrderFailNotify(int seq, int code) {
		super.onOrderFailNotify(seq, code);
		// 上报下单失败日志 
		try {
			analyticsJson.put("is_success", false);
			analyticsJson.put("trade_status", "开仓失败");
			analyticsJson.put("log_event_type", GAUtil.EventAction.OPEN_ORDER.getValue());
			TransactionLogUtil.saveAction(analyticsJson,getActivity());
			GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(),analyticsJson);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Validates and packs the order for submission and returns false when validation or the
     * pre-order check fails. A new sequence number is reserved and registered with cmd before the
     * request is built, so onOrderSuccessNotify can match the reply.
     */
    @Override
    public boolean hasPostData() {
        if (checkError(true)) {
            return false;
        }
        if (!TradeBusiness.PreOrderCheck(getActivity(), mTickModel.getInt("Zone"), mTickModel.getInt("TradeState"),true)) {
            return false;
        }

        try {
            String requestPrice = "";
            String requestLot = "";
            String requestAmount = null;
            String lossPrice = "";
            String lossPoint = null;
            String profitPrice = "";
            String profitPoint = null;
            String stopLossMoney = "";
            String stopProfitMoney = "";
            jsonData.put("CodeId", mUiCode);
            jsonData.put("Direction", mTradeDir);
            mSeq = GTSDataListener.curSeq++;
			GTSDataListener.instance().addSeqList(mSeq+"",cmd+"");
            Logger.e("挂单下单的seq == " + mSeq);

            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                requestPrice = mappingMarketPrice.getText().toString().trim();
                requestLot = DoubleConverter.toStringData(mappingMarketLot.getStrValue(), 2);
                // Lot mode converts loss/profit points into absolute stop prices relative to the
                // typed price and direction.
                TradeSimplifyRequestBean requestBean = TradeBusiness.getSimplifyRequestBean(mSymbolModel, mappingMarketLoss.getValueString(), mappingMarketProfit.getValueString(), requestPrice, mTradeDir);
                lossPrice = requestBean.requestLossPrice;
                profitPrice = requestBean.requestWinPrice;
                lossPoint = mappingMarketLoss.getValueString();
                profitPoint = mappingMarketProfit.getValueString();

                // Expected results become signed dollar text for the confirmation: "-12.5" becomes
                // "-$12.5" and "3" becomes "+$3".
                stopLossMoney = (!TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0) ? "-$" + expect_loss.replace("-", "") : "+$" + expect_loss;
                stopProfitMoney = (!TextUtils.isEmpty(expect_win) && Double.parseDouble(expect_win) < 0) ? "-$" + expect_win.replace("-", "") : "+$" + expect_win;

				// A point value typed as "15." is sent as "15.0".
				if (!TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(".")) {
					lossPoint = lossPoint + "0";
				}
				if (!TextUtils.isEmpty(profitPoint) && profitPoint.endsWith(".")) {
					profitPoint = profitPoint + "0";
				}

				mDetail.setStringValue("requestLossPoint", lossPoint);
				mDetail.setStringValue("requestWinPoint", profitPoint);
            } else {
                requestPrice = amount_mappingMarketPrice.getText().toString().trim();
				String lossAmountValue = amount_mappingMarketLoss.getValueString();
				String lossAmount;
				if (!TextUtils.isEmpty(lossAmountValue)) {
                    lossAmount = lossAmountValue.replace("-", "");
                } else {
                    lossAmount = "0";
                }
				String profitAmount = amount_mappingMarketProfit.getValueString();
				requestAmount = mAmountEditView.getValueString();
				String openPrice = amount_mappingMarketPrice.getText().toString().trim();
				// A zero loss or profit amount is sent as stop price "0"; otherwise the unsigned
				// amount is turned into a stop price using the amount and open price.
				if (new BigDecimal(lossAmount).compareTo(zeroBigDecimal) != 0) {
					lossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(requestAmount,lossAmount,openPrice,mTickModel,mSymbolModel, mPropertyPresenter, mRangeModelStopType);
				} else {
					lossPrice = "0";
				}
				if (!TextUtils.isEmpty(profitAmount) && new BigDecimal(profitAmount).compareTo(zeroBigDecimal) != 0) {
					profitPrice = TradeBusiness.getPendingOrderWinPriceByAmount(requestAmount, profitAmount, openPrice,mTickModel,mSymbolModel, mPropertyPresenter, mRangeModelStopType);
				} else {
					profitPrice = "0";
				}
				// The volume sent to the server is the lot derived from the dollar amount.
				requestLot = TradeBusiness.getLotValueByAmount(requestAmount,mPresenter,mSymbolModel);

                stopLossMoney = (!TextUtils.isEmpty(lossAmountValue) && Double.parseDouble(lossAmountValue) < 0) ? "-$" + lossAmountValue.replace("-", "") : "+$" + lossAmountValue;
                stopProfitMoney = (!TextUtils.isEmpty(profitAmount) && Double.parseDouble(profitAmount) < 0) ? "-$" + profitAmount.replace("-", "") : "+$" + profitAmount;
            }

            jsonData.put("OrderPrice", requestPrice);
            jsonData.put("Volume", requestLot);
            jsonData.put("StopLoss", lossPrice);
            jsonData.put("StopProfit", profitPrice);
            jsonData.put("ExpireType", expireType);

            jsonData.put("Range",mSymbolModel.getString("Range"));
            jsonData.put("OrderType", priceType);
            jsonData.put("UseDip", 0);
			jsonData.put("Seq", mSeq);
            // The confirmation shows a stop only when it is non-zero, matching the handling in
            // onOrderSuccessNotify.
            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopLoss")))) {
				mDetail.setStringValue("mLoss", jsonData.optString("StopLoss"));
			} else {
				mDetail.setStringValue("mLoss", "");
			}
			if (!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopProfit")))) {
				mDetail.setStringValue("mWin", jsonData.optString("StopProfit"));
			} else {
				mDetail.setStringValue("mWin", "");
			}
			// Records the mode, both as a lot/amount flag and as the mode id, so the confirmation
			// knows whether to show points or amounts.
			mDetail.setBooleanValue("orderPointType", mTradeMode == BaseOrderFragment.TradeMode.LOT);
			mDetail.setIntValue("orderMode", mTradeMode.getId());
			mDetail.setStringValue("StopLoss", lossPrice);
			mDetail.setStringValue("StopProfit", profitPrice);
			mDetail.setStringValue("StopLossAmount", stopLossMoney);
			mDetail.setStringValue("StopProfitAmount", stopProfitMoney);
			mDetail.setStringValue("mCurrentTag", "pending_order");
			mDetail.setStringValue("mSymbol", mSymbol);
			mDetail.setIntValue("mPrdCode", mUiCode);
			mDetail.setIntValue("mTradeDir", mTradeDir);
			mDetail.setStringValue("mCurLot", jsonData.optString("Volume"));
			mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));
			mDetail.setStringValue("mPrice", DoubleConverter.toStringData(jsonData.optString("OrderPrice"), mSymbolModel.getInt("Digits_")));
            String orderTimeText;
            // expireType 1 is labelled as one day, anything else as one week; this fragment leaves
            // it at 2.
            if (expireType == 1) {
                orderTimeText = AppMain.getAppString(R.string.order_price_wraning_expiry_day);
            } else {
                orderTimeText = AppMain.getAppString(R.string.order_price_wraning_expiry_week);
            }

            mDetail.setStringValue("effective_date", orderTimeText);

            String ordreTypeText;
            if (priceType == 2) {
                ordreTypeText = AppMain.getAppString(R.string.order_limit_price);
            } else {
                ordreTypeText = AppMain.getAppString(R.string.order_stop_price);
            }

            mDetail.setStringValue("delegate_type", ordreTypeText);
			mDetail.setStringValue("mCurAmount", requestAmount);
            initAnalyticsData(requestPrice,requestLot,requestAmount, lossPoint, profitPoint, stopLossMoney, stopProfitMoney);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Fills analyticsJson with descriptive order fields before submission; requestData then logs
     * it and the success or failure handlers add the outcome. Errors are logged and leave the
     * object partly filled.
     */
    private void initAnalyticsData(String requestPrice,String requestLot,String requestAmount, String requestLossPoint, String requestWinPoint, String requestLossAmount, String requestWinAmount) {
        try {
            String setProfitLoss = "";
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type", AppMain.getAppString(R.string.order_create_pending_rcn));
            analyticsJson.put("product_name", mSymbol);

            String strDelegateType;
            if (priceType == 2) {
                strDelegateType = AppMain.getAppString(R.string.order_limit_price_rcn);
            } else {
                strDelegateType = AppMain.getAppString(R.string.order_stop_price_rcn);
            }

            analyticsJson.put("delegate_type", strDelegateType);

            String strTradeDir;
            if (mTradeDir == 2) {
                strTradeDir = AppMain.getAppString(R.string.order_trade_type_sale_rcn);
            } else {
                strTradeDir = AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            }

            analyticsJson.put("trade_direction", strTradeDir);

            String strTradeType;
            // Mode id 0 is reported as lot trading, any other id as amount trading.
            if (mTradeMode.getId() == 0) {
                strTradeType = AppMain.getAppString(R.string.trade_order_lots_rcn);
            } else {
                strTradeType = AppMain.getAppString(R.string.trade_order_amount_rcn);
            }

            analyticsJson.put("trade_type", strTradeType);
            analyticsJson.put("symbol_price", requestPrice);
            analyticsJson.put("order_lot", requestLot);
            analyticsJson.put("order_amount", requestAmount);

            String strOrderTimeText;
            if (expireType == 1) {
                strOrderTimeText = AppMain.getAppString(R.string.order_item_trade_expiry_day_rcn);
            } else {
                strOrderTimeText = AppMain.getAppString(R.string.order_item_trade_expiry_week_rcn);
            }

            analyticsJson.put("effective_date", strOrderTimeText);

			if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
				// The stop setting is classified as loss only, profit only or both; a value counts
				// as set when it is non-empty and not "0", and with neither set the field is null.
				if (!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")
						|| !TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0")) {
					if (!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")
							&& (TextUtils.isEmpty(requestWinPoint) || requestWinPoint.equals("0"))) {
						setProfitLoss = AppMain.getAppString(R.string.order_title_loss_rcn);
					} else if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0"))
							|| (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0"))) {
						if (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0")
								&& (TextUtils.isEmpty(requestLossPoint) || requestLossPoint.equals("0"))) {
							setProfitLoss = AppMain.getAppString(R.string.order_title_profit_rcn);
						} else if (!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")
								&& !TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0")) {
							setProfitLoss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
						}
					}
				} else {
					setProfitLoss = null;
				}
			} else {
				if (!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")
						|| !TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0")) {
					if (!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")
							&& (TextUtils.isEmpty(requestWinAmount) || requestWinAmount.equals("0"))) {
						setProfitLoss = AppMain.getAppString(R.string.order_title_loss_rcn);
					} else if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0"))
							|| (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0"))) {
						if (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0")
								&& (TextUtils.isEmpty(requestLossAmount) || requestLossAmount.equals("0"))) {
							setProfitLoss = AppMain.getAppString(R.string.order_title_profit_rcn);
						} else if (!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")
								&& !TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0")) {
							setProfitLoss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
						}
					}
				} else {
					setProfitLoss = null;
				}
			}
            analyticsJson.put("set_profit_loss", setProfitLoss);

			String setProfitLossType;
			if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
				setProfitLossType = "点数";
			} else {
				setProfitLossType = "金额";
			}
			analyticsJson.put("profit_loss_type", setProfitLossType);
			analyticsJson.put("order_margin", getMarginValue());
			analyticsJson.put("source", "图表下单页面");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends jsonData with cmd; a non-zero result means it was not sent, so the listener gets
     * onFail and the configured 1016 error is shown.
     */
    @Override
    public void requestData() {
        // 上送挂单请求日志 
        GAUtil.trackEvent(GAUtil.EventAction.REQUERY_ORDER.getValue(),analyticsJson);
        int res = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
        if (res != 0) {
            // 订单发送失败
			if (mOnOrderStatusListener != null) {
				mOnOrderStatusListener.onFail();
			}
            PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
        }
    }

    /**
     * Margin coefficients changed; the presenter reloads the margin level for this product, and
     * the next margin refresh uses it.
     */
    public void onMarginNotify(int iNotification) {
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
        }
    }

    /**
     * Renders the margin label, then a space and "$", then the value. The sign and the value are shown in
     * grey.
     */
    private void setMarginView() {
        // Called from doTextChanged and from handler messages 5002 and 5006.
        SpannableString marginValue = getMarginValue();
		if (btn_custom_tips == null || mSymbolModel== null || mPresenter== null){
			return;
		}
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(AppMain.getAppString(R.string.order_title_margin));
        SpannableString sign = new SpannableString(" $");
        sign.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, sign.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(sign);
        spannable.append(marginValue);
        btn_custom_tips.setText(spannable);
    }

    /**
     * Lot mode asks the presenter for the margin of the typed lot at the symbol's initial margin;
     * amount mode shows the typed amount directly, since that amount is the margin.
     */
    private SpannableString getMarginValue() {
        if (mPropertyPresenter == null){
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        }
        mPropertyPresenter.getPropertyData();

        String szMargin;
        if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
            float fVolume = mappingMarketLot.getFloatValue();
            szMargin = mPresenter.calLevelMargin(fVolume, DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")), mTradeDir);
        } else {
            szMargin = mAmountEditView.getValueString();
        }

        SpannableString spannableString = new SpannableString(szMargin);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private String getMarginValueInit() {
        float fVolume = mappingMarketLot.getFloatValue();
        return mPresenter.calLevelMarginAnalytics(fVolume, DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")), mTradeDir);
    }

    private SpannableString getBalance() {
        String szBalance = DataManager.instance().mAccount.getString("Available");
        try {
            double value = Double.valueOf(szBalance);
            Locale locale = Locale.US;
            NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(locale);
            szBalance = currencyFormatter.format(value);
        } catch (Throwable e) {
            szBalance = "$" + szBalance;
        }

        SpannableString spannableString = new SpannableString(szBalance);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 手数的快速填充
    private void refreshLotValueFastList() {
        if (mSymbolModel != null) {
            // 获取快速手数列表的值
            String[] volumeList = mSymbolModel.getString("VolumesList").split(";");
            mLotValueFastList.clear();
            for (int i = 0; i < volumeList.length; ++i) {
                String volumeText = volumeList[i];
                DataItemDetail item = new DataItemDetail();
                // 设置显示的text
                item.setStringValue("volume", volumeText);
                mLotValueFastList.addItem(item);
            }
        }
        mLotValueFastListAdapter.setNight(isNight);
        mLotValueFastListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds amount quick picks from the same volume list, turning each lot into its margin; one
     * unparsable entry aborts the rebuild, and the failure is only logged.
     */
    private void refreshAmountValueFastList() {
        try {
            if (mSymbolModel != null) {
                // 获取快速手数列表的值
                String[] volumeList = mSymbolModel.getString("VolumesList").split(";");
                mAmountValueFastList.clear();
                for (int i = 0; i < volumeList.length; ++i) {
                    String volumeText = volumeList[i];
                    DataItemDetail item = new DataItemDetail();
                    // 设置显示的text
                    item.setStringValue("volume", TradeBusiness.getMarginStringValue(Double.parseDouble(volumeText), mTradeDir, mPresenter, mSymbolModel));
                    mAmountValueFastList.addItem(item);
                }
            }
            mAmountValueFastListAdapter.setNight(isNight);
            mAmountValueFastListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The watcher is detached while the picked lot is written, because doTextChanged would
     * otherwise clear the highlight just set. The refresh it would have queued is therefore posted
     * by hand.
     */
    private void setLotSelectPosition(int position, DataItemDetail item) {
        String itemText = item.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
        if (!TextUtils.isEmpty(itemText)) {
            // 设置选中item的内容
            mappingMarketLot.setAfterTextChangedListener(null);
            mappingMarketLot.setText(itemText);
            mappingMarketLot.setSelection(mappingMarketLot.length());
            mLotValueFastListAdapter.setSelectedItemText(itemText);
            mLotValueFastListAdapter.notifyDataSetChanged();
            mappingMarketLot.setAfterTextChangedListener(mTextChangedListener);
            // 手动通知刷新保证金
            if (HandlerCallback != null) {
                HandlerCallback.removeMessages(5006);
                HandlerCallback.sendEmptyMessage(5006);
            }
        }
    }

    /**
     * Applies a picked amount. Loss/profit are rescaled before the field is overwritten because
     * the call with false reads the old amount from mAmountEditView; writing first would make the
     * old and new amounts the same.
     */
    private void setAmountSelectPosition(int position, DataItemDetail item) {
        try {
            String itemText = item.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            if (!TextUtils.isEmpty(itemText)) {
                // 设置选中item的内容
                mAmountValueFastListAdapter.setSelectedItemText(itemText);
                mAmountValueFastListAdapter.notifyDataSetChanged();

                mInputPrice = amount_mappingMarketPrice.getValueString();

				// The ranges are brought up to date with the current amount-mode price before the
				// rescale uses the stop model.
				TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelStopType, mInputPrice, mTradeDir, 4);	
				TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModelLimitPrice, mInputPrice, mTradeDir, 2);

				doCalculateLossAndProfitEditText(itemText, false);
                mAmountEditView.setAfterTextChangedListener(null);
                mAmountEditView.setText(itemText);
                mAmountEditView.setSelection(mAmountEditView.getTextValue().length());
                mAmountEditView.setAfterTextChangedListener(mTextChangedListener);
                // 手动通知刷新保证金
                if (HandlerCallback != null) {
                    HandlerCallback.removeMessages(5006);
                    HandlerCallback.sendEmptyMessage(5006);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rescales amount-mode loss/profit when the amount changes: the current dollar values are
     * turned into stop prices using the previous amount, then the terminal is asked for the
     * expected loss/win of those same prices at the new lot. The stop prices stay in place and
     * their dollar values follow the order size.
     */
    private void doCalculateLossAndProfitEditText(String amount, boolean isTextWatcher) {
        try {
            String nowOpenPrice = amount_mappingMarketPrice.getText().toString().trim();
            String preAmount;
            if (isTextWatcher) {
                // On the watcher path an empty lastAmount means there was no earlier amount to
                // convert from, so nothing is rescaled.
                if (TextUtils.isEmpty(lastAmount)) {
                    return;
                }
                preAmount = lastAmount;
            } else {
                preAmount = mAmountEditView.getText().toString().trim();
            }
            String nowLossAmount = amount_mappingMarketLoss.getText().toString().trim();
            if (!TextUtils.isEmpty(nowLossAmount)) {
                nowLossAmount = nowLossAmount.replace("-", "");
            }
            String nowProfitAmount = amount_mappingMarketProfit.getText().toString().trim();

            String lossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(preAmount,nowLossAmount,nowOpenPrice,mTickModel,mSymbolModel, mPropertyPresenter, mRangeModelStopType);
            String profitPrice = TradeBusiness.getPendingOrderWinPriceByAmount(preAmount, nowProfitAmount, nowOpenPrice,mTickModel,mSymbolModel, mPropertyPresenter, mRangeModelStopType);
            String lot = TradeBusiness.getLotValueByAmount(amount, mPresenter, mSymbolModel);

            mCalProfitJson.put("Direction", mRangeModelStopType.mTradeDir);
            mCalProfitJson.put("CodeId", Long.parseLong(mRangeModelStopType.mCode));
            // With no price typed, the stop model's mSysPrice serves as the open price for the
            // estimate.
            if (TextUtils.isEmpty(nowOpenPrice)){
                mCalProfitJson.put("OpenPrice", mRangeModelStopType.mSysPrice);
            } else {
                mCalProfitJson.put("OpenPrice", nowOpenPrice);
            }
            mCalProfitJson.put("Volume", lot);
            mCalProfitJson.put("StopLoss", lossPrice);
            mCalProfitJson.put("StopProfit", profitPrice);

            String profit = AppTerminal.instance().CaclLimitExpectProfit(mCalProfitJson.toString());
            String profitAmount = "";
            String lossAmount = "";
            if (!TextUtils.isEmpty(profit)){
                JSONObject jsonObject = new JSONObject(profit);
                if (jsonObject.has("expect_loss")) {
                    lossAmount = jsonObject.getString("expect_loss");
                }
                if (jsonObject.has("expect_win")) {
                    profitAmount = jsonObject.getString("expect_win");
                }
            }
            // Results are written with watchers detached to avoid re-entering doTextChanged; a
            // reply without a key clears that field.
            amount_mappingMarketLoss.setAfterTextChangedListener(null);
            amount_mappingMarketLoss.setTextValue(lossAmount);
            amount_mappingMarketLoss.setAfterTextChangedListener(mNegativeTextChangedListener);
            amount_mappingMarketProfit.setAfterTextChangedListener(null);
            amount_mappingMarketProfit.setTextValue(profitAmount);
            amount_mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reused buffer for the amount-mode hints; it is cleared before each hint is built.
     */
    private SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    /**
     * Result of doCalculateMoneyRangeData, shared with checkError's amount-mode bounds checks; it
     * stays null until the first range calculation succeeds.
     */
    private TradeAmountBean tradeAmountBean;
    /**
     * -1, used to flip a loss amount's sign before comparing it with zero.
     */
    private BigDecimal lossSymbolBigDecimal = new BigDecimal(-1);
    private BigDecimal zeroBigDecimal = new BigDecimal(0);

    /**
     * Tags the cause of a notification: ALL for typed edits and range rebuilds, PRICE, LOSS and
     * PROFIT for chart picks.
     */
    public enum NotifyType {
        ALL, PRICE, LOSS, PROFIT
    }

    /**
     * Handler bound to the looper of the thread that builds the fragment; callers remove a pending
     * message before sending so bursts fold into one run.
     */
    private Handler HandlerCallback = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				// 报价刷新
				case 5002:
					try {
						// 5002 refreshes only the margin text, after symbol settings change.
						setMarginView();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// 输入或保证金变化
				case 5006:
                    try {
						//设置界面保证金显示
                        setMarginView();
                        // 交易量板块,设置后再通知改变
                        onConfigDynamicViews(false, true);

                        checkError(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
					break;
				default:
					break;
			}
		}
	};

    // 布局文件id
    @Override
    protected int getLayoutId() {
        // Layout inflated by the base fragment; it must contain every view bound in
        // initLayoutView.
        return R.layout.fragment_mapping_pending_order;
    }
}
