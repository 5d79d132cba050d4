/*
 * Adapts ConfigSettingDeal's groups, and one child list per group, to an ExpandableListView. Each
 * child's type chooses how its row looks. Switch rows show a toggle. Check rows show a tick when
 * isSelected finds their key is the current choice. Every other row shows an arrow, and next-sub
 * rows also show their current value. Taps are wired only in setListView: a tap on a switch row
 * flips its toggle, which runs the same listener as a direct toggle, and any other tap goes to
 * onViewClick followed by a redraw. Rows do not respond to taps until setListView has been called.
 */
package gw.com.android.ui.system;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.terminal.AppTerminal;

import java.util.ArrayList;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

/**
 * 设置菜单列表：组标题 + 菜单项（开关、勾选、下一级、功能、网页），点击交给ConfigSettingDeal处理
 */
public class SystemSettingAdapter extends BaseExpandableListAdapter {
    private final DataItemResult mGroup;
    /**
     * Index i holds the children of group i.
     */
    private final ArrayList<DataItemResult> mChildren;
    private final FragmentActivity mActivity;
    private final PushMsgTabFragment mFragment;
    private final ConfigSettingDeal mSettingDeal;
    /** 「我的」页面的组之间只留间隔，不显示组标题 */
    private boolean mFromMe;
    /**
     * Set by setListView and passed along with every onViewClick.
     */
    private String mBackTitle;

    public SystemSettingAdapter(DataItemResult group, ArrayList<DataItemResult> children, Activity activity,
                                PushMsgTabFragment fragment, ConfigSettingDeal settingDeal) {
        mGroup = group;
        mChildren = children;
        mActivity = (FragmentActivity) activity;
        mFragment = fragment;
        mSettingDeal = settingDeal;
    }

    /**
     * Read in getGroupView, so a change shows only when the group rows are next drawn.
     */
    public void setFromMe(boolean fromMe) {
        mFromMe = fromMe;
    }

    /** Menu taps open the next pages with backTitle on their back button. */
    public void setListView(ExpandableListView listView, String backTitle) {
        mBackTitle = backTitle;
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            DataItemDetail item = getChild(groupPosition, childPosition);
            if (ConfigType.CONFIG_TYPE_TYPE_SWITCH_TAG.equals(item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG))) {
                CompoundButton toggle = v.findViewById(R.id.item_switch);
                // toggle() fires the checked-change listener set in getChildView, so a row tap and
                // a direct toggle save the value the same way.
                toggle.toggle();
            } else {
                mSettingDeal.onViewClick(mActivity, mFragment, item, mBackTitle);
                // Redraws every row so that what the click changed, such as a newly chosen check
                // item, shows its new state.
                notifyDataSetChanged();
            }
            // True marks the click as handled so the list does nothing more with it.
            return true;
        });
    }

    @Override
    public int getGroupCount() {
        return mGroup.getDataCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards against more groups than child lists: with 3 groups but 2 child lists, group 2
        // gets no rows instead of an exception.
        return groupPosition < mChildren.size() ? mChildren.get(groupPosition).getDataCount() : 0;
    }

    @Override
    public DataItemDetail getGroup(int groupPosition) {
        return mGroup.getItem(groupPosition);
    }

    @Override
    public DataItemDetail getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not track rows
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; for example, the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group view is reused, and its title visibility and text are set again on
        // every call.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.list_item_setting_group, null);
        }
        TextView title = convertView.findViewById(R.id.group_title);
        title.setVisibility(mFromMe ? View.GONE : View.VISIBLE);
        title.setText(getGroup(groupPosition).getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_setting, parent, false);
        }
        final DataItemDetail item = getChild(groupPosition, childPosition);
        String type = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        String key = item.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
        TextView value = convertView.findViewById(R.id.item_value);
        // Next-sub rows show their current value, and all other types show their sub description.
        String valueText = ConfigType.CONFIG_TYPE_TYPE_NEXTSUB_TAG.equals(type) ? item.getString(ConfigType.CONFIG_TYPE_VALUE_TAG)
                : item.getString(ConfigType.CONFIG_TYPE_SUB_DES_TAG);
        value.setText(valueText);
        // The value text is hidden when it is empty.
        value.setVisibility(valueText.length() > 0 ? View.VISIBLE : View.GONE);

        CompoundButton toggle = convertView.findViewById(R.id.item_switch);
        // Cleared before setChecked on a recycled row; otherwise setting the new item's state
        // would fire the previous item's listener and save a value for that item.
        toggle.setOnCheckedChangeListener(null);
        boolean isSwitch = ConfigType.CONFIG_TYPE_TYPE_SWITCH_TAG.equals(type);
        toggle.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        if (isSwitch) {
            toggle.setChecked(item.getBoolean("isCheck"));
            toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The item is updated before the deal acts on it, so the redraw below starts from
                // the new state.
                item.setBooleanValue("isCheck", isChecked);
                mSettingDeal.onViewClickSwitch(mActivity, item, isChecked);
                // The switch shows what is saved: onViewClickSwitch drops a quick second tap.
                mSettingDeal.setSwitchItemValue(key, item);
                // Redraws all rows, which rebinds this toggle from the item's "isCheck".
                notifyDataSetChanged();
            });
        }
        boolean isCheck = ConfigType.CONFIG_TYPE_TYPE_CHECK_TAG.equals(type);
        // The tick shows only on check rows whose key is the current choice.
        convertView.findViewById(R.id.item_check).setVisibility(isCheck && isSelected(key) ? View.VISIBLE : View.GONE);
        // The arrow shows for every type except switch and check.
        convertView.findViewById(R.id.item_arrow).setVisibility(isSwitch || isCheck ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /** The current choice of a check list: language, colours, time zone or alert ring. */
    private boolean isSelected(String key) {
        // "greenRed" ticks GREEN_UP_TAG, and any other saved scheme ticks RED_UP_TAG, so exactly
        // one of the two colour keys is ticked.
        if (ConfigType.GREEN_UP_TAG.equals(key)) {
            return GTConfig.instance().getPrefColorConfig().equals("greenRed");
        } else if (ConfigType.RED_UP_TAG.equals(key)) {
            return !GTConfig.instance().getPrefColorConfig().equals("greenRed");
        }
        // A key is ticked if it equals the language, the alert ring type or the zone type as text,
        // whichever list it is in; for example, zone type 14 ticks a key "14".
        return key.equals(GTConfig.instance().getLanguage()) || key.equals(GTConfig.instance().getAlertRingType())
                || key.equals(String.valueOf(AppTerminal.instance().getZoneType()));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the child click listener set in setListView to fire.
        return true;
    }
}
