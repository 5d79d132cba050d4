package gw.com.android.ui.search;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.model.DataItemDetail;

/**
 * Product search screen: shows SearchPopWindow over its own window and closes when the popup is
 * dismissed. A product added to or removed from the watch list elsewhere (e.g. the chart opened
 * from a result) updates the result's mark.
 */
public class SearchActivity extends BaseActivity {
    private SearchPopWindow mSearchWindow;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initLayoutView() {
        mSearchWindow = new SearchPopWindow(this, findViewById(R.id.search_root));
        mSearchWindow.setOnDismissedListener(this::finish);
    }

    @Override
    protected void initViewData() {
        // The popup needs the window token, which exists once the decor view is attached.
        getWindow().getDecorView().post(() -> mSearchWindow.show());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        bindSubscription(RxBus.getInstance().register("REPLY_QUOTE_SELF", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> mSearchWindow.refreshSelfStatus(item.getInt("CodeId"), item.getInt("IsSelf"))));
    }
}
