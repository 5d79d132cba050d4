/*
 * Shows the pending orders in a RecyclerView list. Each row shows product, order type, volume,
 * order price, current price, stop loss, take profit and expiry, and has an expandable action
 * area. Rows come from DataManager's sorted order list, which the constructor loads and
 * refreshData reloads. Price and order notifications rebind only the matching rows and pass the
 * item as a payload, which the payload updateViews reads back to redraw the price-related text.
 * The row holder's click handlers share adapter state: mExpandOrderId picks the one expanded row,
 * while mOrder, mCancelTimer and rxBusRegister track one in-flight cancel request, which ends on a
 * bus result or a five-second timeout.
 */
package gw.com.android.ui.positions;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.dialog.PopupDoubleBtnDialog;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.utils.ServerConnnectUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;
import www.com.library.view.BtnClickListener;

public class PendingAdapter extends RecylerListAdapter
{
    /**
     * Subscription that waits for the cancel result. It is replaced for each new cancel request
     * and disposed on the result or on the timeout.
     */
    public Disposable rxBusRegister;
    /**
     * Row data. Position i in this list is row i, and the itemView tags hold these positions.
     */
    private DataItemResult mList;
    //选中的持仓单号
    private int mExpandOrderId = -1;
    //正在撤单的持仓单号（防止连点）
    private int mOrder = 0;
    //当前撤单的超时计时器
    private Timer mCancelTimer;

    /**
     * Loads the list at construction, so the adapter has rows before any refresh event arrives.
     */
    public PendingAdapter(Context context, RecyclerView view)
    {
        super(context, view);
        mList = new DataItemResult();
        mList.appendItems(DataManager.instance().getSortOrderList(DataManager.instance().mOrderInfoList));
        notifyDataChanged();
    }
    @Override
    public void refreshData()
    {
        // Clears before appending, so the list is replaced rather than grown.
        mList.clear();
        mList.appendItems(DataManager.instance().getSortOrderList(DataManager.instance().mOrderInfoList));
        notifyDataChanged();
    }
    /**刷新价格
     * @param iNotification
     */
    @Override
    public void refreshPrice(int iNotification)
    {
        super.refreshPrice(iNotification);
        // While mIsRefreshing is set, no row is notified.
        if (!mIsRefreshing)
        {
            int count = mList.getDataCount();
            // Several orders can be on one product, so the loop notifies every row whose CodeId
            // matches. For example, two pending orders on the same product both redraw.
            for (int i = 0; i < count; i++)
            {
                if (mList.getItem(i).getInt("CodeId") == iNotification)
                {
                    // The item goes in as the payload; updateViews(holder, payloads) reads it back
                    // as payloads.get(0).
                    notifyItemChanged(i, mList.getItem(i));
                }
            }
        }
    }
    /**根据委托单号刷新这个委托单
     * @param iNotification
     */
    @Override
    public void refreshOrder(int iNotification)
    {
        super.refreshOrder(iNotification);
        if (!mIsRefreshing)
        {
            int count = mList.getDataCount();
            for (int i = 0; i < count; i++)
            {
                // An order Id matches one row, so the loop stops at the first hit.
                if (mList.getItem(i).getInt("Id") == iNotification)
                {
                    notifyItemChanged(i, mList.getItem(i));
                    return;
                }
            }
        }
    }
    @Override
    public int getItemCount()
    {
        if (mList!=null)
            return mList.getDataCount();
        return 0;
    }
    public DataItemDetail getItem(int position)
    {
        // Positions out of range give null, so every caller has to check the result.
        if (position < 0 || position >= mList.getDataCount())
        {
            return null;
        }
        if (mList != null && mList.getItem(position)!=null)
        {
            return mList.getItem(position);
        }
        return null;
    }

    @Override
    public void updateViews(RecyclerView.ViewHolder holder, int posion)
    {
        DataItemDetail item = getItem(posion);
        ListItemView holder1 = (ListItemView)holder;
        // Rows whose Id equals mExpandOrderId get the expanded background and show the action
        // area. All other rows are reset, which matters because recycled holders keep their
        // previous state.
        if (mExpandOrderId == item.getInt("Id"))
        {
            //被选中
            holder1.content.setBackground(mOwnerAct.getResources().getDrawable(R.drawable.a_trade_position_item_shape));
            holder1.ll_item_expanded.setVisibility(View.VISIBLE);
        } else
        {
            //未被选中
            holder1.content.setBackground(mOwnerAct.getResources().getDrawable(R.drawable.a_trade_position_item_close_shape));
            holder1.ll_item_expanded.setVisibility(View.GONE);
        }


        // The position is stored on the row so the click handlers can find its item with getItem.
        holder1.itemView.setTag(posion);
        if (item != null)
        {
            holder1.prdnameV.setText(DataManager.instance().getPrdName(item));
            holder1.timeV.setText(StringFormatter.instance().secToDateTime(item.getInt("Time")));
            m_spannableTitle.reset();
            // Direction 1 is taken as buy, and any other value as sell.
            if (item.getInt("Direction") == 1)
            {
                m_spannableTitle.append(AppMain.getAppString(R.string.order_trade_buy_lot, item.getString("Volume")));
            } else
            {
                m_spannableTitle.append(AppMain.getAppString(R.string.order_trade_sell_lot, item.getString("Volume")));
            }
            holder1.orderIdV.setText("#" + item.getInt("Id"));  //持仓编号

            // ExpireType 1 shows the day expiry text; every other value shows the week text.
            if (item.getInt("ExpireType") == 1)
            {
                holder1.expireView.setText(AppMain.getAppString(R.string.order_item_trade_expiry_day));
            } else
            {
                holder1.expireView.setText(AppMain.getAppString(R.string.order_item_trade_expiry_week));
            }

            // A stop loss counts as set only when it is non-null, non-empty and not "0"; otherwise
            // the not-set text is shown. Both branches make the view visible.
            if (item.getString("StopLoss") != null
                    && item.getString("StopLoss").length() > 0
                    && !item.getString("StopLoss").equals("0"))
            {
                holder1.lossV.setText(item.getString("StopLoss") + " ");
                holder1.lossV.setVisibility(View.VISIBLE);
            } else
            {
                holder1.lossV.setText(AppMain.getAppString(R.string.order_result_title_not_set));
                holder1.lossV.setVisibility(View.VISIBLE);
            }


            // Take profit follows the same set-or-not-set rule as stop loss, without the trailing
            // space.
            if (item.getString("StopProfit") != null && item.getString("StopProfit").length() > 0 && !item.getString("StopProfit").equals("0"))
            {
                holder1.winV.setText(item.getString("StopProfit"));
                holder1.winV.setVisibility(View.VISIBLE);
            } else
            {
                holder1.winV.setText(AppMain.getAppString(R.string.order_result_title_not_set));
                holder1.winV.setVisibility(View.VISIBLE);
            }

            // Ends with the fields that price and order notifications also redraw.
            updateViews(holder1, item);
        }
    }

    @Override
    public void updateViews(RecyclerView.ViewHolder holder, List payloads)
    {
        // Only the first payload is used. It is the DataItemDetail passed by refreshPrice or
        // refreshOrder.
        DataItemDetail item = (DataItemDetail) payloads.get(0);
        ListItemView holder1 = (ListItemView)holder;
        if (item != null)
        {
            updateViews(holder1, item);
        }
    }

    /**
     * Draws the order-type label, volume, order price and current price. The label text depends on
     * OrderType and Direction. Its background depends on the colour preference: under "greenRed",
     * buy rows get the green background and sell rows the other one, and with any other preference
     * the two swap. Only OrderType 2 and 4 set the label; other values change nothing in dirV.
     */
    private synchronized void updateViews(ListItemView mItemView, DataItemDetail mItem)
    {
        if (GTConfig.instance().getPrefColorConfig().equals("greenRed"))
        {
            //绿涨红跌
            int orderType = mItem.getInt("OrderType");
            if (orderType == 2)
            {
                //限价进场
                if (mItem.getInt("Direction") == 1)
                {
                    mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_buy_limit));
                    mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
                } else
                {
                    mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_sell_limit));
                    mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
                }
            } else if (orderType == 4)
            {
                //条件进场
                if (mItem.getInt("Direction") == 1)
                {
                    mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_buy_stop));
                    mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
                } else
                {
                    mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_sell_stop));
                    mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
                }
            }
        } else
        {
            //红涨绿跌
            int orderType = mItem.getInt("OrderType");
            if (orderType == 2)
            {
                //限价进场
                if (mItem.getInt("Direction") == 1)
                {
                    mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_buy_limit));
                    mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
                } else
                {
                    mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_sell_limit));
                    mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
                }
            } else if (orderType == 4)
            {
                //条件进场
                if (mItem.getInt("Direction") == 1)
                {
                    mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_buy_stop));
                    mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
                } else
                {
                    mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_sell_stop));
                    mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
                }
            }
        }

        // Volume is set on both the full bind and the payload bind.
        mItemView.tvTradeDirection.setText(AppMain.getAppString(R.string.order_trade_lot, mItem.getString("Volume")));


        mItemView.donePrice.setText(mItem.getString("OrderPrice"));

        // Passes Direction so that the price shown matches the order side.
        setClosePriceColor(mItemView.closePrice, mItem, mItem.getInt("Direction"));
    }

    /**
     * Sets only the text of priceView, using BuyPrice when direction is 1 and SellPrice otherwise.
     * No colour is applied.
     */
    public void setClosePriceColor(TextView priceView, DataItemDetail mItem, int direction)
    {
        if (direction == 1)
        {
            priceView.setText(mItem.getString("BuyPrice"));
        } else
        {
            priceView.setText(mItem.getString("SellPrice"));

        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType)
    {
        // Each holder binds its own views in its constructor through ButterKnife.
        return new ListItemView(view);
    }

    @Override
    public int getLayoutID()
    {
        return R.layout.list_item_pending;
    }

    /**
     * An inner, non-static class, so its click handlers can read and change the adapter's fields
     * and call getItem.
     */
    public class ListItemView extends RecyclerView.ViewHolder
    {
        @BindView(R.id.trade_prd_name)
        public TextView prdnameV;    //产品名称
        @BindView(R.id.trade_type)
        public TextView dirV;
        @BindView(R.id.tv_trade_direction)
        public TextView tvTradeDirection;    //买卖方向
        @BindView(R.id.trade_open_price)
        public TextView donePrice;   //交易价格
        @BindView(R.id.trade_order_expiry)
        public TextView expireView;  //有效期
        @BindView(R.id.trade_time)
        public TextView timeV;       //交易时间
        @BindView(R.id.trade_profit)
        public TextView closePrice;  //对应方向的现价
        @BindView(R.id.trade_open_loss)
        public TextView lossV;       //止损
        @BindView(R.id.trade_open_win)
        public TextView winV;        //止盈
        @BindView(R.id.trade_order_id)
        public TextView orderIdV;    //持仓编号
        @BindView(R.id.rl_content)
        public View content;
        @BindView(R.id.btn_layout)
        public View btnLayout;
        @BindView(R.id.content_layout)
        public View content_layout;
        @BindView(R.id.iv_chart_btn)
        public View iv_chart_btn;
        @BindView(R.id.ll_item_expanded)
        public View ll_item_expanded;

        public ListItemView(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Toggles the expanded row. Clicking the expanded row collapses it by setting
         * mExpandOrderId back to -1, and clicking another row moves the expansion there.
         * notifyDataSetChanged rebinds every row, so the previously expanded row collapses as
         * well.
         */
        @OnClick({R.id.rl_content})
        void onClickContent(View v)
        {
            if (CommonUtils.isFastDoubleClick())
            {
                return;
            }
            // The tag set in updateViews gives the position. getItem returns null if that position
            // no longer fits the list.
            int index = (int) itemView.getTag();
            DataItemDetail mItem = getItem(index);
            if (mItem == null) return;

            Logger.i("content_layout按钮点击了");
            isClick = true;
            if (mExpandOrderId == mItem.getInt("Id"))
            {
                //如果点开了一个,再次点的时候
                mExpandOrderId = -1;
            } else
            {
                mExpandOrderId = mItem.getInt("Id");
            }
            Logger.i("expandOrderId = " + mExpandOrderId);
            notifyDataSetChanged();
            // The scroll is posted so that it runs later on the view's queue, after the rebinding
            // requested above, and brings the tapped row into view.
            if (mListV != null)
                mListV.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mListV.smoothScrollToPosition(index);
                    }
                });
        }

        /**
         * Cancels the row's pending order after a confirmation dialog. mOrder, the timeout timer
         * and rxBusRegister track one cancel at a time. The lock on the order clears when the 4004
         * bus result arrives or when the timer fires.
         */
        @OnClick({R.id.cancel_btn})
        void onCancelOrder(View v)
        {
            if (CommonUtils.isFastDoubleClick())
            {
                return;
            }
            int index = (int) itemView.getTag();
            DataItemDetail mItem = getItem(index);

            Logger.i("cancel_btn按钮点击了");
            // If this order is the one already being cancelled, a dialog with the 1054 error text
            // is shown instead of sending again.
            if (mItem != null && mOrder == mItem.getInt("Id"))
            {
                PopupConfirmDialog.newInstance(mOwnerAct, "", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1054)).show();
                return;
            }
            // checkTradable also rejects a null item, so mItem is non-null past this point.
            if (!checkTradable(mItem, false)) return;

            // The dialog title is the order number followed by the cancel text, for example "#123"
            // plus that string.
            String titleMsg = "#" + mItem.getInt("Id") + AppMain.getAppString(R.string.order_btn_title_cancel);

            PopupDoubleBtnDialog.newInstance(mOwnerAct,titleMsg,
                    ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1030), new BtnClickListener()
            {
                @Override
                public void onBtnClick(int viewID)
                {
                    // Only the positive button sends the request; any other button id does nothing
                    // here.
                    if (viewID == R.id.action_btn_pos)
                    {
                        // With no network the request is dropped and the lock is cleared.
                        if (!NetworkMonitor.hasNetWork())
                        {
                            mOrder = 0;
                            return;
                        }
                        // Fallback for a missing result: after 5 s it unlocks the order and drops
                        // the subscription. The wait runs on the Timer thread; the unlock is
                        // posted to the main thread.
                        Timer timer = new Timer();
                        // A newer cancel replaces any earlier timer, so only the latest request's
                        // timeout can run.
                        if (mCancelTimer != null) mCancelTimer.cancel();
                        mCancelTimer = timer;
                        timer.schedule(new TimerTask()
                        {
                            @Override
                            public void run()
                            {
                                // Stops the Timer's thread after this single run.
                                timer.cancel();
                                AndroidSchedulers.mainThread().scheduleDirect(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Compares timer identity. If a later cancel has replaced
                                        // mCancelTimer, this old timeout leaves the newer
                                        // request's state alone.
                                        if (mCancelTimer != timer) return;
                                        mCancelTimer = null;
                                        mOrder = 0;
                                        if (rxBusRegister != null) {
                                            if (!rxBusRegister.isDisposed()) {
                                                rxBusRegister.dispose();
                                                rxBusRegister = null;
                                            }
                                        }
                                    }
                                });

                            }
                        }, 5000);


                        // Set before sending, so a second tap on the same order reaches the 1054
                        // check above.
                        mOrder = mItem.getInt("Id");

                        // curSeq is static and shared. Reading it and then incrementing gives this
                        // request its own number: if 17 is read, this request uses 17 and the next
                        // one gets 18. The number is registered with the tag "15" before the
                        // request goes out.
                        int seq = GTSDataListener.curSeq;
                        GTSDataListener.curSeq++;
                        GTSDataListener.instance().addSeqList("" + seq, "15");


                        // The old subscription is disposed before subscribing again, so a result
                        // reaches only one listener from this adapter.
                        if (rxBusRegister != null) rxBusRegister.dispose();
                        rxBusRegister = RxBus.getInstance().register("4004", Bundle.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Bundle>() {
                                    @Override
                                    public void accept(Bundle bundle) throws Exception {
                                        if (bundle != null)
                                        {
                                            int iValue = bundle.getInt("iValue");
                                            // iValue 0 means success: the lock clears and the
                                            // quote subscription is sent again. Any other value
                                            // also clears the lock and shows a toast with the
                                            // configured text for that value as a string; for
                                            // example, iValue 1030 looks up "1030".
                                            if (iValue == 0)
                                            {
                                                Logger.i("onServerResponse 撤单成功通知" + "   iValue = " + iValue);
                                                mOrder = 0;

                                                AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));

                                            } else
                                            {
                                                Logger.i("onServerResponse 撤单失败通知 " + " iValue = " + iValue);
                                                mOrder = 0;
                                                mOwnerAct.showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString("" + iValue));
                                            }

                                            // Either way, the subscription ends after the first
                                            // non-null result.
                                            if (rxBusRegister != null) {
                                                if (!rxBusRegister.isDisposed()) {
                                                    rxBusRegister.dispose();
                                                    rxBusRegister = null;
                                                }
                                            }

                                        }

                                    }
                                });


                        // Sent only after the listener is registered, so a fast result is not
                        // missed.
                        AppTerminal.instance().reqOrderCancel(mItem.getInt("Id"), seq);
                    }
                }
            }).show();

        }

        /**
         * Opens the modify screen for the row's order after the same checks as cancel, with
         * isModify set to true.
         */
        @OnClick({R.id.modify_btn})
        void onModifyOrder(View v)
        {
            if (CommonUtils.isFastDoubleClick())
            {
                return;
            }
            int index = (int) itemView.getTag();
            DataItemDetail mItem = getItem(index);

            Logger.i("modify_btn按钮点击了");
            if (!checkTradable(mItem, true)) return;
            ActivityManager.showPendingOrderModifyActivity(mOwnerAct, mItem);
        }

        /**
         * Opens the chart for the order's product. It needs network and both the trade and quote
         * connections; otherwise it offers to reconnect. A missing item shows the 1021 error.
         */
        @OnClick({R.id.iv_chart_btn})
        void onChartView(View v)
        {
            if (CommonUtils.isFastDoubleClick())
            {
                return;
            }
            int index = (int) itemView.getTag();
            DataItemDetail mItem = getItem(index);

            Logger.i("iv_chart_btn按钮点击了");
            // With no network it returns silently, with no message.
            if (!NetworkMonitor.hasNetWork()) return;
            if (ServerConnnectUtil.instance().isTradeConnect && ServerConnnectUtil.instance().isQuoteConnect)
            {
                if (mItem != null)
                    ActivityManager.showChartActivity(mOwnerAct, mItem.getInt("CodeId"), mItem.getInt("Zone"), 2);
                else
                {
                    Logger.i("挂单数据对象为空！！！");
                    showErrorMsg(ConfigType.SERVER_ERROR_1021);
                }
            } else
            {
                ServerConnnectUtil.instance().reConnectServerConfirm(mOwnerAct);
            }

        }


    }

    /**
     * Checks run in this order: no network fails silently, a null item shows the 1021 error, and
     * then TradeBusiness.PreOrderCheck decides from Zone, TradeState and isModify. The action is
     * allowed only when all three pass.
     */
    private boolean checkTradable(DataItemDetail mItem, boolean isModify)
    {
        if (!NetworkMonitor.hasNetWork())
            return false;
        if (mItem == null)
        {
            Logger.i("挂单数据对象为空！！！");
            showErrorMsg(ConfigType.SERVER_ERROR_1021);
            return false;
        }
        if (!TradeBusiness.PreOrderCheck(mOwnerAct, mItem.getInt("Zone"), mItem.getInt("TradeState"), isModify))
            return false;
        return true;
    }

    /**
     * Shows a one-button dialog with the configured text for the error code.
     */
    private void showErrorMsg(String code)
    {
        PopupConfirmDialog.newInstance(mOwnerAct, "", ConfigUtil.instance().getErrorConfigObject().optString(code)).show();
    }
}
