package gw.com.android.ui.quote;

import android.os.Bundle;

import www.com.library.app.PushMsgTabFragment;

/**
 * The zone tabs in the second list style: each tab holds a QuoteSelfFragment2.
 */
public class QuoteSelfTabFragment2 extends QuoteSelfTabFragment {

    public static QuoteSelfTabFragment2 newInstance() {
        QuoteSelfTabFragment2 fragment = new QuoteSelfTabFragment2();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected PushMsgTabFragment newPage(String zoneType) {
        return QuoteSelfFragment2.newInstance(zoneType);
    }
}
