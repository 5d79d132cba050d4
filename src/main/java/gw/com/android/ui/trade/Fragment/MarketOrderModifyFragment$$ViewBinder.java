/*
 * Binds MarketOrderModifyFragment's summary labels, bottom order panel and chart into its
 * package-visible fields, after the base order binder has bound the shared views. It also wires
 * the toolbar's left button to onToolbarNavClick. unbind reverses both steps, so the fragment
 * stops holding views or click listeners once its view is gone.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.ui.views.OrderBottomView;

public class MarketOrderModifyFragment$$ViewBinder<T extends MarketOrderModifyFragment> extends BaseOrderFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MarketOrderModifyFragment> extends BaseOrderFragment$$ViewBinder.InnerUnbinder<T> {
    private View createTitleLeftBtnView;

    /**
     * super runs first so the BaseOrderFragment bindings exist before these. ButterKnife's
     * findRequired calls throw if an id is absent or has the wrong type, and the quoted string
     * names the field or method in that error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.tvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvLot = finder.findRequiredViewAsType(source, R.id.tv_lot, "field 'tvLot'", TextView.class);
      target.tvOrderId = finder.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
      target.tvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_profit_loss, "field 'tvProfitLoss'", TextView.class);
      target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
      target.tvCurrentPrice = finder.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
      target.mBottomView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", OrderBottomView.class);
      target.setTPSLLineChart = finder.findRequiredViewAsType(source, R.id.chart_set_tpsl, "field 'setTPSLLineChart'", MyLightningLineChart.class);
      // The button is kept in a field only so that unbind can detach its listener later.
      View view = finder.findRequiredView(source, R.id.create_title_left_btn, "method 'onToolbarNavClick'");
      createTitleLeftBtnView = view;
      // ButterKnife's debouncing listener drops a second click that arrives before the first has
      // been handled, so one tap cannot trigger onToolbarNavClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onToolbarNavClick();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is copied to a local so the nulling below does not read this.target after the
      // base unbind has run.
      T target = this.target;

      super.unbind();

      target.tvProductName = null;
      target.tvDirection = null;
      target.tvLot = null;
      target.tvOrderId = null;
      target.tvProfitLoss = null;
      target.tvOpenPrice = null;
      target.tvCurrentPrice = null;
      target.mBottomView = null;
      target.setTPSLLineChart = null;

      // Removing the listener drops the anonymous class's reference to the target fragment.
      createTitleLeftBtnView.setOnClickListener(null);
      createTitleLeftBtnView = null;
    }

  }
}
