/*
 * Feeds a RecyclerView with quote rows taken from DataManager, either the watchlist (zone "14") or
 * one zone's tick list, loaded in pages by offset, plus an optional footer row at the end. The
 * constructors and refreshSortData/refreshData fill mList and ask QuoteListTimeChartUtil for
 * time-chart data; onBindViewHolder writes prices, spread, open-position count and the chart into
 * each QuoteItemView. Single-product updates go through refreshData(int), which passes the product
 * as a payload so only updateViews runs. A tap opens the chart screen; a long press opens a menu
 * for trading, details and watchlist edits, and trading passes checkTradable first. The onBind
 * flag holds back full refreshes while a payload bind is running.
 */
package gw.com.android.ui.quote;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.CopyLineChart;
import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.OkgoUtils;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.GAUtil;

import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.PriceTextView;
import www.com.library.view.RecyclerClickListener;

public class QuoteSelfListAdapter extends RecyclerView.Adapter {
    private BaseActivity mOwnerAct;
    private LayoutInflater mInflater;
    private DataItemResult mList;
    private QuoteMenuPopWindow menuPopWindow;
    private View mFooterView;
    private DataItemResult mTmpList;
    private String mZoneType;
    /**
     * True only while the payload version of onBindViewHolder runs; the refresh methods check it
     * and skip notifying, so RecyclerView is not told about changes during a bind.
     */
    private boolean onBind = false;
    /**
     * With the zone-type constructor this stays true, so there the long-press menu appears only
     * for zone "14".
     */
    private boolean isSelf = true;//是否是自选列表
    private OnDataLoadListener mOnDataLoadListener;
    /**
     * Only stored by setNeedRefreshChart in this class.
     */
    private boolean isNeedRefreshChart;

    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    public DataItemResult getProductList() {
        return mList;
    }

    /**
     * isRefresh true clears the list and loads from offset 0; false uses the current row count as
     * the offset, for example 20 loaded rows fetch the page starting at 20. The listener sees only
     * the new page, and load-more also gets a page size of 10.
     */
    public void refreshSortData(int sortType, boolean isRefresh) {
        int size = 0;
        if (isRefresh) {
            mList.clear();
        } else {
            if (mList != null) {
                size = mList.getDataCount();
            }
        }

        // Zone "14" reads the watchlist; any other zone reads that zone's tick list with the same
        // sort type and offset.
        if (mZoneType.equals(String.valueOf(14))) {
            mTmpList = DataManager.instance().getSelfTickList(sortType, size);
        } else {
            mTmpList = DataManager.instance().getTickList(sortType, mZoneType, size);
        }

        if (mOnDataLoadListener != null) {
            if (isRefresh) {
                mOnDataLoadListener.onRefreshSuccess(mTmpList);
            } else {
                mOnDataLoadListener.onLoadMoreSuccess(mTmpList,10);
            }
        }
        mList.appendItems(mTmpList);
        // Chart data is requested for the whole merged list, not just the new page.
        QuoteListTimeChartUtil.getInstance(mOwnerAct).requestTimeChartData(mList);
        if (!onBind) {
            Logger.e("QuoteSelfListAdapter   size = " + mList.getDataCount());
            notifyDataSetChanged();
        }
    }

    public void refreshData(DataItemResult data) {
        mList.clear();
        mList.appendItems(data);
        QuoteListTimeChartUtil.getInstance(mOwnerAct).requestTimeChartData(mList);
        if (!onBind) {
            Logger.e("QuoteSelfListAdapter   size = " + mList.getDataCount());
            notifyDataSetChanged();
        }

    }


    /**
     * Finds the first row whose CodeId matches and redraws only that row, passing the product as
     * the payload so the payload bind path updates it without a full rebind. Nothing happens if
     * the id is absent or a bind is in progress.
     */
    public void refreshData(int codeId) {
        if (onBind) {
            return;
        }
        for (int i = 0; i < mList.getDataCount(); i++) {
            DataItemDetail product = mList.getItem(i);
            if (product == null) {
                continue;
            }
            int curId = product.getInt("CodeId");
            if (curId == codeId) {
                notifyItemChanged(i,product);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A footer adds one slot after the data rows; for example, 5 products plus a footer give
        // 6.
        if (mFooterView != null) {
            return mList == null ? 0 : (mList.getDataCount() + 1);
        } else {
            return mList == null ? 0 : mList.getDataCount();
        }
    }

    /**
     * Used for both product rows and the footer; for the footer none of the bound fields is set,
     * so only product positions may touch them.
     */
    public class QuoteItemView extends RecyclerView.ViewHolder {

         public View productItemView;
         public TextView tvProductName;
         public TextView tvProductSubName;
         public TextView tvProductState;
         public PriceTextView tvSellPrice;
         public PriceTextView tvBuyPrice;
         CopyLineChart listTimeChart;
         View quoteListDivider;
         ColorStateList mSellPriceColors;
         ColorStateList mBuyPriceColors;

        public QuoteItemView(View itemView) {
            super(itemView);
            // The footer view has none of the row's child views, so binding it would fail.
            if(itemView == mFooterView){
              return;
            }
            ButterKnife.bind(this, itemView);
            // The layout's own text colors are saved so updateViews can restore them after
            // setEmptyView has turned them grey.
            mSellPriceColors = tvSellPrice.getTextColors();
            mBuyPriceColors = tvBuyPrice.getTextColors();
            productItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                   onMenuClick(v);
                    return true;
                }
            });
        }

        void onProductClick(View v) {
            if ( CommonUtils.isFastDoubleClick()) return;
             // The tag is the row's product, set in onBindViewHolder; it is null for placeholder
             // rows, which show an error dialog instead of navigating.
             DataItemDetail mTickModel = (DataItemDetail) itemView.getTag();
            if (mTickModel == null) {
                Logger.i("行情数据对象为空！！！");
                showErrorMsg(ConfigType.SERVER_ERROR_1021);
                return;
            }
            ActivityManager.showChartActivity(mOwnerAct, mTickModel.getInt("CodeId"), mTickModel.getInt("Zone"), 0);
        }

        void onMenuClick(View v) {
            // The menu is suppressed when isSelf is true and the zone is not "14".
            if(isSelf && !mZoneType.equals(String.valueOf(14))) return;
            Logger.i("显示菜单栏信息！！！");
            if ( CommonUtils.isFastDoubleClick()) return;
            DataItemDetail mTickModel = (DataItemDetail) itemView.getTag();
            View view = itemView;
            if (v != null) view = v;
            // The callback chooses an action by comparing the item's "title" int with string
            // resource ids, so menu items must carry those ids.
            menuPopWindow =  new QuoteMenuPopWindow(mOwnerAct,mTickModel, new RecyclerClickListener() {
                @Override
                public void onClick(int pos, DataItemDetail item) {
                    if (item.getInt("title") == R.string.quote_menu_buy) {
                        onBuyClick(mTickModel);

                    } else if (item.getInt("title") == R.string.quote_menu_sell) {
                        onSellClick(mTickModel);
                    } else if (item.getInt("title") == R.string.quote_menu_property) {
                        ActivityManager.showPropertyActivity(mOwnerAct, mTickModel.getInt("CodeId"), mTickModel.getInt("Zone"), DataManager.instance().getPrdName(mTickModel), mTickModel.getString("SubSymbolName"));
                    } else if (item.getInt("title") == R.string.quote_menu_self_add) {
                        // Without a network the action returns silently, with no toast and no
                        // change to the list.
                        if (!NetworkMonitor.hasNetWork()) return;
                        mOwnerAct.showToastPopWindow(AppMain.getAppString(R.string.quote_menu_self_add_suc));
                        DataManager.instance().addSelfTick(mTickModel);
                        // The row is added both to DataManager's watchlist and to this adapter's
                        // list; saveOptionalForAccount then syncs the watchlist for the account.
                        mList.addItem(mTickModel);
                        OkgoUtils.getInstance().saveOptionalForAccount(mOwnerAct);
                        notifyDataSetChanged();
                    } else if (item.getInt("title") == R.string.quote_menu_self_cancel) {
                        if (!NetworkMonitor.hasNetWork()) return;
                        mOwnerAct.showToastPopWindow(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));
                        DataManager.instance().removeSelfTick(mTickModel);
                        mList.removeItem(mTickModel);
                        OkgoUtils.getInstance().saveOptionalForAccount(mOwnerAct);
                        // When removing the last product leaves the list empty, "REPLY_QUOTE_SELF"
                        // is posted on RxBus with that product.
                        if(mList.getDataCount() < 1){//从自选列表中删除最后一个商品时发送通知
                            RxBus.getInstance().post("REPLY_QUOTE_SELF", mTickModel);
                        }
                         notifyDataSetChanged();
                    }else if (item.getInt("title") == R.string.main_menu_item_edit_product){
                        ActivityManager.showEditOptionalActivity(mOwnerAct, AppMain.getAppString(R.string.quote_title_edit_product));
                    }
                }
            });
            menuPopWindow.showPopup(view);
        }

        void onBuyClick(DataItemDetail mTickModel) {
            // The tracking event is sent before the tradability check, so it is recorded even when
            // the order screen is not opened.
            GAUtil.trackEventOpenOrder(mTickModel, "买入");
            Logger.i("ll_buy按钮点击了");
            if (!checkTradable(mTickModel)) return;
            // 1 opens the order screen on the buy side; onSellClick passes 2 for sell.
            ActivityManager.showOrderActivity(mOwnerAct, mTickModel, 1,0);
        }


        void onSellClick(DataItemDetail mTickModel) {
            GAUtil.trackEventOpenOrder(mTickModel, "卖出");
            Logger.i("ll_sell按钮点击了");
            if (!checkTradable(mTickModel)) return;
            ActivityManager.showOrderActivity(mOwnerAct, mTickModel, 2,0);
        }

    }

    public QuoteSelfListAdapter(Context ctx,boolean isSelf) {
       this.isSelf = isSelf;
        mOwnerAct = (BaseActivity) ctx;
        mInflater = LayoutInflater.from(ctx);
        mList = new DataItemResult();
    }
     /**
      * Loads the first page (offset 0) at once, using the sort type saved in GTConfig; unlike
      * refreshSortData it does not notify, because nothing is attached yet.
      */
     public QuoteSelfListAdapter(String zoneType, Context ctx) {
        mZoneType = zoneType;
        mOwnerAct = (BaseActivity) ctx;
        mInflater = LayoutInflater.from(ctx);

        if (mZoneType.equals(String.valueOf(14))) {
            mTmpList = DataManager.instance().getSelfTickList(GTConfig.instance().mSortType, 0);
        } else {
            mTmpList = DataManager.instance().getTickList(GTConfig.instance().mSortType, mZoneType, 0);
        }
        mList = new DataItemResult();
        mList.appendItems(mTmpList);
        QuoteListTimeChartUtil.getInstance(mOwnerAct).requestTimeChartData(mList);
        Logger.e("QuoteSelfListAdapter   size = " + mList.getDataCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        // Only the last position is the footer, and only when a footer exists.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }


    @Override
    public QuoteItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            // The footer holder wraps the shared mFooterView, so at most one footer holder is
            // useful at a time.
            return new QuoteItemView(mFooterView);
        }
        View view = mInflater.inflate(R.layout.list_item_quote_self, parent, false);
        return new QuoteItemView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == TYPE_NORMAL){
            DataItemDetail product = getItem(position);
            if(!(holder instanceof QuoteItemView)) return ;
            QuoteItemView viewHolder = (QuoteItemView) holder;
            // A missing product shows "---" placeholders and clears the tag, so a tap shows an
            // error instead of opening a chart.
            if (product == null) {//默认空view
                viewHolder.itemView.setTag(null);
                setEmptyView(viewHolder);
                return;
            }
            viewHolder.itemView.setTag(product);
            // A price of exactly "0.0" on either side counts as no quote yet: prices stay "---"
            // but the names are shown, and the tag keeps the product so taps still work.
            if(product.getString("BuyPrice").equals("0.0")
                    || product.getString("SellPrice").equals("0.0")){
                setEmptyView(viewHolder);
                viewHolder.tvProductName.setText(DataManager.instance().getPrdName(product));
                viewHolder.tvProductSubName.setText(product.getString("SubSymbolName"));
                return;
            }
           updateViews(viewHolder,product);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Marks the bind as running so refresh calls made during it skip notifyDataSetChanged.
        onBind = true;
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else if(getItemViewType(position) == TYPE_NORMAL){
            // The payload is the product sent by refreshData(int); this path skips the "0.0"
            // placeholder check and redraws the row directly.
            DataItemDetail product = (DataItemDetail) payloads.get(0);
            if(!(holder instanceof QuoteItemView)) return ;
            QuoteItemView viewHolder = (QuoteItemView) holder;
            if (product != null) {
                viewHolder.itemView.setTag(product);
                updateViews(viewHolder,product);
            }
        }
        onBind = false;
    }
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever rows are inserted or removed.
        return position;
    }

 public DataItemDetail getItem(int position) {
        // Returns null for positions outside the data, including the footer position, which equals
        // the data count.
        if (position < 0 || position >= mList.getDataCount() || mList == null || mList.getItem(position) == null)
            return null;
          return mList.getItem(position);
    }
    public void updateViews(QuoteItemView viewholder,final DataItemDetail mItem){

        viewholder.tvProductName.setText(DataManager.instance().getPrdName(mItem));
        // Restores the saved colors in case this holder last showed a placeholder.
        viewholder.tvSellPrice.setTextColor(viewholder.mSellPriceColors);
        viewholder.tvBuyPrice.setTextColor(viewholder.mBuyPriceColors);
        String subName = null;
        // Under the "vi_VN" language setting the Vietnamese name is used, falling back to
        // SubSymbolName when it is empty.
        if(GTConfig.instance().getLanguage().equals("vi_VN")){
            subName = mItem.getString("SymbolNameVN");
            if(TextUtils.isEmpty(subName)){
                subName = mItem.getString("SubSymbolName");
            }
        }else{
            subName = mItem.getString("SubSymbolName");
        }
        //6区产品不显示点差
        if(mItem.getString("Zone").equals(String.valueOf(6)))
            viewholder.tvProductSubName.setText(subName);
        else viewholder.tvProductSubName.setText(AppMain.getAppString(R.string.quote_title_spread,subName,mItem.getString("Diff")));
        //有放大规则且账号类型不为0
        if(GTConfig.instance().getAccountType() !=  GTConfig.ACC_TYPE_GUEST && !mItem.getString("ZoomRule").equals("0#0")  && !mItem.getString("ZoomRule").equals("#") && !mItem.getString("ZoomRule").equals("") && GTConfig.instance().getBooleanValue("priceFontBig",true)){
            viewholder.tvSellPrice.updateWithPrice(mItem.getString("SellPrice"),mItem.getString("ZoomRule"),false);

        }else {
            viewholder.tvSellPrice.setText(mItem.getString("SellPrice"));

        }

        // The background shows the price state, such as a rise or fall, as mapped by
        // ColorThemeUtil.
        viewholder.tvSellPrice.setBackgroundResource(ColorThemeUtil.instance().getPriceBg(mItem.getInt("SellPriceState")));
        if(GTConfig.instance().getAccountType() !=  GTConfig.ACC_TYPE_GUEST  && !mItem.getString("ZoomRule").equals("0#0") && !mItem.getString("ZoomRule").equals("#") && !mItem.getString("ZoomRule").equals("") && GTConfig.instance().getBooleanValue("priceFontBig",true)){
            viewholder.tvBuyPrice.updateWithPrice(mItem.getString("BuyPrice"),mItem.getString("ZoomRule"),false);

        }else {
            viewholder.tvBuyPrice.setText(mItem.getString("BuyPrice"));

        }
        viewholder.tvBuyPrice.setBackgroundResource(ColorThemeUtil.instance().getPriceBg(mItem.getInt("BuyPriceState")));
           int num = DataManager.instance().getPositionNum(mItem.getInt("CodeId"));
        viewholder.tvProductState.setText("" +num );
        // INVISIBLE keeps the badge's space in the layout, so row alignment does not shift when
        // there are no positions.
        if (num <= 0) {
            viewholder.tvProductState.setVisibility(View.INVISIBLE);
        } else {
            viewholder.tvProductState.setVisibility(View.VISIBLE);
        }
        // The sign of the Percent string chooses the chart color: "-1.20%" gives -1, "+0.35%"
        // gives 1, and anything else, such as "0.00%", gives 0.
        int percentState = 0;
        if (mItem.getString("Percent").startsWith("-"))
            percentState = -1;
        else if (mItem.getString("Percent").startsWith("+")) percentState = 1;

       QuoteListTimeChartUtil.getInstance(mOwnerAct).updateListTimeCharts(viewholder.listTimeChart,mItem,ColorThemeUtil.instance().getPriceBarColor(percentState));
    }

    /**
     * Greys out both prices; updateViews undoes this when the holder is reused for a real quote.
     */
    private void setEmptyView(QuoteItemView viewHolder) {
        viewHolder.tvProductName.setText("---");
        viewHolder.tvProductSubName.setText("---");
        viewHolder.tvProductState.setVisibility(View.INVISIBLE);

        viewHolder.tvSellPrice.setText("---");
        viewHolder.tvSellPrice.setTextColor(ColorThemeUtil.instance().color_c);

        viewHolder.tvBuyPrice.setText("---");
        viewHolder.tvBuyPrice.setTextColor(ColorThemeUtil.instance().color_c);
    }

    /**
     * Blocks trading for a missing product, sends guests to login, then leaves the zone and trade
     * state to TradeBusiness.PreOrderCheck.
     */
    private boolean checkTradable(DataItemDetail mTickModel) {
        if (mTickModel == null) {
            Logger.i("行情数据对象为空！！！");
            showErrorMsg(ConfigType.SERVER_ERROR_1021);
            return false;
        }
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            // The account type is set to real before going to login, so the login screen starts in
            // real-account mode.
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
            ActivityManager.backLogin(mOwnerAct,false);
            GAUtil.trackEvent(GAUtil.EventAction.LOGIN.getValue(),"行情产品");
            return false;
        }

        if (!TradeBusiness.PreOrderCheck(mOwnerAct, mTickModel.getInt("Zone"), mTickModel.getInt("TradeState"), true, false))
            return false;
        return true;
    }

    private void showErrorMsg(String configErrorCode) {
        // The code is a key into the error configuration, and its text is shown in a confirm
        // dialog with an empty title.
        String msg = ConfigUtil.instance().getErrorConfigObject().optString(configErrorCode);
        PopupConfirmDialog.newInstance(mOwnerAct, "", msg).show();
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        // Margins are set only when the view's layout params support them; otherwise the call does
        // nothing.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View mFooterView) {
        // A footer is attached only in zone "14"; other zones ignore the call.
        if(mZoneType.equals(String.valueOf(14))) {
            this.mFooterView = mFooterView;
            // mFooterView is set first, so getItemCount already counts the footer and the inserted
            // index equals the data count.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void setOnDataLoadListener(OnDataLoadListener mOnDataLoadListener) {
        this.mOnDataLoadListener = mOnDataLoadListener;
    }

    public void setNeedRefreshChart(boolean needRefreshChart) {
        isNeedRefreshChart = needRefreshChart;
    }




    /**
     * Counts products only, without the footer slot that getItemCount adds.
     */
    public int getDataCount() {
        return mList == null ? 0 : mList.getDataCount();
    }
}
