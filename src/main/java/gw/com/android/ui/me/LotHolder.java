/*
 * Holds one row of the lot settings list: an enable checkbox, a numeric lot input and a title.
 * onBind attaches a Lots model and writes checkbox and text edits straight back into it. After
 * each edit it calls the listener, which also hears when the row's keyboard closes. Lots is a
 * mutable model that holds the enable state, title position, lot text and a last-item flag.
 */
package gw.com.android.ui.me;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import www.com.library.view.NumberInput;

public class LotHolder extends RecyclerView.ViewHolder {

    private CheckBox checkBox;
    private TextView titleView;
    private LotsEditText lotInput;
    private InputMethodManager imm;
    private Context context;
    private View view;

    public LotHolder(View itemView, Context context, InputMethodManager imm) {
        super(itemView);
        this.imm = imm;
        this.context = context;
        view = itemView;
        checkBox = itemView.findViewById(R.id.lot_switch);
        titleView = view.findViewById(R.id.lot_title);
        lotInput = view.findViewById(R.id.lot_input);

        switchNight(context);
    }

    public void onBind(final int position, final Lots lots,
                       final OnLotSettingChangeListener listener) {
        // The old listener is removed first, so setChecked on a recycled holder does not write
        // into the previous row's Lots or report a change.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(lots.enable);//开关设定
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            lots.setEnable(isChecked);
            listener.onLotItemValueChanged();
        });

        lotInput.setDigits(5, 3, 2);
        // The adapter position becomes the index reported when this row's keyboard closes.
        lotInput.setEditIndex(position);
        lotInput.setImeOptions(EditorInfo.IME_ACTION_GO);
        lotInput.setOnLotSettingChangeListener(listener);
        // Each text change copies the value into lots; LotsEditText gives "" for an empty input or
        // a lone ".".
        lotInput.setAfterTextChangedListener((numberInput, s) -> {
            lots.setLot(((NumberInput) numberInput).getValueString());
            listener.onLotItemValueChanged();
        });
        // The GO key clears focus and reports the row index; returning true consumes the action.
        lotInput.setOnEditorActionListener((text, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                text.clearFocus();
                listener.onKeyboardClose(lotInput.getEditIndex());
                return true;
            }
            return false;
        });
        lotInput.setText(lots.lot);

        // The row title is built by formatting the resource string with the model's titlePosition.
        titleView.setText(String.format(context.getString(R.string.custom_lots_title_format),
                lots.titlePosition));
    }

    /**
     * Sets the same fixed colours every time: black text, a corner background and hint colour
     * color_c.
     */
    private void switchNight(Context context) {
            lotInput.setTextColor(Color.BLACK);
            lotInput.setBackgroundResource(R.drawable.chart_edit_corner_bg);
            lotInput.setHintTextColor(context.getResources().getColor(R.color.color_c));
    }

    /**
     * 手数对象
     */
    public static class Lots {
        private boolean enable = false;//开关状态,默认不开
        private int titlePosition;//title位置
        private String lot;//开盘手

        public Lots(boolean enable, int titlePosition, String lot) {
            this.enable = enable;
            this.titlePosition = titlePosition;
            this.lot = lot;
        }

        /**
         * Set only through setLastItem; this holder never reads it.
         */
        private boolean isLastItem = false;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getTitlePosition() {
            return titlePosition;
        }

        public void setTitlePosition(int titlePosition) {
            this.titlePosition = titlePosition;
        }

        public String getLot() {
            return lot;
        }

        public void setLot(String lot) {
            this.lot = lot;
        }

        public void setLastItem(boolean lastItem) {
            isLastItem = lastItem;
        }

        public boolean isLastItem() {
            return isLastItem;
        }
    }
}
