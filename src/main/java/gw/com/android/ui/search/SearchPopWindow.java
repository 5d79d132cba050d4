/*
 * Shows a full-screen popup for searching quote products. Every change to the search text calls
 * handleKeySearch. Empty text shows the saved product history with a footer that clears it. Other
 * text queries AppTerminal, marks results that are already self-selected with IsSelf 1, filters
 * them, and shows a count or an empty title. The inner adapter copies each list it is given and
 * can add that footer as an extra last row. Rows toggle self-selection or open the chart, and
 * mCurTickData remembers the opened item so refreshSelfStatus can update it later. The views
 * assigned in createPopWindow are used by every other method.
 */
package gw.com.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.OkgoUtils;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.utils.ColorThemeUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import www.com.library.app.Logger;
import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.CommonUtils;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.TintImageView;

public class SearchPopWindow extends BasePopWindow {
    private EditText mEtSearch;
    private TextView mCancelBtn;
    private TextView mHisView;
    private TextView mSearchView;
    private TextView mEmptyView;
    /**
     * History list owned by the popup; the adapter holds its own copy, so any change here needs
     * refreshSortData to show up.
     */
    private DataItemResult mHisSearch = new DataItemResult();
    /**
     * Item last opened from a row click; cancel and the add icon reset it to null, and
     * refreshSelfStatus updates only this item.
     */
    private DataItemDetail mCurTickData;

    public SearchPopWindow(Activity activity, View anchorView) {
        initPopWindow(activity, anchorView, R.layout.dialog_quote_search, null);
    }

    @Override
    public void createPopWindow(View rootView) {
        LinearLayout layout = rootView.findViewById(R.id.list_layout);
        mEtSearch = rootView.findViewById(R.id.searchEditText);
        mCancelBtn = rootView.findViewById(R.id.cancel_btn);
        mHisView = rootView.findViewById(R.id.view_his_search);
        mSearchView = rootView.findViewById(R.id.view_search);
        mEmptyView = rootView.findViewById(R.id.empty_title);
        popListView = rootView.findViewById(R.id.pop_list);
        LinearLayoutManager modeLayoutManager = new LinearLayoutManager(activity);
        popListView.setLayoutManager(modeLayoutManager);
        popListView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, R.drawable.common_divider_left20_bg));
        modeListAdapter = new QuoteSearchAdapter(activity, mHisSearch);
        popListView.setAdapter(modeListAdapter);
        // Returning true consumes every touch on the list layout, so none of them is handled
        // further.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgets the opened item, so later refreshSelfStatus calls have no effect until
                // another row is opened.
                mCurTickData = null;
                showSoft(false);
                hidden();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the text, so deleting the last character
                // brings the history back.
                String s1 = s.toString();
                handleKeySearch(s1);
            }
        });
        // The clean button bound here empties the field, and that also triggers the history path
        // through the watcher above.
        CommonTextWatcher.bind(mEtSearch, R.id.search_content_clean);
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSoft(true);
                } else {
                    showSoft(false);
                }
            }
        });
        // Fills the list with history before anything is typed.
        handleKeySearch("");
    }

    /**
     * Inflates a new footer each time history is shown. Its click clears the stored history and
     * the in-memory list, empties the adapter, hides the history title and drops the footer row.
     */
    private void setFooterView(){
        View footerView = LayoutInflater.from(activity).inflate(R.layout.dialog_footview_quote_search, popListView, false);
        if (modeListAdapter != null) {
            ((QuoteSearchAdapter)modeListAdapter).setFooterView(footerView);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppTerminal.instance().removeAllProductHistory();
                    mHisSearch.clear();
                    if (modeListAdapter != null) {
                        ((QuoteSearchAdapter)modeListAdapter).refreshSortData(mHisSearch);
                        modeListAdapter.notifyDataSetChanged();
                    }
                    mHisView.setVisibility(View.GONE);
                    if (modeListAdapter != null) {
                        ((QuoteSearchAdapter)modeListAdapter).setFooterView(null);
                    }
                }
            });
        }
    }

    private void showSoft(boolean show) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // 2 is InputMethodManager.SHOW_FORCED.
            inputManager.showSoftInput(mEtSearch, 2);
        } else {
            inputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }

    /**
     * Empty text switches to the font_e size and shows history. Other text switches to font_c,
     * hides the history title and footer, and searches.
     */
    private void handleKeySearch(String key) {
        if (TextUtils.isEmpty(key)) {
            mEtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.font_e));
            mSearchView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            getHistoryProduct();
        } else {
            mEtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.font_c));
            mHisView.setVisibility(View.GONE);
            if (modeListAdapter != null) {
                ((QuoteSearchAdapter)modeListAdapter).setFooterView(null);
            }
            search(key);
        }
    }

    /**
     * If the terminal reply is not JSON, the result stays empty and the empty title is shown. A
     * JSONException skips handleSearchResult, so the list keeps what it showed before.
     */
    private void search(String key) {
        DataItemResult result = new DataItemResult();
        String sReturn = AppTerminal.instance().searchProductList(key);
        try {
            if (JsonUtil.isJsonData(sReturn)) {
                JsonUtil.toDataItemResult(result, new JSONArray(sReturn));
            }
            // Only items in the self list get a value set here; the rest keep whatever IsSelf came
            // back in the reply.
            for (int i = 0;i<result.getDataCount();i++) {
                DataItemDetail item = result.getItem(i);
                if (item != null && DataManager.instance().isSelfPro(item.getInt("CodeId"))) {
                    item.setIntValue("IsSelf", 1);
                }
            }
            // Filtering runs after marking, so the count shown later is the filtered count.
            DataManager.instance().removeNeedFilterProduct(result);
            handleSearchResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleSearchResult(DataItemResult data) {
        // Zero results hide the count line and show the empty title instead.
        if (data.getDataCount() <= 0) {
            mSearchView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mSearchView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            // For example, 3 results become the string "3", which is formatted into the result
            // title.
            String dataCount = data.getDataCount() + "";
            Spannable spannable = new SpannableString(AppMain.getAppString(R.string.quote_search_result_title, dataCount));
            mSearchView.setText(spannable);
        }
        if (modeListAdapter != null) {
            ((QuoteSearchAdapter)modeListAdapter).refreshSortData(data);
            modeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * setText fires the watcher, so this runs a search (or shows history for empty text); the
     * cursor then moves to the end of the text.
     */
    public void setKeyWords(String keyWords) {
        mEtSearch.setText(keyWords);
        mEtSearch.setSelection(mEtSearch.getText().length());
    }

    /**
     * If the reply is not JSON, mHisSearch is not cleared and the earlier history stays. Here
     * filtering runs before the IsSelf marking.
     */
    private void getHistoryProduct() {
        String sReturn = AppTerminal.instance().getAllProductHistory();
        try {
            if (JsonUtil.isJsonData(sReturn)) {
                JSONArray jsonArray = new JSONArray(sReturn);
                mHisSearch.clear();
                JsonUtil.toDataItemResult(mHisSearch, jsonArray);
                DataManager.instance().removeNeedFilterProduct(mHisSearch);
                for (int i = 0;i<mHisSearch.getDataCount();i++) {
                    DataItemDetail item = mHisSearch.getItem(i);
                    if (item != null && DataManager.instance().isSelfPro(item.getInt("CodeId"))) {
                        item.setIntValue("IsSelf", 1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The footer is offered only when there is history to clear.
        if (mHisSearch.getDataCount() > 0) {
            mHisView.setVisibility(View.VISIBLE);
            setFooterView();
        } else {
            mHisView.setVisibility(View.GONE);
            if (modeListAdapter != null) {
                ((QuoteSearchAdapter)modeListAdapter).setFooterView(null);
            }
        }
        if (modeListAdapter != null) {
            ((QuoteSearchAdapter)modeListAdapter).refreshSortData(mHisSearch);
            modeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        // A second show while the popup is visible does nothing.
        if (hasShowing()) {
            return;
        }
        // Lets the soft keyboard appear together with the popup.
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        if (!activity.isFinishing()) {
            view = activity.getWindow().getDecorView();
            // Gravity.FILL with zero offsets lays the popup over the whole decor view.
            popWindow.showAtLocation(view, Gravity.FILL, 0, 0);
        }
    }

    /**
     * Only the last opened item is updated. For example, codeID 100 with mCurTickData CodeId 100
     * sets its IsSelf to isSelect and redraws all rows. Any other codeID is ignored.
     */
    public void refreshSelfStatus(int codeID, int isSelect) {
        if (mCurTickData != null && codeID == mCurTickData.getInt("CodeId")) {
            mCurTickData.setIntValue("IsSelf", isSelect);
            if (modeListAdapter != null) {
                modeListAdapter.notifyDataSetChanged();
            }
        }
    }

    public class QuoteSearchAdapter extends RecyclerView.Adapter{
        /**
         * Value returned for the footer row.
         */
        public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
        public static final int TYPE_NORMAL = 2;

        private LayoutInflater mInflater;
        private DataItemResult mList;
        private View mFooterView;
        /**
         * Set only while the payload bind runs; refresh calls made during that time skip their
         * notify.
         */
        private boolean onBind = false;
        private BaseActivity mOwnerAct;

        public QuoteSearchAdapter(Context context, DataItemResult mTmpList) {
            mOwnerAct = (BaseActivity) context;
            mInflater = LayoutInflater.from(context);

            // Keeps a private copy, so later changes to the caller's list are not seen until
            // refreshSortData runs.
            mList = new DataItemResult();
            mList.appendItems(mTmpList);
        }


        /**
         * Replaces the contents with a copy of the given list. The popup's callers also notify
         * again afterwards.
         */
        public void refreshSortData(DataItemResult mTmpList) {
            mList.clear();
            mList.appendItems(mTmpList);
            if (!onBind) {
                notifyDataSetChanged();
            }
        }

        /**
         * Looks for the first row whose CodeId matches and passes that item as the payload for a
         * partial rebind. Nothing happens if no row matches or a bind is in progress.
         */
        public void refreshData(int codeId) {
            if (!onBind) {
                for(int i = 0;i<mList.getDataCount();i++){
                    DataItemDetail item = mList.getItem(i);
                    if(item!=null&&item.getInt("CodeId")==codeId){
                        notifyItemChanged(i,item);
                        return;
                    }
                }
            }
        }


        @Override
        public int getItemViewType(int position) {
            // Without a footer, every position is a product row.
            if(mFooterView == null){
                return TYPE_NORMAL;
            }
            // With a footer, the last position is the footer. For example, 3 items give a count of
            // 4, and position 3 is the footer.
            if(position == getItemCount() - 1){
                //说明是最后一个item,设置type为footer
                return TYPE_FOOTER;
            }else{
                //说明是普通item
                return TYPE_NORMAL;
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions, so they change whenever rows shift.
            return position;
        }

        @Override
        public int getItemCount() {
            if(mFooterView!=null) {
                return mList != null ? mList.getDataCount()+1 : 0;
            }else
                return mList != null ? mList.getDataCount() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer rows have no row views, so they are skipped here.
            if(getItemViewType(position) == TYPE_NORMAL) {
                DataItemDetail mItem = getItem(position);
                QuoteItemView viewholder = (QuoteItemView) holder;
                if(mItem != null){
                    viewholder.itemView.setTag(mItem);
                    // A price of "0.0" on either side shows the placeholder but keeps the product
                    // name.
                    if(mItem.getString("BuyPrice").equals("0.0") || mItem.getString("SellPrice").equals("0.0")) {
                        setEmptyView(viewholder);
                        viewholder.tvProductName.setText(DataManager.instance().getPrdName(mItem));
                    }else {
                        updateViews(viewholder, mItem);
                    }
                } else {
                    setEmptyView(viewholder);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            onBind = true;
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                if(getItemViewType(position) == TYPE_NORMAL) {
                    DataItemDetail mItem = (DataItemDetail)payloads.get(0);
                    QuoteItemView viewholder = (QuoteItemView) holder;
                    if(mItem != null) {
                        viewholder.itemView.setTag(mItem);
                        updateViews(viewholder, mItem);
                    }
                }
            }
            onBind = false;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The shared footer view becomes the holder's itemView, without inflating a row
            // layout.
            if(mFooterView != null && viewType == TYPE_FOOTER){
                return new QuoteItemView(mFooterView);
            }
            View convertView = mInflater.inflate(R.layout.list_item_search_new, parent, false);
            return new QuoteItemView(convertView);
        }


        public DataItemDetail getItem(int position) {
            // Out-of-range positions, including the footer position, return null.
            if (position < 0 || position >= mList.getDataCount()) return null;
            if (mList == null || mList.getItem(position) == null)
                return null;
            return mList.getItem(position);
        }

        public class QuoteItemView extends RecyclerView.ViewHolder {
            public TintImageView tvProductAdd;
            public TextView tvProductName;


            public QuoteItemView(View convertView) {
                super(convertView);
                // The footer holder skips ButterKnife because the footer lacks the row ids.
                if(itemView == mFooterView){
                    return;
                }
                ButterKnife.bind(this, convertView);
            }

            /**
             * Toggles the tagged item by its IsSelf value: 0 adds it to the self list and to
             * history, and any other value removes it. It then posts the item on RxBus, saves the
             * account's selections and redraws every row. Fast double clicks and clicks with no
             * network are ignored.
             */
            void onProductAddClick(View convertView) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (!NetworkMonitor.hasNetWork()) {
                    return;
                }
                mCurTickData = null;
                // The tag is set during binding, so it is the item currently shown in this row.
                DataItemDetail mItem = (DataItemDetail) itemView.getTag();
                if (null != mItem) {
                    if (mItem.getInt("IsSelf") == 0) {
                        mOwnerAct.showToastPopWindow(AppMain.getAppString(R.string.quote_menu_self_add_suc));
                        DataManager.instance().addSelfTick(mItem);
                        mItem.setIntValue("IsSelf", 1);
                        AppTerminal.instance().addProductToHistory(mItem.getInt("CodeId"));
                    } else {
                        mOwnerAct.showToastPopWindow(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));
                        DataManager.instance().removeSelfTick(mItem);
                        mItem.setIntValue("IsSelf", 0);
                    }
                    RxBus.getInstance().post("REPLY_QUOTE_SELF", mItem);
                    OkgoUtils.getInstance().saveOptionalForAccount(mOwnerAct);
                    notifyDataSetChanged();
                }
            }

            /**
             * Records the item as mCurTickData, adds it to history and opens its chart from CodeId
             * and Zone. A row without an item shows the configured error message instead.
             */
            void onProductClick(View convertView){
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                DataItemDetail mItem = (DataItemDetail) itemView.getTag();
                if (null != mItem) {
                    showSoft(false);
                    mCurTickData = mItem;
                    AppTerminal.instance().addProductToHistory(mItem.getInt("CodeId"));
                    ActivityManager.showChartActivity(mOwnerAct, mItem.getInt("CodeId"), mItem.getInt("Zone"), 0);
                } else {
                    Logger.i("行情数据对象为空！！！");
                    showErrorMsg(ConfigType.SERVER_ERROR_1021);
                }
            }
        }

        /**
         * Only IsSelf 1 gets the selected icon and the color_k tint; any other value shows the add
         * icon.
         */
        public void updateViews(final QuoteItemView viewholder, final DataItemDetail mItem) {
            viewholder.tvProductName.setText(DataManager.instance().getPrdName(mItem));
            viewholder.tvProductAdd.setVisibility(View.VISIBLE);
            if (mItem.getInt("IsSelf") == 1) {
                viewholder.tvProductAdd.setImageResource(R.mipmap.search_pitchon);
                viewholder.tvProductAdd.setColorValue(ColorThemeUtil.instance().color_k, ColorThemeUtil.instance().color_k);
            } else {
                viewholder.tvProductAdd.setImageResource(R.mipmap.search_add);
            }
        }

        public View getFooterView() {
            return mFooterView;
        }

        /**
         * Either way it reports an insertion at the last index counted after the change. For
         * example, 3 items with a new footer report index 3.
         */
        public void setFooterView(View footerView) {
            mFooterView = footerView;
            notifyItemInserted(getItemCount()-1);
        }

        private void setEmptyView(QuoteItemView viewHolder) {
            // Placeholder used for rows with no item or a zero price; the add icon is hidden so it
            // cannot be clicked.
            viewHolder.tvProductName.setText("---");
            viewHolder.tvProductAdd.setVisibility(View.GONE);
        }

        private void showErrorMsg(String errorId) {
            // The message text is looked up by errorId in the error config, with an empty title.
            PopupConfirmDialog.newInstance(mOwnerAct, "", ConfigUtil.instance().getErrorConfigObject().optString(errorId)).show();
        }
    }

}
