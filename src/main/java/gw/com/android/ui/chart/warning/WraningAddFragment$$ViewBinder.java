package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class WraningAddFragment$$ViewBinder<T extends WraningAddFragment> implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends WraningAddFragment> implements Unbinder{
        protected T target;
        private View view2131558849;
        private View view2131558852;

        protected InnerUnbinder(final T target, Finder finder, Object source) {

            this.target = target;

            // Each required lookup throws if the view is missing from the layout or has another
            // type.
            target.orderPriceNormalTitle = finder.findRequiredViewAsType(source, R.id.order_price_normal_title, "field 'orderPriceNormalTitle'", TextView.class);
            target.orderPriceNormalContent = finder.findRequiredViewAsType(source, R.id.order_price_normal_content, "field 'orderPriceNormalContent'", TextView.class);
            target.orderPriceNormalBgIv = finder.findRequiredViewAsType(source, R.id.order_price_normal_bg_iv, "field 'orderPriceNormalBgIv'", ImageView.class);
            target.orderPriceNormalIv = finder.findRequiredViewAsType(source, R.id.order_price_normal_iv, "field 'orderPriceNormalIv'", ImageView.class);
            target.orderIndexTitle = finder.findRequiredViewAsType(source, R.id.order_index_title, "field 'orderIndexTitle'", TextView.class);
            target.orderIndexContent = finder.findRequiredViewAsType(source, R.id.order_index_content, "field 'orderIndexContent'", TextView.class);
            target.orderIndexBgIv = finder.findRequiredViewAsType(source, R.id.order_index_bg_iv, "field 'orderIndexBgIv'", ImageView.class);
            target.orderIndexIv = finder.findRequiredViewAsType(source, R.id.order_index_iv, "field 'orderIndexIv'", ImageView.class);
            view2131558849 = finder.findRequiredView(source, R.id.order_price_normal_rl, "method 'onViewClicked'");
            // Both containers send clicks to onViewClicked, which tells them apart by view id. The
            // debouncing listener filters rapid repeated clicks.
            view2131558849.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            }
            );
            view2131558852 = finder.findRequiredView(source, R.id.order_index_rl, "method 'onViewClicked'");
            view2131558852.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            }
            );
        }

        @Override
        public void unbind() {
           	// A second unbind throws, because target is nulled at the end of the first one.
           	if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.orderPriceNormalTitle=null;
            target.orderPriceNormalContent=null;
            target.orderPriceNormalBgIv=null;
            target.orderPriceNormalIv=null;
            target.orderIndexTitle=null;
            target.orderIndexContent=null;
            target.orderIndexBgIv=null;
            target.orderIndexIv=null;
            // Listeners are removed before the references are dropped, so the views no longer keep
            // the fragment reachable through the click callbacks.
            this.view2131558849.setOnClickListener(null);
            this.view2131558849=null;
            this.view2131558852.setOnClickListener(null);
            this.view2131558852=null;

            this.target = null;
        }
    }
}
