package gw.com.android.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import fx.com.android.R;
import gw.com.android.AppRun;
import gw.com.android.app.ActivityManager;
import gw.com.android.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity act;

    @Before
    public void open() throws Exception {
        AppRun.start();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isAccountLogin", true);
        act = Robolectric.buildActivity(LoginActivity.class, in).setup().get();
    }

    private void login(String name, String pass) throws InterruptedException {
        Thread.sleep(600); // past the double-tap guard
        shadowOf(android.os.Looper.getMainLooper()).idle(); // and the click debouncer
        ((EditText) act.findViewById(R.id.et_phone_number2)).setText(name);
        ((EditText) act.findViewById(R.id.et_phone_password)).setText(pass);
        act.findViewById(R.id.login_button).performClick();
    }

    private static String dialogText() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.isShowing() ? d.findViewById(R.id.dialog_content_text) : null;
            if (t != null) return String.valueOf(t.getText());
        }
        return "";
    }

    /** Job 1: a real account and its password log in (1000) and the main screen opens. */
    @Test
    public void accountLoginOpensMain() throws Exception {
        login("60000001", "123456");
        assertTrue(AppRun.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    /** Job 1: a wrong password shows the configured error; an empty account is refused before the terminal. */
    @Test
    public void wrongPasswordAndEmptyFieldShowErrors() throws Exception {
        login("", "123456");
        assertEquals(act.getString(R.string.login_account_null), dialogText());
        ShadowDialog.reset();
        login("60000001", "999999");
        assertTrue(AppRun.until(() -> "Wrong account or password.".equals(dialogText())));
    }
}
