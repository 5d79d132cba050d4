package gw.com.android.ui.chart.warning;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fx.com.android.R;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.net.NetUtil;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.chart.ChartActivity;
import gw.com.android.ui.dialog.PriceWarningTipDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertJobsTest {

    @Test
    public void job6AlertFiresThenGoToChart() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "80000001", "123456");
        waitFor(() -> DataManager.instance().hasAccount() && DataManager.instance().getTickModel(202) != null);
        String bid = DataManager.instance().getTickModel(202).getString("SellPrice");
        String price = new BigDecimal(bid).subtract(new BigDecimal("1")).toPlainString();
        new NetUtil().createPriceWaring(a, "create", "202", "", "XAGUSD", "XAGUSD", "ask", 0, price, 0, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PriceWarningTipDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).startsWith("XAGUSD\n" + a.getString(R.string.price_wraning_me_sell_rise).replace(":", "") + " " + price + "\n"));
        tap(d.findViewById(R.id.action_btn_neg));
        Intent chart = shadowOf(a).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(202, chart.getIntExtra("proCode", 0));
    }

    @Test
    public void job2NotificationSettingsOfTheAppAndChartFromAnAlertRow() throws Exception {
        login(2, "80000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PriceWarningTest.create(host, 103, "990.000");
        Intent settings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", app.getPackageName(), null));
        ResolveInfo page = new ResolveInfo();
        page.activityInfo = new ActivityInfo();
        page.activityInfo.packageName = "com.android.settings";
        page.activityInfo.name = "AppInfo";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, page);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        PriceWarningActivity alerts = PriceWarningTest.myAlerts();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        tap(alerts.findViewById(R.id.bt_open_notify));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(settings.getAction() + " " + settings.getData(), shown.getAction() + " " + shown.getData());
        tap(PriceWarningTest.row(alerts, "990.000").findViewById(R.id.item_layout));
        assertEquals(103, shadowOf(alerts).getNextStartedActivity().getIntExtra("proCode", 0));
    }
}
