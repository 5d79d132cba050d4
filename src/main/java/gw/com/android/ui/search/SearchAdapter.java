/*
 * Search result list: refreshSortData copies a zone's tick list from DataManager into mList,
 * orders it by sortType and redraws every row, while refreshData redraws one row by product code.
 * Each bound row shows the product name and an add or selected icon driven by the item's IsSelf
 * flag. When the item is missing or has a zero price, the row shows a "---" placeholder instead.
 * Row clicks toggle self-selection and announce it on RxBus, or open the chart screen. The onBind
 * flag, set during payload binding, stops the refresh methods from posting notifications while a
 * bind is in progress.
 */
package gw.com.android.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.OkgoUtils;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.utils.ColorThemeUtil;

import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.TintImageView;

public class SearchAdapter extends RecyclerView.Adapter {
    private DataItemResult mList;
    private DataItemResult mTmpList;
    private BaseActivity mOwnerAct;
    private LayoutInflater mInflater;
    private String mZoneType;
    /**
     * True only inside the payload onBindViewHolder; refreshSortData and refreshData skip their
     * notify calls while it is set.
     */
    private boolean onBind = false;

    public SearchAdapter(String zoneType, Context context) {
        mZoneType = zoneType;
        mOwnerAct = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);
        mList = new DataItemResult();
    }

    public void refreshSortData(int sortType) {
        // zone "14" is the self-selected product list
        if (mZoneType.equals("14"))
        {
            mTmpList = DataManager.instance().getSelfTickList();
        }
        else
        {
            mTmpList = DataManager.instance().getTickList(mZoneType);
        }
        // mList is cleared and refilled, not replaced, so the adapter keeps the same list object.
        // The source list is copied in and then passed to getSortTickList with sortType.
        mList.clear();
        mList.appendItems(mTmpList);
        DataManager.instance().getSortTickList(mList,sortType);
        if (!onBind) {
            Logger.e("SearchAdapter size = " + mList.getDataCount());
            notifyDataSetChanged();
        }
    }

    /**
     * Scans rows in order and redraws only the first whose CodeId equals productNameId, passing
     * that item as the payload. If no row matches, nothing is redrawn.
     */
    public void refreshData(int productNameId) {
        if (!onBind) {
            for (int i = 0; i < mList.getDataCount(); i++) {
                DataItemDetail data = mList.getItem(i);
                if (data != null && data.getInt("CodeId") == productNameId) {
                    notifyItemChanged(i, data);

                    return;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.getDataCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        DataItemDetail resultItem = getItem(position);

        QuoteItemView viewHolder = (QuoteItemView) holder;

        if (resultItem != null) {
            viewHolder.itemView.setTag(resultItem);
            // A price of exactly "0.0" on either side is treated as no quote. For example, with
            // BuyPrice "0.0" and SellPrice "1.2345", the name is still shown but the add icon is
            // hidden.
            if (resultItem.getString("BuyPrice").equals("0.0") ||
                    resultItem.getString("SellPrice").equals("0.0")) {
                setEmptyView(viewHolder);
                viewHolder.tvProductName.setText(DataManager.instance().getPrdName(resultItem));
            } else {
                updateViews(viewHolder, resultItem);
            }
        } else {
            setEmptyView(viewHolder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        // Cleared again at the end, so the flag covers both the full bind and the payload path.
        onBind = true;

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is used; refreshData supplies the DataItemDetail itself.
            // Unlike the full bind, this path does no zero-price check.
            DataItemDetail dataResult = (DataItemDetail) payloads.get(0);
            QuoteItemView viewHolder = (QuoteItemView) holder;
            if (dataResult != null) {
                viewHolder.itemView.setTag(dataResult);
                updateViews(viewHolder, dataResult);
            }
        }

        onBind = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建一个视图
        View view = mInflater.inflate(R.layout.list_item_search_new, parent, false);

        RecyclerView.ViewHolder viewHolder = new QuoteItemView(view);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id changes whenever a sort reorders mList.
        return position;
    }

    //手动实现   实体类和布局id 的绑定
    public class QuoteItemView extends RecyclerView.ViewHolder {
        public TintImageView tvProductAdd;

        public TextView tvProductName;

        public QuoteItemView(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        /**
         * Fast repeat taps and missing network both return silently, with no toast.
         */
        void onProductAddClick(View view) {
            if(CommonUtils.isFastDoubleClick()) {
                return;
            }
            if(!NetworkMonitor.hasNetWork()) {
                return;
            }

            // The tag is the item set by the most recent bind of this row.
            DataItemDetail item = (DataItemDetail) itemView.getTag();
            if (item != null) {
                // IsSelf 0 means the product is not yet self-selected: it is added to DataManager,
                // flagged 1 and recorded in history. Any other value removes it and flags 0.
                if (item.getInt("IsSelf") == 0) {
                    mOwnerAct.showToastPopWindow(AppMain.getAppString(R.string.quote_menu_self_add_suc));
                    DataManager.instance().addSelfTick(item);
                    item.setIntValue("IsSelf", 1);
                    AppTerminal.instance().addProductToHistory(item.getInt("CodeId"));
                }
                else {
                    mOwnerAct.showToastPopWindow(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));

                    DataManager.instance().removeSelfTick(item);
                    item.setIntValue("IsSelf", 0);
                }

                // The changed item is broadcast as "REPLY_QUOTE_SELF", the account's list is
                // saved, then every row is redrawn so the icon reflects the new IsSelf value.
                RxBus.getInstance().post("REPLY_QUOTE_SELF", item);

                OkgoUtils.getInstance().saveOptionalForAccount(mOwnerAct);
                notifyDataSetChanged();
            }
        }

        void onProductClick(View view) {
            if(CommonUtils.isFastDoubleClick()) {
                return;
            }

            DataItemDetail item = (DataItemDetail) itemView.getTag();
            if (item != null) {
                AppTerminal.instance().addProductToHistory(item.getInt("CodeId"));
                // Opens the chart for this product's code and zone; the final argument is passed
                // as 0.
                ActivityManager.showChartActivity(mOwnerAct, item.getInt("CodeId"),
                        item.getInt("Zone"),
                        0);
            } else {
                Logger.i("行情数据对象为空！！！");
                // A missing tag produces an error dialog whose text is looked up under
                // SERVER_ERROR_1021.
                showErrorMsg(ConfigType.SERVER_ERROR_1021);
            }
        }
    }

    public DataItemDetail getItem(int index) {
        // Out-of-range indexes, including any index on an empty list, return null; bind then shows
        // the placeholder row.
        if (index < 0 || index >= mList.getDataCount()) return null;
        if (mList == null || mList.getItem(index) == null) return null;

        return mList.getItem(index);
    }

    public void updateViews(QuoteItemView viewholder, final DataItemDetail item) {
        viewholder.tvProductName.setText(DataManager.instance().getPrdName(item));
        viewholder.tvProductAdd.setVisibility(View.VISIBLE);
        // IsSelf 1 shows the selected icon tinted with color_k for both tint values; any other
        // value shows the add icon.
        if(item.getInt("IsSelf") == 1)
        {
            viewholder.tvProductAdd.setImageResource(R.mipmap.search_pitchon);
            viewholder.tvProductAdd.setColorValue(ColorThemeUtil.instance().color_k, ColorThemeUtil.instance().color_k);
        }
        else
        {
            viewholder.tvProductAdd.setImageResource(R.mipmap.search_add);
        }
    }

    private void setEmptyView(QuoteItemView viewHolder) {
        viewHolder.tvProductName.setText("---");
        // Hiding the icon leaves placeholder rows without a visible add control.
        viewHolder.tvProductAdd.setVisibility(View.GONE);
    }

    private void showErrorMsg(String errorId) {
        // optString yields the configured message for errorId, which becomes the dialog body under
        // an empty title.
        String errorStr = ConfigUtil.instance().getErrorConfigObject().optString(errorId);
        PopupConfirmDialog dialog = PopupConfirmDialog.newInstance(mOwnerAct,
                "", errorStr);
        dialog.show();
    }
}
