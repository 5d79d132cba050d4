/*
 * Shows a user's list of price warnings and indicator warnings, picking one of two row layouts for
 * each item from its "targetType" field. convert sends each row to a price binder or an indicator
 * binder. Both binders first fill the shared fields (name, symbol, percent change, validity,
 * update time) through initCommonView. Each row then gets three click handlers: edit opens the
 * matching change screen, delete asks for confirmation before calling the server, and a tap on the
 * row opens the chart for that product. When a successful delete leaves the list empty, the
 * callback given to the constructor receives onClick(-1, null).
 */
package gw.com.android.ui.chart.warning;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.net.NetUtil;
import gw.com.android.ui.dialog.PopupDoubleBtnDialog;
import gw.com.android.utils.ColorThemeUtil;

import java.util.List;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.util.StringFormatter;
import www.com.library.view.BtnClickListener;
import www.com.library.view.RecyclerClickListener;

/**
 * Items are DataItemDetail maps read by string keys. Every click handler casts mContext to
 * Activity, so the adapter must be attached inside an Activity.
 */
public class MeWraningGeneralAdapter extends BaseQuickAdapter<DataItemDetail,BaseViewHolder> {
    private final int PriceType = 0;
    private final int IndexType = 1;
    /**
     * Used only to report that a delete has emptied the list, and it is called without a null
     * check, so the constructor must receive a non-null callback.
     */
    private RecyclerClickListener mClickListener = null;

    public MeWraningGeneralAdapter(List<DataItemDetail> data,RecyclerClickListener mCallback) {
        super(data);
        mClickListener = mCallback;
        // The delegate computes a type for each item, and that type selects one of the layouts
        // registered below, so both types must be registered before any row is bound.
        setMultiTypeDelegate(new MultiTypeDelegate<DataItemDetail>() {
            @Override
            protected int getItemType(DataItemDetail entity) {
                // Only the exact string "0" makes a price row; any other value, including null,
                // makes an indicator row, e.g. "macd", "boll" or "rsi".
                if("0".equals(entity.getString("targetType")))
                    return PriceType;
                else
                    return IndexType;
            }
        });
        // Both layouts must contain the ids used by initCommonView as well as iv_item_edit,
        // iv_item_delete and item_layout, because both binders set text and listeners on them.
        getMultiTypeDelegate()
            .registerItemType(PriceType,R.layout.list_item_me_wraning)
            .registerItemType(IndexType,R.layout.list_item_me_index_wraning);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataItemDetail mItem) {
        // The holder's view type is the value getItemType returned, so a row's layout and its
        // binder always match.
        switch (helper.getItemViewType()) {
            case PriceType:
                initPriceType(helper,mItem);
                break;
            case IndexType:
                initIndexType(helper,mItem);
                break;
        }
    }

    /**
     * Fills an indicator warning row. targetType "macd" and "boll" have their own branches, and
     * every other value is treated as RSI. For example, targetType "macd" with macdType "jc" shows
     * the gold-fork trigger label and the heading "MACD" followed by the index warning text.
     */
    private void initIndexType(BaseViewHolder helper, DataItemDetail mItem) {
        initCommonView(helper,mItem);
        helper.setText(R.id.tv_price_buy,mItem.getString("CurPrice"));
        // The current price is coloured by the sign code in CurPriceState through the same theme
        // helper the other price fields use.
        helper.setTextColor(R.id.tv_price_buy,
                ColorThemeUtil.instance().getPriceColor(mItem.getInt("CurPriceState")));
        String targetType = mItem.getString("targetType");
        if(targetType.equals("macd")){
            // If macdType matches none of the four cases, the trigger text is set to empty rather
            // than left as it was.
            String type = "";
            switch (mItem.getString("macdType")) {
                case "jc":
                    type = AppMain.getAppString(R.string.index_wraning_gold_fork);
                    break;
                case "sc":
                    type = AppMain.getAppString(R.string.index_wraning_dead_fork);
                    break;
                case "add":
                    type = AppMain.getAppString(R.string.index_wraning_macd_positive);
                    break;
                case "sub":
                    type = AppMain.getAppString(R.string.index_wraning_macd_negative);
                    break;
            }
            helper.setText(R.id.tv_index_trigger,type);
            helper.setText(R.id.tv_wraning_type,
                targetType.toUpperCase() + " " + AppMain.getAppString(R.string.index_wraning));
        }else if(targetType.equals("boll")){
            // Only bollType "1" shows the positive label; any other value shows the negative one.
            if(mItem.getString("bollType").equals("1"))
                helper.setText(R.id.tv_index_trigger,
                    AppMain.getAppString(R.string.index_wraning_boll_positive));
            else
                helper.setText(R.id.tv_index_trigger,
                    AppMain.getAppString(R.string.index_wraning_boll_negative));
            helper.setText(R.id.tv_wraning_type,
                targetType.toUpperCase() + " " + AppMain.getAppString(R.string.index_wraning));
        } else{
            // For RSI rows, rsiType "1" shows the buy label and any other value shows the sell
            // label.
            if(mItem.getString("rsiType").equals("1"))
                helper.setText(R.id.tv_index_trigger,
                    AppMain.getAppString(R.string.index_wraning_rsi_buy));
            else
                helper.setText(R.id.tv_index_trigger,
                    AppMain.getAppString(R.string.index_wraning_rsi_sell));
            helper.setText(R.id.tv_wraning_type,
                targetType.toUpperCase() + " " + AppMain.getAppString(R.string.index_wraning));
        }
        // Unknown kType values leave the period empty, which also clears text that a recycled view
        // held from an earlier row.
        String cycle = "";
        switch (mItem.getString("kType")){
            case "half_hour":
                cycle = AppMain.getAppString(R.string.index_wraning_thirty_minutes);
                break;
            case "one_min":
                cycle = AppMain.getAppString(R.string.index_wraning_one_minutes);
                break;
            case "five_min":
                cycle = AppMain.getAppString(R.string.index_wraning_five_minutes);
                break;
            case "day":
                cycle = AppMain.getAppString(R.string.index_wraning_one_days);
                break;
            case "four_hour":
                cycle = AppMain.getAppString(R.string.index_wraning_four_hours);
                break;
            case "fifteen_min":
                cycle = AppMain.getAppString(R.string.index_wraning_fifteen_minutes);
                break;
            case "one_hour":
                cycle = AppMain.getAppString(R.string.index_wraning_one_hours);
                break;
        }
        helper.setText(R.id.tv_index_cycle,cycle);
        // Listeners are set again on every bind so that a recycled holder acts on the item it now
        // shows, not on an earlier one.
        helper.setOnClickListener(R.id.iv_item_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.showOpenIndexWraningChange((Activity) mContext, mItem);
            }
        });
        helper.setOnClickListener(R.id.iv_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button, action_btn_pos, starts the deletion; any other button
                // id falls through the switch and sends nothing.
                PopupDoubleBtnDialog.newInstance((Activity) mContext,
                    AppMain.getAppString(R.string.price_wraning_delete_wraning),
                    new BtnClickListener() {
                        @Override
                        public void onBtnClick(int viewID) {
                            switch (viewID){
                                case R.id.action_btn_pos:
                                    // The request carries the action "delete" with the item's uuid
                                    // and codeid, and the callback later removes that same object
                                    // from mData by equality.
                                    new NetUtil().deleteIndexWaring((Activity) mContext, "delete",
                                            mItem.getString("uuid"),
                                            mItem.getString("codeid"), new ReqCallBack() {
                                                @Override
                                                public void onReqSuccess(Object result) {
                                                    // The warning's row is removed when
                                                    // the server replies, not when the button was
                                                    // tapped, and then the whole list is redrawn.
                                                    mData.remove(mItem);
                                                    notifyDataSetChanged();
                                                    if (mData.size() == 0) {
                                                        // Position -1 with a null argument tells the owner
                                                        // that no warnings remain.
                                                        mClickListener.onClick(-1, null);
                                                    }
                                                }

                                                @Override
                                                public void onReqFailed(String errorMsg) {
                                                    // On failure the row stays in the list and a short
                                                    // toast appears; the server's errorMsg is not shown.
                                                    Toast.makeText(mContext,
                                                            AppMain.getAppString(R.string.price_wraning_delete_fail),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                    break;
                            }
                        }
                    }).show();
            }
        });
        // The tick model is looked up by the warning's codeid, and its own CodeId and Zone are
        // passed on to open the chart.
        helper.setOnClickListener(R.id.item_layout, view -> {
            DataItemDetail tickModel = DataManager.instance().getTickModel(
                mItem.getInt("codeid"));
            ActivityManager.showChartActivity((Activity) mContext,
                tickModel.getInt("CodeId"),
                tickModel.getInt("Zone"),2);
        });
    }

    /**
     * Fills a price warning row. basePrice "bid" chooses the buy wording and BuyPrice; any other
     * value chooses sell. triggerCond "0" means rise and anything else means fall. For example,
     * basePrice "ask" with triggerCond "1" shows the sell-fall label and SellPrice coloured by
     * SellPriceState.
     */
    private void initPriceType(BaseViewHolder helper,DataItemDetail mItem) {
        initCommonView(helper,mItem);
        // This is the warning's target price, shown apart from the live buy or sell price set
        // below.
        helper.setText(R.id.tv_price_buy_change,mItem.getString("price"));
        String type = mItem.getString("basePrice");
        String remind = mItem.getString("triggerCond");
        if("bid".equals(type)) {
            if("0".equals(remind))
                helper.setText(R.id.tv_price_name, AppMain.getAppString(R.string.price_wraning_me_buy_rise));
            else
                helper.setText(R.id.tv_price_name, AppMain.getAppString(R.string.price_wraning_me_buy_fall));

            helper.setText(R.id.tv_price_buy_remind, AppMain.getAppString(R.string.price_wraning_me_buy));
            helper.setText(R.id.tv_price_buy, mItem.getString("BuyPrice"));
            helper.setTextColor(R.id.tv_price_buy,
                ColorThemeUtil.instance().getPriceColor(mItem.getInt("BuyPriceState")));
        }else{
            if("0".equals(remind))
                helper.setText(R.id.tv_price_name, AppMain.getAppString(R.string.price_wraning_me_sell_rise));
            else
                helper.setText(R.id.tv_price_name, AppMain.getAppString(R.string.price_wraning_me_sell_fall));
            helper.setText(R.id.tv_price_buy_remind, AppMain.getAppString(R.string.price_wraning_me_sell));
            helper.setText(R.id.tv_price_buy, mItem.getString("SellPrice"));
            helper.setTextColor(R.id.tv_price_buy,
                ColorThemeUtil.instance().getPriceColor(mItem.getInt("SellPriceState")));
        }
        helper.setOnClickListener(R.id.iv_item_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.showOpenPriceWraningChange((Activity) mContext, mItem);
            }
        });
        helper.setOnClickListener(R.id.iv_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDoubleBtnDialog.newInstance((Activity) mContext,
                    AppMain.getAppString(R.string.price_wraning_delete_wraning),
                    new BtnClickListener() {
                        @Override
                        public void onBtnClick(int viewID) {
                            switch (viewID){
                                case R.id.action_btn_pos:
                                    // The flow matches the indicator delete above but calls the
                                    // price endpoint, so removal, redraw and the empty-list signal
                                    // behave the same way.
                                    new NetUtil().deletePriceWaring((Activity) mContext, "delete",
                                            mItem.getString("uuid"),
                                            mItem.getString("codeid"), new ReqCallBack() {
                                                @Override
                                                public void onReqSuccess(Object result) {
                                                    mData.remove(mItem);
                                                    notifyDataSetChanged();
                                                    if (mData.size() == 0) {
                                                        mClickListener.onClick(-1, null);
                                                    }
                                                }

                                                @Override
                                                public void onReqFailed(String errorMsg) {
                                                    Toast.makeText(mContext,
                                                            AppMain.getAppString(R.string.price_wraning_delete_fail),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                    break;
                            }
                        }
                    }).show();
            }
        });
        // This does the same chart lookup as the indicator rows, keyed by codeid.
        helper.setOnClickListener(R.id.item_layout, view -> {
            DataItemDetail tickModel = DataManager.instance().getTickModel(
                mItem.getInt("codeid"));
            ActivityManager.showChartActivity((Activity) mContext,
                tickModel.getInt("CodeId"),
                tickModel.getInt("Zone"),2);
        });
    }

    private void initCommonView(BaseViewHolder helper,DataItemDetail mItem) {
        helper.setText(R.id.tv_item_name,mItem.getString("prdName"));
        helper.setText(R.id.tv_item_code,mItem.getString("symbol"));
        // The colour state comes from the sign prefix of Percent: "-0.35" gives -1, "+1.20" gives
        // 1, and "0.00" gives 0. Only "%" is appended to the text because the sign is already part
        // of the string.
        int status = 0;
        if(mItem.getString("Percent").startsWith("-"))
            status = -1;
        else if(mItem.getString("Percent").startsWith("+"))
            status = 1;
        helper.setText(R.id.tv_price_change, mItem.getString("Percent") + "%");
        helper.setTextColor(R.id.tv_price_change,
            ColorThemeUtil.instance().getPriceColor(status));

        // Only expire "0" shows the one-day validity text; any other value shows the one-week
        // text.
        if("0".equals(mItem.getString("expire")))
            helper.setText(R.id.tv_effective_time,
                AppMain.getAppString(R.string.price_wraning_me_effective_day));
        else
            helper.setText(R.id.tv_effective_time,
                AppMain.getAppString(R.string.price_wraning_me_effective_week));
        // updateTime is divided by 1000 using integer division (1999 becomes 1) before
        // secondToDate3 formats it, and the result follows the end-time label after a space.
        helper.setText(R.id.tv_update_time,
            AppMain.getAppString(R.string.price_wraning_me_end_time) + " " +
                StringFormatter.instance().secondToDate3(mItem.getLong("updateTime") / 1000));
    }
}
