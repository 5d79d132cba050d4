/*
 * Drives the task centre under Robolectric, from the Me tab through the web page to TaskActivity.
 * open() logs in, taps the task menu and reads the HTML that the started web page loads. It then
 * passes the page's task-centre link to the web view client and builds the TaskActivity that the
 * client starts. The tests find task rows by their leading text, check the header colours and the
 * title contrast, claim rewards and read them back in the reward history. A last test checks that
 * a guest gets the login dialog and no new screen.
 */
package gw.com.android.ui.task;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fx.com.android.R;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.WebPresenter;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.WebPageActivity;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    /** The task centre as Me → Tasks opens it: the task-centre page, then the page's task-centre link. */
    static TaskActivity open() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
        // Both conditions are needed before the tap: the account must be in DataManager and the
        // task menu item must be laid out.
        waitFor(() -> DataManager.instance().hasAccount() && a.findViewById(R.id.ll_menu_task) != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the menu's one-second guard
        tap(a.findViewById(R.id.ll_menu_task));
        // Robolectric records a started activity instead of launching it, so each next screen is
        // built from the intent its caller started.
        WebPageActivity w = Robolectric.buildActivity(WebPageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The layout holds a com.tencent.smtt.sdk.WebView; getView() returns the Android WebView
        // whose shadow knows the URL and the client.
        WebView v = (WebView) ((com.tencent.smtt.sdk.WebView) w.findViewById(R.id.webview)).getView();
        waitFor(() -> v.getUrl() != null);
        String html;
        // The page is fetched straight from its URL. With the "\\A" (start of input) delimiter,
        // next() returns the whole stream as one token.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(v.getUrl()).openStream(), "UTF-8")) {
            html = in.useDelimiter("\\A").next(); // the page the web view shows
        }
        // Group 1 is the first href that contains intercept_taskCenter, without its quotes. The
        // HTML is the assertion message, so a failure prints the page.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*intercept_taskCenter[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        // A true result means the client handled the link itself rather than loading it, and that
        // handling starts the task screen read next.
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, link.group(1)));
        TaskActivity t = Robolectric.buildActivity(TaskActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        // The newbie list fills asynchronously, so open() returns only once the first-trade row is
        // shown.
        waitFor(() -> texts(t.findViewById(R.id.recyclerview_newbie)).contains("Place a first trade"));
        return t;
    }

    /**
     * Returns the first laid-out row of the newbie list whose text starts with name, or null when
     * none does.
     */
    static View row(TaskActivity t, String name) {
        return row(t.findViewById(R.id.recyclerview_newbie), name);
    }

    static View row(ViewGroup list, String name) {
        // This is a prefix match, so a name that begins another task's name returns whichever row
        // comes first. Rows a RecyclerView has not laid out are never searched.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).startsWith(name)) return list.getChildAt(i);
        return null;
    }

    /** The colour of the first opaque background at or behind the view. */
    static int behind(View v) {
        // The loop has no end test. It relies on some view at or above v having a ColorDrawable
        // with alpha 255. Translucent colours are passed over, so a half-transparent overlay
        // yields the opaque colour beneath it.
        for (View p = v; ; p = (View) p.getParent()) {
            if (p.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) p.getBackground()).getColor()) == 255) return ((ColorDrawable) p.getBackground()).getColor();
        }
    }

    @Test
    public void taskCentreClaimRewardThenGoDoTrade() throws Exception {
        TaskActivity t = open();
        View bar = t.findViewById(R.id.scroll_title_bar);
        assertEquals(behind(t.findViewById(R.id.rl_head_view)), behind(bar.findViewById(R.id.title_left_btn))); // the back button on the blue header
        TextView title = bar.findViewById(R.id.app_title);
        // 4.5:1 is the WCAG AA minimum contrast for normal text. The title's text colour is
        // measured against the opaque colour behind it.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), behind(title)) >= 4.5);
        pause(500); // the task buttons' one-second guard, past the Me menu's tap (both guards keep one last-click time)
        android.widget.TextView bonus = t.findViewById(R.id.tv_task_bonus);
        waitFor(() -> bonus.length() > 0); // the total comes by its own request, with any reward an earlier test claimed
        // The claim adds 70, so a shown total of 30 gives an expected "100". The comparison is on
        // strings, exactly as the view shows them.
        String total = String.valueOf(Integer.parseInt(bonus.getText().toString()) + 70);
        tap(row(t, "Open a live account").findViewById(R.id.btn_finish));
        // The row's finished label and the reloaded total arrive separately, so the wait needs
        // both.
        waitFor(() -> texts(row(t, "Open a live account")).endsWith(t.getString(R.string.task_on_finish) + "\n") && total.equals(bonus.getText().toString()));
        assertEquals(total, bonus.getText().toString());
        pause(500); // the task buttons' own one-second guard, while the claim's reload lands
        tap(row(t, "Place a first trade").findViewById(R.id.btn_finish));
        waitFor(t::isFinishing);
        // Tapping the unfinished first-trade task closes the task centre with result code 303.
        assertEquals(303, shadowOf(t).getResultCode());
    }

    @Test
    public void claimAnActivityTaskThenSeeItInRewardHistory() throws Exception {
        TaskActivity t = open();
        androidx.recyclerview.widget.RecyclerView list = t.findViewById(R.id.rv_news);
        // The wait ensures there are more than four items before scrolling, so the last position
        // is known.
        waitFor(() -> list.getAdapter().getItemCount() > 4);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // down to the activity tasks
        // RecyclerView lays out only rows near the scroll position, so the activity-task row
        // exists only after the scroll.
        waitFor(() -> row(list, "Trade 1 lot") != null);
        pause(500); // the task buttons' one-second guard, past the last test's tap
        tap(row(list, "Trade 1 lot").findViewById(R.id.btn_finish));
        waitFor(() -> texts(row(list, "Trade 1 lot")).contains(t.getString(R.string.task_on_finish)));
        list.scrollToPosition(0);
        // The detail link is at position 0, which is laid out again only after scrolling back to
        // the top.
        waitFor(() -> t.findViewById(R.id.tv_task_detail) != null);
        tap(t.findViewById(R.id.tv_task_detail));
        TaskRewardActivity r = Robolectric.buildActivity(TaskRewardActivity.class, shadowOf(t).getNextStartedActivity()).setup().get();
        waitFor(() -> row(r.findViewById(R.id.list_view), "Trade 1 lot") != null);
        // The history row for the claimed task must end with its amount, +$8, as its last text.
        assertTrue(texts(row(r.findViewById(R.id.list_view), "Trade 1 lot")).endsWith("\n+$8\n"));
    }

    @Test
    public void guestsAreAskedToLogInInsteadOfTheTaskCentre() throws Exception {
        start();
        int type = gw.com.android.app.GTConfig.instance().getAccountType();
        // Account type 0 is set for this one call and restored before the assertions. A failing
        // assertion therefore cannot leave the stored type changed.
        gw.com.android.app.GTConfig.instance().setAccountType(0);
        androidx.fragment.app.FragmentActivity web = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // The URL carries the same intercept_taskCenter marker as the page link. A bare
        // FragmentActivity hosts the call.
        new WebPresenter().dealUrlOperate(web, "http://127.0.0.1:18080/web/page?intercept_taskCenter", "");
        gw.com.android.app.GTConfig.instance().setAccountType(type);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof gw.com.android.ui.dialog.LoginDialog);
        // No started activity means the task centre was not opened for the guest.
        assertEquals(null, shadowOf(web).getNextStartedActivity());
    }
}
