/*
 * Wires the home fragment's layout into its fields and click handlers, and later undoes that
 * wiring. bind passes all the work to an InnerUnbinder. Its constructor looks up each view by
 * resource id in source through the Finder, stores it in the matching package-visible field of the
 * HomeFragment, and hooks six clickable views to fragment methods through debouncing listeners.
 * The unbinder keeps the target and those six views. unbind nulls every field, detaches the six
 * listeners and drops the target, so it may run only once per bind.
 */
package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.view.BannerViewPager;

import fx.com.android.R;

import gw.com.android.ui.AccountSwitchView;
import gw.com.android.ui.views.MyScrollView;

import www.com.library.view.CustomViewPager;
import www.com.library.view.PullDownScrollView;
import www.com.library.view.RedTipTextView;
import www.com.library.view.ScrollPoints;
import www.com.library.view.TintImageView;

/**
 * Typed on HomeFragment or any subclass, so a subclass instance bound through this binder gets the
 * same fields and handlers filled.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside the InnerUnbinder constructor, so a view missing from the layout
    // makes this call fail before any Unbinder is returned, with the fields looked up before it
    // already assigned. The caller must keep the returned object to release the bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared only at the end of unbind; a null value is how unbind
     * detects that the bindings were already released.
     */
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener; the fragment's own field for the
     * same view is nulled separately.
     */
    private View messageBtnView;

    /**
     * Same role as messageBtnView, for the contact button.
     */
    private View contactBtnView;

    /**
     * This view and the next three have no field in the fragment, so these references are the only
     * way unbind can reach them to clear their listeners.
     */
    private View newsMoreView;

    private View calendarMoreView;

    private View strategyMoreView;

    private View homeUpView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Scratch holder reused for each view that gets a click listener, so one lookup serves both
      // the field assignment and setOnClickListener.
      View view;
      // Each required lookup names its field in the description string, so a missing id in the
      // layout is reported against that field.
      target.mPullDownScrollView = finder.findRequiredViewAsType(source, R.id.refresh_root, "field 'mPullDownScrollView'", PullDownScrollView.class);
      target.layoutNotice = finder.findRequiredViewAsType(source, R.id.ll_notice, "field 'layoutNotice'", LinearLayout.class);
      target.mvHomeNotice = finder.findRequiredViewAsType(source, R.id.mv_notice, "field 'mvHomeNotice'", MarqueeView.class);
      target.ivNoticeMore = finder.findRequiredViewAsType(source, R.id.iv_notice_more, "field 'ivNoticeMore'", ImageView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", MyScrollView.class);
      target.mXBanner = finder.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
      // Looked up without a type argument because the field is declared as a plain View, so no
      // cast is needed.
      target.mProductLayout = finder.findRequiredView(source, R.id.ll_product_layout, "field 'mProductLayout'");
      target.mProductView = finder.findRequiredViewAsType(source, R.id.lv_product_list, "field 'mProductView'", RecyclerView.class);
      target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
      target.mEmptyIcon = finder.findRequiredViewAsType(source, R.id.empty_icon, "field 'mEmptyIcon'", TintImageView.class);
      target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", ProgressBar.class);
      target.mHomeOpenAccount = finder.findRequiredViewAsType(source, R.id.home_open_account, "field 'mHomeOpenAccount'", HomeOpenAccountView.class);
      target.mHomeTopic = finder.findRequiredViewAsType(source, R.id.home_topic, "field 'mHomeTopic'", HomeTopicView.class);
      target.mHomeRecommended = finder.findRequiredViewAsType(source, R.id.home_recommended, "field 'mHomeRecommended'", HomeRecommendedView.class);
      target.mStrategyListView = finder.findRequiredViewAsType(source, R.id.rv_strategy_list, "field 'mStrategyListView'", RecyclerView.class);
      target.mStrategyEmptyView = finder.findRequiredViewAsType(source, R.id.empty_strategy_title, "field 'mStrategyEmptyView'", TextView.class);
      target.rlJiePanLayout = finder.findRequiredViewAsType(source, R.id.rl_jiepan, "field 'rlJiePanLayout'", RelativeLayout.class);
      target.mJiepanAdsView = finder.findRequiredViewAsType(source, R.id.jiepan_ads_view, "field 'mJiepanAdsView'", TintImageView.class);
      target.rlCleverNeedLayout = finder.findRequiredViewAsType(source, R.id.home_clever_need, "field 'rlCleverNeedLayout'", RelativeLayout.class);
      target.mCleverNeedView = finder.findRequiredViewAsType(source, R.id.lv_clever_need_list, "field 'mCleverNeedView'", RecyclerView.class);
      target.mLlDataCenter = finder.findRequiredViewAsType(source, R.id.home_data_center, "field 'mLlDataCenter'", HomeDataCenterView.class);
      // Looked up once with a description naming both the field and the handler, then cast to the
      // field's type, so the same View instance carries the field reference and the click
      // listener.
      view = finder.findRequiredView(source, R.id.message_btn, "field 'redTipMsgBtn' and method 'onMessageClick'");
      target.redTipMsgBtn = finder.castView(view, R.id.message_btn, "field 'redTipMsgBtn'");
      // Remembered for unbind, which must detach this listener after the fragment field has
      // already been nulled.
      messageBtnView = view;
      // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
      // debounced click is still pending, so a fast double tap calls onMessageClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Calls through the final constructor parameter rather than this.target, so the listener
          // still reaches the fragment after unbind clears that field; removing the listener in
          // unbind is what stops the calls.
          target.onMessageClick(p0);
        }
      });
      // Same pattern as the message button, with onContactClick as the handler.
      view = finder.findRequiredView(source, R.id.contact_btn, "field 'mContactBtn' and method 'onContactClick'");
      target.mContactBtn = finder.castView(view, R.id.contact_btn, "field 'mContactBtn'");
      contactBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContactClick(p0);
        }
      });
      target.mIvHomeBottomAd = finder.findRequiredViewAsType(source, R.id.iv_home_bottom_ad, "field 'mIvHomeBottomAd'", ImageView.class);
      target.mTradeNewsListView = finder.findRequiredViewAsType(source, R.id.rv_news_list, "field 'mTradeNewsListView'", RecyclerView.class);
      target.mTradeNewsEmptyView = finder.findRequiredViewAsType(source, R.id.empty_title, "field 'mTradeNewsEmptyView'", TextView.class);
      target.mTradeCalendarListView = finder.findRequiredViewAsType(source, R.id.rv_calendar_list, "field 'mTradeCalendarListView'", RecyclerView.class);
      target.mTradeCalendarEmptyView = finder.findRequiredViewAsType(source, R.id.empty_calendar_title, "field 'mTradeCalendarEmptyView'", TextView.class);
      target.mRvCustomerTrade = finder.findRequiredViewAsType(source, R.id.rv_customer_trade, "field 'mRvCustomerTrade'", RecyclerView.class);
      target.mRvCommunity = finder.findRequiredViewAsType(source, R.id.rv_community, "field 'mRvCommunity'", RecyclerView.class);
      target.mRlMenuLayout = finder.findRequiredViewAsType(source, R.id.menu_layout, "field 'mRlMenuLayout'", RelativeLayout.class);
      target.mMenuPager = finder.findRequiredViewAsType(source, R.id.menu_pages, "field 'mMenuPager'", BannerViewPager.class);
      target.mMenuPoint = finder.findRequiredViewAsType(source, R.id.menu_pages_scrollPoints, "field 'mMenuPoint'", ScrollPoints.class);
      target.mAccountSwitchView = finder.findRequiredViewAsType(source, R.id.home_account_switch, "field 'mAccountSwitchView'", AccountSwitchView.class);
      target.mTvHomeLogin = finder.findRequiredViewAsType(source, R.id.tv_home_login, "field 'mTvHomeLogin'", TextView.class);
      target.rootGuideView = finder.findRequiredView(source, R.id.home_guide, "field 'rootGuideView'");
      target.homeGuideView = finder.findRequiredViewAsType(source, R.id.home_guide_view, "field 'homeGuideView'", HomeGuideView.class);
      target.tvBonusDesc = finder.findRequiredViewAsType(source, R.id.tv_bonus_desc, "field 'tvBonusDesc'", TextView.class);
      target.tvBonusBtn = finder.findRequiredViewAsType(source, R.id.tv_bonus_btn, "field 'tvBonusBtn'", TextView.class);
      target.ivBtnClose = finder.findRequiredViewAsType(source, R.id.iv_btn_close, "field 'ivBtnClose'", ImageView.class);
      target.homeTaskView = finder.findRequiredViewAsType(source, R.id.home_task_view, "field 'homeTaskView'", HomeTaskView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs_home, "field 'mTabLayout'", SlidingTabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_home, "field 'mViewPager'", CustomViewPager.class);
      // Handler-only binding: the view is not stored in the fragment, only in newsMoreView for
      // later cleanup.
      view = finder.findRequiredView(source, R.id.tv_news_more, "method 'onNewsClick'");
      newsMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNewsClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_calendar_more, "method 'onCalendarClick'");
      calendarMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCalendarClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_strategy_more, "method 'onStrategyClick'");
      strategyMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStrategyClick(p0);
        }
      });
      // Scroll-to-top button, bound the same handler-only way; it is the last of the six click
      // bindings.
      view = finder.findRequiredView(source, R.id.iv_home_up, "method 'onTopUpClick'");
      homeUpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTopUpClick(p0);
        }
      });
    }

    /**
     * Releases everything the constructor set up; a second call throws IllegalStateException at
     * the null check.
     */
    @Override
    public void unbind() {
      // Read into a local so the fields can be cleared through it, while this.target stays set
      // until the final step.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Nulling the fragment's fields lets the views of the old layout be collected while the
      // fragment object lives on; any fragment code that runs afterwards sees null for every bound
      // view.
      target.mPullDownScrollView = null;
      target.layoutNotice = null;
      target.mvHomeNotice = null;
      target.ivNoticeMore = null;
      target.scrollView = null;
      target.mXBanner = null;
      target.mProductLayout = null;
      target.mProductView = null;
      target.mEmptyLayout = null;
      target.mEmptyIcon = null;
      target.mProgress = null;
      target.mHomeOpenAccount = null;
      target.mHomeTopic = null;
      target.mHomeRecommended = null;
      target.mStrategyListView = null;
      target.mStrategyEmptyView = null;
      target.rlJiePanLayout = null;
      target.mJiepanAdsView = null;
      target.rlCleverNeedLayout = null;
      target.mCleverNeedView = null;
      target.mLlDataCenter = null;
      target.redTipMsgBtn = null;
      target.mContactBtn = null;
      target.mIvHomeBottomAd = null;
      target.mTradeNewsListView = null;
      target.mTradeNewsEmptyView = null;
      target.mTradeCalendarListView = null;
      target.mTradeCalendarEmptyView = null;
      target.mRvCustomerTrade = null;
      target.mRvCommunity = null;
      target.mRlMenuLayout = null;
      target.mMenuPager = null;
      target.mMenuPoint = null;
      target.mAccountSwitchView = null;
      target.mTvHomeLogin = null;
      target.rootGuideView = null;
      target.homeGuideView = null;
      target.tvBonusDesc = null;
      target.tvBonusBtn = null;
      target.ivBtnClose = null;
      target.homeTaskView = null;
      target.mTabLayout = null;
      target.mViewPager = null;

      // Listeners are removed through the unbinder's own references, because four of these views
      // have no fragment field and the other two were just nulled.
      messageBtnView.setOnClickListener(null);
      messageBtnView = null;
      contactBtnView.setOnClickListener(null);
      contactBtnView = null;
      newsMoreView.setOnClickListener(null);
      newsMoreView = null;
      calendarMoreView.setOnClickListener(null);
      calendarMoreView = null;
      strategyMoreView.setOnClickListener(null);
      strategyMoreView = null;
      homeUpView.setOnClickListener(null);
      homeUpView = null;

      // Cleared last, so a later unbind call stops at the null check instead of dereferencing the
      // view references already set to null.
      this.target = null;
    }
  }
}
