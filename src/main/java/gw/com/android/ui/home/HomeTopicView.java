/*
 * Shows one discussion topic on the home screen and lets the user vote on it. refreshData fetches
 * topics through NetUtil.getHomeTopic; updateView parses the "list" array and keeps the first
 * entry in mItemDetail; settext then fills in the title, the two stance texts and the status.
 * settext shows either the vote buttons or the result block with percentages and a progress bar.
 * The outer container is hidden when the request fails, returns nothing or cannot be parsed. A
 * single TopicClickListener handles all taps. A vote from a real account is sent to the server and
 * then triggers refreshData again; demo accounts notify the registered onListener instead, and
 * other account types get a login dialog.
 */
package gw.com.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.NetUtil;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.views.progressbar.MagicProgressBar;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.OnNoDoubleClickListener;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;

public class HomeTopicView extends LinearLayout {

    private TextView mTvTopicMore;//更多话题
    private TextView mTvTopicNumber;//话题参与人数
    private TextView mTvTopicTitle;//话题标题
    private TextView mTvTopicContent;//话题观点内容
    private RelativeLayout mRlTopicAgree;
    private RelativeLayout mRlTopicOppose;
    private TextView mTvTopicStatus;//话题状态
    private TextView mTvTopicSupport;//支持
    private TextView mTvTopicOppose;//反对
    private ImageView mIvVoteSelectAgree;//打勾赞同
    private ImageView mIvVoteSelectOppose;
    private ImageView mIvFingerPrintAgree;//投票指纹赞同
    private ImageView mIvFingerPrintOppose;
    private TextView mTvVoteSelectAgree;//已选观点
    private TextView mTvVoteSelectOppose;
    private TextView mTvVoteAgree;//赞同人数百分比
    private TextView mTvVoteOppose;//反对人数百分比
    private TextView mTvVoteSee;//查看更多

    /**
     * The topic currently shown. It is null until the first successful load, which is why the
     * click handlers check it before calling setVoteData or opening the detail.
     */
    private DataItemDetail mItemDetail;
    private MagicProgressBar mMagicProgressBar;//进度条
    private LinearLayout mAllLinearlayout;
    private RelativeLayout mRlTopicVoteShow;
    private LinearLayout mLlTopicVote;

    ConfigSettingDeal mSettingDeal = new ConfigSettingDeal();

    /**
     * Optional callback, fired only for demo accounts that tap a vote button; while it is null
     * those taps do nothing.
     */
    private onListener listener;

    public HomeTopicView(Context context) {
        super(context);
    }

    public HomeTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // This container is what gets shown or hidden. The null checks around its use cover a
        // layout that has no view with this id.
        mAllLinearlayout = (LinearLayout) findViewById(R.id.home_open_account);
        mLlTopicVote = (LinearLayout) findViewById(R.id.ll_topic_vote);
        mRlTopicVoteShow = (RelativeLayout) findViewById(R.id.rl_topic_vote_show);
        mTvTopicMore = (TextView) findViewById(R.id.tv_topic_more);
        mTvTopicNumber = (TextView) findViewById(R.id.tv_topic_number);
        mTvTopicTitle = (TextView) findViewById(R.id.tv_topic_title);
        mTvTopicContent = (TextView) findViewById(R.id.tv_topic_content);
        mRlTopicAgree = (RelativeLayout) findViewById(R.id.rl_topic_agree);
        mRlTopicOppose = (RelativeLayout) findViewById(R.id.rl_topic_oppose);
        mTvTopicStatus = (TextView) findViewById(R.id.tv_topic_status);
        mTvTopicSupport = (TextView) findViewById(R.id.tv_topic_support);
        mTvTopicOppose = (TextView) findViewById(R.id.tv_topic_oppose);
        mIvVoteSelectAgree = (ImageView) findViewById(R.id.iv_vote_select_agree);
        mIvVoteSelectOppose = (ImageView) findViewById(R.id.iv_vote_select_oppose);
        mIvFingerPrintAgree = (ImageView) findViewById(R.id.iv_fingerprint_agree);
        mIvFingerPrintOppose = (ImageView) findViewById(R.id.iv_fingerprint_oppose);
        mTvVoteSelectAgree = (TextView) findViewById(R.id.tv_vote_select_agree);
        mTvVoteSelectOppose = (TextView) findViewById(R.id.tv_vote_select_oppose);
        mTvVoteAgree = (TextView) findViewById(R.id.tv_vote_agree);
        mTvVoteOppose = (TextView) findViewById(R.id.tv_vote_oppose);
        mTvVoteSee = (TextView) findViewById(R.id.tv_vote_see);
        mMagicProgressBar = (MagicProgressBar) findViewById(R.id.progressbar);

        // One listener instance serves all six views and picks its action by view id.
        TopicClickListener listener = new TopicClickListener();
        mRlTopicAgree.setOnClickListener(listener);
        mRlTopicOppose.setOnClickListener(listener);
        mTvTopicMore.setOnClickListener(listener);
        mTvVoteSee.setOnClickListener(listener);
        mTvTopicTitle.setOnClickListener(listener);
        mTvTopicContent.setOnClickListener(listener);
    }

    //首页--话题数据请求
    public void refreshData(Activity context) {
        NetUtil netUtil = new NetUtil();
        netUtil.getHomeTopic(context, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object object) {
                // The callback hands over an untyped Object; anything other than a JSONObject
                // would throw ClassCastException here.
                JSONObject results = (JSONObject) object;
                if (results != null) {
                    updateView(results);
                } else {
                    if (mAllLinearlayout != null) {
                        mAllLinearlayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReqFailed(String error) {
                if (mAllLinearlayout != null) {
                    mAllLinearlayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * org.json's getJSONArray throws JSONException when "list" is missing or is not an array, so
     * that case ends in the catch block, which hides the card.
     */
    private void updateView(JSONObject results) {
        try {
            JSONArray jarray = results.getJSONArray("list");
            DataItemResult itemResult = new DataItemResult();
            if (jarray != null) {
                JsonUtil.toDataItemResult(itemResult, jarray);
            }
            if (itemResult.getDataCount() > 0) {
                if (mAllLinearlayout != null) {
                    mAllLinearlayout.setVisibility(View.VISIBLE);
                }
                // Only the first topic in the list is displayed; any further entries are ignored.
                mItemDetail = itemResult.getItem(0);
                settext(mItemDetail);
            } else {
                if (mAllLinearlayout != null) {
                    mAllLinearlayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mAllLinearlayout != null) {
                mAllLinearlayout.setVisibility(View.GONE);
            }
        }
    }

    private void settext(DataItemDetail item) {
        // A null item returns early, leaving the views with their previous content.
        if (null == item) return;
        mTvTopicTitle.setText(item.getString("title"));
        mTvTopicContent.setText(item.getString("topicAbstract"));
        mTvTopicNumber.setText(AppMain.getAppString(R.string.home_topic_number_join, item.getString("topicNumber")));
        mTvTopicSupport.setText(item.getString("supportCopy"));
        // Line count is only known after layout, so the margin is set in a global-layout callback.
        // One line gets a top margin of 40, more lines get 20, both in raw pixels rather than dp.
        mTvTopicSupport.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mTvTopicSupport.getLineCount() == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTopicSupport.getLayoutParams();
                    layoutParams.topMargin = 40;
                    mTvTopicSupport.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTopicSupport.getLayoutParams();
                    layoutParams.topMargin = 20;
                    mTvTopicSupport.setLayoutParams(layoutParams);
                }
                // A count of 0 means the text has not been laid out yet, so the listener stays
                // registered for the next pass. Each settext call adds a fresh listener.
                if (mTvTopicSupport.getLineCount() > 0) {
                    mTvTopicSupport.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        mTvTopicOppose.setText(item.getString("oppositionCopy"));
        mTvTopicOppose.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mTvTopicOppose.getLineCount() == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTopicOppose.getLayoutParams();
                    layoutParams.topMargin = 40;
                    mTvTopicOppose.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTopicOppose.getLayoutParams();
                    layoutParams.topMargin = 20;
                    mTvTopicOppose.setLayoutParams(layoutParams);
                }
                if (mTvTopicOppose.getLineCount() > 0) {
                    mTvTopicOppose.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // "0" shows the vote buttons. "1" shows results with the support side marked, and any
        // other value shows results with the oppose side marked.
        String votingStatus = item.getString("opType");//0，可以进行投票
        int topicStatus = item.getInt("topicStatus");//话题状态 0热门 1发起 2结束
        String statusTxt;
        if (0 == topicStatus) {
            statusTxt = AppMain.getAppString(R.string.home_topic_hot);
        } else if (1 == topicStatus) {
            statusTxt = AppMain.getAppString(R.string.home_topic_start);
        } else statusTxt = AppMain.getAppString(R.string.home_topic_finished);
        mTvTopicStatus.setText(statusTxt);
        if ("0".equals(votingStatus)) {
            mLlTopicVote.setVisibility(View.VISIBLE);
            mRlTopicVoteShow.setVisibility(View.GONE);

        } else {
            mLlTopicVote.setVisibility(View.GONE);
            mRlTopicVoteShow.setVisibility(View.VISIBLE);
            if ("1".equals(votingStatus)) {
                mIvVoteSelectAgree.setVisibility(View.VISIBLE);
                mIvFingerPrintAgree.setVisibility(View.VISIBLE);
                mIvFingerPrintOppose.setVisibility(View.GONE);
                mIvVoteSelectOppose.setVisibility(View.GONE);
                // The side the user picked is wrapped in 【】 brackets; the other side is shown
                // plain.
                mTvVoteSelectAgree.setText("【" + item.getString("supportCopy") + "】");
                mTvVoteSelectOppose.setText(item.getString("oppositionCopy"));
            } else {
                mIvVoteSelectAgree.setVisibility(View.GONE);
                mIvFingerPrintAgree.setVisibility(View.GONE);
                mIvFingerPrintOppose.setVisibility(View.VISIBLE);
                mIvVoteSelectOppose.setVisibility(View.VISIBLE);
                mTvVoteSelectAgree.setText(item.getString("supportCopy"));
                mTvVoteSelectOppose.setText("【" + item.getString("oppositionCopy") + "】");
            }

            int voteCount = item.getInt("voteCount");//赞成+反对人数
            int supportCount = item.getInt("supportCount");//支持人数

            // supportCount*100 is computed in int before widening to float. For example, 2
            // supporters out of 3 votes gives 200/3 = 66.67, which HALF_UP rounding turns into
            // 67%, leaving 33% for oppose. A voteCount of 0 yields 0% support and 100% oppose.
            float v = supportCount * 100;
            float percen = voteCount == 0 ? 0 : v / voteCount;
            int supportPercent = new BigDecimal(percen).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            mTvVoteAgree.setText(supportPercent + "%");
            mTvVoteOppose.setText((100 - supportPercent) + "%");
            //进度条
            Float progress = Float.valueOf(supportPercent) / 100;
            mMagicProgressBar.setSmoothPercent(progress);
        }
    }

    /**
     * type is "1" for support and "2" for oppose, as passed by the click handler. Only real
     * accounts reach the network call.
     */
    private void setVoteData(String type) {
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                // A demo account without network returns silently, without calling the listener.
                if (!NetworkMonitor.hasNetWork()) {
                    return;
                }
                if (listener != null) {
                    listener.OnListener();
                }
            } else {
                // Guest and any other non-real, non-demo type get a login dialog whose message is
                // the configured SERVER_ERROR_1014 text.
                LoginDialog.showLoginDialog((FragmentActivity) getContext(),
                        ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
            }
            return;
        }
        // The vote is only sent while opType is still "0". Any other opType makes the tap do
        // nothing.
        String votingStatus = mItemDetail.getString("opType");//0，可以进行投票
        if ("0".equals(votingStatus)) {
            NetUtil netUtil = new NetUtil();
            netUtil.getHomeTopicVote((Activity) getContext(), type, mItemDetail.getString("topicId"), new ReqCallBack() {
                @Override
                public void onReqSuccess(Object object) {
                    // After a successful vote the whole topic is fetched again, so the result
                    // block appears with the server's updated counts.
                    refreshData((Activity) getContext());
                }

                @Override
                public void onReqFailed(String error) {
                    // A failed vote is only logged; the view is left as it was.
                    Logger.e("sss == " + error);
                }
            });
        }
    }

    //接口监听器
    public interface onListener {
        /**
         * Invoked from setVoteData only when a demo account with a network connection taps agree
         * or oppose.
         */
        void OnListener();
    }

    //上面的监听器，需要的地方调用此方法就可以了
    public void setListener(onListener listener) {
        // Replaces any earlier listener; passing null turns the demo-vote callback off.
        this.listener = listener;
    }

    private class TopicClickListener extends OnNoDoubleClickListener {

        @Override
        protected void onNoDoubleClick(View view) {
            // This is a second fast-click check, run on top of the filtering in
            // OnNoDoubleClickListener.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            switch (view.getId()) {
                // Title and content taps send guests to login. Other account types open the topic
                // detail with its id and title, once a topic has loaded.
                case R.id.tv_topic_title:
                case R.id.tv_topic_content://话题文章，主题下面的标题，内容和话题阅读全部
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                        ActivityManager.backLogin((FragmentActivity) getContext(), false);
                    } else {
                        if (null != mItemDetail) {
                            String id = mItemDetail.getString("topicId");
                            String topicTitle = mItemDetail.getString("title");
                            new ConfigSettingDeal().openHomeTopicDetail(getContext(), id, topicTitle);
                        }
                    }
                    break;
                case R.id.rl_topic_agree://赞同、反对
                    if (null != mItemDetail) {
                        setVoteData("1");
                    }
                    break;
                case R.id.rl_topic_oppose:
                    if (null != mItemDetail) {
                        setVoteData("2");
                    }
                    break;
                case R.id.tv_topic_more://更多话题
                    // This works before any topic has loaded and for every account type, and it
                    // also records a click event with a fixed label.
                    new ConfigSettingDeal().openHomeTopicMore(getContext(), ConfigType.HOME_TOPIC_MORE_URL_TAG);
                    GAUtil.trackEvent(GAUtil.EventAction.CLICK_ELEMENT.getValue(), "热门话题");
                    break;
                // Unlike title and content, this opens the detail without a guest check.
                case R.id.tv_vote_see://去查看
                    if (null != mItemDetail) {
                        String id = mItemDetail.getString("topicId");
                        String topicTitle = mItemDetail.getString("title");
                        new ConfigSettingDeal().openHomeTopicDetail(getContext(), id, topicTitle);
                    }
                    break;
            }
        }
    }

}
