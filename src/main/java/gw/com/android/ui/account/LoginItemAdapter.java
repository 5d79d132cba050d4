/*
 * Backs a list of saved login strings with one row per string, each row showing the text and a
 * delete icon. getCount and getItem read mList rather than the superclass's copy, so replaceData
 * changes what the list shows. A tap on the delete icon reports the row's position and string to
 * the registered ItemRomoveListener, which does the actual removal. The removeItem methods change
 * mList without notifying, so callers call notifyDataSetChanged themselves.
 */
package gw.com.android.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fx.com.android.R;

import java.util.ArrayList;

import www.com.library.view.TintImageView;

public class LoginItemAdapter<T> extends ArrayAdapter<String> {

    private LayoutInflater mInflater;
    private ArrayList<String> mList;
    /**
     * Must be set through setItemRomoveListener before any delete icon is tapped, because the
     * click handler calls it directly.
     */
    private ItemRomoveListener mItemRomoveListener;


    public LoginItemAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_account_item, parent, false);
        }
        String item = getItem(position);
        // A null item, from an out-of-range position or a null entry, returns the row without
        // rebinding it, so a recycled row keeps its old text and listener.
        if (item == null) return view;
        View layout = view.findViewById(R.id.account_layout);
        ((TextView) view.findViewById(R.id.account_delete_text)).setText(getItem(position).toString());
        ((TintImageView) view.findViewById(R.id.delete_item_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads mList when the icon is tapped, so the string matches whatever is at that
                // position at that moment.
                mItemRomoveListener.onRomoveItem(position, mList.get(position).toString());
            }
        });


        final int size = mList.size();

        // The last row, or the only row, gets the bottom background. For example, with 3 items
        // positions 0 and 1 get login_list_bg_selector and position 2 gets
        // login_list_bottom_bg_selector.
        if (size == 1) {
            layout.setBackgroundResource(R.drawable.login_list_bottom_bg_selector);
        } else if (size - 1 == position) {
            layout.setBackgroundResource(R.drawable.login_list_bottom_bg_selector);
        } else {
            layout.setBackgroundResource(R.drawable.login_list_bg_selector);
        }

        return view;
    }


    @Override
    public int getCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        if (mList != null && position >= 0 && position <= mList.size() - 1) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    public ArrayList<String> getData() {
        return mList;
    }

    public void replaceData(ArrayList<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public boolean removeItem(String item) {
        if (mList != null && mList.size() > 0) {
            return mList.remove(item);
        } else {
            return false;
        }
    }

    public String removeItem(int position) {
        if (mList != null && mList.size() > 0) {
            return mList.remove(position);
        } else {
            return "";
        }
    }

    public void setItemRomoveListener(ItemRomoveListener itemRomoveListener) {
        this.mItemRomoveListener = itemRomoveListener;
    }

    public interface ItemRomoveListener {
        void onRomoveItem(int position, String item);
    }
}
