/*
 * Shows the saved login list as a drop-down popup under an anchor view and passes choices to a
 * PopItemClick callback. The constructor builds the popup, the list and its LoginItemAdapter once,
 * through initPopWindow, and the adapter shares the list passed in until replaceData swaps it.
 * Picking a row hands its string to onPopItemClick. Deleting a row removes it from the adapter's
 * list, saves the remaining list through GTConfig, tells onDeleteItem and then closes the popup.
 * show opens the popup only when it has at least one item and is not already open.
 */
package gw.com.android.ui.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import java.util.ArrayList;

import www.com.library.util.DeviceUtil;

public class LoginPopWindow {
    private PopupWindow popWindow = null;
    private Activity activity;
    private View view = null;
    private ListView popListView;
    private ArrayList<String> mPopData;
    private LoginItemAdapter<String> modeListAdapter;

    private PopItemClick callback;

    public interface PopItemClick {
        void onPopItemClick(String item);

        void onDeleteItem(String item);
    }

    public LoginPopWindow(Activity activity, View view, ArrayList<String> list, PopItemClick popItemClick) {
        this.activity = activity;
        this.view = view;
        this.callback = popItemClick;
        this.mPopData = list;
        initPopWindow();
    }

    public static LoginPopWindow newInstance(Activity activity, View view, ArrayList<String> list, PopItemClick popItemClick) {
        return new LoginPopWindow(activity, view, list, popItemClick);
    }


    public void initPopWindow() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.dialog_action_list, null);

        popListView = (ListView) rootView.findViewById(R.id.dialog_list);
        modeListAdapter = new LoginItemAdapter<>(activity, R.layout.list_item_account_item, mPopData);
        modeListAdapter.setItemRomoveListener(new LoginItemAdapter.ItemRomoveListener() {
            @Override
            public void onRomoveItem(int position, String item) {
                // The item is removed first so that getData hands GTConfig the list without the
                // deleted entry.
                modeListAdapter.removeItem(position);
                modeListAdapter.notifyDataSetChanged();
                GTConfig.instance().updateLoginList(item, modeListAdapter.getData());
                if (callback != null) {
                    callback.onDeleteItem(item);
                }
                // After dismissing, focus is turned off and update applies that change to the
                // popup window.
                hidden();
                popWindow.setFocusable(false);
                popWindow.update();
            }
        });
        popListView.setAdapter(modeListAdapter);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.onPopItemClick(modeListAdapter.getItem(position));
                }
                hidden();
                popWindow.setFocusable(false);
                popWindow.update();
            }
        });

        // The popup width is the screen width minus a space_b margin on each side. For example, a
        // 1080 px screen with space_b of 30 px gives 1020 px.
        int popWidth = (int) (DeviceUtil.instance().getScreenPixelsWidth(activity) - 2 * (AppMain.getApp().getResources().getDimension(R.dimen.space_b)));
        popWindow = new PopupWindow(rootView);
        popWindow.setWidth(popWidth);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(new BitmapDrawable(AppMain.getApp().getResources(), (Bitmap) null));
        popWindow.setOutsideTouchable(false);
        // Lets the popup work alongside the soft keyboard, asking for the keyboard to stay visible
        // and for the window to resize around it.
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void replaceData(ArrayList<String> list) {
        this.mPopData = list;
        if (modeListAdapter != null) {
            modeListAdapter.replaceData(list);
        }
    }

    public boolean hasShowing() {
        return popWindow == null ? false : popWindow.isShowing();
    }

    public void hidden() {
        if (!hasShowing()) return;
        popWindow.dismiss();
    }

    public void show() {
        if (hasShowing()) return;
        // With an empty list nothing is shown, so an empty popup never appears under the anchor.
        if (modeListAdapter.getCount() >= 1) {
            // The popup is anchored directly below view with no offset.
            popWindow.showAsDropDown(view, 0, 0);
        }
    }

}
