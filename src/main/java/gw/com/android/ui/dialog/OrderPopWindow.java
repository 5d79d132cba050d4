/*
 * A brief banner shown in a full-width PopupWindow. It drops below mRootView, or sits near the top
 * of the screen when there is no anchor. It hides itself after five seconds: a Timer posts message
 * 9 to a Handler, which calls hidden(). A tap also hides it. The static mInstance holds the most
 * recently initialised window and is cleared by hidden. Callers must call initPopWindow before
 * setTitleView or show, because those methods use the views and the window that it creates.
 */
package gw.com.android.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fx.com.android.R;

import java.util.Timer;
import java.util.TimerTask;

import www.com.library.app.Logger;

public class OrderPopWindow {
    protected Activity activity;

    /**
     * The static reference to the last initialised banner. hidden() sets it back to null.
     */
    @SuppressLint("StaticFieldLeak")
    protected static OrderPopWindow mInstance = null;

    protected View mView;
    protected TextView mTitleView;
    protected View mRootView = null;

    public PopupWindow popWindow = null;

    public static OrderPopWindow instance() {return mInstance;}

    public void initPopWindow(Activity activity, View mRootView) {
        // Registers this object as the current banner, so instance() returns it.
        mInstance = this;
        this.activity = activity;
        this.mRootView = mRootView;
        View view = LayoutInflater.from(activity).inflate(R.layout.order_tips_bar, null);
        mView = view.findViewById(R.id.rl_order_hint);
        // Background alpha 80 out of 255 makes the bar mostly see-through.
        mView.getBackground().setAlpha(80);
        mTitleView = (TextView) view.findViewById(R.id.tv_order_hint);

        //创建PopupWindow
        popWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity,R.color.color_g));
        // Neither focusable nor touchable outside, so the activity underneath keeps receiving
        // input while the bar is up.
        popWindow.setOutsideTouchable(false);
        popWindow.setFocusable(false);

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidden();
            }
        });
    }
    public void setTitleView(String title) {
        mTitleView.setText(title);
    }

    public boolean hasShowing() {
        return popWindow == null ? false : popWindow.isShowing();
    }

    public void hidden(){
        // Cleared first, so instance() returns null even when the window was never created.
        mInstance = null;

        // The pending task and the timer are both cancelled, so a manual hide is not followed by a
        // late auto-hide. The timer is set to null, so initTimerTask will build a new one.
        if(task!=null){
            task.cancel();
            task=null;
        }

        if(timer!=null){
            timer.cancel();
            timer=null;
        }

        // popWindow is null when initPopWindow was never called. Only the timers are cleared in
        // that case.
        if (popWindow == null) {
            return;
        }
        popWindow.dismiss();
    }

    public void show(){
        try {
            if(!activity.isFinishing()) {
                // With no anchor, the bar's y offset from the top is height_a + height_c −
                // space_e. For example, values of 50, 40 and 10 px place it 80 px down.
                if (mRootView == null){
                    View decorView = activity.getWindow().getDecorView();
                    int yOffset = (int) (activity.getResources().getDimension(R.dimen.height_a)
                      +activity.getResources().getDimension(R.dimen.height_c)
                            -activity.getResources().getDimension(R.dimen.space_e));
                    popWindow.showAtLocation(decorView, Gravity.TOP,0, yOffset);
                }
                else {
                    popWindow.showAsDropDown(mRootView, 0, 0);
                }
                // 5秒后自动隐藏
                initTimerTask();
            }
        }catch (WindowManager.BadTokenException e){
            Logger.e("当前activity还未绘制好视图");
        }
    }



    /**
     * The Handler is bound to the Looper of the thread that constructs this object. The Timer's
     * background thread therefore hops back to that thread through the message queue before
     * hidden() touches the window.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 9:
                    hidden();
                    break;
            }
        }
    };
    /**
     * Created eagerly. Once hidden() has cancelled a Timer, it cannot schedule again, which is why
     * initTimerTask replaces a null one.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    public void initTimerTask(){
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(9);
            }
        };
        if (timer == null) timer = new Timer();
        // Schedules a one-shot task 5000 ms from now. Each call to show starts a new one.
        timer.schedule(task,5 * 1000);
    }
}
