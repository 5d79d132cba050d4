/*
 * Holds what activity and fragment presenters share: a main-thread handler, the host activity, a
 * PresenterImpl set through setPresenterImpl, and an RxBus subscription; clear releases the
 * handler, the activity and the subscription.
 */
package gw.com.android.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.disposables.Disposable;

/**
 * Activity和Fragment控制器基类
 */
public abstract class BasePresenter {
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };;
    public Activity mContext;
    public PresenterImpl mRequestImpl;
    public Disposable rxBusRegister;

    public void setPresenterImpl(PresenterImpl presenterImpl) {
        this.mRequestImpl = presenterImpl;
    }

    public void init() {

    }

    protected void onResultPresenter(Bundle bundle) {

    }

    /**
     * Pending handler messages are dropped and the handler is nulled, so subclass code must check
     * mHandler for null after this; the subscription is disposed only while it is still live.
     */
    public void clear() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mContext = null;
        if (rxBusRegister != null && !rxBusRegister.isDisposed()) {
            rxBusRegister.dispose();
            rxBusRegister = null;
        }

    }
}
