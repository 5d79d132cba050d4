/*
 * Shows the open positions as RecyclerView rows, each with product, direction, lots, open and
 * close prices, time, profit, swap, commission and stop-loss and take-profit values. The adapter
 * fills its own list from DataManager's position list at construction and on refreshData, then
 * rebinds single rows when prices for product codes or a single order change. A full bind stores
 * the row position in the item view's tag, and the click handlers read that tag back to find the
 * item. Only one row is expanded at a time, tracked by order Id in mExpandOrderId. Closing either
 * hands the item to an OnCloseOrderListener or opens a close screen, depending on the one-key
 * close setting.
 */
package gw.com.android.ui.positions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.ServerConnnectUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;

public class PositionAdapter extends RecylerListAdapter {

    /**
     * Trade parameters for a product, refilled by updateSymbolModel; this adapter itself does not
     * read it.
     */
    public DataItemDetail mSymbolModel = new DataItemDetail();
    /**
     * Order Id of the single expanded row, or -1 when every row is collapsed.
     */
    private int mExpandOrderId = -1;
    private OnCloseOrderListener mOnCloseOrderListener;
    /**
     * The adapter's own position list; counts, lookups and partial refreshes all go through it
     * rather than through DataManager directly.
     */
    private DataItemResult mList = new DataItemResult();
    /**
     * Shared zero used to compare stop-loss and take-profit strings numerically.
     */
    private final BigDecimal zeroBigDecimal;

    public PositionAdapter(Context context, RecyclerView listV) {
        super(context, listV);
        mList.appendItems(DataManager.instance().mPositionInfoList);
        zeroBigDecimal = new BigDecimal(0);
        notifyDataChanged();
    }


    @Override
    public void refreshData() {
        Logger.i("Position refreshData 持仓列表回包接收到回调");
        // Clearing before appending makes positions that are gone from DataManager's list drop out
        // rather than remain beside the new entries.
        mList.clear();
        mList.appendItems(DataManager.instance().mPositionInfoList);
        notifyDataChanged();
    }

    @Override
    public void refreshPrice(ArrayList<Integer> codeIds) {
        super.refreshPrice(codeIds);
        // Partial updates are skipped while mIsRefreshing is set.
        if (!mIsRefreshing) {
            if (codeIds == null || codeIds.size() == 0) return; // 过滤掉空
            int count = mList.getDataCount();
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < codeIds.size(); j++) {
                    // Every row whose CodeId matches any changed code is rebound, with the row's
                    // item passed as payload for the payload overload; for codeIds [5] and rows
                    // with CodeIds 5, 7, 5, rows 0 and 2 are notified.
                    if (mList.getItem(i).getInt("CodeId") == (int) codeIds.get(j)) {
                        notifyItemChanged(i, mList.getItem(i));
                        continue;
                    }
                }
            }
        }
    }

    /**
     * 单个刷新
     */
    @Override
    public void refreshOrder(int orderId) {
        super.refreshOrder(orderId);
        Logger.e("持仓列表刷新，refreshPrice orderId = " + orderId);
        if (!mIsRefreshing) {
            int count = mList.getDataCount();
            for (int i = 0; i < count; i++) {
                // Stops at the first row carrying this order Id.
                if (mList.getItem(i).getInt("Id") == orderId) {
                    notifyItemChanged(i, mList.getItem(i));
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.getDataCount() : 0;
    }

    public DataItemDetail getItem(int index) {
        // Returns null for an out-of-range index, such as -1 or an index equal to the row count,
        // instead of throwing.
        return (index >= 0 && index < mList.getDataCount() && null != mList && null != mList.getItem(index)) ? mList.getItem(index) : null;
    }


    @Override
    public void updateViews(RecyclerView.ViewHolder viewholder, int position) {
        DataItemDetail mItem = getItem(position);
        ListItemView mItemView = (ListItemView) viewholder;
        // An expanded row gets the expanded background, shows its extra section and hides the
        // small close icon with INVISIBLE so it keeps its space; a collapsed row does the reverse,
        // with the extra section GONE.
        if (mExpandOrderId == mItem.getInt("Id")) {
            mItemView.content.setBackground(mOwnerAct.getResources().getDrawable(R.drawable.a_trade_position_item_shape));
            mItemView.ll_item_expanded.setVisibility(View.VISIBLE);
            mItemView.iv_close_btn.setVisibility(View.INVISIBLE);
        } else {
            mItemView.content.setBackground(mOwnerAct.getResources().getDrawable(R.drawable.a_trade_position_item_close_shape));
            mItemView.ll_item_expanded.setVisibility(View.GONE);
            mItemView.iv_close_btn.setVisibility(View.VISIBLE);
        }
        // Only this full bind sets the tag, so the click handlers see the position from the row's
        // last full bind; the payload overload leaves it untouched.
        mItemView.itemView.setTag(position);
        if (mItem != null) {
            mItemView.prdnameV.setText(DataManager.instance().getPrdName(mItem));
            mItemView.orderIdV.setText("#" + String.valueOf(mItem.getInt("Id")));
            updateViews(mItemView, mItem);
        }
    }

    @Override
    public void updateViews(RecyclerView.ViewHolder viewholder, List payloads) {
        // The payload is the item handed to notifyItemChanged by refreshPrice or refreshOrder;
        // this path refreshes values only, not name, Id, expansion state or tag.
        DataItemDetail mItem = (DataItemDetail) payloads.get(0);
        ListItemView mItemView = (ListItemView) viewholder;
        if (mItem != null) {
            updateViews(mItemView, mItem);
        }
    }

    /**
     * Fills every field that changes with prices or settings; it is synchronized on the adapter
     * because both stop fields reuse the shared m_spannableTitle, which is reset before each use.
     */
    synchronized private void updateViews(final ListItemView mItemView, final DataItemDetail mItem) {
        // The same one-key close setting decides in onCloseOrder whether closing goes to the
        // listener or to a close screen.
        if (GTConfig.instance().isOrderCloseOneKey()) {
            mItemView.close_btn.setText(AppMain.getAppString(R.string.trade_close_set_immediately_title));
        } else {
            mItemView.close_btn.setText(AppMain.getAppString(R.string.order_btn_title_close));
        }
        // 方向
        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
            if (mItem.getInt("Direction") == 1) {
                mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_type_buy));
                mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
            } else {
                mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_type_sale));
                mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
            }
        } else {
            if (mItem.getInt("Direction") == 1) {
                mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_type_buy));
                mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
            } else {
                mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_type_sale));
                mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
            }
        }
        // 手数
        mItemView.tvTradeLot.setText(AppMain.getAppString(R.string.order_trade_lot, mItem.getString("Volume")));
        // 隔夜利息
        mItemView.swapV.setText(mItem.getString("Interest"));
        // 手续费
        mItemView.commissionV.setText(mItem.getString("Commission"));
        // 成交价
        mItemView.donePrice.setText(mItem.getString("OpenPrice"));
        // 盈亏
        mItemView.profitV.setText(mItem.getString("Profit"));
        // 时间
        mItemView.timeV.setText(StringFormatter.instance().secToDateTime(mItem.getInt("Time")));
        // 盈亏颜色
        ColorThemeUtil.instance().setPriceColor(mItemView.profitV, mItem.getInt("ProfitState"));
        // 平仓价格
        setClosePriceColor(mItemView.closePrice, mItem);
        // 止损
        if (mItem.getString("StopLoss") != null && mItem.getString("StopLoss").length() > 0 && !mItem.getString("StopLoss").equals("0")) {
            // Null, empty and "0" skip this branch and show the not-set text; other strings are
            // compared as numbers, so "0.00" still shows not-set on a transparent background while
            // "1.2345" shows the value on color_t. A non-numeric string makes the BigDecimal
            // constructor throw NumberFormatException.
            m_spannableTitle.reset();
            if (zeroBigDecimal.compareTo(new BigDecimal(mItem.getString("StopLoss"))) != 0) {
                m_spannableTitle.setBackgroundColorSpanString(mItem.getString("StopLoss"), ColorThemeUtil.instance().color_t);
            } else {
                m_spannableTitle.setBackgroundColorSpanString(AppMain.getAppString(R.string.order_result_title_not_set), ColorThemeUtil.instance().transparent);
            }
            mItemView.lossV.setText(m_spannableTitle.getBuilder());
            mItemView.lossV.setVisibility(View.VISIBLE);
        } else {
            mItemView.lossV.setText(AppMain.getAppString(R.string.order_result_title_not_set));
            mItemView.lossV.setVisibility(View.VISIBLE);
        }
        // 止盈
        if (mItem.getString("StopProfit") != null && mItem.getString("StopProfit").length() > 0 && !mItem.getString("StopProfit").equals("0")) {
            // Same rule as the stop-loss block, applied to StopProfit and shown in winV.
            m_spannableTitle.reset();
            if (zeroBigDecimal.compareTo(new BigDecimal(mItem.getString("StopProfit"))) != 0) {
                m_spannableTitle.setBackgroundColorSpanString(mItem.getString("StopProfit"), ColorThemeUtil.instance().color_t);
            } else {
                m_spannableTitle.setBackgroundColorSpanString(AppMain.getAppString(R.string.order_result_title_not_set), ColorThemeUtil.instance().transparent);
            }
            mItemView.winV.setText(m_spannableTitle.getBuilder());
            mItemView.winV.setVisibility(View.VISIBLE);
        } else {
            mItemView.winV.setText(AppMain.getAppString(R.string.order_result_title_not_set));
            mItemView.winV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins a fixed prefix with GTConfig's mCurName, so each value of mCurName yields its own key.
     */
    public String getKey() {
        return ("ORDER_CLOSE_ONE_KEY" + GTConfig.instance().mCurName);
    }

    /**
     * Sets only the text: a direction-1 position, labelled buy, shows SellPrice, and any other
     * direction shows BuyPrice, the side opposite to the one opened.
     */
    public void setClosePriceColor(TextView closePriceV, DataItemDetail mItem) {
        if (mItem.getInt("Direction") == 1) {
            closePriceV.setText(mItem.getString("SellPrice"));
        } else {
            closePriceV.setText(mItem.getString("BuyPrice"));
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View convertView, int vtype) {
        return new ListItemView(convertView);
    }


    public class ListItemView extends RecyclerView.ViewHolder {
        public TextView prdnameV;    // 商品名称
        public TextView dirV;    // 买卖方向
        public TextView tvTradeLot;    // 手数
        public TextView donePrice;  // 成交价
        public TextView closePrice;  // 平仓价

        public TextView timeV;    // 时间

        public TextView profitV;    // 盈亏

        public TextView lossV;  // 止损

        public TextView winV;  // 止盈

        public TextView orderIdV;    // Id

        public TextView swapV;    // 隔夜利息

        public TextView commissionV;  // 佣金

        public View content;

        public View btnLayout;
        public TextView modify_btn;
        public TextView close_btn;
        public ImageView iv_close_btn;
        public ImageView iv_chart_btn;
        public View content_layout;
        public View ll_item_expanded;

        public ListItemView(View itemView) {
            super(itemView);
            // Runs the ViewBinder for this class, which fills the view fields and attaches the
            // click handlers below.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Clicking the expanded row collapses it; clicking another row moves the expansion there.
         * notifyDataSetChanged rebinds every row so the previously expanded one collapses too, and
         * the scroll is posted so it runs after that rebind request.
         */
        void onClickContent(View view) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            final int tag = (int) itemView.getTag();
            final DataItemDetail mItem = getItem(tag);
            Logger.i("content_layout按钮点击了");
            isClick = true;
            if (mExpandOrderId == mItem.getInt("Id")) {// 再次点击，关闭展开项
                mExpandOrderId = -1;
            } else {
                mExpandOrderId = mItem.getInt("Id");
            }
            Logger.i("expandOrderId = " + mExpandOrderId);
            notifyDataSetChanged();
            if (null != mListV) {
                mListV.post(new Runnable() {
                    public void run() {
                        mListV.smoothScrollToPosition(tag);
                    }
                });
            }
        }

        /**
         * Runs the fast-click check, then checkTradable, then either passes the item to the
         * listener under one-key close, doing nothing if none is set, or opens the close screen.
         */
        void onCloseOrder(View view) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            int position = (Integer) itemView.getTag();
            DataItemDetail mItem = getItem(position);
            Logger.i("close_btn按钮点击了");
            if (!checkTradable(mItem)) return;
            if (GTConfig.instance().isOrderCloseOneKey()) {
                if (mOnCloseOrderListener != null) {
                    mOnCloseOrderListener.onCloseOrder(mItem);
                }
            } else {
                ActivityManager.showCloseOrderActivity(mOwnerAct, mItem, 2);
            }
        }

        void onModityOrder(View view) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            int position = (Integer) itemView.getTag();
            DataItemDetail mItem = getItem(position);
            Logger.i("modify_btn按钮点击了");
            if (!checkTradable(mItem)) return;
            ActivityManager.showOrderModifyActivity(mOwnerAct, mItem, 2);
        }

        /**
         * Needs network and then both trade and quote connections, otherwise it asks the user to
         * reconnect; the null-item check runs only once both connections are up.
         */
        void onChartView(View view) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            final int position = (int) itemView.getTag();
            final DataItemDetail mItem = getItem(position);
            Logger.i("chart_btn按钮点击了");
            if (!NetworkMonitor.hasNetWork()) {
                return;
            }
            if (ServerConnnectUtil.instance().isTradeConnect && ServerConnnectUtil.instance().isQuoteConnect) {
                if (mItem == null) {
                    Logger.i("持仓数据对象为空！！！");
                    showErrorMsg(ConfigType.SERVER_ERROR_1021);
                    return;
                }
                ActivityManager.showChartActivity(mOwnerAct, mItem.getInt("CodeId"), mItem.getInt("Zone"), 2);
            } else
                ServerConnnectUtil.instance().reConnectServerConfirm(mOwnerAct);
        }
    }

    // 检测是否可下单
    private boolean checkTradable(DataItemDetail mModel) {
        // Checks run in order: network, null item, then TradeBusiness.PreOrderCheck with the
        // item's Zone and TradeState; a missing network returns false without any message from
        // this method.
        if (!NetworkMonitor.hasNetWork()) {
            return false;
        }
        if (mModel == null) {
            Logger.i("持仓数据对象为空！！！");
            showErrorMsg(ConfigType.SERVER_ERROR_1021);
            return false;
        }
        if (!TradeBusiness.PreOrderCheck(mOwnerAct, mModel.getInt("Zone"), mModel.getInt("TradeState"), false)) {
            return false;
        }
        return true;
    }

    private void showErrorMsg(String errorCode) {
        // The message text is looked up by error code in the error configuration and shown with an
        // empty title.
        PopupConfirmDialog.newInstance(mOwnerAct, "", ConfigUtil.instance().getErrorConfigObject().optString(errorCode)).show();
    }

    public void updateSymbolModel(int uiCode, int tradeDir) {
        try {
            String jsonStr = AppTerminal.instance().getTradeParamModel(uiCode, tradeDir);
            if (JsonUtil.isJsonData(jsonStr)) {
                JSONObject obj = new JSONObject(jsonStr);
                // JSONObject.get throws JSONException when the key is absent, and this happens
                // before clear, so mSymbolModel keeps its previous content; a string JsonUtil
                // rejects also leaves it unchanged.
                Logger.e("CF_1_standard == " + obj.get("CF_1_standard"));
                mSymbolModel.clear();
                JsonUtil.toDataItemDetail(mSymbolModel, obj);
                Logger.e("jsonStr == " + jsonStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOnCloseOrderListener(OnCloseOrderListener onCloseOrderListener) {
        // Only one listener is kept; a later call replaces it, and null means one-key close does
        // nothing.
        mOnCloseOrderListener = onCloseOrderListener;
    }

    public interface OnCloseOrderListener {
        void onCloseOrder(DataItemDetail model);
    }

    @Override
    public int getLayoutID() {
        // Row layout inflated for each holder; it must contain every id the ViewBinder requires.
        return R.layout.list_item_position;
    }
}
