/*
 * Bottom sheet dialog that shows order amount details for one symbol: the contract unit, either a
 * currency unit or base and profit currencies, and a margin range. The constructor inflates the
 * layout and fills the static row labels at once, so setData can write values before the dialog is
 * first shown. onCreate only attaches the view and pins the window to the bottom at full width.
 * setData pulls row values out of a property list by matching localized titles and builds the
 * margin range from the symbol's minimum and maximum volumes. It then hands everything to
 * showCommonLot, which also chooses which currency rows are visible.
 */
package gw.com.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.utils.OnNoDoubleClickListener;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;

public class BottomCommonAmountDialog extends Dialog {

    /**
     * Used for the label string lookups during construction.
     */
    private Context mContext;
    /**
     * Root of dialog_order_amount, inflated once in the constructor and reused as the content view
     * in onCreate.
     */
    private View view;
    /**
     * Shown in the name row as the symbol alone, or as symbol(subName) when mSubName is non-empty.
     */
    private String mSymbol;
    private String mSubName;
    /**
     * Passed to setCancelable in onCreate.
     */
    private boolean isCancelable = true;
    /**
     * Passed to setCanceledOnTouchOutside in onCreate.
     */
    private boolean isBackCancelable = true;

    /**
     * The inflated view is kept in a field because onCreate, which runs when the dialog is first
     * shown, attaches it later.
     */
    public BottomCommonAmountDialog(Context context, String symbol, String subName) {
        super(context, R.style.BottomAnimDialogStyle);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_order_amount, null);
        mContext = context;
        mSymbol = symbol;
        mSubName = subName;
        // Runs at construction, so the labels and the close handler exist before onCreate or
        // setData.
        initDialog();
    }

    private void initDialog() {
        if (view != null) {
            //点击关闭弹框
            ImageView mDialogClose = view.findViewById(R.id.order_deposit_close);
            if (mDialogClose != null) {
                mDialogClose.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
            }
        }


        // Name example: symbol "A" with subName "B" gives "A(B)"; a null or empty subName gives
        // just "A".
        setCommonTitleLot(mContext.getString(R.string.trade_order_amount), mSymbol + (TextUtils.isEmpty(mSubName) ? "" : "(" + mSubName + ")"),
                mContext.getString(R.string.property_contract_unit2), mContext.getString(R.string.property_currency_unit),
                mContext.getString(R.string.property_base_currency),
                mContext.getString(R.string.property_profit_currency),
                mContext.getString(R.string.property_amount_unit));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view was already filled in the constructor, so attaching it here displays the
        // prepared labels and any values set by setData.
        setContentView(view);
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        Window window = getWindow();
        // Bottom gravity plus MATCH_PARENT width makes the window span the bottom edge of the
        // screen, with its height following the content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    //设置弹框标题与各行标题
    private void setCommonTitleLot(String title, String name, String lineTitleOrderUnit, String lineTitleCurrencyUnit,
                                   String lineTitleOriginalUnit, String lineTitleProfitUnit, String lineTitleOrderLot) {
        // Each label is null-checked, so a layout lacking one of these ids skips that row; null or
        // empty text sets the row to "".
        if (view != null) {
            TextView order_deposit_title = view.findViewById(R.id.order_deposit_title);
            ImageView order_deposit_close = view.findViewById(R.id.order_deposit_close);
            TextView order_deposit_name = view.findViewById(R.id.order_deposit_name);
            TextView order_deposit_line_title_order_unit = view.findViewById(R.id.order_deposit_line_title_order_unit);
            TextView order_deposit_line_title_currency_unit = view.findViewById(R.id.order_deposit_line_title_currency_unit);
            TextView order_deposit_line_title_original_unit = view.findViewById(R.id.order_deposit_line_title_original_unit);
            TextView order_deposit_line_title_profit_unit = view.findViewById(R.id.order_deposit_line_title_profit_unit);
            TextView order_deposit_line_title_order_lot = view.findViewById(R.id.order_deposit_line_title_order_lot);

            if (order_deposit_title != null) {
                order_deposit_title.setText(TextUtils.isEmpty(title) ? "" : title);
            }

            if (order_deposit_name != null) {
                order_deposit_name.setText(TextUtils.isEmpty(name) ? "" : name);
            }

            if (order_deposit_line_title_order_unit != null) {
                order_deposit_line_title_order_unit.setText(TextUtils.isEmpty(lineTitleOrderUnit) ? "" : lineTitleOrderUnit);
            }

            if (order_deposit_line_title_currency_unit != null) {
                order_deposit_line_title_currency_unit.setText(TextUtils.isEmpty(lineTitleCurrencyUnit) ? "" : lineTitleCurrencyUnit);
            }

            if (order_deposit_line_title_original_unit != null) {
                order_deposit_line_title_original_unit.setText(TextUtils.isEmpty(lineTitleOriginalUnit) ? "" : lineTitleOriginalUnit);
            }

            if (order_deposit_line_title_profit_unit != null) {
                order_deposit_line_title_profit_unit.setText(TextUtils.isEmpty(lineTitleProfitUnit) ? "" : lineTitleProfitUnit);
            }

            if (order_deposit_line_title_order_lot != null) {
                order_deposit_line_title_order_lot.setText(TextUtils.isEmpty(lineTitleOrderLot) ? "" : lineTitleOrderLot);
            }


            // setOnClickListener keeps only the latest listener, so this one, which also
            // dismisses, is the one in effect on the close icon.
            order_deposit_close.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    dismiss();
                }
            });
        }
    }


    //更新各行数值
    private void showCommonLot(String lineOrderUnit, String lineCurrencyUnit, String lineOriginalUnit, String lineProfitUnit, String lineOrderLot) {
        if (view != null) {
            TextView order_deposit_line1 = view.findViewById(R.id.order_deposit_line1);
            LinearLayout order_deposit_line_currency_unit_parent = view.findViewById(R.id.order_deposit_line_currency_unit_parent);
            TextView order_deposit_line_currency_unit = view.findViewById(R.id.order_deposit_line_currency_unit);
            LinearLayout order_deposit_line_original_unit_parent = view.findViewById(R.id.order_deposit_line_original_unit_parent);
            TextView order_deposit_line_original_unit = view.findViewById(R.id.order_deposit_line_original_unit);
            LinearLayout order_deposit_line_profit_unit_parent = view.findViewById(R.id.order_deposit_line_profit_unit_parent);
            TextView order_deposit_line_profit_unit = view.findViewById(R.id.order_deposit_line_profit_unit);
            TextView order_deposit_line_order_lot = view.findViewById(R.id.order_deposit_line_order_lot);

            // If either currency part is present, the dialog switches to the two-row base/profit
            // view and hides the single currency-unit row; with both empty, only the currency-unit
            // row shows. For example, base "X" with profit null shows both rows, and the profit
            // row reads "".
            if (!TextUtils.isEmpty(lineOriginalUnit) || !TextUtils.isEmpty(lineProfitUnit)) {
                order_deposit_line_currency_unit_parent.setVisibility(View.GONE);
                order_deposit_line_original_unit_parent.setVisibility(View.VISIBLE);
                order_deposit_line_profit_unit_parent.setVisibility(View.VISIBLE);
            } else {
                order_deposit_line_currency_unit_parent.setVisibility(View.VISIBLE);
                order_deposit_line_original_unit_parent.setVisibility(View.GONE);
                order_deposit_line_profit_unit_parent.setVisibility(View.GONE);
            }

            // Text is written after visibility is decided, and hidden rows are still given their
            // values.
            if (order_deposit_line1 != null) {
                order_deposit_line1.setText(TextUtils.isEmpty(lineOrderUnit) ? "" : lineOrderUnit);
            }

            if (order_deposit_line_currency_unit != null) {
                order_deposit_line_currency_unit.setText(TextUtils.isEmpty(lineCurrencyUnit) ? "" : lineCurrencyUnit);
            }

            if (order_deposit_line_original_unit != null) {
                order_deposit_line_original_unit.setText(TextUtils.isEmpty(lineOriginalUnit) ? "" : lineOriginalUnit);
            }

            if (order_deposit_line_profit_unit != null) {
                order_deposit_line_profit_unit.setText(TextUtils.isEmpty(lineProfitUnit) ? "" : lineProfitUnit);
            }

            if (order_deposit_line_order_lot != null) {
                order_deposit_line_order_lot.setText(TextUtils.isEmpty(lineOrderLot) ? "" : lineOrderLot);
            }
        }
    }


    /**
     * Nothing is updated when mPropertyListData is null; otherwise mSymbolModel must be non-null
     * because its volume limits are read below.
     */
    public void setData(int mTradeDir, TradePresenter mPresenter, DataItemResult mPropertyListData, DataItemDetail mSymbolModel) {
        String lineOrderUnit = null;
        String lineCurrencyUnit = null;
        String lineOriginalUnit = null;
        String lineProfitUnit = null;
        String lineOrderLot = null;
        if (mPropertyListData != null) {
            // Each detail's title is compared with the localized property names; a later detail
            // with the same title overwrites the earlier value, and titles that match none are
            // ignored.
            for (DataItemDetail detail :
                    mPropertyListData.getDataList()) {
                if (detail.getString("title").equals(AppMain.getAppString(R.string.property_contract_unit))) {
                    lineOrderUnit = detail.getString("value");
                } else if (detail.getString("title").equals(AppMain.getAppString(R.string.property_currency_unit))) {
                    lineCurrencyUnit = detail.getString("value");
                } else if (detail.getString("title").equals(AppMain.getAppString(R.string.property_base_currency))) {
                    lineOriginalUnit = detail.getString("value");
                } else if (detail.getString("title").equals(AppMain.getAppString(R.string.property_profit_currency))) {
                    lineProfitUnit = detail.getString("value");
                }
            }

            // The symbol's minimum and maximum volumes form the two ends of the range shown in the
            // lot row.
            double volumesMin = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
            double volumesMax = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));

            // Both ends go through TradeBusiness.getMarginStringValue with the same direction,
            // presenter and symbol; if it returned "10" and "500", the row would read "$10～$500".
            lineOrderLot = "$" + TradeBusiness.getMarginStringValue(volumesMin, mTradeDir, mPresenter, mSymbolModel)
                    + "～$" + TradeBusiness.getMarginStringValue(volumesMax, mTradeDir, mPresenter, mSymbolModel);

            // lineOrderLot comes only from the volume limits, not from the property list.
            showCommonLot(lineOrderUnit, lineCurrencyUnit, lineOriginalUnit, lineProfitUnit, lineOrderLot);
        }

    }

    @Override
    public void show() {
        // Calling show on a visible dialog returns early instead of showing it a second time.
        if (isShowing()) {
            return;
        }
        super.show();

    }
}
