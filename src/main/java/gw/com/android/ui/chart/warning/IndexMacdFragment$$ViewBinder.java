/*
 * Binds IndexMacdFragment's view fields to views looked up through ButterKnife's Finder, and sends
 * clicks on eight of those views to the fragment's openProductView. bind builds an InnerUnbinder,
 * and its constructor does every lookup and listener setup at once. The unbinder keeps the target
 * and each view that got a listener. unbind can then null the fragment's fields, detach every
 * listener and drop its own references. A second unbind finds the target already null and throws.
 */
package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import gw.com.android.ui.trade.TradeRingStatusView;

/**
 * Implements ButterKnife's ViewBinder for any subtype of IndexMacdFragment, so subclasses reuse
 * the same field and click wiring.
 */
public class IndexMacdFragment$$ViewBinder<T extends IndexMacdFragment> implements ViewBinder<T> {
  /**
   * Each call returns a fresh unbinder holding its own references; the caller must keep it and
   * call unbind to release them.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds everything needed to reverse the binding: the target plus the views that received click
   * listeners.
   */
  protected static class InnerUnbinder<T extends IndexMacdFragment> implements Unbinder {
    /**
     * Set in the constructor and nulled as the last step of unbind; a null value is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * These eight fields each keep one view that was given a click listener, so unbind can detach
     * it. Views bound only to a fragment field are not kept here, because nulling that field is
     * enough.
     */
    private View view2131363035;

    private View view2131363032;

    private View view2131363036;

    private View view2131363033;

    private View view2131363470;

    private View view2131362423;

    private View view2131362433;

    private View view2131362497;

    /**
     * Lookups run in the order written. A required lookup fails when its id is absent or the view
     * has the wrong type, so a layout lacking any of these ids fails at bind time, and fields
     * assigned before the failure stay set.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRingStatus = finder.findRequiredViewAsType(source, R.id.view_ring_status, "field 'mRingStatus'", TradeRingStatusView.class);
      target.mItemValue = finder.findRequiredViewAsType(source, R.id.item_value, "field 'mItemValue'", ImageView.class);
      target.mTvMacdName = finder.findRequiredViewAsType(source, R.id.tv_macd_name, "field 'mTvMacdName'", TextView.class);
      target.mTvCurrentPriceValue = finder.findRequiredViewAsType(source, R.id.tv_current_price_value, "field 'mTvCurrentPriceValue'", TextView.class);
      target.mTvQuoteChangeValue = finder.findRequiredViewAsType(source, R.id.tv_quote_change_value, "field 'mTvQuoteChangeValue'", TextView.class);
      // The view is found once, then cast for the field and given a listener. The description
      // string names both the field and the method, so a failed lookup reports which binding
      // needed it.
      view2131363035 = finder.findRequiredView(source, R.id.rl_macd_product, "field 'mRlMacdProduct' and method 'openProductView'");
      target.mRlMacdProduct = finder.castView(view2131363035, R.id.rl_macd_product, "field 'mRlMacdProduct'");
      ((View)view2131363035).setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openProductView(p0);
        }
      });
      target.mTvIndexCycle = finder.findRequiredViewAsType(source, R.id.tv_index_cycle, "field 'mTvIndexCycle'", TextView.class);
      target.mIvCycleRight = finder.findRequiredViewAsType(source, R.id.iv_cycle_right, "field 'mIvCycleRight'", ImageView.class);
      target.mTvCycleValue = finder.findRequiredViewAsType(source, R.id.tv_cycle_value, "field 'mTvCycleValue'", TextView.class);
      view2131363032 = finder.findRequiredView(source, R.id.rl_macd_cycle, "field 'mRlMacdCycle' and method 'openProductView'");
      target.mRlMacdCycle = finder.castView(view2131363032, R.id.rl_macd_cycle, "field 'mRlMacdCycle'");
      ((View)view2131363032).setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openProductView(p0);
        }
      });
      target.mTvIndexTrigger = finder.findRequiredViewAsType(source, R.id.tv_index_trigger, "field 'mTvIndexTrigger'", TextView.class);
      target.mIvTriggerRight = finder.findRequiredViewAsType(source, R.id.iv_trigger_right, "field 'mIvTriggerRight'", ImageView.class);
      target.mTvTriggerValue = finder.findRequiredViewAsType(source, R.id.tv_trigger_value, "field 'mTvTriggerValue'", TextView.class);
      view2131363036 = finder.findRequiredView(source, R.id.rl_macd_trigger, "field 'mRlMacdTrigger' and method 'openProductView'");
      target.mRlMacdTrigger = finder.castView(view2131363036, R.id.rl_macd_trigger, "field 'mRlMacdTrigger'");
      ((View)view2131363036).setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openProductView(p0);
        }
      });
      target.mIvExpiryRight = finder.findRequiredViewAsType(source, R.id.iv_expiry_right, "field 'mIvExpiryRight'", ImageView.class);
      target.mTvExpriryValue = finder.findRequiredViewAsType(source, R.id.tv_expriry_value, "field 'mTvExpriryValue'", TextView.class);
      view2131363033 = finder.findRequiredView(source, R.id.rl_macd_expriry, "field 'mRlMacdExpriry' and method 'openProductView'");
      target.mRlMacdExpriry = finder.castView(view2131363033, R.id.rl_macd_expriry, "field 'mRlMacdExpriry'");
      ((View)view2131363033).setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openProductView(p0);
        }
      });
      target.mTvIndexFrequency = finder.findRequiredViewAsType(source, R.id.tv_index_frequency, "field 'mTvIndexFrequency'", TextView.class);
      target.mTvFrequencyValue = finder.findRequiredViewAsType(source, R.id.tv_frequency_value, "field 'mTvFrequencyValue'", TextView.class);
      // The frequency row is bound as a field only, with no click handler, so it is not kept among
      // the listener views.
      target.mRlMacdFrequency = finder.findRequiredViewAsType(source, R.id.rl_macd_frequency, "field 'mRlMacdFrequency'", RelativeLayout.class);
      view2131363470 = finder.findRequiredView(source, R.id.tv_macd_create, "field 'mTvMacdCreate' and method 'openProductView'");
      target.mTvMacdCreate = finder.castView(view2131363470, R.id.tv_macd_create, "field 'mTvMacdCreate'");
      ((View)view2131363470).setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openProductView(p0);
        }
      });
      target.mTvIndexFeature = finder.findRequiredViewAsType(source, R.id.tv_index_feature, "field 'mTvIndexFeature'", TextView.class);
      // The three remind icons have no fragment field and are looked up only to attach the
      // handler; openProductView tells them apart by view id.
      view2131362423 = finder.findRequiredView(source, R.id.iv_cycle_remind, "method 'openProductView'");
      ((View)view2131362423).setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openProductView(p0);
        }
      });
      view2131362433 = finder.findRequiredView(source, R.id.iv_expiry_remind, "method 'openProductView'");
      ((View)view2131362433).setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openProductView(p0);
        }
      });
      view2131362497 = finder.findRequiredView(source, R.id.iv_trigger_remind, "method 'openProductView'");
      ((View)view2131362497).setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openProductView(p0);
        }
      });
    }

    /**
     * Reverses the constructor: clears fragment fields, detaches listeners, then releases the
     * target.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRingStatus = null;
      target.mItemValue = null;
      target.mTvMacdName = null;
      target.mTvCurrentPriceValue = null;
      target.mTvQuoteChangeValue = null;
      target.mRlMacdProduct = null;
      target.mTvIndexCycle = null;
      target.mIvCycleRight = null;
      target.mTvCycleValue = null;
      target.mRlMacdCycle = null;
      target.mTvIndexTrigger = null;
      target.mIvTriggerRight = null;
      target.mTvTriggerValue = null;
      target.mRlMacdTrigger = null;
      target.mIvExpiryRight = null;
      target.mTvExpriryValue = null;
      target.mRlMacdExpriry = null;
      target.mTvIndexFrequency = null;
      target.mTvFrequencyValue = null;
      target.mRlMacdFrequency = null;
      target.mTvMacdCreate = null;
      target.mTvIndexFeature = null;

      // Listeners are removed before the references are dropped, so views that outlive the
      // fragment no longer call back into it.
      view2131363035.setOnClickListener(null);
      view2131363035 = null;
      view2131363032.setOnClickListener(null);
      view2131363032 = null;
      view2131363036.setOnClickListener(null);
      view2131363036 = null;
      view2131363033.setOnClickListener(null);
      view2131363033 = null;
      view2131363470.setOnClickListener(null);
      view2131363470 = null;
      view2131362423.setOnClickListener(null);
      view2131362423 = null;
      view2131362433.setOnClickListener(null);
      view2131362433 = null;
      view2131362497.setOnClickListener(null);
      view2131362497 = null;

      // Cleared last, so any later unbind call hits the null check above and throws.
      this.target = null;
    }
  }
}
