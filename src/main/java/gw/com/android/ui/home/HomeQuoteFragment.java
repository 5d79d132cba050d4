package gw.com.android.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;

/**
 * One tab of the home quote module: the products of one quote zone in a horizontal row, with live
 * prices; a tap opens the product's chart. The terminal keeps one subscribed set, so the shown card
 * sends its zone with the home's watch-list row (zone "14"); HomeFragment's sends go through it.
 */
public class HomeQuoteFragment extends PushMsgTabFragment {
    private String mZoneType;
    private HomeQuoteListAdapter mAdapter;
    /** Whether the card was shown at the last layout of the window. */
    private boolean mShown;

    public static HomeQuoteFragment newInstance(int type) {
        HomeQuoteFragment fragment = new HomeQuoteFragment();
        Bundle args = new Bundle();
        args.putString("type", String.valueOf(type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mZoneType = getArguments().getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_quote;
    }

    @Override
    protected void initLayoutView() {
        RecyclerView list = mRootView.findViewById(R.id.rv_home_quote);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new HomeQuoteListAdapter(mZoneType, getActivity(), (position, item) ->
                ActivityManager.showChartActivity(getActivity(), item.getInt("CodeId"), item.getInt("Zone"), 4));
        list.setAdapter(mAdapter);
        // A card that shows after the Home tab's send (the tab shown again) sends its set then.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            if (mShown != (mShown = mRootView.isShown()) && mShown) onSendQuote();
        };
        mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                mShown = false;
            }
        });
        if (mRootView.isAttachedToWindow()) mRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void initViewData() {
    }

    @Override
    public void registerRxBus() {
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(bundle -> {
                    onSendQuote();
                    onSymbolNotify();
                }));
        bindSubscription(RxBus.getInstance().register("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(model -> onSymbolNotify(model.getInt("CodeId"))));
    }

    @Override
    public void onResume() {
        super.onResume();
        onSendQuote();
        onSymbolNotify();
    }

    /** Sends when the pager shows this page (a swipe to it). */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onSendQuote();
    }

    /** Whether this card is the one shown on the Home tab. */
    boolean isShownCard() {
        return isResumed() && getUserVisibleHint() && mRootView.isShown();
    }

    @Override
    public void onSendQuote() {
        if (isShownCard()) {
            HashSet<Object> codes = new HashSet<>();
            for (String zone : new String[]{"14", mZoneType}) {
                DataManager.instance().clearCodes();
                ArrayList zoneCodes = DataManager.instance().getQuoteSubscribeCodes(zone);
                if (zoneCodes != null) codes.addAll(zoneCodes);
            }
            ArrayList<Object> list = new ArrayList<>(codes);
            DataManager.instance().setQuoteCodes(list);
            AppTerminal.instance().sendQuoteSubscribe(list);
        }
    }

    @Override
    public void onSymbolNotify() {
        mAdapter.refreshSortData();
    }

    @Override
    public void onSymbolNotify(int codeId) {
        mAdapter.refreshData(codeId);
    }
}
