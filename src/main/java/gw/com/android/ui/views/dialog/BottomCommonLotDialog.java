/*
 * Bottom-sheet dialog that explains a symbol's trading lot terms. The fixed dialog_order_lot
 * layout gets localized row titles at construction. setData later fills in the matching values
 * from a property list, plus a min–max lot range from the symbol record. The constructor stores
 * the symbol and sub-name, then initDialog wires the close image and writes the titles into the
 * view. onCreate attaches that same view on first show, so text set before show is kept. Row
 * visibility is chosen in showCommonLot from which currency values were found, so setData decides
 * whether one currency row or two appear.
 */
package gw.com.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.utils.OnNoDoubleClickListener;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;

/**
 * 手数弹窗
 */
public class BottomCommonLotDialog extends Dialog {

    /**
     * Inflated once in the constructor with no parent. Every lookup in this class searches this
     * view rather than the dialog window, so filling texts works even before onCreate has run.
     */
    private View view;
    private Context mContext;
    /**
     * No member changes these flags, so this dialog can always be dismissed by the back key or by
     * touching outside.
     */
    private boolean isCancelable = true;
    private boolean isBackCancelable = true;
    private String mSymbol,mSubName;

    public BottomCommonLotDialog(Context context, String symbol, String subName) {
        super(context, R.style.BottomAnimDialogStyle);
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_order_lot, null);
        this.mContext = context;
        mSymbol = symbol;
        mSubName = subName;

        // Must follow the field assignments above, because the name row is built from mSymbol and
        // mSubName.
        initDialog();
    }

    private void initDialog() {
        if (view != null) {
            ImageView imgCancel = view.findViewById(R.id.order_deposit_close);
            if (imgCancel != null) {
                imgCancel.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
            }
        }

        // The name line is the symbol, followed by the sub-name in parentheses when one is
        // present. For example, symbol "ABC" with sub-name "mini" gives "ABC(mini)", while an
        // empty or null sub-name gives just "ABC".
        setCommonTitleLot(mContext.getString(R.string.order_title_lot),
                mSymbol + (TextUtils.isEmpty(mSubName)?"":("("+mSubName+")")),mContext.getString(R.string.property_contract_unit2), mContext.getString(R.string.property_currency_unit),mContext.getString(R.string.property_base_currency)
                ,mContext.getString(R.string.property_profit_currency),mContext.getString(R.string.property_lot_unit));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    /**
     * 设置标题
     *
     * @param title title
     */
    private void setCommonTitleLot(String title, String name, String lineTitleOrderUnit, String lineTitleCurrencyUnit,
                                   String lineTitleOriginalUnit, String lineTitleProfitUnit, String lineTitleOrderLot) {

        // Each label is looked up by id and set only if the layout has it. Null or empty strings
        // become empty text, which clears whatever the layout held.
        if (view != null) {
            TextView tvTitle = view.findViewById(R.id.order_deposit_title);
            ImageView imgCancel = view.findViewById(R.id.order_deposit_close);
            TextView tvName = view.findViewById(R.id.order_deposit_name);

            TextView tvLine1Content = view.findViewById(R.id.order_deposit_line_title_order_unit);
            TextView tvCurrencyUnit = view.findViewById(R.id.order_deposit_line_title_currency_unit);
            TextView tvOriginalUnit = view.findViewById(R.id.order_deposit_line_title_original_unit);
            TextView tvProfitUnit = view.findViewById(R.id.order_deposit_line_title_profit_unit);
            TextView tvOrderLot = view.findViewById(R.id.order_deposit_line_title_order_lot);

            if (tvTitle != null) {
                tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            }

            if (tvName != null) {
                tvName.setText(TextUtils.isEmpty(name) ? "" : name);
            }

            if (tvLine1Content != null) {
                tvLine1Content.setText(TextUtils.isEmpty(lineTitleOrderUnit) ? "" : lineTitleOrderUnit);
            }
            if(tvCurrencyUnit!=null){
                tvCurrencyUnit.setText(TextUtils.isEmpty(lineTitleCurrencyUnit) ? "" : lineTitleCurrencyUnit);
            }
            if(tvOriginalUnit!=null){
                tvOriginalUnit.setText(TextUtils.isEmpty(lineTitleOriginalUnit) ? "" : lineTitleOriginalUnit);
            }
            if(tvProfitUnit!=null){
                tvProfitUnit.setText(TextUtils.isEmpty(lineTitleProfitUnit) ? "" : lineTitleProfitUnit);
            }
            if(tvOrderLot!=null){
                tvOrderLot.setText(TextUtils.isEmpty(lineTitleOrderLot) ? "" : lineTitleOrderLot);
            }

            imgCancel.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    dismiss();
                }
            });
        }

    }

    /**
     * @param lineOrderUnit    第一行内容
     * @param lineOrderLot     第二行内容
     */
    private void showCommonLot(String lineOrderUnit, String lineCurrencyUnit,
                               String lineOriginalUnit, String lineProfitUnit, String lineOrderLot) {
        // Fills the value column that pairs with the titles written by setCommonTitleLot; only
        // setData calls it.
        if (view != null) {
            TextView tvLines1 = view.findViewById(R.id.order_deposit_line1);
            LinearLayout lineCurrencyUnitView = view.findViewById(R.id.order_deposit_line_currency_unit_parent);
            TextView tvCurrencyUnit = view.findViewById(R.id.order_deposit_line_currency_unit);
            LinearLayout lineOriginalUnitView = view.findViewById(R.id.order_deposit_line_original_unit_parent);
            TextView tvOriginalUnit = view.findViewById(R.id.order_deposit_line_original_unit);
            LinearLayout lineProfitUnitView = view.findViewById(R.id.order_deposit_line_profit_unit_parent);
            TextView tvProfitUnit = view.findViewById(R.id.order_deposit_line_profit_unit);
            TextView tvLines2 = view.findViewById(R.id.order_deposit_line_order_lot);

            // Either the single currency-unit row or the base and profit currency rows are shown,
            // never all three. For example, base and profit both null (no such rows in the
            // property list) shows only the currency-unit row. Base "USD" with a null profit shows
            // the two rows and leaves the profit value blank.
            if(TextUtils.isEmpty(lineOriginalUnit)&&TextUtils.isEmpty(lineProfitUnit)){
                lineCurrencyUnitView.setVisibility(View.VISIBLE);
                lineOriginalUnitView.setVisibility(View.GONE);
                lineProfitUnitView.setVisibility(View.GONE);
            } else {
                lineCurrencyUnitView.setVisibility(View.GONE);
                lineOriginalUnitView.setVisibility(View.VISIBLE);
                lineProfitUnitView.setVisibility(View.VISIBLE);
            }
            if (tvLines1 != null) {
                tvLines1.setText(TextUtils.isEmpty(lineOrderUnit) ? "" : lineOrderUnit);
            }
            if(tvCurrencyUnit!=null){
                tvCurrencyUnit.setText(TextUtils.isEmpty(lineCurrencyUnit) ? "" : lineCurrencyUnit);
            }
            if(tvOriginalUnit!=null){
                tvOriginalUnit.setText(TextUtils.isEmpty(lineOriginalUnit) ? "" : lineOriginalUnit);
            }
            if(tvProfitUnit!=null){
                tvProfitUnit.setText(TextUtils.isEmpty(lineProfitUnit) ? "" : lineProfitUnit);
            }
            if (tvLines2 != null) {
                tvLines2.setText(TextUtils.isEmpty(lineOrderLot) ? "" : lineOrderLot);
            }

        }
    }

    /**
     * Scans every property row and matches its title against localized property names to pick out
     * up to four values. A null list leaves the dialog unchanged. When a title repeats the last
     * matching row wins, and titles that match none are ignored.
     */
    public void setData(DataItemResult mPropertyListData, DataItemDetail mSymbolModel) {
        if (mPropertyListData != null) {
            String contractUnit = null;
            String currencyUnit = null;
            String baseCurrency = null;
            String profitCurrency = null;
            for (DataItemDetail model : mPropertyListData.getDataList()) {
                // Titles are compared with the app's localized strings, so a row is only picked up
                // when its title is in the same language as the app resources.
                if (model.getString("title").equals(AppMain.getAppString(R.string.property_contract_unit))) {
                    contractUnit = model.getString("value");
                } else if (model.getString("title").equals(AppMain.getAppString(R.string.property_currency_unit))) {
                    currencyUnit = model.getString("value");
                } else if (model.getString("title").equals(AppMain.getAppString(R.string.property_base_currency))) {
                    baseCurrency = model.getString("value");
                } else if (model.getString("title").equals(AppMain.getAppString(R.string.property_profit_currency))) {
                    profitCurrency = model.getString("value");
                }
            }
            showCommonLot(contractUnit, currencyUnit, baseCurrency, profitCurrency, DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"))+"～"+
                    DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"))+mContext.getString(R.string.order_trade_lot_unit));
        }
    }

    /**
     * Ignores the call while the dialog is already visible.
     */
    @Override
    public void show() {
        if(isShowing()) {
            return;
        }
        super.show();
    }
}
