/*
 * Butter Knife binder for ChartFormularActivity: it runs the base activity bindings first, then
 * sets recyclerView from rv_chart_formular, which must exist in the layout. On unbind it lets the
 * base unbinder finish before clearing that field.
 */
package gw.com.android.ui.chart;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class ChartFormularActivity$$ViewBinder<T extends ChartFormularActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChartFormularActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails the bind if the view is absent or is not a RecyclerView.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_chart_formular, "field 'recyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.recyclerView = null;
    }
  }
}
