/*
 * Callbacks through which the lot list reports edits and keyboard closing.
 */
package gw.com.android.ui.me;

/**
 * 说明：自定义手数设置的回调
 */
public interface OnLotSettingChangeListener {
    /**
     * Fired when an item's value is edited.
     */
    void onLotItemValueChanged();
    /**
     * The position names the item whose keyboard closed.
     */
    void onKeyboardClose(int position);
}
