package gw.com.android.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigMenuDeal;
import gw.com.android.model.ConfigType;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.RedTipTextView;

/**
 * Bottom tab bar of the main screen, one tab per config entry (ConfigMenuDeal.getButtomTabTypeList).
 * A tap reports the tab's position and item; the Me tab carries the unread-message red tip.
 */
public class MainBottomTabView extends LinearLayout {

    private final DataItemResult mTabs;
    private RecyclerClickListener mListener;

    public MainBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTabs = new ConfigMenuDeal().getButtomTabTypeList(context);
        for (int i = 0; i < mTabs.getDataCount(); i++) {
            final int position = i;
            RedTipTextView tab = new RedTipTextView(context);
            tab.setText(mTabs.getItem(i).getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(position, mTabs.getItem(position));
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectPositon(0);
        refreshData();
    }

    public void setRecyclerClickListener(RecyclerClickListener listener) {
        mListener = listener;
    }

    /** Highlights the tab at position: selected icon and colour. */
    public void setSelectPositon(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            RedTipTextView tab = (RedTipTextView) getChildAt(i);
            DataItemDetail item = mTabs.getItem(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.rgb(0xC2, 0x41, 0x0C) : Color.rgb(0x6B, 0x6B, 0x6B));
            tab.setCompoundDrawablesWithIntrinsicBounds(0, item.getInt(i == position ? "iconSelectedID" : "iconID"), 0, 0);
        }
    }

    /** Highlights the tab with this key and returns its item, or null when no tab has it. */
    public DataItemDetail setSelectStr(String key) {
        for (int i = 0; i < mTabs.getDataCount(); i++) {
            if (mTabs.getItem(i).getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(key)) {
                setSelectPositon(i);
                return mTabs.getItem(i);
            }
        }
        return null;
    }

    /** Shows the red tip on the Me tab while there are unread messages. */
    public void refreshData() {
        boolean unread = GTConfig.instance().getNotifiCount("notificationCount") > 0;
        for (int i = 0; i < getChildCount(); i++) {
            boolean me = ConfigType.TAB_MYSELF_TAG.equals(mTabs.getItem(i).getString(ConfigType.CONFIG_TYPE_KEY_TAG));
            ((RedTipTextView) getChildAt(i)).setRedTipVisibility(me && unread ? 1 : 0);
        }
    }
}
