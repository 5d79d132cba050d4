/*
 * Looks up each child view of OrderBottomView's inflated layout by resource id, stores it in the
 * matching package-private field, and attaches click handlers to four of them. bind builds an
 * InnerUnbinder whose constructor does all of this at once, so the fields are filled only after
 * bind returns. unbind later nulls every field and detaches every listener, and it may run only
 * once per binding.
 */
package gw.com.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class OrderBottomView$$ViewBinder<T extends OrderBottomView> implements ViewBinder<T> {
  /**
   * Called with the view as both target and source by ButterKnife.bind(this, this) in
   * OrderBottomView.initView. The returned Unbinder is the only handle for clearing these
   * bindings.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderBottomView> implements Unbinder {
    /**
     * Holds the bound view until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * The clickable views are kept in these fields only so that unbind can remove their listeners.
     */
    private View view2131361946;

    private View view2131361945;

    private View view2131362816;

    private View view2131362815;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws if the id is absent from the layout or the view has another
      // type, and the quoted text names the field in that error.
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceView'", TextView.class);
      target.mOrderTitleLoss = finder.findRequiredViewAsType(source, R.id.morder_title_loss, "field 'mOrderTitleLoss'", TitleRangeSingleView.class);
      target.mOrderTitleWin = finder.findRequiredViewAsType(source, R.id.morder_title_win, "field 'mOrderTitleWin'", TitleRangeSingleView.class);
      target.mTvEstimatedSL = finder.findRequiredViewAsType(source, R.id.tv_estimated_sl, "field 'mTvEstimatedSL'", TextView.class);
      target.mTvEstimatedPL = finder.findRequiredViewAsType(source, R.id.tv_estimated_tp, "field 'mTvEstimatedPL'", TextView.class);
      target.mLossEditView = finder.findRequiredViewAsType(source, R.id.morder_input_loss, "field 'mLossEditView'", NumericNegativeEdit.class);
      target.mWinEditView = finder.findRequiredViewAsType(source, R.id.morder_input_win, "field 'mWinEditView'", NumericNegativeEdit.class);
      // One lookup serves both the field and the click binding: the view is found once, cast for
      // the field and kept for unbind.
      view = finder.findRequiredView(source, R.id.arrow_up_tp, "field 'mArrowTP' and method 'onFoldViewTP'");
      target.mArrowTP = finder.castView(view, R.id.arrow_up_tp, "field 'mArrowTP'");
      view2131361946 = view;
      // Clicks pass through a debouncing listener and reach onFoldViewTP with the clicked view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFoldViewTP(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.arrow_up_sl, "field 'mArrowSL' and method 'onFoldViewSL'");
      target.mArrowSL = finder.castView(view, R.id.arrow_up_sl, "field 'mArrowSL'");
      view2131361945 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFoldViewSL(p0);
        }
      });
      target.mPricePointContainer = finder.findRequiredView(source, R.id.container_price_point, "field 'mPricePointContainer'");
      target.mLossLayout = finder.findRequiredView(source, R.id.layout_container_loss, "field 'mLossLayout'");
      target.mWinLayout = finder.findRequiredView(source, R.id.layout_container_win, "field 'mWinLayout'");
      target.mTradeSLTPText = finder.findRequiredView(source, R.id.trade_sl_tp_text, "field 'mTradeSLTPText'");
      target.mOrderContainerTPSL = finder.findRequiredView(source, R.id.order_container_tpsl, "field 'mOrderContainerTPSL'");
      // Both switch views forward to the same onChangeTypeView, which tells them apart by id.
      view = finder.findRequiredView(source, R.id.order_change_type_price, "field 'mOrderChangeTypePrice' and method 'onChangeTypeView'");
      target.mOrderChangeTypePrice = finder.castView(view, R.id.order_change_type_price, "field 'mOrderChangeTypePrice'");
      view2131362816 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChangeTypeView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_change_type_point, "field 'mOrderChangeTypePoint' and method 'onChangeTypeView'");
      target.mOrderChangeTypePoint = finder.castView(view, R.id.order_change_type_point, "field 'mOrderChangeTypePoint'");
      view2131362815 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChangeTypeView(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of working on fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPriceView = null;
      target.mOrderTitleLoss = null;
      target.mOrderTitleWin = null;
      target.mTvEstimatedSL = null;
      target.mTvEstimatedPL = null;
      target.mLossEditView = null;
      target.mWinEditView = null;
      target.mArrowTP = null;
      target.mArrowSL = null;
      target.mPricePointContainer = null;
      target.mLossLayout = null;
      target.mWinLayout = null;
      target.mTradeSLTPText = null;
      target.mOrderContainerTPSL = null;
      target.mOrderChangeTypePrice = null;
      target.mOrderChangeTypePoint = null;

      // Removing the listeners drops the anonymous classes' hold on target before target itself is
      // released.
      view2131361946.setOnClickListener(null);
      view2131361946 = null;
      view2131361945.setOnClickListener(null);
      view2131361945 = null;
      view2131362816.setOnClickListener(null);
      view2131362816 = null;
      view2131362815.setOnClickListener(null);
      view2131362815 = null;

      this.target = null;
    }
  }
}
