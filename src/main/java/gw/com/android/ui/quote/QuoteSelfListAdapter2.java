/*
 * Supplies RecyclerView rows for a quote list, each showing product name, sub-name, latest price,
 * time, percent change, a small time chart and an open-position count. Rows come from mList, which
 * the constructors and refresh methods fill from DataManager or from a given result. Each refresh
 * also asks QuoteListTimeChartUtil for chart data for the whole list. Price ticks reach single
 * rows through refreshData(codeId), which passes the item as a payload so the payload bind path
 * only redraws the views. An optional footer adds one position at the end, and long-pressing a row
 * opens a menu for trading, details, editing or changing the self list.
 */
package gw.com.android.ui.quote;

import android.content.Context;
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
import www.com.library.util.StringFormatter;
import www.com.library.view.PriceTextView;
import www.com.library.view.RecyclerClickListener;

/**
 * 行情-自己
 */
public class QuoteSelfListAdapter2 extends RecyclerView.Adapter {

    /**
     * Replaced by a new popup on each long press that passes the checks in onMenuClick.
     */
    private QuoteMenuPopWindow menuPopWindow;
    /**
     * True while the payload bind runs. The refresh methods skip notifying the RecyclerView while
     * it is set, so no data-set change is announced from inside a bind pass.
     */
    private boolean onBind = false;

    private BaseActivity mOwnerAct;
    private DataItemResult mList;//当前维护的行情数据集合
    /**
     * Holds only the last page fetched. It is appended to mList, so mList grows while this field
     * is replaced on every load.
     */
    private DataItemResult mTmpList;//最近一次加载的行情数据
    private LayoutInflater mInflater;
    private OnDataLoadListener mOnDataLoadListener;

    private boolean isNeedRefreshChart;//刷新行情部分的分时图
    private boolean isSelf = true;//是否自选商品列表

    private String mZoneType;//所属展示在哪个分类tab里面

    /**
     * When non-null, the adapter reports one position more than mList holds and draws this view at
     * the last position.
     */
    private  View mFooterView; //添加底部视图
    public static final int TYPE_NORMAL = 2; //正常状态布局的类型
    public static final int TYPE_FOOTER = 1; //底部布局的类型

    /**
     * Starts with an empty list and leaves mZoneType unset; context must be a BaseActivity or the
     * cast throws ClassCastException.
     */
    public QuoteSelfListAdapter2(Context context,boolean isSelf){
        this.isSelf = isSelf;
        this.mOwnerAct = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);

        mList = new DataItemResult();
    }

    public QuoteSelfListAdapter2(String zoneType,Context context) {
        this.mZoneType=zoneType;
        this.mOwnerAct = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);

        // A zone type of "14" loads from the self tick list, and any other value loads the tick
        // list for that zone. Both start at offset 0 with the configured sort type.
        if (zoneType.equals(String.valueOf(14))){
            mTmpList = DataManager.instance().getSelfTickList(GTConfig.instance().mSortType,0);
        }else{
            mTmpList = DataManager.instance().getTickList(GTConfig.instance().mSortType,zoneType,0);
        }

        mList = new DataItemResult();
        mList.appendItems(mTmpList);
        // Chart data is requested for every item in the list once it is filled.
        QuoteListTimeChartUtil.getInstance(mOwnerAct).requestTimeChartData(mList);

        Logger.e("QuoteSelfListAdapter2   size = " + mList.getDataCount());
    }

    /**
     * 获取页面商品列表资讯
     */
    public DataItemResult getProductList() {
        return mList;
    }

    /**
     * 根据排序规则刷新数据
     */
    public void refreshSortData(int type,boolean isRefresh){
        // start is the offset passed to DataManager. It is 0 on refresh after clearing, otherwise
        // the current row count; for example, with 20 rows loaded the next page is requested from
        // offset 20.
        int start = 0;

        if (isRefresh) {
            mList.clear();
        }else{
            start = mList == null ? 0 : mList.getDataCount();
        }

        if (mZoneType.equals(String.valueOf(14))){
            mTmpList = DataManager.instance().getSelfTickList(type,start);
        }else{
            mTmpList = DataManager.instance().getTickList(type,mZoneType,start);
        }

        // The listener receives only the new page, before it is appended to mList; load-more also
        // passes the fixed value 10.
        if (mOnDataLoadListener != null){
            if (isRefresh) {
                mOnDataLoadListener.onRefreshSuccess(mTmpList);
            }else{
                mOnDataLoadListener.onLoadMoreSuccess(mTmpList, 10);
            }
        }

        mList.appendItems(mTmpList);
        QuoteListTimeChartUtil.getInstance(mOwnerAct).requestTimeChartData(mList);

        // Skipped while a payload bind is running; see onBind.
        if (!onBind) {
            Logger.e("QuoteSelfListAdapter2   size = " + mList.getDataCount());
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole list with the given result, requests chart data for it and redraws unless
     * a bind is in progress.
     */
    public void refreshData(DataItemResult result) {
        mList.clear();
        mList.appendItems(result);
        QuoteListTimeChartUtil.getInstance(mOwnerAct).requestTimeChartData(mList);

        if (!onBind) {
            Logger.e("QuoteSelfListAdapter2   size = " + mList.getDataCount());
            notifyDataSetChanged();
        }
    }

    /**
     * 根据codeId刷新数据
     */
    public void refreshData(int codeId) {
        // Only the first row whose CodeId matches is notified, with its item as payload, which
        // routes the redraw through the three-argument onBindViewHolder. Nothing happens during a
        // bind or when no row matches.
        if (!onBind) {
            for (int i = 0; i < mList.getDataCount(); i++) {
                DataItemDetail dataDetail = mList.getItem(i);
                if (dataDetail != null && dataDetail.getInt("CodeId") == codeId) {
                    notifyItemChanged(i,dataDetail);
                    break;
                }
            }
        }
    }

    /**
     *  2=普通布局
     *  1 = 脚布局
     */
    @Override
    public int getItemViewType(int position) {
        // With a footer, the last position is the footer: 5 items give getItemCount 6, and
        // position 5 returns TYPE_FOOTER.
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == getItemCount()-1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // 在ItemCount中加一
        if (mFooterView != null){
            // The extra position is the footer; getDataCount below counts data rows only.
            return mList == null ? 0 : mList.getDataCount()+1;
        }
        return mList == null ? 0 : mList.getDataCount();
    }

    public int getDataCount() {
        return mList == null ? 0 : mList.getDataCount();
    }

    @Override
    public QuoteItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        // 进行判断显示类型，来创建返回不同的View
        if (mFooterView != null && viewType == TYPE_FOOTER){
            // The footer is wrapped in a QuoteItemView too; its constructor sees that itemView is
            // mFooterView and skips binding.
            return new QuoteItemView(mFooterView);
        }

        View view = mInflater.inflate(R.layout.list_item_quote_self2, parent, false);
        return new QuoteItemView(view);
    }

    public DataItemDetail getItem(int position) {
        // Returns null for positions outside the data rows, which includes the footer position.
        if (position < 0 || position >= mList.getDataCount()) {
            return null;
        }
        if (mList == null || mList.getItem(position) == null) {
            return null;
        }
        return mList.getItem(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            DataItemDetail mItem = getItem(position);

            if (!(viewHolder instanceof QuoteItemView)) {
                return;
            }

            QuoteItemView itemView = (QuoteItemView) viewHolder;

            if (mItem != null) {

                // The tag carries the item to onProductClick and onMenuClick, which read it back
                // from itemView.
                viewHolder.itemView.setTag(mItem);

                // A buy or sell price of "0.0" blanks the row and then refills only the name and
                // sub-name; every other field keeps its placeholder.
                if (mItem.getString("BuyPrice").equals("0.0") || mItem.getString("SellPrice").equals("0.0")) {
                    setEmptyView(itemView);
                    itemView.tvProductName.setText(DataManager.instance().getPrdName(mItem));
                    itemView.tvProductSubName.setText(mItem.getString("SubSymbolName"));
                } else {
                    updateViews(itemView,mItem);
                }
            } else {
                setEmptyView(itemView);
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position, List payloads) {
        // onBind stays raised for the whole call, including the delegated full bind when payloads
        // is empty.
        onBind = true;

        if (payloads.isEmpty()){
            onBindViewHolder(viewHolder,position);
        }else if(getItemViewType(position) == TYPE_NORMAL){
            // Only the first payload is used. It is the item passed by refreshData(codeId), and
            // the row is redrawn from it directly rather than from mList.
            DataItemDetail mItem = (DataItemDetail) payloads.get(0);

            if (!(viewHolder instanceof  QuoteItemView)){
                return;
            }

            QuoteItemView itemView = (QuoteItemView) viewHolder;

            if (mItem != null) {

                viewHolder.itemView.setTag(mItem);

                updateViews(itemView,mItem);
            }

        }
        onBind = false;
    }

    public void updateViews(QuoteItemView viewholder,final DataItemDetail mItem) {
        int percentState = 0;
        viewholder.tvProductName.setText(DataManager.instance().getPrdName(mItem));

        String subName;
        // For language vi_VN the Vietnamese name is preferred, falling back to SubSymbolName when
        // it is null or empty.
        if (GTConfig.instance().getLanguage().equals("vi_VN")) {
            //越南语显示越南语名字，如果越南语名字为空，则显示英文
            subName = mItem.getString("SymbolNameVN");
            if (TextUtils.isEmpty(subName)) {
                subName = mItem.getString("SubSymbolName");
            }
        } else {
            subName = mItem.getString("SubSymbolName");
        }

        // Zone "6" shows the sub-name alone; other zones format it together with the Diff value
        // through quote_title_spread.
        if (mItem.getString("Zone").equals(String.valueOf(6))){
            viewholder.tvProductSubName.setText(subName);
        }else{
            viewholder.tvProductSubName.setText(AppMain.getAppString(R.string.quote_title_spread, subName,mItem.getString("Diff")));
        }

        viewholder.tvProductTime.setText(StringFormatter.instance().secToTime(mItem
                .getInt("Time")));

        // The price goes through updateWithPrice with the ZoomRule only for non-guest accounts
        // whose ZoomRule is not "0#0", "#" or empty, with the priceFontBig setting on (default
        // true). Otherwise the raw CurPrice string is set. Both branches color the price from
        // CurPriceState.
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST
                && !mItem.getString("ZoomRule").equals("0#0")
                && !mItem.getString("ZoomRule").equals("#")
                && !mItem.getString("ZoomRule").equals("")
                && GTConfig.instance().getBooleanValue("priceFontBig", true)) {
            viewholder.tvNewPrice.setTextColor(ColorThemeUtil.instance().getPriceColor(mItem.getInt("CurPriceState")));  //获取最新的报价
            viewholder.tvNewPrice.updateWithPrice(mItem.getString("CurPrice"),
                    mItem.getString("ZoomRule"), false);
        } else {
            viewholder.tvNewPrice.setTextColor(ColorThemeUtil.instance().getPriceColor(mItem.getInt("CurPriceState")));  //获取最新的报价
            viewholder.tvNewPrice.setText(mItem.getString("CurPrice"));
        }

        //时间
        viewholder.tvProductTime.setText(StringFormatter.instance().secToTime(mItem.getInt("Time")));

        // The sign prefix picks the state: "-0.35" gives -1, "+1.20" gives 1, and an unsigned
        // value gives 0. The state then picks the percent background and the chart bar color.
        if (mItem.getString("Percent").startsWith("-")) {
            percentState = -1;  //获取涨跌幅
        } else if (mItem.getString("Percent").startsWith("+")) {
            percentState = 1;
        } else {
            percentState = 0;
        }
        viewholder.tvPercentView.setText(mItem.getString("Percent") + "%");  //设置百分比

        viewholder.tvPercentView.setBackgroundResource(ColorThemeUtil.instance().getPriceBg(percentState));

        QuoteListTimeChartUtil.getInstance(mOwnerAct).updateListTimeCharts(viewholder.listTimeChart,mItem,ColorThemeUtil.instance().getPriceBarColor(percentState));

        //仓位商品显示
        int positionNum = DataManager.instance().getPositionNum(mItem.getInt("CodeId"));
        viewholder.tvProductState.setText(positionNum + "");  //持仓状态
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is 0 or
        // less.
        if (positionNum <= 0){
            viewholder.tvProductState.setVisibility(View.INVISIBLE);
        }else{
            viewholder.tvProductState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the text fields with "---" and sets the price to ColorThemeUtil's color_c; it leaves
     * the time chart and the divider as they were.
     */
    private void setEmptyView(QuoteItemView viewHolder) {
        viewHolder.tvProductName.setText("---");
        viewHolder.tvProductSubName.setText("---");
        viewHolder.tvProductState.setVisibility(View.INVISIBLE);
        viewHolder.tvProductTime.setText("---");
        viewHolder.tvNewPrice.setText("---");
        viewHolder.tvNewPrice.setTextColor(ColorThemeUtil.instance().color_c);  //最新报价颜色
        viewHolder.tvPercentView.setText("---");
    }


    /**
     * 交易检验
     */
    private boolean checkTradable(DataItemDetail mTickModel) {
        // A null item shows a confirm dialog with the error text configured for SERVER_ERROR_1021
        // and refuses the trade.
        if (mTickModel == null) {
            Logger.i("行情数据对象为空！！！");
            showErrorMsg(ConfigType.SERVER_ERROR_1021);
            return false;
        }
        // A guest is switched to the real account type and sent to login, and the trade is
        // refused. A logged-in user must also pass TradeBusiness.PreOrderCheck for the item's zone
        // and trade state.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
            ActivityManager.backLogin(mOwnerAct, false);
            GAUtil.trackEvent(GAUtil.EventAction.LOGIN.getValue(), "行情产品");
            return false;
        } else if (!TradeBusiness.PreOrderCheck(mOwnerAct, mTickModel.getInt("Zone"), mTickModel.getInt("TradeState"), true, false)) {
            return false;
        }
        return true;
    }

    private void showErrorMsg(String errCode){
        // The message text is looked up by code in the error configuration; the dialog title is
        // empty.
        PopupConfirmDialog.newInstance(mOwnerAct, "",
                ConfigUtil.instance().getErrorConfigObject().optString(errCode)).show();
    }

    /**
    *动态更改margin
    */
    public  void setMargins (View v, int l, int t, int r, int b) {
        // Margins are applied only when the view's layout params support them; otherwise the call
        // does nothing. requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    //*********************************底部加载更多***********************************

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * 添加FooterView
     */
    public void setFooterView(View itemView){
        // 仅自选分类添加加载更多页面
        if (mZoneType.equals(String.valueOf(14))){
            // Only zone type "14" gets a footer. The footer is set first so getItemCount already
            // includes it: with 8 items the count becomes 9 and the insertion is reported at 8.
            mFooterView = itemView;
            notifyItemInserted(getItemCount() -1);
        }
    }

    public void setFooterViewForHome(View itemView){
        // Same as setFooterView without the zone check.
        mFooterView = itemView;
        notifyItemInserted(getItemCount() -1);
    }

    /**
     * Not static, so each holder reaches the adapter's list, activity, zone type and footer.
     */
    public class QuoteItemView extends RecyclerView.ViewHolder{
        public View productItemView;
        public TextView tvProductName;
        public TextView tvProductSubName;
        public TextView tvProductState;
        public PriceTextView tvNewPrice;
        public TextView tvProductTime;
        public TextView tvPercentView;
        CopyLineChart listTimeChart;
        View quoteListDivider;

        public QuoteItemView(View convertView) {
            super(convertView);
            // 如果是footerView,则后面代码不执行
            if (itemView == mFooterView) {
                // Footer holders stop here, with no ButterKnife binding and no long-click
                // listener, so their view fields stay null.
                return;
            }

            // Fills the view fields and wires the debounced product click to onProductClick.
            ButterKnife.bind(this,convertView);

            //长按监听
            productItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onMenuClick(v);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }

        /**
         * 商品点击事件，跳转到图表页面
         */
        void onProductClick(View view) {
            // Repeated taps that isFastDoubleClick reports are ignored.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            DataItemDetail mTickModel = (DataItemDetail) itemView.getTag();
            if (mTickModel == null) {
                Logger.i("行情数据对象为空！！！");
                showErrorMsg(ConfigType.SERVER_ERROR_1021);
                return;
            }
            // Opens the chart screen for the tagged item's CodeId and Zone.
            ActivityManager.showChartActivity(mOwnerAct,mTickModel.getInt("CodeId"), mTickModel.getInt("Zone"),0);
        }

        /**
         * 长按弹出菜单界面
         * 自选列表只在自选分类中显示菜单
         */
        void onMenuClick(View view) {
            // A self-list adapter shows the menu only when its zone type is "14"; adapters created
            // as non-self show it in every zone.
            if (isSelf && !mZoneType.equals(String.valueOf(14))){
                return;
            }

            Logger.i("显示菜单栏信息！！！");

            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            final DataItemDetail mTickModel = (DataItemDetail) itemView.getTag();
            // The popup anchors to the pressed view, or to the row when none is given.
            final View menuView = (view == null) ? itemView : view;

            menuPopWindow = new QuoteMenuPopWindow(mOwnerAct, mTickModel, new RecyclerClickListener() {
                @Override
                public void onClick(int position, DataItemDetail itemDetail) {
                    // Menu entries are told apart by the string resource id stored under "title".
                    if (itemDetail.getInt("title") == R.string.quote_menu_buy) {
                        onBuyClick(mTickModel);
                    } else if (itemDetail.getInt("title") == R.string.quote_menu_sell) {
                        onSellClick(mTickModel);
                    } else if (itemDetail.getInt("title") == R.string.quote_menu_property) {
                        ActivityManager.showPropertyActivity(mOwnerAct,
                                mTickModel.getInt("CodeId"), mTickModel.getInt("Zone"), DataManager.instance().getPrdName(mTickModel), mTickModel.getString("SubSymbolName"));
                    } else if (itemDetail.getInt("title") == R.string.quote_menu_self_add) {
                        // Without a network the add is dropped with no message.
                        if (!NetworkMonitor.hasNetWork()){
                            return;
                        }

                        mOwnerAct.showToastPopWindow(AppMain.getAppString(R.string.quote_menu_self_add_suc));
                        //点击添加自定义
                        DataManager.instance().addSelfTick(mTickModel);//添加入数据源
                        // The item goes into mList only for a self-list adapter; the self tick
                        // list in DataManager is updated in both cases.
                        if (isSelf) {
                            mList.addItem(mTickModel);
                        }

                        OkgoUtils.getInstance().saveOptionalForAccount(mOwnerAct);//调用接口保存自选商品
                        notifyDataSetChanged();
                    } else if (itemDetail.getInt("title") == R.string.quote_menu_self_cancel) {
                        if (!NetworkMonitor.hasNetWork()){
                            return;
                        }

                        mOwnerAct.showToastPopWindow(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));
                        //点击取消自定义
                        DataManager.instance().removeSelfTick(mTickModel);//清除数据源
                        mList.removeItem(mTickModel);

                        OkgoUtils.getInstance().saveOptionalForAccount(mOwnerAct);//调用接口保存自选商品

                        // When a removal empties the list, "REPLY_QUOTE_SELF" is posted on RxBus
                        // with the removed item.
                        if (mList.getDataCount() < 1) {
                            RxBus.getInstance().post("REPLY_QUOTE_SELF",mTickModel);
                        }
                        notifyDataSetChanged();
                    } else if (itemDetail.getInt("title") == R.string.main_menu_item_edit_product) {
                        ActivityManager.showEditOptionalActivity(mOwnerAct, AppMain.getAppString(R.string.quote_title_edit_product));
                    }
                }
            });
            menuPopWindow.showPopup(menuView);
        }

        /**
         * 买入点击事件
         */
        void onBuyClick(DataItemDetail mTickModel) {
            // The event is tracked before checkTradable, so refused attempts are tracked too.
            GAUtil.trackEventOpenOrder(mTickModel, "买入");
            Logger.i("ll_buy按钮点击了");
            if (!checkTradable(mTickModel)) {
                return;
            }

            // Passes 1 where onSellClick passes 2; apart from that value and the tracking label
            // the two handlers match.
            ActivityManager.showOrderActivity(mOwnerAct,mTickModel, 1,0);
        }

        /**
         * 卖出点击事件
         */
        void onSellClick(DataItemDetail mTickModel) {
            GAUtil.trackEventOpenOrder(mTickModel, "卖出");
            Logger.i("ll_sell按钮点击了");
            if (!checkTradable(mTickModel)) {
                return;
            }

            ActivityManager.showOrderActivity(mOwnerAct,mTickModel, 2,0);
        }
    }

    public void setOnDataLoadListener(OnDataLoadListener onDataLoadListener) {
        // Only one listener is held; a new call replaces the previous one.
        this.mOnDataLoadListener = onDataLoadListener;
    }

    public void setNeedRefreshChart(boolean needRefreshChart) {
        isNeedRefreshChart = needRefreshChart;
    }
}
