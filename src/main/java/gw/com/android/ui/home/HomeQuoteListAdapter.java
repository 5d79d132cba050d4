/*
 * Feeds a RecyclerView with quote rows for one zone, plus an optional footer view placed as one
 * extra last position. The constructor and refreshSortData fill mList from DataManager; zone "14"
 * uses getSelfTickList and other zones use getTickList. A full bind fills the four price fields,
 * or dashes, and sets a click handler that checks the network and both server connections before
 * reporting the row. refreshData finds a row by CodeId and posts that row as a payload, which the
 * three-argument onBindViewHolder applies by redrawing only the price views. The onBind flag holds
 * back refresh notifications while a bind runs.
 */
package gw.com.android.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.ServerConnnectUtil;

import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerClickListener;

/**
 * 选品列表适配器类 <br>
 */
public class HomeQuoteListAdapter extends RecyclerView.Adapter {
    public static final int TYPE_FOOTER = 1;  //底部类型
    public static final int TYPE_NORMAL = 2;  //数据类型

    private FragmentActivity mOwnerAct;
    private LayoutInflater mInflater;

    private RecyclerClickListener mClickListener = null;
    /**
     * Holds the list DataManager returned; the adapter only displays mList, which is refilled from
     * this one by clear plus appendItems.
     */
    private DataItemResult mTmpList;
    private DataItemResult mList;
    private String mZoneType;
    /**
     * Set only for the length of the payload bind; both refresh methods skip their notify calls
     * while it is true, so the RecyclerView is not notified from inside its own bind call.
     */
    private boolean onBind = false;

    // 尾布局
    private View mFooterView;

    public HomeQuoteListAdapter(String zoneType, Context context, RecyclerClickListener callback) {
        mZoneType = zoneType;
        mClickListener = callback;
        mOwnerAct = (FragmentActivity) context;
        mInflater = LayoutInflater.from(context);

        // Zone "14" reads getSelfTickList instead of the per-zone tick list; refreshSortData
        // repeats the same choice.
        if (zoneType.equals("14")) {
            mTmpList = DataManager.instance().getSelfTickList();
        } else {
            mTmpList = DataManager.instance().getTickList(zoneType);
        }
        // mList is the adapter's own object, so later refreshes can clear and refill it without
        // replacing what getList has handed out.
        mList = new DataItemResult();
        mList.appendItems(mTmpList);

        Logger.e("HomeQuoteListAdapter mZoneType = " + zoneType + ", size = " + mList.getDataCount());
    }

    public DataItemResult getList() {
        return mList;
    }

    public void refreshSortData() {
        if (mZoneType.equals("14")) {
            mTmpList = DataManager.instance().getSelfTickList();
        } else {
            mTmpList = DataManager.instance().getTickList(mZoneType);
        }
        // mList is rebuilt even while a bind runs; only the notifyDataSetChanged is skipped then.
        mList.clear();
        mList.appendItems(mTmpList);

        if (!onBind) {
            Logger.e("HomeQuoteListAdapter refreshSortData mZoneType = " + mZoneType + ", size = " + mList.getDataCount());
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies only the first row whose CodeId equals codeId and passes that row as the payload,
     * so the partial bind redraws prices alone. For example, with rows of CodeId 5, 9 and 12 and
     * codeId 9, index becomes 1. Nothing is notified if no row matches or a bind is running.
     */
    public void refreshData(int codeId) {
        if (!onBind) {
            int index = -1;
            DataItemDetail item;
            for (int i = 0; i < mList.getDataCount(); i++) {
                item = mList.getItem(i);
                if (item != null && item.getInt("CodeId") == codeId) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                notifyItemChanged(index, mList.getItem(index));
            }
        }
    }

    /**
     * 得到列表数量
     */
    @Override
    public int getItemCount() {
        // The footer adds one position after the data rows: 20 items plus a footer give a count of
        // 21.
        if (null != mFooterView) {
            return mList == null ? 0 : mList.getDataCount() + 1;
        } else {
            return mList == null ? 0 : mList.getDataCount();
        }
    }

    /**
     * 绑定数据到holder里面
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer positions are skipped, so the footer view is shown as it was given.
        if ((getItemViewType(position) == TYPE_NORMAL)) {
            final DataItemDetail item = getItem(position);
            QuoteItemView viewholder = (QuoteItemView) holder;
            if (item != null) {
                viewholder.itemView.setTag(item);

                // A BuyPrice or SellPrice string of exactly "0.0" marks a quote without data. The
                // row then shows dashes, and the product name is set afterwards because
                // setEmptyView overwrote it.
                if (item.getString("BuyPrice").equals("0.0") || item.getString("SellPrice").equals("0.0")) {
                    setEmptyView(viewholder);//行情未更新成功显示--
                    viewholder.tvProductName.setText(DataManager.instance().getPrdName(item));
                } else {
                    updateViews(viewholder, item);
                }

                // The listener captures the item and position of this full bind. Payload binds do
                // not replace it, so a click reports the values from the last full bind.
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (!NetworkMonitor.hasNetWork()) {
                            return;
                        }
                        // Both the trade and quote connections must be up. Otherwise the click is
                        // not delivered, and reConnectServerConfirm is offered instead.
                        if (ServerConnnectUtil.instance().isTradeConnect && ServerConnnectUtil.instance().isQuoteConnect) {
                            if (item == null) {
                                Logger.i("行情数据对象为空！！！");
                                showErrorMsg(ConfigType.SERVER_ERROR_1021);
                                return;
                            }
                            if (mClickListener != null) {
                                mClickListener.onClick(position, item);
                            }
                        } else {
                            ServerConnnectUtil.instance().reConnectServerConfirm(mOwnerAct);
                        }
                    }
                });
            } else {
                // A null row, such as one whose position lies outside mList, shows dashes only.
                setEmptyView(viewholder);
            }
        }
    }

    /**
     * 局部刷新行情数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // 带payload时只刷新行情控件，否则走完整绑定
        onBind = true;
        DataItemDetail item = null;
        QuoteItemView viewholder;
        // An empty payload list asks for a full rebind, for example after notifyDataSetChanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if ((getItemViewType(position) == TYPE_NORMAL)) {
                // Only the first payload is read; refreshData puts the row's DataItemDetail there.
                DataItemDetail info = (DataItemDetail) payloads.get(0);
                viewholder = (QuoteItemView) holder;
                if (info != null) {
                    item = info;

                    viewholder.itemView.setTag(item);
                    updateViews(viewholder, item);
                }
            }
        }
        onBind = false;
    }

    /**
     * 重写这个方法，很重要，是加入Footer的关键，我们根据position判断这个item是什么类型的
     * 要分清对应的是RecyclerView的position还是自己数组的position
     */
    @Override
    public int getItemViewType(int position) {
        // Without a footer every position is data. With one, only the last position,
        // getItemCount() - 1, is the footer: position 20 of 21.
        if (mFooterView == null) {
            return TYPE_NORMAL;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup convertView, int viewType) {
        // type == TYPE_FOOTER 返回 footer
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            // The footer is wrapped in a QuoteItemView whose constructor skips butterknife, so its
            // TextView fields stay null. onBindViewHolder never reaches them because it ignores
            // TYPE_FOOTER.
            return new QuoteItemView(mFooterView);
        }

        View itemView = mInflater.inflate(R.layout.list_item_home_quote, convertView, false);
        return new QuoteItemView(itemView);
    }

    /*
     * 获取行情列表对象
     */
    public DataItemDetail getItem(int position) {
        // Returns null for any position outside the data, including the footer position, which
        // equals getDataCount().
        if (position < 0 || position >= mList.getDataCount()) return null;
        if (null != mList && null != mList.getItem(position)) {
            return mList.getItem(position);
        }
        return null;
    }

    /**
     * 更新行情控件
     */
    public void updateViews(QuoteItemView viewholder, final DataItemDetail mItem) {
        viewholder.tvProductName.setText(DataManager.instance().getPrdName(mItem));

        int percentState = 0;
        // The sign of Percent chooses the color state: a leading "-" gives -1, "+" gives 1, and
        // anything else gives 0. For example, "+0.52" gives state 1 and the text "+0.52%". Rise
        // below follows the same rule.
        if (mItem.getString("Percent").startsWith("-")) {
            percentState = -1;
        } else if (mItem.getString("Percent").startsWith("+")) {
            percentState = 1;
        }

        viewholder.tvPercentView.setText(mItem.getString("Percent") + "%");
        ColorThemeUtil.instance().setPriceColor(viewholder.tvPercentView, percentState);

        int riseState = 0;
        if (mItem.getString("Rise").startsWith("-")) {
            riseState = -1;
        } else if (mItem.getString("Rise").startsWith("+")) {
            riseState = 1;
        }
        viewholder.tvRisePrice.setText(mItem.getString("Rise"));
        ColorThemeUtil.instance().setPriceColor(viewholder.tvRisePrice, riseState);

        //显示最新价
        viewholder.tvNewPrice.setText(mItem.getString("CurPrice"));
        // CurPriceState and CurPriceArraw pass unchanged to ColorThemeUtil, which picks the
        // latest-price color from them.
        ColorThemeUtil.instance().setHomeNewPriceColor(viewholder.tvNewPrice, mItem.getInt("CurPriceState"), mItem.getInt("CurPriceArraw"), true);
    }

    /**
     * Resets all four fields to dashes in the neutral color_c, so a recycled holder keeps no
     * earlier prices or colors.
     */
    private void setEmptyView(QuoteItemView viewHolder) {
        viewHolder.tvProductName.setText("---");

        viewHolder.tvRisePrice.setText("---");
        viewHolder.tvPercentView.setText("---");
        viewHolder.tvPercentView.setTextColor(ColorThemeUtil.instance().color_c);
        viewHolder.tvRisePrice.setTextColor(ColorThemeUtil.instance().color_c);

        viewHolder.tvNewPrice.setText("---");
        viewHolder.tvNewPrice.setTextColor(ColorThemeUtil.instance().color_c);
    }

    public class QuoteItemView extends RecyclerView.ViewHolder {
        public TextView tvPercentView;
        public TextView tvProductName;
        public TextView tvNewPrice;
        public TextView tvRisePrice;

        public QuoteItemView(View convertView) {
            super(convertView);
            // 如果是footView则跳过绑定
            if (itemView == mFooterView) {
                return;
            }
            // Fills the four TextViews through the generated ViewBinder. This needs all four row
            // ids from list_item_home_quote, which is why footer holders return before reaching
            // it.
            ButterKnife.bind(this, convertView);
        }
    }


    /**
     * Runs the pre-trade checks in order and stops at the first failure: no network; a null quote,
     * which shows the 1021 error popup; a guest account, which shows the login dialog with the
     * 1013 message; then TradeBusiness.PreOrderCheck on the quote's Zone and TradeState. It
     * returns true only when every check passes.
     */
    private boolean checkTradable(DataItemDetail mTickModel) {
        if (!NetworkMonitor.hasNetWork()) {
            return false;
        } else if (mTickModel == null) {
            Logger.i("行情数据对象为空！！！");
            showErrorMsg(ConfigType.SERVER_ERROR_1021);
            return false;
        } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            LoginDialog.showLoginDialog(mOwnerAct, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013));
            return false;
        } else if (!TradeBusiness.PreOrderCheck(mOwnerAct, mTickModel.getInt("Zone"), mTickModel.getInt("TradeState"), true)) {
            return false;
        }
        return true;
    }

    /**
     * The popup has an empty title and takes its message from the error config by errorId.
     */
    private void showErrorMsg(String errorId) {
        PopupConfirmDialog.newInstance(mOwnerAct, "", ConfigUtil.instance().getErrorConfigObject().optString(errorId)).show();
    }

    /**
     * Changes margins only when the view's layout params support them; otherwise the view is left
     * untouched.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * 设置尾布局
     */
    public void setFooterView(View footerView) {
        // The footer is assigned before notifying, so getItemCount already counts it. With 20
        // rows, the insertion is reported at position 20.
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row's place in the list, not the quote.
        return position;
    }
}
