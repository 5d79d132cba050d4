/*
 * Numeric input for one lot row. It remembers the row index, returns "" for a value with no
 * digits, and tells the listener when the back key closes the keyboard.
 */
package gw.com.android.ui.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import www.com.library.view.NumberInput;

public class LotsEditText extends NumberInput {
    /**
     * Sentinel of -1 for no row; editIndex itself starts at 0 until setEditIndex is called.
     */
    public static final int LOTS_EDIT_INDEX_DEFAULT = -1;

    private int editIndex;
    private OnLotSettingChangeListener listener;

    public LotsEditText(Context context) {
        super(context);
    }

    public LotsEditText(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LotsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditIndex(int index) {
        this.editIndex = index;
    }

    public int getEditIndex() {
        return editIndex;
    }

    public void setOnLotSettingChangeListener(OnLotSettingChangeListener l) {
        listener = l;
    }

    @Override
    public String getValueString() {
        String value = getText().toString();
        // A lone "." counts as no value, but "1." is returned unchanged.
        if (value.length() > 0 && !value.equals(".")) {
            return value;
        }
        return "";
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back clears focus and reports the row; returning false lets the key still reach the
        // input method, which hides the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
            if (listener != null) {
                listener.onKeyboardClose(editIndex);
            }
        }
        return false;
    }
}
