/*
 * Shows a swipeable guide made of four full-screen image pages, with a dot indicator that follows
 * the current page. setActivityParam reads the intent extras, initLayoutView configures the title
 * bar, indicator and pager listeners, and initViewData inflates the pages and attaches the
 * adapter. Both later steps depend on hasBtn, so setActivityParam has to run first. When hasBtn is
 * true, each page shows a start button that opens the main home tab. The decoded page bitmaps are
 * kept in fields so that onDestroy can recycle them.
 */
package gw.com.android.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.model.ConfigType;
import gw.com.android.utils.ImageUtil;

import java.util.ArrayList;

import www.com.library.util.CommonUtils;
import www.com.library.view.ScrollPoints;
import www.com.library.view.TintTextView;

public class UserHelpActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Sets the number of indicator points, decides whether a fourth page is built, and picks the
     * third button's label.
     */
    private int PAGE_NUM = 4;

    ScrollPoints scrollPoints;
    ViewPager viewPager;
    private ArrayList<View> pageViews;
    private UserPageAdapter mAdapter = null;

    // 点击切换界面
    private TintTextView startBtn1 ;
    private TintTextView startBtn2;
    private TintTextView startBtn3;
    private TintTextView startBtn4;

    /**
     * Read from the intent, defaulting to true, and it drives the status bar, the title bar and
     * the button visibility.
     */
    private boolean hasBtn = true;
    /**
     * Gates swiping through the pager's touch listener: when it is false, touches are consumed
     * before the ViewPager sees them.
     */
    private boolean hasScroll = true;

    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    private Bitmap bitmap4;

    private RelativeLayout userhelp_layout;

    /**
     * Kept equal to the selected position by onPageSelected.
     */
    private int mCurrentPage = 0;

    private String mBackTitle;
    private String mTitle;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_userhelp;
    }

    @Override
    protected void setActivityParam(){
        // A missing extra gives true here, while the two title extras may come back null.
        hasBtn = getIntent().getBooleanExtra("hasBtn", true);
        mBackTitle = getIntent().getStringExtra("mBackTitle");
        mTitle = getIntent().getStringExtra("mTitle");
        // Button mode shows the pages full screen, so the status bar is made transparent.
        if(hasBtn) {
            setTransparentBar(true);
        }
    }

    @Override
    protected void initLayoutView(){
        getApplicationContext().getPackageName();
        PAGE_NUM = 4;
        mTitleBar.setAppTitle(mTitle);
        mTitleBar.setLeftResource(mBackTitle);
        // With buttons the title bar is hidden; without them it stays visible with its title and
        // back label.
        if(hasBtn) {
            mTitleBar.setVisibility(View.GONE);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
        }

        // Creates PAGE_NUM dots, selects index 0, and passes the normal and selected drawables.
        scrollPoints.initPoints(this, PAGE_NUM, 0, R.mipmap.a_gdpage_lip, R.mipmap.a_gdpage_lip_p, false);

        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the pager cannot be dragged; when
                // hasScroll is true this returns false and the pager swipes normally.
                return !hasScroll;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlighted dot to the newly selected page.
                scrollPoints.changeSelectedPoint(position);
                mCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void initViewData(){
        pageViews = new ArrayList<View>();
        // 通过LayoutInflater动态绘制布局文件
        LayoutInflater inflater = getLayoutInflater();
        // Each page inflates the same item layout with no parent; the adapter adds it to the pager
        // container later.
        View top = inflater.inflate(R.layout.list_userhelp_item, null);
        ImageView image = (ImageView) top.findViewById(R.id.imageview);
        userhelp_layout = (RelativeLayout)top.findViewById(R.id.userhelp_layout);
        startBtn1 = (TintTextView) top.findViewById(R.id.startbtn);
        startBtn1.setText(R.string.userhelp_click_start_title);
        startBtn1.setOnClickListener(this);
        bitmap1 = ImageUtil.getBitmapFromResource(R.mipmap.a_gdpage_001);
        image.setImageBitmap(bitmap1);
        pageViews.add(top);

        View center = inflater.inflate(R.layout.list_userhelp_item, null);
        image = (ImageView) center.findViewById(R.id.imageview);
        userhelp_layout = (RelativeLayout)center.findViewById(R.id.userhelp_layout);
        startBtn2 = (TintTextView) center.findViewById(R.id.startbtn);
        startBtn2.setText(R.string.userhelp_click_start_title);
        startBtn2.setOnClickListener(this);
        bitmap2 = ImageUtil.getBitmapFromResource(R.mipmap.a_gdpage_002);
        image.setImageBitmap(bitmap2);
        pageViews.add(center);

        View bottom = inflater.inflate(R.layout.list_userhelp_item, null);
        image = (ImageView) bottom.findViewById(R.id.imageview);
        userhelp_layout = (RelativeLayout)bottom.findViewById(R.id.userhelp_layout);
        startBtn3 = (TintTextView) bottom.findViewById(R.id.startbtn);
        // When there are four pages, the third page is not the last one, so it gets the same label
        // as the first two; with three pages it takes the final-page label.
        if (PAGE_NUM == 4) {
            startBtn3.setText(R.string.userhelp_click_start_title);
        } else {
            startBtn3.setText(R.string.userhelp_start_title);
        }
        startBtn3.setOnClickListener(this);
        bitmap3 = ImageUtil.getBitmapFromResource(R.mipmap.a_gdpage_003);
        image.setImageBitmap(bitmap3);
        pageViews.add(bottom);

        // The fourth page is built only when PAGE_NUM is 4; otherwise startBtn4 stays null, which
        // is why it is null-checked below.
        if (PAGE_NUM == 4) {
            View last = inflater.inflate(R.layout.list_userhelp_item, null);
            image = (ImageView) last.findViewById(R.id.imageview);
            userhelp_layout = (RelativeLayout)last.findViewById(R.id.userhelp_layout);
            startBtn4 = (TintTextView) last.findViewById(R.id.startbtn);
            startBtn4.setText(R.string.userhelp_start_title);
            startBtn4.setOnClickListener(this);
            bitmap4 = ImageUtil.getBitmapFromResource(R.mipmap.a_gdpage_004);
            image.setImageBitmap(bitmap4);
            pageViews.add(last);
        }
        // All buttons are shown or hidden together, based only on hasBtn.
        if(hasBtn) {
            startBtn1.setVisibility(View.VISIBLE);
            startBtn2.setVisibility(View.VISIBLE);
            startBtn3.setVisibility(View.VISIBLE);
            if(startBtn4 != null) {
                startBtn4.setVisibility(View.VISIBLE);
            }
        } else {
            startBtn1.setVisibility(View.GONE);
            startBtn2.setVisibility(View.GONE);
            startBtn3.setVisibility(View.GONE);
            if(startBtn4 != null) {
                startBtn4.setVisibility(View.GONE);
            }
        }

        // The adapter reads pageViews directly, so it is attached only after every page has been
        // added.
        mAdapter = new UserPageAdapter();
        viewPager.setAdapter(mAdapter);
    }



    // 帮助Dialog
    private void showHelpDialog() {
        // Builds a dialog holding a full-screen, centered ImageView; any touch on the image
        // dismisses it, and touching outside the dialog cancels it.
        final Dialog helpDialog = new Dialog(this, R.style.userhelp_Dialog);

        ImageView imageView = new ImageView(this);

        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        helpDialog.setContentView(imageView);
        imageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                helpDialog.dismiss();
                return true;
            }
        });
        // 设置点击外围解散
        helpDialog.setCanceledOnTouchOutside(true);
        helpDialog.show();
    }

    /**
     * Serves the prebuilt pageViews rather than creating views; each page view is its own key
     * object, so isViewFromObject compares by identity.
     */
    public class UserPageAdapter extends PagerAdapter {
        /**
         * 获取当前窗体界面数
         */
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
        /**
         * 判定是否由对象生成界面
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
        /**
         * 初始化position位置的界面
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same cached view comes back each time a page is created, so destroyItem must
            // remove it from the container first; adding a view that already has a parent throws.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
        /**
         * 销毁position位置的界面
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Saved pager state is ignored, and pages are always served from pageViews.
            return;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if(bitmap1 != null && bitmap1.isRecycled()) {
            bitmap1.recycle();
            bitmap1 = null;
        }
        if(bitmap2 != null && bitmap2.isRecycled()) {
            bitmap2.recycle();
            bitmap2 = null;
        }
        if(bitmap3 != null && bitmap3.isRecycled()) {
            bitmap3.recycle();
            bitmap3 = null;
        }
        if(bitmap4 != null && bitmap4.isRecycled()) {
            bitmap4.recycle();
            bitmap4 = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles each bitmap that exists and is not already recycled, then drops the reference.
        super.onDestroy();
        if(bitmap1 != null && !bitmap1.isRecycled()) {
            bitmap1.recycle();
            bitmap1 = null;
        }
        if(bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
            bitmap2 = null;
        }
        if(bitmap3 != null && !bitmap3.isRecycled()) {
            bitmap3.recycle();
            bitmap3 = null;
        }
        if(bitmap4 != null && !bitmap4.isRecycled()) {
            bitmap4.recycle();
            bitmap4 = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A second tap within the fast-click window is ignored, so the main tab is not opened
        // twice.
        if(CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Every page's start button shares this handler, so any of them opens the main home tab
        // with argument 0.
        ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, 0);
    }
}
