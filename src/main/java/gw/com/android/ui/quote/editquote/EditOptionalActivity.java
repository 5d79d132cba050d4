/*
 * Screen for editing the saved quote list: a drag-reorderable list with a tick on each row, a
 * select-all toggle, a delete action, and an empty-state icon that opens search. initLayoutView
 * binds the views and sets up the title bar and list layout. initViewData then builds the adapter
 * and every listener, so it must run second. The toggle's state is kept in step with row ticks
 * through isChange and mCount. RxBus events reload or patch the list, and each resume calls
 * onSendQuote.
 */
package gw.com.android.ui.quote.editquote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.net.OkgoUtils;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.quote.widget.OnStartDragListener;
import gw.com.android.ui.quote.widget.SimpleItemTouchHelperCallback;
import gw.com.android.utils.ColorThemeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.TintImageTextView;

public class EditOptionalActivity extends BaseActivity implements OnStartDragListener {
    RecyclerView recyclerView;
    TintImageTextView checkbox;
    TintImageTextView delOptional;
    TintImageTextView mEmptyIcon;
    private ItemTouchHelper mItemTouchHelper;
    private OptionalListAdapter OptionalAdapter;
    /**
     * Set to true when a row tick leaves fewer than all rows ticked. When the toggle is unchecked,
     * this flag decides whether every tick is cleared or the count is only recomputed.
     */
    private boolean isChange = false;
    /**
     * Number of ticked rows, as last set by the toggle, a row callback or a bus update.
     */
    private int mCount = 0;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_edit_aptional_layout;
    }

    @Override
    protected void initLayoutView() {
        // Must run before anything touches recyclerView or the other bound fields, which are null
        // until the binder fills them.
        ButterKnife.bind(this);
        mTitleBar.setAppTitle(AppMain.getAppString(R.string.quote_title_edit_product));
        mTitleBar.setLeftResource("");
        mTitleBar.setBtnClickListener(new BtnClickListener() {

            @Override
            public void onBtnClick(int viewID) {
                // The left button closes the screen and the right one opens search, which is the
                // same target as the empty-state icon.
                switch (viewID) {
                    case R.id.title_left_btn:
                        finish();
                        break;
                    case R.id.title_right_btn:
                        ActivityManager.showSearchActivity(EditOptionalActivity.this);
                        break;
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.common_divider_left20_bg));
    }

    @Override
    protected void initViewData() {
        // The activity is passed twice, once as context and once as the OnStartDragListener whose
        // onStartDrag hands rows to mItemTouchHelper.
        OptionalAdapter = new OptionalListAdapter(this, this);
        recyclerView.setAdapter(OptionalAdapter);
        // The empty icon is shown only when the adapter has no rows. The same check is repeated
        // after a delete, a refresh and each self-quote bus update.
        if (OptionalAdapter.getItemCount() > 0) {
            mEmptyIcon.setVisibility(View.GONE);
        } else {
            mEmptyIcon.setVisibility(View.VISIBLE);
        }

        mEmptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.showSearchActivity(EditOptionalActivity.this);
            }
        });
        // The touch helper's callback acts on the adapter, so drag and swipe gestures reach the
        // adapter through SimpleItemTouchHelperCallback.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(OptionalAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the toggle ticks every row, sets mCount to the row count, resets
                // isChange and switches the icon to the chosen image in color_k.
                if (!checkbox.isSelected()) {
                    isChange = false;
                    OptionalAdapter.setTickSelected(true);
                    mCount = OptionalAdapter.getItemCount();
                    checkbox.setSelected(true);
                    checkbox.setImageResource(R.mipmap.a_quote_editchoose);
                    checkbox.setColorValue(ColorThemeUtil.instance().color_k,ColorThemeUtil.instance().color_k);
                } else {
                    // On uncheck, if isChange is false every tick is cleared and the count drops
                    // to 0. Otherwise the row ticks are kept and the count is read back from the
                    // adapter.
                    if (isChange == false) {
                        OptionalAdapter.setTickSelected(false);
                        mCount = 0;
                    } else {
                        mCount = OptionalAdapter.TickListSelected();
                    }
                    checkbox.setSelected(false);
                    checkbox.setImageResource(R.mipmap.a_quote_editunchoose);
                    checkbox.setColorValue(ColorThemeUtil.instance().color_c,ColorThemeUtil.instance().color_c);
                }
            }
        });

        delOptional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the delete does nothing at all, so no rows are removed and no
                // save is attempted.
                if (!NetworkMonitor.hasNetWork()) {
                    return;
                }
                // Ticked rows are removed and the toggle is reset to unchecked. The result is then
                // saved locally, saved to the account, and announced as REPLY_QUOTE_SELF, a key
                // this activity also subscribes to.
                OptionalAdapter.OnTickListRemove();
                checkbox.setSelected(false);
                checkbox.setImageResource(R.mipmap.a_quote_editunchoose);
                checkbox.setColorValue(ColorThemeUtil.instance().color_c,ColorThemeUtil.instance().color_c);
                if (OptionalAdapter.getItemCount() > 0) {
                    mEmptyIcon.setVisibility(View.GONE);
                } else {
                    mEmptyIcon.setVisibility(View.VISIBLE);
                }
                if (OptionalAdapter != null) {
                    OptionalAdapter.saveSelfData();
                }
                OkgoUtils.getInstance().saveOptionalForAccount(EditOptionalActivity.this);
                RxBus.getInstance().post("REPLY_QUOTE_SELF",new DataItemDetail());
            }
        });

        OptionalAdapter.setOnItemClickListener(new OptionalListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int mapSize) {
                mCount = mapSize;
                // For example, with 5 rows: a callback of 3 sets isChange and shows the toggle
                // unchecked, while a callback of 5 clears isChange and shows it checked.
                if (mapSize < OptionalAdapter.getItemCount()) {
                    isChange = true;
                    checkbox.setSelected(false);
                    checkbox.setImageResource(R.mipmap.a_quote_editunchoose);
                    checkbox.setColorValue(ColorThemeUtil.instance().color_c,ColorThemeUtil.instance().color_c);
                } else {
                    checkbox.setSelected(true);
                    isChange = false;
                    checkbox.setImageResource(R.mipmap.a_quote_editchoose);
                    checkbox.setColorValue(ColorThemeUtil.instance().color_k,ColorThemeUtil.instance().color_k);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int pos) {

            }


        });
    }


    /**
     * Reloads the adapter's data and redoes the empty-icon check. It does nothing while the
     * adapter has not yet been created.
     */
    private void refreshView() {

        if (OptionalAdapter != null) {
            OptionalAdapter.refreshData();
            if (OptionalAdapter.getItemCount() > 0) {
                mEmptyIcon.setVisibility(View.GONE);
            } else {
                mEmptyIcon.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void registerRxBus() {
        // Keys 5001 and 2001 use the sticky registration and 5002 the plain one. All three only
        // call refreshView, observed on the main thread because they change views.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5001", Bundle.class)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>(){
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        refreshView();
                    }
                }));

        bindSubscription(RxBus.getInstance().register("5002",DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>(){
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        refreshView();
                    }
                }));

        bindSubscription(RxBus.getInstance().register("REPLY_QUOTE_SELF", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>(){
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        // If IsSelf is 1 the item is added, and when the toggle is checked all
                        // rows are ticked again so the new row is included. Any other value
                        // removes the row by CodeId.
                        if (OptionalAdapter != null && model != null) {

                            if(model.getInt("IsSelf") == 1){
                                OptionalAdapter.addQuoteItem(model);
                                if (checkbox.isSelected()) {
                                    OptionalAdapter.setTickSelected(true);
                                }
                            }else{
                                OptionalAdapter.removeQuoteItem(model.getInt("CodeId"));
                            }

                            // The tick count and the empty icon are recomputed after each add or
                            // remove, since either one changes the row count.
                            mCount = OptionalAdapter.TickListSelected();
                            if (OptionalAdapter.getItemCount() > 0) {
                                mEmptyIcon.setVisibility(View.GONE);
                            } else {
                                mEmptyIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }));


        bindSubscription(RxBus.getInstance().registertoObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>(){
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        Logger.i("持仓列表刷新MainActivity 持仓列表回包接收到回调");
                        refreshView();
                    }
                }));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Calls the base class's onSendQuote on every resume, not only on the first start.
        onSendQuote();
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 200 from a screen started here is passed up with the same code before
        // closing, so each screen in the chain closes in turn.
        if (resultCode == 200) {
            Logger.e("EditOptionalActivity 交易界面直接返回到主面板 ");
            setResult(200);
            finish();
        }

    }
}
