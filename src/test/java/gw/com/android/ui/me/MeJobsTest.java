package gw.com.android.ui.me;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fx.com.android.R;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.ui.MainActivity;
import gw.com.android.utils.Util;
import stubserver.AppServices;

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

    private static String popup() {
        android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? "" : ((TextView) p.getContentView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndAManualCheckWithoutOneSaysSo() throws Exception {
        AppServices.latestCode = 1000;
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "", "");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.version_text) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(AppServices.latestName, ((TextView) d.findViewById(R.id.version_text)).getText().toString());
        d.dismiss();
        AppServices.latestCode = 1;
        Thread.sleep(510);
        www.com.library.model.DataItemDetail item = Util.genDataItemDetail(ConfigType.VERSION_UPDATE_TAG);
        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_FUNC_TAG);
        new ConfigSettingDeal().onViewClick(a, null, item, "");
        waitFor(() -> popup().equals(a.getString(R.string.app_upgrade_no_version_update)));
    }

    @Test
    public void feedbackIsUploadedAndEmptyFeedbackRefused() throws Exception {
        start();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        tap(a.findViewById(R.id.tv_submit));
        assertEquals(a.getString(R.string.feedback_content_empty), popup());
        ((EditText) a.findViewById(R.id.et_content)).setText("Charts freeze");
        ((EditText) a.findViewById(R.id.et_phone_number)).setText("0912345678");
        tap(a.findViewById(R.id.tv_submit));
        waitFor(a::isFinishing);
        assertEquals("0912345678", AppServices.feedback.get(AppServices.feedback.size() - 1).get("phone"));
    }
}
