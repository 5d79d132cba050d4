/*
 * Wires ChartActionFragment's layout to its fields and click handlers through ButterKnife. bind
 * returns an InnerUnbinder whose constructor looks up every view in source and stores it into the
 * fragment's fields. For the ten clickable views it also keeps its own reference and installs a
 * debouncing listener: nine of those listeners call target.onClick and the cancel view calls
 * target.cancelClick. unbind undoes both halves and may run only once per binder instance.
 */
package gw.com.android.ui.chart.editable;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import www.com.library.view.CustomViewPager;
import www.com.library.view.TintTextView;

/**
 * Holds no state: every bind call builds a fresh InnerUnbinder, so one instance can serve several
 * fragments.
 */
public class ChartActionFragment$$ViewBinder<T extends ChartActionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder holds the references needed to clear the fields and listeners later,
    // so callers must keep it in order to call unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simplifies the view binding code generation (reduces method count). */
  protected static class InnerUnbinder<T extends ChartActionFragment> implements Unbinder {
    /** Target for binder. Only cleared on main thread. */
    protected T target;
    /**
     * These ten fields hold each view that got a click listener, so unbind can detach that
     * listener; views bound only as fields need no entry here.
     */
    private View view2131363376;
    private View view2131362413;
    private View view2131362410;
    private View view2131362408;
    private View view2131362406;
    private View view2131362412;
    private View view2131362409;
    private View view2131362411;
    private View view2131362405;
    private View view2131362407;

    /**
     * All lookups are required. A missing id or a view of the wrong type makes ButterKnife throw
     * during construction, and target then keeps only the fields assigned before that point.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused holder for each clickable view between its lookup, its cast and the installation of
      // its listener.
      View view;
      target.vp_chart_action = finder.findRequiredViewAsType(source, R.id.vp_chart_action, "field 'vp_chart_action'", CustomViewPager.class);
      target.tab_chart_action = finder.findRequiredViewAsType(source, R.id.tab_chart_action, "field 'tab_chart_action'", SlidingTabLayout.class);
      target.rl_action_confirm = finder.findRequiredViewAsType(source, R.id.rl_action_confirm, "field 'rl_action_confirm'", RelativeLayout.class);
      target.ll_action_choose = finder.findRequiredViewAsType(source, R.id.ll_action_choose, "field 'll_action_choose'", LinearLayout.class);
      target.rv_minutechart_choose = finder.findRequiredViewAsType(source, R.id.rv_minutechart_choose, "field 'rv_minutechart_choose'", RecyclerView.class);
      // Clickable views are first looked up untyped and then cast, because the same View instance
      // must be kept in a field for unbind. The description names both the field and the method,
      // so an error message points at either binding.
      view = finder.findRequiredView(source, R.id.tv_bottom_action_minutechart, "field 'tv_bottom_action_minutechart' and method 'onClick'");
      target.tv_bottom_action_minutechart = (TintTextView) finder.castView(view, R.id.tv_bottom_action_minutechart, "field 'tv_bottom_action_minutechart'");
      view2131363376 = view;
      // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
      // still pending on the main thread, and this holds across all debounced views. The anonymous
      // class captures the final target parameter, not the field, so it keeps calling the fragment
      // until unbind removes it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_bottom_action_xyline, "field 'iv_bottom_action_xyline' and method 'onClick'");
      target.iv_bottom_action_xyline = (ImageView) finder.castView(view, R.id.iv_bottom_action_xyline, "field 'iv_bottom_action_xyline'");
      view2131362413 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.cl_action_bottom = finder.findRequiredViewAsType(source, R.id.cl_action_bottom, "field 'cl_action_bottom'", ConstraintLayout.class);
      view = finder.findRequiredView(source, R.id.iv_bottom_action_revoke, "field 'iv_bottom_action_revoke' and method 'onClick'");
      target.iv_bottom_action_revoke = (ImageView) finder.castView(view, R.id.iv_bottom_action_revoke, "field 'iv_bottom_action_revoke'");
      view2131362410 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_bottom_action_expand, "field 'iv_bottom_action_expand' and method 'onClick'");
      target.iv_bottom_action_expand = (ImageView) finder.castView(view, R.id.iv_bottom_action_expand, "field 'iv_bottom_action_expand'");
      view2131362408 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_bottom_action_cancel_revoke, "field 'iv_bottom_action_cancel_revoke' and method 'onClick'");
      target.iv_bottom_action_cancel_revoke = (ImageView) finder.castView(view, R.id.iv_bottom_action_cancel_revoke, "field 'iv_bottom_action_cancel_revoke'");
      view2131362406 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_bottom_action_text, "field 'iv_bottom_action_text' and method 'onClick'");
      target.iv_bottom_action_text = (ImageView) finder.castView(view, R.id.iv_bottom_action_text, "field 'iv_bottom_action_text'");
      view2131362412 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_bottom_action_more, "field 'iv_bottom_action_more' and method 'onClick'");
      target.iv_bottom_action_more = (ImageView) finder.castView(view, R.id.iv_bottom_action_more, "field 'iv_bottom_action_more'");
      view2131362409 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_bottom_action_setting, "field 'iv_bottom_action_setting' and method 'onClick'");
      target.iv_bottom_action_setting = (ImageView) finder.castView(view, R.id.iv_bottom_action_setting, "field 'iv_bottom_action_setting'");
      view2131362411 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The cancel view is the only one routed to cancelClick instead of onClick; like the confirm
      // view, its field is a TextView.
      view = finder.findRequiredView(source, R.id.iv_bottom_action_cancel, "field 'iv_bottom_action_cancel' and method 'cancelClick'");
      target.iv_bottom_action_cancel = (TextView) finder.castView(view, R.id.iv_bottom_action_cancel, "field 'iv_bottom_action_cancel'");
      view2131362405 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cancelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_bottom_action_confirm, "field 'iv_bottom_action_confirm' and method 'onClick'");
      target.iv_bottom_action_confirm = (TextView) finder.castView(view, R.id.iv_bottom_action_confirm, "field 'iv_bottom_action_confirm'");
      view2131362407 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Must run on the main thread, as the target comment requires. A second call throws because
     * target is already null.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the fragment's views be collected while the fragment itself lives
      // on; any fragment code that touches these fields afterwards sees null.
      target.vp_chart_action = null;
      target.tab_chart_action = null;
      target.rl_action_confirm = null;
      target.ll_action_choose = null;
      target.rv_minutechart_choose = null;
      target.tv_bottom_action_minutechart = null;
      target.iv_bottom_action_xyline = null;
      target.cl_action_bottom = null;
      target.iv_bottom_action_revoke = null;
      target.iv_bottom_action_expand = null;
      target.iv_bottom_action_cancel_revoke = null;
      target.iv_bottom_action_text = null;
      target.iv_bottom_action_more = null;
      target.iv_bottom_action_setting = null;
      target.iv_bottom_action_cancel = null;
      target.iv_bottom_action_confirm = null;

      // Each stored view has its listener removed, so neither the anonymous listener nor the
      // fragment it captured stays reachable from the view.
      view2131363376.setOnClickListener(null);
      view2131363376 = null;
      view2131362413.setOnClickListener(null);
      view2131362413 = null;
      view2131362410.setOnClickListener(null);
      view2131362410 = null;
      view2131362408.setOnClickListener(null);
      view2131362408 = null;
      view2131362406.setOnClickListener(null);
      view2131362406 = null;
      view2131362412.setOnClickListener(null);
      view2131362412 = null;
      view2131362409.setOnClickListener(null);
      view2131362409 = null;
      view2131362411.setOnClickListener(null);
      view2131362411 = null;
      view2131362405.setOnClickListener(null);
      view2131362405 = null;
      view2131362407.setOnClickListener(null);
      view2131362407 = null;

      // Cleared last; it doubles as the already-unbound marker checked at the top.
      this.target = null;
    }
  }
}
