/*
 * Builds a single-line notice banner in code: an announcement icon, a marquee text and a close
 * button on a background strip, hidden until content arrives. handleNoticeView parses the config
 * JSON for a display position and shows the first item's content. Tapping that text opens its
 * linkUrl in a web page activity with a back button. The close button hides the banner and
 * forwards the click to the callback set through setOnClickCloseCallBack. Subclasses change the
 * text colour and icons by setting the protected fields and calling init again.
 */
package gw.com.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.utils.AppJsonUtil;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.StringUtils;

public class NoticeView extends LinearLayout {

    private final String TAG = "NoticeView";

    /**
     * Kept for the text click, which casts it to Activity. The view must therefore be created with
     * an Activity context for links to open.
     */
    private Context                 mContext            = null ;
    private ImageView               mIvClose;
    private MarqueeTextView         mTvContent;
    /**
     * Becomes true the first time content is shown. Nothing in this class sets it back to false,
     * not even the close button.
     */
    private boolean                 show                = false;

    private View.OnClickListener    mCloseClickListener = null;
    /**
     * Style fields read by init. A subclass that changes them must call init again for the banner
     * to be rebuilt with them.
     */
    protected int                   mTextColor          = 0xfff86b41 ;
    protected int                   mIvAnouncementRes   = R.mipmap.a_home_announce;
    protected int                   mIvCloseRes         = R.mipmap.a_anouncement_close;

    public NoticeView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected   void    init(final Context ctx) {
        // Clears earlier children, so calling init again rebuilds the banner instead of adding a
        // second row.
        this.removeAllViews();
        mContext = ctx;
        int hor_padding = DeviceUtil.instance().dip2px(18, getContext());
        int pading = DeviceUtil.instance().dip2px(8, getContext());
        int close_size = DeviceUtil.instance().dip2px(15, getContext());
        int anouncement_size = DeviceUtil.instance().dip2px(20, getContext());
        int small_pading = DeviceUtil.instance().dip2px(6, getContext());
        int text_size = 14;
        // Starts hidden; only handleNoticeView makes the banner visible.
        setVisibility(GONE);
        setGravity(Gravity.CENTER);
        setPadding(hor_padding, pading, hor_padding, pading);
        setOrientation(HORIZONTAL);
        setMinimumHeight(DeviceUtil.instance().dip2px(40, getContext()));

        ImageView iv_anouncement = new ImageView(ctx);
        iv_anouncement.setImageResource(mIvAnouncementRes);
        this.mIvClose = new ImageView(ctx);
        mIvClose.setImageResource(mIvCloseRes);
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is hidden before the callback runs, so the callback already sees it
                // GONE.
                setVisibility(View.GONE);
                if (mCloseClickListener != null) {
                    mCloseClickListener.onClick(v);
                }
            }
        });
        mIvClose.setColorFilter(getResources().getColor(R.color.color_F86B41));
        mTvContent = new MarqueeTextView(ctx);
        // TextView.setTextSize with a float takes scaled pixels, so this is 14sp.
        mTvContent.setTextSize(text_size);
        mTvContent.setSingleLine(true);
        mTvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat forever. setSelected(true) below is needed for
        // the marquee to scroll at all.
        mTvContent.setMarqueeRepeatLimit(-1);

        mTvContent.setText("我是一个中国人我是一个中国人我是一个中国人我是一个中国人我是一个中国人我是一个中国人");
        mTvContent.setSelected(true);

        mTvContent.setTextColor(mTextColor);
        setGravity(Gravity.CENTER);
        setPadding(small_pading, small_pading, small_pading, small_pading);
        LinearLayout middle = new LinearLayout(getContext());
        middle.setGravity(Gravity.CENTER_VERTICAL);
        middle.setBackgroundResource(R.drawable.home_notice_bg);

        LinearLayout.LayoutParams llp_iv_anouncement = new LinearLayout.LayoutParams(anouncement_size, anouncement_size);
        llp_iv_anouncement.setMargins(close_size, small_pading, small_pading, small_pading);
        middle.addView(iv_anouncement, llp_iv_anouncement);
        // Zero width with weight 1 gives the text all the space left between the two icons. Long
        // text then scrolls instead of pushing the close button out.
        LinearLayout.LayoutParams llp_tv_content = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        llp_tv_content.setMargins(pading, small_pading, small_pading, small_pading);
        middle.addView(mTvContent, llp_tv_content);
        LinearLayout.LayoutParams llp_close = new LinearLayout.LayoutParams(close_size, close_size);
        llp_close.setMargins(0, small_pading, small_pading, small_pading);
        middle.addView(mIvClose, llp_close);
        LinearLayout.LayoutParams llp_middle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(middle, llp_middle);
    }

    public void handleNoticeView(String strJson, int displayPosition) {
        try {
            // Hidden first, so any early return below, or a caught exception, leaves the banner
            // hidden.
            setVisibility(View.GONE);
            DataItemResult result = AppJsonUtil.getConfigAdsList(strJson, displayPosition);
            if (result == null)
                return;
            if (result.getDataCount() < 1) {
                return;
            }
            // Only the first item for this display position is used; any others are ignored.
            final DataItemDetail dataItemDetail = result.getItem(0);
            if (dataItemDetail == null) {
                return;
            }
            String content = dataItemDetail.getString("content");
            // Empty content keeps the banner hidden even though the list had an item.
            if (content.length() < 1) {

                return;
            }
            if (mTvContent != null) {
                mTvContent.setText(dataItemDetail.getString("content"));
                setVisibility(VISIBLE);
                show = true;
                mTvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dataItemDetail == null) {
                            return;
                        }
                        // Without a linkUrl the tap does nothing.
                        String linkUrl = dataItemDetail.getString("linkUrl");
                        if (StringUtils.isEmpty(linkUrl)) {
                            return;
                        }
                        // The URL and the has-back flag are written into the same item that is
                        // then passed to the web page activity. The back button label is passed as
                        // its title.
                        dataItemDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, linkUrl);
                        dataItemDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                        String urlTitle = AppMain.getAppString(R.string.btn_back);
                        ActivityManager.showWebPageActivity((Activity) mContext, dataItemDetail, urlTitle);
                    }
                });
            }
        } catch (Exception e) {
            // Parsing or lookup failures are logged, and the banner stays hidden.
            Logger.e(e);
        }
    }

    public void setOnClickCloseCallBack(View.OnClickListener listener) {
        this.mCloseClickListener = listener;
    }

    /**
     * True once content has been shown, even if the banner was closed since.
     */
    public boolean canShow() {
        return show;
    }
}
