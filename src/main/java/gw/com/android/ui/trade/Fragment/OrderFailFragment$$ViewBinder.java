/*
 * Binds the fields of an OrderFailFragment to views found by id in a source, and wires four
 * clickable views to the fragment's goBack, onViewOperate and toRate handlers through debounced
 * click listeners. bind hands all the work to InnerUnbinder, whose constructor does every lookup
 * and keeps the target. Its unbind later clears the same fields and detaches the listeners. bind
 * must run before unbind, and a second unbind throws because the target has already been cleared.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.TintTextView;

/**
 * Every lookup happens when the InnerUnbinder is built, so the returned Unbinder is the only
 * handle for releasing these bindings.
 */
public class OrderFailFragment$$ViewBinder<T extends OrderFailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderFailFragment> implements Unbinder {
    protected T target;

    /**
     * Click views are kept here, apart from the target's fields, so unbind can still detach their
     * listeners after nulling those fields; navBtnView has no matching field at all.
     */
    private View leftBtnView;

    private View rightBtnView;

    private View rateBtnView;

    private View navBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails and names the quoted field when the id is missing or the view has
      // the wrong type, so the layout must contain every id used here.
      target.toolbarTitleView = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleView'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.res_status_title, "field 'title'", TextView.class);
      target.proName = finder.findRequiredViewAsType(source, R.id.res_status_pro, "field 'proName'", TextView.class);
      target.contentText = finder.findRequiredViewAsType(source, R.id.res_status_content, "field 'contentText'", TextView.class);
      // When one view is both a field and a click target, it is found once as a plain View, then
      // cast for the field and reused for the listener.
      view = finder.findRequiredView(source, R.id.btn_custom_left, "field 'leftBtn' and method 'goBack'");
      target.leftBtn = (TintTextView) finder.castView(view, R.id.btn_custom_left, "field 'leftBtn'");
      leftBtnView = view;
      // The debouncing listener is meant to suppress rapid repeat clicks before doClick reaches
      // the fragment's handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_custom_right, "field 'rightBtn' and method 'onViewOperate'");
      target.rightBtn = (TintTextView) finder.castView(view, R.id.btn_custom_right, "field 'rightBtn'");
      rightBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewOperate(p0);
        }
      });
      target.btnDivider = finder.findRequiredView(source, R.id.btn_bar_divider, "field 'btnDivider'");
      target.donateContent = finder.findRequiredViewAsType(source, R.id.res_donate_content, "field 'donateContent'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate' and method 'toRate'");
      target.tvRate = (TextView) finder.castView(view, R.id.tv_rate, "field 'tvRate'");
      rateBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toRate(p0);
        }
      });
      target.rlShadow = finder.findRequiredViewAsType(source, R.id.shadow_layout, "field 'rlShadow'", LinearLayout.class);
      target.llRateContainer = finder.findRequiredViewAsType(source, R.id.ll_rate_completed, "field 'llRateContainer'", LinearLayout.class);
      target.tvRateResult = finder.findRequiredViewAsType(source, R.id.tv_rate_result, "field 'tvRateResult'", TextView.class);
      // left_nav_btn has no field; it only gets a listener, so both it and btn_custom_left lead
      // into goBack.
      view = finder.findRequiredView(source, R.id.left_nav_btn, "method 'goBack'");
      navBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so any later call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbarTitleView = null;
      target.title = null;
      target.proName = null;
      target.contentText = null;
      target.leftBtn = null;
      target.rightBtn = null;
      target.btnDivider = null;
      target.donateContent = null;
      target.tvRate = null;
      target.rlShadow = null;
      target.llRateContainer = null;
      target.tvRateResult = null;

      // Listeners are removed through the saved view references, because the target's fields were
      // nulled just above.
      leftBtnView.setOnClickListener(null);
      leftBtnView = null;
      rightBtnView.setOnClickListener(null);
      rightBtnView = null;
      rateBtnView.setOnClickListener(null);
      rateBtnView = null;
      navBtnView.setOnClickListener(null);
      navBtnView = null;

      this.target = null;
    }
  }
}
