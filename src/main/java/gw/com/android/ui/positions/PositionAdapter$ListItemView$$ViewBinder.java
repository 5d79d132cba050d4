/*
 * Binds one position row's views into the public fields of a ListItemView and wires its clickable
 * views to the holder's handlers, then undoes all of it on unbind. bind creates an InnerUnbinder
 * whose constructor does every lookup against the row view and sets every listener, and unbind may
 * then be called once. The unbinder keeps its own references to the five views that carry
 * listeners, so it can still detach those listeners after the holder's fields have been set to
 * null.
 */
package gw.com.android.ui.positions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

/**
 * ButterKnife 绑定ListItemView view
 */
public class PositionAdapter$ListItemView$$ViewBinder<T extends PositionAdapter.ListItemView> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All binding work happens in the InnerUnbinder constructor, so the returned object is both
    // the result of binding and the handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PositionAdapter.ListItemView> implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    protected T target;

    /**
     * These views are kept apart from the holder's fields so unbind can still reach them to remove
     * their listeners once the fields are cleared.
     */
    private View contentClickListenerView;
    private View modifyBtnClickListenerView;
    private View closeBtnClickListenerView;
    private View ivCloseBtnClickListenerView;
    private View ivChartBtnClickListenerView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: ButterKnife raises an error naming the quoted field when the id
      // is missing from the row, so a layout that drops one of these ids fails at bind time.
      target.prdnameV = finder.findRequiredViewAsType(source, R.id.trade_prd_name, "field 'prdnameV'", TextView.class);
      target.dirV = finder.findRequiredViewAsType(source, R.id.trade_type, "field 'dirV'", TextView.class);
      target.tvTradeLot = finder.findRequiredViewAsType(source, R.id.tv_trade_lot, "field 'tvTradeLot'", TextView.class);
      target.donePrice = finder.findRequiredViewAsType(source, R.id.trade_open_price, "field 'donePrice'", TextView.class);
      target.closePrice = finder.findRequiredViewAsType(source, R.id.trade_close_price, "field 'closePrice'", TextView.class);
      target.timeV = finder.findRequiredViewAsType(source, R.id.trade_time, "field 'timeV'", TextView.class);
      target.profitV = finder.findRequiredViewAsType(source, R.id.trade_profit, "field 'profitV'", TextView.class);
      target.lossV = finder.findRequiredViewAsType(source, R.id.trade_open_loss, "field 'lossV'", TextView.class);
      target.winV = finder.findRequiredViewAsType(source, R.id.trade_open_win, "field 'winV'", TextView.class);
      target.orderIdV = finder.findRequiredViewAsType(source, R.id.trade_order_id, "field 'orderIdV'", TextView.class);
      target.swapV = finder.findRequiredViewAsType(source, R.id.trade_Swap, "field 'swapV'", TextView.class);
      target.commissionV = finder.findRequiredViewAsType(source, R.id.trade_Commission, "field 'commissionV'", TextView.class);
      View view;
      // The content area is both stored in a field and given a click listener; the debouncing
      // listener drops a click that follows too closely on another, before onClickContent runs its
      // own fast-click check.
      view = finder.findRequiredView(source, R.id.rl_content, "field 'content' and method 'onClickContent'");
      target.content = view;
      contentClickListenerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickContent(p0);
        }
      });
      target.btnLayout = finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
      view = finder.findRequiredView(source, R.id.modify_btn, "field 'modify_btn' and method 'onModityOrder'");
      // castView converts the View already found to the field's declared type, TextView here and
      // ImageView for the two image buttons.
      target.modify_btn = finder.castView(view, R.id.modify_btn, "field 'modify_btn'");
      modifyBtnClickListenerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onModityOrder(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.close_btn, "field 'close_btn' and method 'onCloseOrder'");
      target.close_btn = finder.castView(view, R.id.close_btn, "field 'close_btn'");
      closeBtnClickListenerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseOrder(p0);
        }
      });
      // close_btn and iv_close_btn both call onCloseOrder, so the image button shown on a
      // collapsed row and the text button on an expanded row close the same way.
      view = finder.findRequiredView(source, R.id.iv_close_btn, "field 'iv_close_btn' and method 'onCloseOrder'");
      target.iv_close_btn = finder.castView(view, R.id.iv_close_btn, "field 'iv_close_btn'");
      ivCloseBtnClickListenerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseOrder(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_chart_btn, "field 'iv_chart_btn' and method 'onChartView'");
      target.iv_chart_btn = finder.castView(view, R.id.iv_chart_btn, "field 'iv_chart_btn'");
      ivChartBtnClickListenerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChartView(p0);
        }
      });
      // These two containers are looked up without a listener; updateViews switches
      // ll_item_expanded between shown and hidden.
      target.content_layout = finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
      target.ll_item_expanded = finder.findRequiredView(source, R.id.ll_item_expanded, "field 'll_item_expanded'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of reaching the listener views, which are already null
      // by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.prdnameV = null;
      target.dirV = null;
      target.tvTradeLot = null;
      target.donePrice = null;
      target.closePrice = null;
      target.timeV = null;
      target.profitV = null;
      target.lossV = null;
      target.winV = null;
      target.orderIdV = null;
      target.swapV = null;
      target.commissionV = null;
      target.content = null;
      target.btnLayout = null;
      target.modify_btn = null;
      target.close_btn = null;
      target.iv_close_btn = null;
      target.iv_chart_btn = null;
      target.content_layout = null;
      target.ll_item_expanded = null;

      // Each listener is removed and its view reference dropped right after, so the unbinder holds
      // no view once unbind returns.
      contentClickListenerView.setOnClickListener(null);
      contentClickListenerView = null;
      modifyBtnClickListenerView.setOnClickListener(null);
      modifyBtnClickListenerView = null;
      closeBtnClickListenerView.setOnClickListener(null);
      closeBtnClickListenerView = null;
      ivCloseBtnClickListenerView.setOnClickListener(null);
      ivCloseBtnClickListenerView = null;
      ivChartBtnClickListenerView.setOnClickListener(null);
      ivChartBtnClickListenerView = null;

      this.target = null;
    }
  }
}
