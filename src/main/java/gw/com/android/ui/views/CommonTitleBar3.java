/*
 * Inflates the common_title_bar3 layout into this LinearLayout and binds its children, including a
 * SlidingTabLayout tab strip, to fields. Callers then set titles, button images and text, margins
 * and visibility through the setters, and recolor the bar with onNightMode or setTransparentTitle.
 * Clicks on the registered children arrive at this view's onClick, which drops rapid repeats and
 * forwards the view id to a BtnClickListener when one is set. Without a listener, only the left
 * button has a default action: it finishes the hosting activity unless the current activity is a
 * LoginActivity.
 */
package gw.com.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.account.LoginActivity;

import www.com.library.app.AppActivities;
import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.TintImageTextView;
import www.com.library.view.TintImageView;
import www.com.library.view.TintTextView;

/**
 * Listens to its own children, so a single onClick switches on the view id of whichever registered
 * child was tapped.
 */
public class CommonTitleBar3 extends LinearLayout implements View.OnClickListener {

    /**
     * The system part and the app part are recolored as a pair by onNightMode and
     * setTransparentTitle, and the system part is also passed to AppMain.resetTitleBarHeight.
     */
    private View mSystemTitleBar;
    private View mAppTitleBar;
    private View mContainer;
    public TextView mTitleView;
    public View mDividerView;

    public TintImageTextView mLeftBtn;
    public TintImageTextView mRightBtn;
    public TintImageTextView mRightSecondaryIcon;
    public TintImageView mRightIcon;
    public TintTextView mRightText;
    /**
     * Starts null; once setBtnClickListener installs a listener, that listener receives every
     * click id and the left button's default no longer runs.
     */
    private BtnClickListener mCallback;
    public ToggleSwitchView mSwitchView;
    public TintImageView mLeftSecondaryIcon;
    /**
     * The tab strip is only bound and shown or hidden here; callers fill it through this public
     * field.
     */
    public SlidingTabLayout mXTabLayout;


    public CommonTitleBar3(Context context) {
        super(context);
        initView(context);
    }

    public CommonTitleBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonTitleBar3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化
     *
     * @param act
     */
    public void initView(Context act) {
        // attachToRoot is true, so root is this bar and the lookups search its inflated children.
        View root = LayoutInflater.from(act).inflate(R.layout.common_title_bar3, this, true);
        mSystemTitleBar = root.findViewById(R.id.system_title_bar);
        mAppTitleBar = root.findViewById(R.id.app_title_bar);
        mContainer = root.findViewById(R.id.title_bar);

        mTitleView = (TextView) root.findViewById(R.id.app_title);
        mDividerView =  root.findViewById(R.id.title_divider);
        mLeftBtn = (TintImageTextView) root.findViewById(R.id.title_left_btn);
        mLeftSecondaryIcon = (TintImageView) root.findViewById(R.id.title_left_secondary_icon);

        mSwitchView = (ToggleSwitchView) root.findViewById(R.id.main_tab_title);
        // Starts the left button in the non-selected state.
        mLeftBtn.setSelected(false);
        mRightBtn = (TintImageTextView) root.findViewById(R.id.title_right_btn);
        mRightSecondaryIcon = (TintImageTextView) root.findViewById(R.id.title_right_btn2);
        mRightIcon = (TintImageView) root.findViewById(R.id.title_right_icon);
        mRightText = (TintTextView) root.findViewById(R.id.title_right_text);
        mXTabLayout = (SlidingTabLayout)root.findViewById(R.id.tabs);

        // Only these six children call back into onClick; mSwitchView and mXTabLayout are not
        // registered here.
        mLeftBtn.setOnClickListener(this);
        mLeftSecondaryIcon.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mRightSecondaryIcon.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // Runs only after every field is bound, and receives the system-bar part and the inflating
        // context.
        AppMain.resetTitleBarHeight(mSystemTitleBar, act);
    }

    public void enable(boolean able) {
        // Checked for null because findViewById returns null when the layout lacks that id, so
        // enable then has no effect.
        if (mContainer != null) {
            mContainer.setVisibility(able ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置view是否显示
     *
     * @param view
     * @param visiabled
     */
    private void setViewVisibility(View view, boolean visiabled) {
        // Hiding uses GONE, so the hidden view takes no space.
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
        // Accepts any View visibility constant, so INVISIBLE keeps the view's space while hiding
        // it.
        mSwitchView.setVisibility(isVisibility);
    }
    /**
     *   设置标题View是否显示
     * @param isVisibility
     */
    public void mTitleViewVisibility(int isVisibility) {
        mTitleView.setVisibility(isVisibility);
    }
    /**
     *   设置标签栏是否显示
     * @param isVisibility
     */
    public void mXTabLayoutVisibility(int isVisibility) {
        // Same raw-constant contract for the tab strip; pass View.GONE to remove it from the
        // layout.
        mXTabLayout.setVisibility(isVisibility);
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
        // Also sets the Activity title when the context is an Activity, so both titles agree;
        // otherwise only the text view is updated.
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
    public void setLeftSendaryIcon(int resourceID) {
        // Shows the icon and sets its image in one call.
        mLeftSecondaryIcon.setVisibility(VISIBLE);
        mLeftSecondaryIcon.setImageResource(resourceID);
    }

    public void setRightResource(String str) {
        mRightBtn.setText(str);
    }
    /**
     * Zero ids clear the left button. setLeftResource(0, 0) removes both the image and the text,
     * while a non-zero titleID is resolved through AppMain.getAppString.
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
     * Zero ids leave the existing image or text in place. Either way the button ends up visible,
     * so (0, 0) only shows it.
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
     * Same rules as setRightResource(int, int), applied to the second right button.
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
     * Sets only right margins: margin1 on mRightBtn and margin2 on mRightSecondaryIcon, with the
     * other sides set to 0. Both views must have RelativeLayout.LayoutParams, or the cast fails.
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
        // Ids of 0 or below fall back to the btn_back string, so setRightResource(-1) and
        // setRightResource(0) both show that label.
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
     * Converts the id and delegates, so the text is made visible as well as set.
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
     * 夜间模式
     *
     * @param isNightMode
     */
    public void onNightMode(boolean isNightMode) {
        // Night and day use paired resources for the bar backgrounds, the title text and the
        // divider; the bar's tinted buttons are handled after the branch.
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
        // Each tinted button applies its own night colors from the flag.
        mLeftBtn.onNightMode(isNightMode);
        mRightBtn.onNightMode(isNightMode);
        mRightSecondaryIcon.onNightMode(isNightMode);
    }

    /**
     * Nothing records this state, so a later onNightMode call restores the backgrounds and the
     * title color.
     */
    public void setTransparentTitle() {
        mAppTitleBar.setBackgroundColor(this.getResources().getColor(R.color.color_00000000));
        mSystemTitleBar.setBackgroundColor(this.getResources().getColor(R.color.color_00000000));
        mDividerView.setBackgroundColor(this.getResources().getColor(R.color.color_00000000));
        mTitleView.setTextColor(this.getResources().getColor(R.color.color_e));
        mRightText.setTextColor(this.getResources().getColor(R.color.color_e));
    }

    /**
     * A later call replaces the listener; null restores the left button's default.
     */
    public void setBtnClickListener(BtnClickListener listener) {
        mCallback = listener;
    }

    @Override
    public void onClick(View v) {
        // A click that CommonUtils.isFastDoubleClick flags is ignored before any branch runs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.title_left_btn:
                if (null != mCallback) {
                    mCallback.onBtnClick(v.getId());
                } else {
                    // Without a listener, the left button casts this view's context to Activity
                    // and finishes it, unless AppActivities reports a LoginActivity as current, in
                    // which case the click does nothing.
                    Activity currActivity = AppActivities.getSingleton().currentActivity();
                    if ((null != currActivity) && (currActivity instanceof LoginActivity)) {

                    } else {
                        ((Activity) this.getContext()).finish();
                    }
                }
                break;
            case R.id.title_right_btn:
                // The right-side cases have no default action, so without a listener these clicks
                // do nothing.
                if (null != mCallback) {
                    mCallback.onBtnClick(v.getId());

                }
                break;
            case R.id.title_right_btn2:
                if (null != mCallback) {
                    mCallback.onBtnClick(v.getId());
                }
                break;
            case R.id.title_right_icon:
                if (null != mCallback) {
                    mCallback.onBtnClick(v.getId());
                }
                break;
            case R.id.title_right_text:
                if (null != mCallback) {
                    mCallback.onBtnClick(v.getId());
                }
                break;
            default:
                // Catches registered ids without their own case, such as the left secondary icon,
                // and forwards them only to the listener.
                if (null != mCallback) {
                    mCallback.onBtnClick(v.getId());
                }
        }
    }
}
