/*
 * Binds the NewUserInfoBar's views after its layout is inflated. The bar's three TextView fields
 * and two ImageView fields are looked up by id in source, and the two image views get click
 * listeners that forward to the bar's onDepositClick and onOpenDlgClick. bind returns an
 * InnerUnbinder that keeps the two clickable views, so unbind can detach their listeners and clear
 * every bound field.
 */
package gw.com.android.ui.quote.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class NewUserInfoBar$$ViewBinder<T extends NewUserInfoBar> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups and listener wiring happen in the InnerUnbinder constructor, so the returned
        // object is the only handle for undoing them.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends NewUserInfoBar> implements Unbinder {
        private View depositView;
        private View openDlgView;
        protected T target;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.mTvUserType = finder.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
            target.mTvUsedMargin = finder.findRequiredViewAsType(source, R.id.tv_used_margin, "field 'mTvUsedMargin'", TextView.class);
            target.mTvFreeMargin = finder.findRequiredViewAsType(source, R.id.tv_free_margin, "field 'mTvFreeMargin'", TextView.class);
            // Required lookups fail when the id is absent from source, and the failure cites the
            // quoted field and method. The view is kept so unbind can remove its listener.
            View view = finder.findRequiredView(source, R.id.iv_deposit, "field 'mIvDeposit' and method 'onDepositClick'");
            target.mIvDeposit = (ImageView) finder.castView(view, R.id.iv_deposit, "field 'mIvDeposit'");
            this.depositView = view;
            // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, and the bar
            // then applies its own fast-double-click check as well.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onDepositClick(view);
                }
            });
            View view2 = finder.findRequiredView(source, R.id.iv_open_dlg, "field 'mIvOpenDlg' and method 'onOpenDlgClick'");
            target.mIvOpenDlg = (ImageView) finder.castView(view2, R.id.iv_open_dlg, "field 'mIvOpenDlg'");
            this.openDlgView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onOpenDlgClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind finds target already null and throws, so each binding can be cleared
            // only once.
            T target = this.target;
            if (target != null) {
                target.mTvUserType = null;
                target.mTvUsedMargin = null;
                target.mTvFreeMargin = null;
                target.mIvDeposit = null;
                target.mIvOpenDlg = null;
                this.depositView.setOnClickListener(null);
                this.depositView = null;
                this.openDlgView.setOnClickListener(null);
                this.openDlgView = null;
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
