/*
 * Drives the order-entry screen for one product: it reads the product code, direction and source
 * from the launching intent, builds a market-order and a pending-order fragment from those
 * arguments, and swaps between them when a trade type arrives on the RxBus. Both fragments report
 * through listeners that save the last-used lot and point settings per product code, set the
 * hasChange flags, copy the result into mDetailItem and post message 2 from onSuc or 3 from onFail
 * to mHandler. A left drawer, animated by sliding and scaling the content, switches the product,
 * and a product reply re-requests quotes. initLayoutView relies on mUiCode and mTickModel already
 * set by setActivityParam.
 */
package gw.com.android.ui.trade;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.MarketOrderFragment;
import gw.com.android.ui.trade.Fragment.OrderType;
import gw.com.android.ui.trade.Fragment.PendingOrderFragment;
import gw.com.android.ui.views.dialog.OrderFailDialog;
import gw.com.android.ui.views.dialog.OrderSuccDialog;
import gw.com.android.utils.ViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.FragmentsManagerUtil;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;

public class OrderCreateActivity extends TradeOrderActivity {
    /**
     * Assigned by the generated binder from id_drawerLayout; package-private so the binder can set
     * it, and null again after unbind.
     */
    DrawerLayout mDrawerLayout;
    private PendingOrderFragment mPendingOrderFragment;
    private MarketOrderFragment mMarketOrderFragment;
    /**
     * Last pending type given to showPendingOrderFragment: the trade-type events pass 2 for limit
     * and 4 for stop.
     */
    private int tradeType = 2;
    private String mSymbol;

    @Override
    protected void setActivityParam() {
        super.setActivityParam();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("params");
            mFromType = bundle.getInt("fromType", 0);
            // Bundle.getInt falls back to 0 for an absent key, so a missing uiCode looks up the
            // tick model for code 0.
            mUiCode = bundle.getInt("uiCode", 0);
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            mZoneType = getIntent().getIntExtra("zoneType", 14);
            // No default is given, so an absent orderDir reads as 0.
            mTradeDir = bundle.getInt("orderDir");
            Log.i("showOrderActivity", "参数是：mUiCode=" + mUiCode + ",mFromType=" + mFromType);
        }
        setTransparentBar(true);
    }

    @Override
    public void initLayoutView() {
        super.initLayoutView();
        // Quotes are requested as soon as the base views exist; the fragments built below are
        // created here but only added to the screen by a show method.
        onSendQuote();
        // Keeps the right drawer shut and unswipeable; the show methods later unlock the left
        // drawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // Fully transparent white scrim
        mDrawerLayout.setScrimColor(16777215);
        // The listener is attached before any fragment can open the drawer through openLeftMenu.
        initEvents();
        createPendingOrderFragment();
        createMarketOrderFragment();
        // Resolved once here; a later REPLY_REFRESH_PRODUCT replaces mTickModel without
        // recomputing mSymbol.
        mSymbol = DataManager.instance().getPrdName(mTickModel);
    }

    /**
     * Returns the intent's params bundle after writing the current product code and direction into
     * it, so a fragment built later starts from the latest mUiCode and mTradeDir; the source is
     * written under key mFromType, while setActivityParam reads fromType.
     */
    private Bundle getBundle() {
        final Bundle bundle = getIntent().getBundleExtra("params");
        bundle.putInt("uiCode", mUiCode);
        bundle.putInt("orderDir", mTradeDir);
        bundle.putInt("mFromType", mFromType);
        return bundle;
    }

    @Override
    public void showOrderFragment() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);

        mTypeTag = "create_order";
        mCurrentTag = "create_order";

        MarketOrderFragment cFragment = (MarketOrderFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (null == cFragment) {
            if (mMarketOrderFragment == null) {
                createMarketOrderFragment();
                FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mMarketOrderFragment, mCurrentTag);
            } else {
                FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mMarketOrderFragment, mCurrentTag);
            }
        } else {
            mMarketOrderFragment = cFragment;
        }
        showFragment(mMarketOrderFragment);
    }


    /**
     * Same lookup as showOrderFragment under tag pending_order, then writes the new direction and
     * order type into the fragment's own arguments before showing it; a PENDING_STOP event, for
     * example, calls this with mTradeDir and 4, so the fragment's orderType becomes 4.
     */
    public void showPendingOrderFragment(int tradeDir, int tradeType) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);

        mTypeTag = "pending_order";
        mCurrentTag = "pending_order";

        PendingOrderFragment cFragment = (PendingOrderFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (null == cFragment) {
            if (mPendingOrderFragment == null) {
                createPendingOrderFragment();
                FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mPendingOrderFragment, mCurrentTag);
            } else {
                FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mPendingOrderFragment, mCurrentTag);
            }
        } else {
            mPendingOrderFragment = cFragment;
        }

        // requireArguments throws when a fragment has none; each instance built in
        // createPendingOrderFragment is given the params bundle.
        final Bundle bundle = mPendingOrderFragment.requireArguments();

        mTradeDir = tradeDir;
        bundle.putInt("orderDir", tradeDir);
        this.tradeType = tradeType;
        bundle.putInt("orderType", tradeType);
        mPendingOrderFragment.setArguments(bundle);
        showFragment(mPendingOrderFragment);
    }


    /**
     * Builds the pending-order fragment from the params bundle, routes its product-switch request
     * to the left drawer and its order results back into this activity.
     */
    private void createPendingOrderFragment() {
        mPendingOrderFragment = new PendingOrderFragment();
        mPendingOrderFragment.setArguments(getBundle());

        mPendingOrderFragment.setProductSwitchListener(this::openLeftMenu);

        mPendingOrderFragment.setOrderStatusListener(new BaseOrderFragment.OnOrderStatusListener() {
            @Override
            public void onSuc(final DataItemDetail mDetail) {
                Logger.i("onSuc----------------");
                hasChangeLot = true;
                hasChangePointValue = true;
                hasChangePointLoss = true;
                hasChangePointWin = true;
                GTConfig.instance().saveProductOrderLot(mDetail.getInt("mPrdCode"), mDetail.getString("mCurLot"));
                GTConfig.instance().saveProductOrderPointValue(mDetail.getInt("mPrdCode"), mDetail.getString("orderPointValue"));
                GTConfig.instance().saveProductOrderPointLoss(mDetail.getInt("mPrdCode"), mDetail.getString("requestLossPoint"));
                GTConfig.instance().saveProductOrderPointWin(mDetail.getInt("mPrdCode"), mDetail.getString("requestWinPoint"));

                // mDetailItem is refilled before the message is posted, so the handler for message
                // 2 finds this order's result in place.
                mDetailItem.clear().append(mDetail);
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(final DataItemDetail mDetail) {
                Logger.i("onFail----------------");
                // A failed order clears every hasChange flag and saves nothing, then posts message
                // 3 with the failure detail.
                hasChangeLot = false;
                hasChangePointValue = false;
                hasChangePointLoss = false;
                hasChangePointWin = false;
                mDetailItem.clear().append(mDetail);
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onFail() {
                // A failure without detail only removes the loading indicator.
                hideLoading();
            }

            @Override
            public void onBegin() {
                // No loading indicator while a result tag, suc_order or fail_order, is current.
                if (!"suc_order".equals(mCurrentTag) && !"fail_order".equals(mCurrentTag)) {
                    showLoading();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // An empty message or a current result tag hides the error text; null is not equal
                // to the empty string, so a null message reaches setText.
                if (!"".equals(errorMessage) && !"fail_order".equals(mCurrentTag) && !"suc_order".equals(mCurrentTag)) {
                    m_errorTextView.setText(errorMessage);
                    m_errorTextView.setVisibility(View.VISIBLE);
                } else {
                    m_errorTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShowView() {
                mProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same wiring as the pending fragment, except that success also saves the price range and sets
     * hasChangeRange, and failure clears it.
     */
    private void createMarketOrderFragment() {
        mMarketOrderFragment = new MarketOrderFragment();
        mMarketOrderFragment.setArguments(getBundle());

        mMarketOrderFragment.setProductSwitchListener(this::openLeftMenu);
        mMarketOrderFragment.setOrderStatusListener(new BaseOrderFragment.OnOrderStatusListener() {
            @Override
            public void onSuc(DataItemDetail mDetail) {
                Logger.i("showCreateOrderFragment onSuc----------------");
                GTConfig.instance().saveProductOrderLot(mDetail.getInt("mPrdCode"), mDetail.getString("mCurLot"));
                GTConfig.instance().saveProductOrderRange(mDetail.getInt("mPrdCode"), mDetail.getString("rangePrice"));
                GTConfig.instance().saveProductOrderPointValue(mDetail.getInt("mPrdCode"), mDetail.getString("orderPointValue"));
                GTConfig.instance().saveProductOrderPointLoss(mDetail.getInt("mPrdCode"), mDetail.getString("requestLossPoint"));
                GTConfig.instance().saveProductOrderPointWin(mDetail.getInt("mPrdCode"), mDetail.getString("requestWinPoint"));
                hasChangeLot = true;
                hasChangeRange = true;
                hasChangePointValue = true;
                hasChangePointLoss = true;
                hasChangePointWin = true;
                mDetailItem.clear().append(mDetail);
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(DataItemDetail mDetail) {
                Logger.i("showCreateOrderFragment onFail----------------");
                hasChangeLot = false;
                hasChangeRange = false;
                hasChangePointValue = false;
                hasChangePointLoss = false;
                hasChangePointWin = false;
                mDetailItem.clear().append(mDetail);
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onFail() {
                hideLoading();
            }

            @Override
            public void onBegin() {
                if (!"suc_order".equals(mCurrentTag) && !"fail_order".equals(mCurrentTag)) {
                    showLoading();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (!"".equals(errorMessage) && !"fail_order".equals(mCurrentTag) && !"suc_order".equals(mCurrentTag)) {
                    m_errorTextView.setText(errorMessage);
                    m_errorTextView.setVisibility(View.VISIBLE);
                } else {
                    m_errorTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShowView() {
                mProgressLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showOrderFailFragment(final DataItemDetail mDetail) {
        // Each call builds and shows a new dialog; nothing here keeps a reference to it.
        new OrderFailDialog(this).setData(mDetail).show();
    }

    @Override
    public void showOrderSucFragment(final DataItemDetail mDetail) {
        new OrderSuccDialog(this).setData(mDetail).show();
    }

    @Override
    public void onSymbolUpdateNotify() {
        // Forwards to every fragment created so far, whether it is shown or not.
        if (mMarketOrderFragment != null) {
            mMarketOrderFragment.onSymbolNotify();
        }
        if (mPendingOrderFragment != null) {
            mPendingOrderFragment.onSymbolNotify();
        }
    }


    @Override
    public void onSymbolNotify(DataItemDetail tickModel) {
        // Passes the tick to both created fragments; the base implementation is not called here.
        if (mMarketOrderFragment != null) {
            mMarketOrderFragment.onSymbolNotify(tickModel);
        }
        if (mPendingOrderFragment != null) {
            mPendingOrderFragment.onSymbolNotify(tickModel);
        }
    }

    public void openLeftMenu() {
        // Product switching is refused while a result tag is current; for example, after suc_order
        // nothing opens.
        if (mCurrentTag.equalsIgnoreCase("suc_order") || mCurrentTag.equalsIgnoreCase("fail_order")) {
            return;
        }
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    private void initEvents() {

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 of the DrawerLayout is the main content view, the one moved and scaled
                // below.
                View mContent = mDrawerLayout.getChildAt(0);
                // scale runs from 1 when closed to 0 when open, so rightScale shrinks the content
                // from 1 to 0.8; at slideOffset 0.5, scale is 0.5 and rightScale 0.9.
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + scale * 0.2f;

                // Each drawer view needs a non-null tag; only the tag LEFT takes this branch, and
                // any other tag is handled as the right drawer.
                if (drawerView.getTag().equals("LEFT")) {

                    // The left drawer grows from 0.7 to 1 and fades from 0.6 to 1 alpha; at offset
                    // 0.5 it sits at 0.85 scale and 0.8 alpha while the content moves right by
                    // half the drawer width and shrinks about its left-middle point.
                    float leftScale = 1 - 0.3f * scale;

                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);
                    ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));
                    ViewHelper.setTranslationX(mContent,
                            drawerView.getMeasuredWidth() * (1 - scale));
                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2.0f);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                } else {

                    // For the right drawer the content moves left by the drawer's visible width
                    // and shrinks about its right-middle point, so it stays beside the drawer.
                    ViewHelper.setTranslationX(mContent,
                            -drawerView.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2.0f);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                View mContent = mDrawerLayout.getChildAt(0);
                // Raises the content's elevation once fully open and hides the soft keyboard.
                mContent.setElevation(30.0f);
                CommonUtils.hideSoft(mContext);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Every close re-locks the right drawer so it cannot be swiped open.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                        Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // A product chosen elsewhere replaces the tick model and code, closes the left drawer and
        // requests quotes for it; handled on the main thread because it touches views, and any
        // exception is printed and dropped inside the callback, so the subscription stays alive.
        bindSubscription(RxBus.getInstance().register("REPLY_REFRESH_PRODUCT", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTickModel -> {
                    try {
                        this.mTickModel = mTickModel;
                        mUiCode = this.mTickModel.getInt("CodeId");
                        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                            mDrawerLayout.closeDrawer(GravityCompat.START);
                        }
                        onSendQuote();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));

        // Registered through the sticky variant; MARKET shows the market fragment, limit and stop
        // show the pending fragment with types 2 and 4, and any value not listed does nothing.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_TRADE_TYPE", OrderType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> {
                    switch (type) {
                        case MARKET:
                            showOrderFragment();
                            break;
                        case PENDING_LIMIT:
                            showPendingOrderFragment(mTradeDir, 2);
                            break;

                        case PENDING_STOP:
                            showPendingOrderFragment(mTradeDir, 4);
                            break;
                    }
                }));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
            if (!hasCommitFinish) {
                if (mBackDialog == null) {
                    mBackDialog = getOrderBack(this);
                    mBackDialog.show();
                }
                // On the first press the dialog was just shown above, so this check stops a second
                // show; later presses show it again only after it was dismissed.
                if (!mBackDialog.isShowing()) {
                    mBackDialog.show();
                }
            } else {
                onLeftClick();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public int getLayoutView() {
        // This layout must contain id_drawerLayout, which the binder requires.
        return R.layout.activity_order_create;
    }

    @Override
    protected void initViewData() {
    }
}
