/*
 * Binds the views of one pending-order row for ButterKnife. The constructor looks up each required
 * view in the source, stores it on the row holder and attaches debounced click listeners that
 * forward to the holder's handlers. unbind reverses that work. InnerUnbinder keeps its own
 * references to the four clickable views so that unbind can detach their listeners after the
 * holder fields are cleared. The unbinder works once: a second unbind throws.
 */
package gw.com.android.ui.positions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

/**
 * ButterKnife calls this for a ListItemView. It does no work itself and returns an unbinder whose
 * constructor performs all the lookups.
 */
public class PendingAdapter$ListItemView$$ViewBinder<T extends gw.com.android.ui.positions.PendingAdapter.ListItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends gw.com.android.ui.positions.PendingAdapter.ListItemView> implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Holds the row content view only so its click listener can be removed in unbind. The other
     * three view fields do the same for the cancel, chart and modify buttons.
     */
    private View view2131363012;

    private View view2131362045;

    private View view2131362417;

    private View view2131362716;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequired call fails if the view is absent from the layout. The quoted text names
      // the field or method that needed the view and is used in that error.
      target.prdnameV = finder.findRequiredViewAsType(source, R.id.trade_prd_name, "field 'prdnameV'", TextView.class);
      target.dirV = finder.findRequiredViewAsType(source, R.id.trade_type, "field 'dirV'", TextView.class);
      target.tvTradeDirection = finder.findRequiredViewAsType(source, R.id.tv_trade_direction, "field 'tvTradeDirection'", TextView.class);
      target.donePrice = finder.findRequiredViewAsType(source, R.id.trade_open_price, "field 'donePrice'", TextView.class);
      target.expireView = finder.findRequiredViewAsType(source, R.id.trade_order_expiry, "field 'expireView'", TextView.class);
      target.timeV = finder.findRequiredViewAsType(source, R.id.trade_time, "field 'timeV'", TextView.class);
      target.closePrice = finder.findRequiredViewAsType(source, R.id.trade_profit, "field 'closePrice'", TextView.class);
      target.lossV = finder.findRequiredViewAsType(source, R.id.trade_open_loss, "field 'lossV'", TextView.class);
      target.winV = finder.findRequiredViewAsType(source, R.id.trade_open_win, "field 'winV'", TextView.class);
      target.orderIdV = finder.findRequiredViewAsType(source, R.id.trade_order_id, "field 'orderIdV'", TextView.class);
      // One view reference feeds the holder field, the unbinder's copy and the click listener.
      view = finder.findRequiredView(source, R.id.rl_content, "field 'content' and method 'onClickContent'");
      target.content = view;
      view2131363012 = view;
      // DebouncingOnClickListener drops clicks that come too soon after a previous one, before
      // doClick runs. The holder's handlers also apply their own fast double-click check.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickContent(p0);
        }
      });
      target.btnLayout = finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
      target.content_layout = finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
      view = finder.findRequiredView(source, R.id.iv_chart_btn, "field 'iv_chart_btn' and method 'onChartView'");
      target.iv_chart_btn = view;
      view2131362417 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChartView(p0);
        }
      });
      target.ll_item_expanded = finder.findRequiredView(source, R.id.ll_item_expanded, "field 'll_item_expanded'");
      // The cancel and modify buttons are looked up only to attach listeners, because the holder
      // has no fields for them.
      view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onCancelOrder'");
      view2131362045 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelOrder(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.modify_btn, "method 'onModifyOrder'");
      view2131362716 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onModifyOrder(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Copying to a local lets the null check and the clearing work on one reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.prdnameV = null;
      target.dirV = null;
      target.tvTradeDirection = null;
      target.donePrice = null;
      target.expireView = null;
      target.timeV = null;
      target.closePrice = null;
      target.lossV = null;
      target.winV = null;
      target.orderIdV = null;
      target.content = null;
      target.btnLayout = null;
      target.content_layout = null;
      target.iv_chart_btn = null;
      target.ll_item_expanded = null;

      // Listeners are detached through the unbinder's own view references, since the holder fields
      // are already null. After this the views no longer hold the anonymous listeners that capture
      // target.
      view2131363012.setOnClickListener(null);
      view2131363012 = null;
      view2131362417.setOnClickListener(null);
      view2131362417 = null;
      view2131362045.setOnClickListener(null);
      view2131362045 = null;
      view2131362716.setOnClickListener(null);
      view2131362716 = null;

      // Clearing target marks this unbinder as used, so a second call reaches the exception above.
      this.target = null;
    }
  }
}
