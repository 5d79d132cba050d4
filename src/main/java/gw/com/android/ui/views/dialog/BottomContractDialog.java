/*
 * Bottom-sheet dialog listing a contract's terms. The constructor sets the layout, shows the
 * contract name and maps each localized property title to the TextView that displays it. setData
 * stores the property list, and onStart copies each row's value into the view whose title matches,
 * so setData has to be called before show. Cancelling by back key and by outside touch is always
 * enabled.
 */
package gw.com.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.utils.OnNoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class BottomContractDialog extends Dialog{
    /**
     * Keys are the app's localized property names, with six entries, one per value field in the
     * layout.
     */
    private final Map<String, TextView> views;
    private DataItemResult contractData;

    public BottomContractDialog(Context context, String contractName) {
        super(context, R.style.BottomAnimDialogStyle);

        setContentView(R.layout.dialog_order_contract);
        findViewById(R.id.image_close).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        ((TextView)findViewById(R.id.text_name)).setText(contractName);

        views = new HashMap<>();
        views.put(getContext().getString(R.string.property_contract_unit), findViewById(R.id.text_contract_size));
        views.put(getContext().getString(R.string.property_margin_over_city), findViewById(R.id.text_init_margin));
        views.put(getContext().getString(R.string.property_margin_over_holiday), findViewById(R.id.text_holiday_margin));
        views.put(getContext().getString(R.string.property_hedged_margin), findViewById(R.id.text_hedge_margin));
        views.put(getContext().getString(R.string.property_lots_single_transaction), findViewById(R.id.text_order_volume));
        views.put(getContext().getString(R.string.property_small_append_distance), findViewById(R.id.text_min_offset));

    }

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

        @Override
        protected void onStart() {
            super.onStart();

        // Runs on every start, so a list passed to setData before a later show is applied then.
        // Rows whose title has no entry are skipped, and a repeated title leaves the last row's
        // value. For example, a row titled with the property_contract_unit string and valued "100"
        // puts "100" into text_contract_size.
        for (DataItemDetail model : contractData.getDataList()) {
            String title = model.getString("title");
            String value = model.getString("value");

            Optional.ofNullable(views.get(title)).ifPresent(view -> view.setText(value));
        }

    }

    public BottomContractDialog setData(DataItemResult mPropertyListData) {
        contractData = mPropertyListData;
        return this;
    }

    @Override
    public void show() {
        if(isShowing()) {
            return;
        }
        super.show();
    }
}
