/*
 * Builds a reusable title bar by inflating the common_title_bar layout into this LinearLayout,
 * then binding its child views to fields, many of them public. The setters show, hide, label and
 * recolor those children, and onNightMode and setTransparentTitle switch the colors of the whole
 * bar. Each clickable child reports to this view's onClick, which drops clicks that
 * CommonUtils.isFastDoubleClick flags. It then passes the view id to a registered
 * BtnClickListener, or, when no listener is set, runs default behavior for the left and right
 * buttons based on the activity AppActivities reports as current.
 */
package gw.com.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.trade.TradeOrderActivity;

import www.com.library.app.AppActivities;
import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.TintImageTextView;
import www.com.library.view.TintImageView;
import www.com.library.view.TintTextView;

/**
 * Acts as its own click listener, so a single onClick serves every child registered in initView
 * and tells them apart by view id.
 */
public class CommonTitleBar extends LinearLayout implements View.OnClickListener {

    /**
     * Colored together with mAppTitleBar by onNightMode and setTransparentTitle, shown or hidden
     * through setmSystemBarVisible, and passed to AppMain.resetTitleBarHeight during initView.
     */
    private View mSystemTitleBar;
    private View mAppTitleBar;
    /**
     * Only enable() touches this view, and it checks for null first.
     */
    private View mContainer;
    /**
     * The public child fields are assigned once in initView, so callers can change these views
     * directly.
     */
    public TextView mTitleView;
    public View  mDividerView;

    public TintImageTextView mLeftBtn;
    public TintImageTextView mRightBtn;
    public TintImageTextView mRightSecondaryIcon;
    public TintImageTextView mRightThreeIcon;
    public TintImageView mRightIcon;
    public TextView mLeftSecondaryTitle;
    public TintTextView mRightText;
    /**
     * Null until setBtnClickListener is called; while it is set, onClick hands every click id to
     * it and skips the built-in defaults.
     */
    private BtnClickListener mCallback;
    public ToggleSwitchView mSwitchView;
    public TintImageView mLeftSecondaryIcon;

    public CommonTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化
     *
     * @param act
     */
    public void initView(Context act) {
        // With attachToRoot set to true, the returned root is this bar itself, so the lookups
        // below search the inflated children of this view.
        View root = LayoutInflater.from(act).inflate(R.layout.common_title_bar, this, true);
        mSystemTitleBar = root.findViewById(R.id.system_title_bar);
        mAppTitleBar = root.findViewById(R.id.app_title_bar);
        mContainer = root.findViewById(R.id.title_bar);

        mTitleView = (TextView) root.findViewById(R.id.app_title);
        mDividerView =  root.findViewById(R.id.title_divider);
        mLeftBtn = (TintImageTextView) root.findViewById(R.id.title_left_btn);
        mLeftSecondaryIcon = (TintImageView) root.findViewById(R.id.title_left_secondary_icon);
        mLeftSecondaryTitle = (TextView) root.findViewById(R.id.title_left_secondary_title);
        mSwitchView = (ToggleSwitchView) root.findViewById(R.id.main_tab_title);
        mLeftBtn.setSelected(false);
        mRightBtn = (TintImageTextView) root.findViewById(R.id.title_right_btn);
        mRightSecondaryIcon = (TintImageTextView) root.findViewById(R.id.title_right_btn2);
        mRightThreeIcon = (TintImageTextView) root.findViewById(R.id.title_right_btn3);
        mRightIcon = (TintImageView) root.findViewById(R.id.title_right_icon);
        mRightText = (TintTextView) root.findViewById(R.id.title_right_text);

        // Registers this bar for each clickable child so that onClick can dispatch by id; a child
        // not registered here produces no callback.
        mLeftBtn.setOnClickListener(this);
        mLeftSecondaryIcon.setOnClickListener(this);
        mLeftSecondaryTitle.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mRightSecondaryIcon.setOnClickListener(this);
        mRightThreeIcon.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // Runs only after every field is bound, and passes the system-bar part and the inflating
        // context.
        AppMain.resetTitleBarHeight(mSystemTitleBar, act);
    }

    public void enable(boolean able) {
        // findViewById returns null when the layout has no view with that id; in that case enable
        // does nothing instead of throwing.
        if (mContainer != null) {
            mContainer.setVisibility(able ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies one color across the bar: it sets the text color of the left button and of the left
     * secondary title, and the color value at index 1 of the second, third and main right buttons.
     */
    public void setIconColor(int color) {
        updateImage(color, PorterDuff.Mode.SRC_IN);
    }

    private void updateImage(int iconColor, PorterDuff.Mode mode) {
        mLeftBtn.setTextColorValue(1, iconColor);
        mLeftSecondaryTitle.setTextColor(iconColor);
        mRightSecondaryIcon.setColorValue(1, iconColor);
        mRightThreeIcon.setColorValue(1, iconColor);
        mRightBtn.setColorValue(1, iconColor);
    }

    /**
     * 设置view是否显示
     *
     * @param view
     * @param visiabled
     */
    private void setViewVisibility(View view, boolean visiabled) {
        // false maps to GONE, not INVISIBLE, so a hidden view gives up its space in the layout.
        view.setVisibility(visiabled ? View.VISIBLE : View.GONE);
    }

    public void setDividerView(boolean visiabled) {
        setViewVisibility(mDividerView, visiabled);
    }

    /**
     *   设置中间切换View是否显示
     * @param isVisibility
     */
    public void mSwitchViewVisibility(int isVisibility) {
        // Takes a raw View visibility constant, so INVISIBLE is possible here, unlike the boolean
        // setters.
        mSwitchView.setVisibility(isVisibility);
    }
    /**
     *   设置标题View是否显示
     * @param isVisibility
     */
    public void mTitleViewVisibility(int isVisibility) {
        mTitleView.setVisibility(isVisibility);
    }
    public void setTabRightResource(int resourceID) {
        mSwitchView.setRightResource(resourceID);
    }

    public void setTabLeftResource(int resourceID) {
        mSwitchView.setLeftResource(resourceID);
    }

    public void setTabRightResource(String str) {
        mSwitchView.setRightResource(str);
    }

    public void setTabLeftResource(String str) {
        mSwitchView.setLeftResource(str);
    }

    public void setAppTitle(int resourceID) {
        // When the bar sits directly in an Activity, the window title is kept equal to the visible
        // title; any other context changes only the text view.
        if (this.getContext() instanceof Activity) {
            ((Activity) this.getContext()).setTitle(resourceID);
        }
        mTitleView.setText(AppMain.getAppString(resourceID));
    }

    public void setAppTitle(String title) {
        if (this.getContext() instanceof Activity) {
            ((Activity) this.getContext()).setTitle(title);
        }
        mTitleView.setText(title);
    }

    public void setLeftResource(int resourceID) {
        mLeftBtn.setText("");
    }
    public void setLeftResource(String str) {
        mLeftBtn.setText("");
    }
    /**
     * Makes the icon visible before it sets the image, so a single call both shows and fills it.
     */
    public void setLeftSendaryIcon(int resourceID) {
        mLeftSecondaryIcon.setVisibility(VISIBLE);
        mLeftSecondaryIcon.setImageResource(resourceID);
    }
    public void setLeftSendaryText(CharSequence str) {
        // As with the icon above, setting text also forces the secondary title visible.
        mLeftSecondaryTitle.setVisibility(VISIBLE);
        mLeftSecondaryTitle.setText(str);
    }
    public void setRightResource(String str) {
        mRightBtn.setText(str);
    }
    /**
     * Zero clears instead of keeping the old content. For example, setLeftResource(0, titleId)
     * removes the image and shows only the resolved text, and (0, 0) leaves the button empty.
     */
    public void setLeftResource(int resourceID, int titleID) {
        if (resourceID != 0) {
            mLeftBtn.setImageResource(resourceID);
        } else {
            mLeftBtn.setImageResource(0);
        }
        if (titleID != 0) {
            mLeftBtn.setText(AppMain.getAppString(titleID));
        } else {
            mLeftBtn.setText("");
        }
    }

    /**
     * Unlike the left variant, a zero id keeps the current image or text. setRightResource(0, 0)
     * changes no content and only makes the button visible.
     */
    public void setRightResource(int resourceID, int titleID) {
        if (resourceID != 0) {
            mRightBtn.setImageResource(resourceID);
        }

        if (titleID != 0) {
            mRightBtn.setText(AppMain.getAppString(titleID));
        }
        mRightBtn.setVisibility(VISIBLE);
    }
    /**
     * Same keep-on-zero rule as setRightResource(int, int), applied to the third right button,
     * which is also made visible.
     */
    public void setRightResource3(int resourceID, int titleID) {
        if (resourceID != 0) {
            mRightThreeIcon.setImageResource(resourceID);
        }

        if (titleID != 0) {
            mRightThreeIcon.setText(AppMain.getAppString(titleID));
        }
        mRightThreeIcon.setVisibility(VISIBLE);
    }

    /**
     * Same keep-on-zero rule, applied to the second right button.
     */
    public void setRightResource2(int resourceID, int titleID) {
        if (resourceID != 0) {
            mRightSecondaryIcon.setImageResource(resourceID);
        }

        if (titleID != 0) {
            mRightSecondaryIcon.setText(AppMain.getAppString(titleID));
        }
        mRightSecondaryIcon.setVisibility(VISIBLE);
    }

    /**
     * margin1 becomes the right margin of mRightBtn and margin2 that of mRightSecondaryIcon, and
     * the left, top and bottom margins are reset to 0. The casts require both views to sit in a
     * RelativeLayout, otherwise a ClassCastException is thrown.
     */
    public void setRightResourceMargin(int margin1, int margin2) {
        RelativeLayout.LayoutParams rightSecondaryIconLayoutParams  = (RelativeLayout.LayoutParams) mRightSecondaryIcon.getLayoutParams();
        rightSecondaryIconLayoutParams.setMargins(0,0,margin2,0);
        mRightSecondaryIcon.setLayoutParams(rightSecondaryIconLayoutParams);

        RelativeLayout.LayoutParams rightBtnLayoutParams  = (RelativeLayout.LayoutParams) mRightBtn.getLayoutParams();
        rightBtnLayoutParams.setMargins(0,0,margin1,0);
        mRightBtn.setLayoutParams(rightBtnLayoutParams);

    }

    public void setRightResource(int resourceID) {
        // Only positive ids are looked up. Zero or a negative value shows the btn_back string, so
        // setRightResource(0) labels the button with that text.
        if (resourceID > 0) {
            mRightBtn.setText(AppMain.getAppString(resourceID));
        } else {
            mRightBtn.setText(AppMain.getAppString(R.string.btn_back));
        }
        mRightBtn.setVisibility(VISIBLE);
    }

    public void setRightIcon(int resourceID) {
        mRightIcon.setVisibility(VISIBLE);
        mRightIcon.setImageResource(resourceID);
    }

    /**
     * Resolves the id to a string and delegates, so the string overload's show-then-set rule
     * applies here too.
     */
    public void setRightText(int resourceID) {
        this.setRightText(AppMain.getAppString(resourceID));
    }

    public void setRightText(String text) {
        mRightText.setVisibility(VISIBLE);
        mRightText.setText(text);
    }

    public void setLeftButtonVisible(boolean visible) {
        setViewVisibility(mLeftBtn, visible);
    }

    public void setRightButton(boolean visible) {
        setViewVisibility(mRightBtn, visible);
    }

    public void setRightButton2(boolean visible) {
        setViewVisibility(mRightSecondaryIcon, visible);
    }

    /**
     * Takes a raw visibility constant, like mSwitchViewVisibility.
     */
    public void setmSystemBarVisible(int isVisible) {
        mSystemTitleBar.setVisibility(isVisible);
    }

    /**
     * 夜间模式
     *
     * @param isNightMode
     */
    public void onNightMode(boolean isNightMode) {
        // Each branch sets the two bar backgrounds to the same color, so the system part and the
        // app part stay matched.
        if (isNightMode) {
            mSystemTitleBar.setBackgroundColor(this.getResources().getColor(R.color.color_night_bg));
            mAppTitleBar.setBackgroundColor(this.getResources().getColor(R.color.color_night_bg));
            mTitleView.setTextColor(this.getResources().getColor(R.color.color_f));
            mDividerView.setBackgroundColor(this.getResources().getColor(R.color.color_night_bg_dark));
        } else {
            mSystemTitleBar.setBackgroundColor(this.getResources().getColor(R.color.color_nav_bg));
            mAppTitleBar.setBackgroundColor(this.getResources().getColor(R.color.color_nav_bg));
            mTitleView.setTextColor(this.getResources().getColor(R.color.color_nav_title));
            mDividerView.setBackgroundColor(this.getResources().getColor(R.color.color_d));
        }
        // The tinted buttons switch their own colors; the calls above cover only backgrounds, the
        // title and the divider.
        mLeftBtn.onNightMode(isNightMode);
        mRightBtn.onNightMode(isNightMode);
        mRightSecondaryIcon.onNightMode(isNightMode);
        mRightThreeIcon.onNightMode(isNightMode);
    }

    /**
     * No mode flag is stored here, so a later onNightMode call overwrites these backgrounds and
     * the title color.
     */
    public void setTransparentTitle() {
        mAppTitleBar.setBackgroundColor(this.getResources().getColor(R.color.color_00000000));
        mSystemTitleBar.setBackgroundColor(this.getResources().getColor(R.color.color_00000000));
        mDividerView.setBackgroundColor(this.getResources().getColor(R.color.color_00000000));
        mTitleView.setTextColor(this.getResources().getColor(R.color.color_f));
        mRightText.setTextColor(this.getResources().getColor(R.color.color_e));
    }

    /**
     * Replaces any earlier listener; passing null brings back the built-in left and right button
     * defaults in onClick.
     */
    public void setBtnClickListener(BtnClickListener listener) {
        mCallback = listener;
    }

    @Override
    public void onClick(View v) {
        // A click that CommonUtils.isFastDoubleClick flags is dropped before the listener or any
        // default runs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        Activity currActivity;
        TradeOrderActivity activity;
        switch (v.getId()) {
            case R.id.title_left_btn:
                if (null != mCallback) {
                    mCallback.onBtnClick(v.getId());
                } else {
                    // With no listener, the left button finishes the host context, which it casts
                    // to Activity. When the current activity is a LoginActivity, nothing happens.
                    currActivity = AppActivities.getSingleton().currentActivity();
                    if ((null != currActivity) && (currActivity instanceof LoginActivity)) {

                    } else {
                        ((Activity) this.getContext()).finish();
                    }
                }
                break;
            case R.id.title_right_btn:
                if (null != mCallback) {
                    mCallback.onBtnClick(v.getId());
                } else {
                    // With no listener, the right button calls onRightClick(0) only when the
                    // current activity is a TradeOrderActivity; otherwise the click has no effect.
                    currActivity = AppActivities.getSingleton().currentActivity();
                    if ((null != currActivity) && (currActivity instanceof TradeOrderActivity)) {
                        activity = (TradeOrderActivity) currActivity;
                        activity.onRightClick(0);
                    }
                }
                break;
            default:
                // Every other registered child (left secondary icon and title, second and third
                // right buttons, right icon, right text) reaches only the listener and does
                // nothing without one.
                if (null != mCallback) {
                    mCallback.onBtnClick(v.getId());
                }
        }
    }

}
