package gw.com.android.ui.me;

import static gw.com.android.TestApp.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fx.com.android.R;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    @Test
    public void headerShowsTheAccountAndTheEyeHidesTheBalance() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
        waitFor(() -> DataManager.instance().hasAccount() && frag(a, MeFragment.class) != null);
        TextView assets = a.findViewById(R.id.tv_assets);
        waitFor(() -> assets.getText().toString().equals(DataManager.instance().mAccount.getString("Networth")));
        assertEquals("60000001", ((TextView) a.findViewById(R.id.tv_me_head_account)).getText().toString());
        tap(a.findViewById(R.id.iv_me_main_eye));
        assertEquals("* * * *", assets.getText().toString());
    }
}
