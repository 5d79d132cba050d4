package gw.com.android.ui.chart.warning;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.views.CommonTitleBar3;

public class PriceWarningActivity$$ViewBinder<T extends PriceWarningActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PriceWarningActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

        /**
         * The base class binds its views first, then these three. findRequiredViewAsType throws if
         * a view is missing or of another type.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
            target.mCommonTitleBar3 = finder.findRequiredViewAsType(source, R.id.common_title_bar3, "field 'mCommonTitleBar3'", CommonTitleBar3.class);
        }

        @Override
        public void unbind() {
            // target is read before super.unbind() runs, so clearing the fields below does not
            // depend on what the base class leaves in the field.
            T target = this.target;

            super.unbind();

            target.mDrawerLayout = null;
            target.mViewPager = null;
            target.mCommonTitleBar3 = null;
        }
    }
}
