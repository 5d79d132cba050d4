/*
 * Serves as the base fragment for app pages. It caches the host activity on attach, and creates a
 * main-thread Handler and the child FragmentManager on create. It builds the view through the
 * subclass hooks in a fixed order. Subscriptions passed to bindSubscription and pending Handler
 * posts are both dropped in onDestroy. The empty methods are callbacks for quote, symbol, account,
 * link-state and order-failure events that subclasses override.
 */
package www.com.library.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import www.com.library.dialog.ToastPopWindow;

/**
 * 说明:页面基类Fragment，负责布局加载、RxBus订阅的生命周期及行情/账户通知的回调入口
 */
public abstract class PushMsgTabFragment extends Fragment {
    protected FragmentActivity mContext;
    protected View mRootView;
    protected Handler mHandler;
    protected FragmentManager mFragmentManager;
    protected FragmentTransaction mFragmentTransaction;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity.
        mContext = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so postToUIThread runs on the UI thread whichever thread
        // posts.
        mHandler = new Handler(Looper.getMainLooper());
        mFragmentManager = getChildFragmentManager();
    }

    /**
     * Inflates getLayoutId() into mRootView, then runs initLayoutView, initViewData and
     * registerRxBus in that order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initLayoutView();
        initViewData();
        registerRxBus();
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initLayoutView();

    protected abstract void initViewData();

    /** Subscriptions made here live until onDestroy; pass each to bindSubscription. */
    public void registerRxBus() {
    }

    public void bindSubscription(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // clear disposes every subscription bound so far, so no callback reaches a destroyed
        // fragment.
        mDisposables.clear();
        if (mHandler != null) {
            // A null token removes every pending callback and message, so nothing posted earlier
            // runs after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void postToUIThread(Runnable runnable) {
        // Usable only from onCreate on, since mHandler is null before then.
        mHandler.post(runnable);
    }

    public void showToastPopWindow(String msg) {
        // Skipped before attach and while the activity is finishing, so no popup is opened on a
        // closing window.
        if (mContext != null && !mContext.isFinishing()) {
            new ToastPopWindow(mContext, msg).show();
        }
    }

    /** Re-sends this page's quote subscription; pages that show prices override it. */
    public void onSendQuote() {
    }

    public void onSymbolNotify() {
    }

    public void onSymbolNotify(int codeId) {
    }

    public void onAccountNotify() {
    }

    /** Quote / trade link state changed; true means connected. */
    public void quoteServerNotice(Boolean isConnection) {
    }

    public void tradeServerNotice(Boolean isConnection) {
    }

    /** An order sent with seq notifyId failed with nResultCode (7001); order pages override it. */
    public void onOrderFailNotify(int notifyId, int nResultCode) {
    }
}
