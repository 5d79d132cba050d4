/*
 * Bottom sheet dialog listing margin details for one symbol: a hedged margin value plus two
 * expandable lists, one for over-city margins and one for holiday margins. The constructor
 * inflates the layout and builds both lists with their adapters and expand/collapse toggles, so
 * setData can fill them before the dialog is shown. setData sorts property entries into the lists
 * by localized title, refreshes the adapters, and shows each toggle only when its list has more
 * than one entry. resetParams turns a toggle's text into a container height: a fixed 30 dip while
 * the toggle reads expandable_open, and wrap-content otherwise.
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
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.utils.OnNoDoubleClickListener;
import gw.com.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class BottomCommonDepositDialog extends Dialog {

    private Context mContext;
    private View parentView;
    private String mSymbol;
    private String mSubName;
    /**
     * Adapter and backing list for the over-city margin ListView; setData clears and refills the
     * list in place, then notifies the adapter.
     */
    private CommonAdapter<String> depositDataListAdapter;
    private List<String> depositDataList;
    private boolean isCancelable = true;
    private boolean isBackCancelable = true;
    /**
     * Backing list for the holiday margin ListView, refilled by setData the same way.
     */
    private List<String> depositHolidayDataList;
    private CommonAdapter<String> depositHolidayDataListAdapter;
    /**
     * Toggle for the first list; resetParams reads its text to decide the expand state.
     */
    private TextView order_deposit_list_open;
    private TextView order_holiday_deposit_list_open;
    /**
     * Shows the hedged margin value; setData fills the lists only when this view was found.
     */
    private TextView order_hedged_deposit_list;
    /**
     * Toggle beside the hedged margin, set to GONE or INVISIBLE by setData depending on list
     * sizes.
     */
    private TextView order_hedged_deposit_list_open;

    public BottomCommonDepositDialog(Context context, String symbol, String subName) {
        super(context, R.style.BottomAnimDialogStyle);
        parentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_deposit, null);
        mContext = context;
        mSymbol = symbol;
        mSubName = subName;
        // Runs at construction, so the adapters and toggles exist before setData or show is
        // called.
        initDialog();
    }

    private void initDialog() {
        if (parentView != null) {
            //点击关闭弹框
            ImageView mDialogClose = parentView.findViewById(R.id.order_deposit_close);
            if (mDialogClose != null) {
                mDialogClose.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
            }
        }
        initView();
    }

    private void initView() {
        // Replaces the close listener set in initDialog; both only dismiss.
        parentView.findViewById(R.id.order_deposit_close).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        TextView order_deposit_name = parentView.findViewById(R.id.order_deposit_name);
        // Same name format as elsewhere: "A" with subName "B" gives "A(B)", and an empty subName
        // gives "A".
        order_deposit_name.setText(mSymbol + (TextUtils.isEmpty(mSubName) ? "" : "(" + mSubName + ")"));

        LinearLayout order_deposit_list_parent = parentView.findViewById(R.id.order_deposit_list_parent);
        ListView order_deposit_list = parentView.findViewById(R.id.order_deposit_list);

        depositDataList = new ArrayList<>();
        // Each row shows one string from depositDataList; String.valueOf prints a null entry as
        // "null".
        depositDataListAdapter = new CommonAdapter<String>(mContext, R.layout.item_order_deposit_list, depositDataList) {

            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.item_order_deposit_text, String.valueOf(item));
            }
        };
        order_deposit_list.setAdapter(depositDataListAdapter);


        order_deposit_list_open = parentView.findViewById(R.id.order_deposit_list_open);
        // The list is still empty here, so resetParams returns at once and the container keeps its
        // layout height.
        resetParams(depositDataList, order_deposit_list_parent, order_deposit_list_open);

        order_deposit_list_open.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Flips the toggle text first, then resetParams reads the new text.
                // expandable_open becomes expandable_collapse and the list expands to wrap
                // content; any other text becomes expandable_open and the list shrinks to 30 dip.
                if (!TextUtils.isEmpty(order_deposit_list_open.getText().toString()) && order_deposit_list_open.getText().toString()
                        .equals(mContext.getString(R.string.expandable_open))) {
                    order_deposit_list_open.setText(mContext.getString(R.string.expandable_collapse));
                } else {
                    order_deposit_list_open.setText(mContext.getString(R.string.expandable_open));
                }
                resetParams(depositDataList, order_deposit_list_parent, order_deposit_list_open);
            }
        });


        LinearLayout order_holiday_deposit_list_parent = parentView.findViewById(R.id.order_holiday_deposit_list_parent);
        ListView order_holiday_deposit_list = parentView.findViewById(R.id.order_holiday_deposit_list);

        depositHolidayDataList = new ArrayList<>();
        depositHolidayDataListAdapter = new CommonAdapter<String>(mContext, R.layout.item_order_deposit_list, depositHolidayDataList) {

            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.item_order_deposit_text, String.valueOf(item));
            }
        };
        order_holiday_deposit_list.setAdapter(depositHolidayDataListAdapter);


        order_holiday_deposit_list_open = parentView.findViewById(R.id.order_holiday_deposit_list_open);

        resetParams(depositHolidayDataList, order_holiday_deposit_list_parent, order_holiday_deposit_list_open);

        order_holiday_deposit_list_open.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same flip for the holiday list, using its own toggle and container.
                if (!TextUtils.isEmpty(order_holiday_deposit_list_open.getText().toString()) && order_holiday_deposit_list_open.getText().toString()
                        .equals(mContext.getString(R.string.expandable_open))) {
                    order_holiday_deposit_list_open.setText(mContext.getString(R.string.expandable_collapse));
                } else {
                    order_holiday_deposit_list_open.setText(mContext.getString(R.string.expandable_open));
                }
                resetParams(depositHolidayDataList, order_holiday_deposit_list_parent, order_holiday_deposit_list_open);
            }
        });


        order_hedged_deposit_list = parentView.findViewById(R.id.order_hedged_deposit_list);
        order_hedged_deposit_list_open = parentView.findViewById(R.id.order_hedged_deposit_list_open);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(parentView);
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    //控制展开收起
    private void resetParams(List<String> list, LinearLayout parentView, TextView openView) {
        // A null or empty list leaves the height unchanged, so an empty section is never resized.
        if (list == null || list.size() == 0) return;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parentView.getLayoutParams();
        // Text equal to expandable_open means the section is collapsed and gets a fixed 30 dip
        // height; any other text, including empty text, expands it.
        if (!TextUtils.isEmpty(openView.getText().toString()) && openView.getText()
                .toString().equals(mContext.getString(R.string.expandable_open))) {
            layoutParams.height = Util.dip2px(mContext, 30.0F);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Setting the params again makes the container lay out with the new height.
        parentView.setLayoutParams(layoutParams);
    }


    //更新下单保证金
    public void setData(DataItemResult mPropertyListData) {
        // Lists are cleared and refilled only when the hedged view was found; otherwise the
        // previous contents stay, and only the visibility updates and adapter refreshes below run.
        if (order_hedged_deposit_list != null) {
            depositDataList.clear();
            depositHolidayDataList.clear();
            for (DataItemDetail detail :
                    mPropertyListData.getDataList()) {
                // A hedged-margin entry sets its text directly; over-city and holiday entries are
                // appended in arrival order; other titles are skipped.
                if (detail.getString("title").equals(AppMain.getAppString(R.string.property_hedged_margin))) {
                    order_hedged_deposit_list.setText(detail.getString("value"));
                } else if (detail.getString("title").equals(AppMain.getAppString(R.string.property_margin_over_city))) {
                    depositDataList.add(detail.getString("value"));
                } else if (detail.getString("title").equals(AppMain.getAppString(R.string.property_margin_over_holiday))) {
                    depositHolidayDataList.add(detail.getString("value"));
                }
            }
        }

        // A toggle needs at least two entries, so with zero or one entry it is GONE.
        if (depositDataList.size() <= 1) {
            order_deposit_list_open.setVisibility(View.GONE);
            // The hedged toggle is set here and again in the holiday block, so the holiday list
            // decides its final state. For example, 3 over-city and 1 holiday entry leave it GONE,
            // while 1 and 3 leave it INVISIBLE.
            order_hedged_deposit_list_open.setVisibility(View.GONE);
        } else {
            order_deposit_list_open.setVisibility(View.VISIBLE);
            order_hedged_deposit_list_open.setVisibility(View.INVISIBLE);
        }
        // setData does not call resetParams, so container heights stay as they were until a toggle
        // is tapped.
        depositDataListAdapter.notifyDataSetChanged();


        if (depositHolidayDataList.size() <= 1) {
            order_holiday_deposit_list_open.setVisibility(View.GONE);
            order_hedged_deposit_list_open.setVisibility(View.GONE);
        } else {
            order_holiday_deposit_list_open.setVisibility(View.VISIBLE);
            order_hedged_deposit_list_open.setVisibility(View.INVISIBLE);
        }
        depositHolidayDataListAdapter.notifyDataSetChanged();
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
