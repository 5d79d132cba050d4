package gw.com.android.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;
import gw.com.android.AppRun;
import gw.com.android.app.ActivityManager;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.dialog.BindEnterPasswordDialog;
import gw.com.android.ui.dialog.PhoneLoginDialog;
import gw.com.android.ui.views.dialog.LoginErrorCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity act;

    private void open(boolean byAccount) throws Exception {
        AppRun.start();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isAccountLogin", byAccount);
        act = Robolectric.buildActivity(LoginActivity.class, in).setup().get();
    }

    private void login(String name, String pass) throws Exception {
        if (act == null) open(true);
        ((EditText) act.findViewById(act.findViewById(R.id.rl_phone_layout).getVisibility() == android.view.View.VISIBLE ? R.id.et_phone_number : R.id.et_phone_number2)).setText(name);
        ((EditText) act.findViewById(R.id.et_phone_password)).setText(pass);
        AppRun.tap(act.findViewById(R.id.login_button)); // past the double-tap guard; the debouncer re-enables clicks through the looper, which the tap idles
    }

    private static String dialogText() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.isShowing() ? d.findViewById(R.id.dialog_content_text) : null;
            if (t != null) return String.valueOf(t.getText());
        }
        return "";
    }

    /** A real account and its password log in (1000) and the main screen opens. */
    @Test
    public void accountLoginOpensMain() throws Exception {
        login("60000001", "123456");
        assertTrue(AppRun.until(LoginActivityTest::mainStarted));
    }

    private static boolean mainStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /** Opened by phone, switched to the account tab, the password typed before the account: the login button is enabled. */
    @Test
    public void accountTabChecksTheButtonWhenTheAccountIsTypedLast() throws Exception {
        open(false);
        AppRun.tap(act.findViewById(R.id.ac_login_button));
        ((EditText) act.findViewById(R.id.et_phone_password)).setText("123456");
        ((EditText) act.findViewById(R.id.et_phone_number2)).setText("60000001");
        assertTrue(act.findViewById(R.id.login_button).isEnabled());
    }

    /** A phone with a real account (20009) binds the phone's demo after its password (a wrong one is shown), then logs in. */
    @Test
    public void phoneLoginOpensMain() throws Exception {
        AccountJobsTest.demoOf("912345678", null);
        try {
            open(false);
            login("912345678", "123456");
            assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof BindEnterPasswordDialog));
            Dialog bind = ShadowDialog.getLatestDialog();
            ((EditText) bind.findViewById(R.id.password_et)).setText("999999");
            AppRun.tap(bind.findViewById(R.id.action_btn_pos));
            assertTrue(AppRun.until(() -> bind.findViewById(R.id.error_msg).isShown()));
            ((EditText) bind.findViewById(R.id.password_et)).setText("123456");
            AppRun.tap(bind.findViewById(R.id.action_btn_pos));
            assertTrue(AppRun.until(LoginActivityTest::mainStarted));
            assertEquals("60000001", gw.com.android.app.GTConfig.instance().mCurName);
        } finally {
            AccountJobsTest.demoOf("912345678", null);
        }
    }

    /** An unknown phone offers the demo/real choice; a country code other than the served one shows the code error. */
    @Test
    public void unknownPhoneAndForeignCodeShowTheirDialogs() throws Exception {
        open(false);
        login("987654321", "123456");
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof PhoneLoginDialog));
        ((TextView) act.findViewById(R.id.tv_phone_code)).setText("86");
        login("912345678", "123456");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginErrorCodeDialog);
    }

    /** A known phone with a wrong password (RA0001) shows the configured error. */
    @Test
    public void phoneWrongPasswordShowsError() throws Exception {
        open(false);
        login("912345678", "999999");
        assertTrue(AppRun.until(() -> "Wrong phone number or password.".equals(dialogText())));
    }

    /** The country-code list filters by name and by code. */
    @Test
    public void countryCodesFilterByNameOrCode() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), NationalPhoneCodeActivity.class).putExtra("phoneCode", "84");
        NationalPhoneCodeActivity codes = Robolectric.buildActivity(NationalPhoneCodeActivity.class, in).setup().get();
        RecyclerView list = codes.findViewById(R.id.recyclerview);
        int all = list.getAdapter().getItemCount();
        ((EditText) codes.findViewById(R.id.et_search)).setText("Singapore");
        assertEquals(all - 4, list.getAdapter().getItemCount());
        ((EditText) codes.findViewById(R.id.et_search)).setText("852");
        assertEquals(all - 4, list.getAdapter().getItemCount());
    }

    /** Going back to log in from the main screen drops the trade link and opens the login screen. */
    @Test
    public void backLoginOpensLoginScreen() throws Exception {
        AppRun.login(1, "60000001", "123456");
        MainActivity main = gw.com.android.AppRun.screen(null).get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityManager.backLogin(main, true);
        assertTrue(AppRun.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    /** A wrong password shows the configured error; an empty account is refused before the terminal. */
    @Test
    public void wrongPasswordAndEmptyFieldShowErrors() throws Exception {
        login("", "123456");
        assertEquals(act.getString(R.string.login_account_null), dialogText());
        ShadowDialog.reset();
        login("60000001", "999999");
        assertTrue(AppRun.until(() -> "Wrong account or password.".equals(dialogText())));
    }
}
