/*
 * Connects NationalPhoneCodeActivity's view fields to views looked up in its layout, on top of the
 * bindings the BaseActivity binder makes. The tv_back view is stored as mTvBack and gets a
 * debounced click listener that calls closeCurrentView. The et_search, iv_delete and recyclerview
 * views fill mEtSearch, mIvDelete and mXRecyclerView. unbind undoes this: it lets the base class
 * unbind, nulls the four fields and detaches the click listener from the kept back view.
 */
package gw.com.android.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import www.com.library.view.XRecyclerView;

public class NationalPhoneCodeActivity$$ViewBinder<T extends NationalPhoneCodeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NationalPhoneCodeActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept so that unbind can remove the click listener attached to the back view.
     */
    private View view2131363369;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // findRequiredView throws when the id is missing from the layout, and the description string
      // names the field and method in that error.
      view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'closeCurrentView'");
      target.mTvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'mTvBack'");
      view2131363369 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeCurrentView(p0);
        }
      });
      target.mEtSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
      target.mIvDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
      target.mXRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mXRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
      NationalPhoneCodeActivity target = (NationalPhoneCodeActivity) this.target;
      super.unbind();

      target.mTvBack = null;
      target.mEtSearch = null;
      target.mIvDelete = null;
      target.mXRecyclerView = null;

      view2131363369.setOnClickListener(null);
      view2131363369 = null;
    }
  }
}
