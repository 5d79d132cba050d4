/*
 * ButterKnife binder for TradeSettingActivity, layered on the base activity binder. The
 * InnerUnbinder constructor first lets the base class bind its own views. It then assigns ten
 * fields and wires four clickable rows. The two "immediately" rows are both fields and click
 * sources routed to onViewClicked. The lot and amount rows are click-only and go to onClick.
 * unbind runs the base unbind and then clears this class's fields and listeners.
 */
package gw.com.android.ui.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class TradeSettingActivity$$ViewBinder<T extends TradeSettingActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TradeSettingActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // The base activity's bindings are made first, before this class's own lookups.
            super(target, finder, source);

            target.mIvLots = finder.findRequiredViewAsType(source, R.id.iv_select_lots, "field 'mIvLots'",
                    ImageView.class);
            target.mIvAmount = finder.findRequiredViewAsType(source, R.id.iv_select_amount, "field 'mIvAmount'",
                    ImageView.class);
            target.orderCloseImmediatelyTitle = finder.findRequiredViewAsType(source,
                    R.id.order_close_immediately_title, "field 'orderCloseImmediatelyTitle'", TextView.class);
            target.orderCloseImmediatelyContent = finder.findRequiredViewAsType(source,
                    R.id.order_close_immediately_content, "field 'orderCloseImmediatelyContent'", TextView.class);
            View view;
            // findRequiredView followed by castView is used because the same view is needed both
            // as a typed RelativeLayout field and as a plain click source.
            view = finder.findRequiredView(source,
                    R.id.order_close_immediately_rl, "field 'orderCloseImmediatelyRl' and method 'onViewClicked'");
            target.orderCloseImmediatelyRl = (RelativeLayout) finder.castView(view,
                    R.id.order_close_immediately_rl, "field 'orderCloseImmediatelyRl'");
            // Kept so unbind can detach the listener even though the target's field is nulled
            // separately.
            orderCloseImmediatelyRlView = view;
            // Clicks are debounced, then passed to onViewClicked, which switches on the view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.mIvOderCloseImmediately = finder.findRequiredViewAsType(source, R.id.iv_oder_close_immediately,
                    "field 'mIvOderCloseImmediately'", ImageView.class);
            target.orderCreateImmediatelyTitle = finder.findRequiredViewAsType(source,
                    R.id.order_create_immediately_title, "field 'orderCreateImmediatelyTitle'", TextView.class);
            target.orderCreateImmediatelyContent = finder.findRequiredViewAsType(source,
                    R.id.order_create_immediately_content, "field 'orderCreateImmediatelyContent'", TextView.class);
            // Same pattern as the close row; both rows share onViewClicked and are told apart by
            // id.
            view = finder.findRequiredView(source,
                    R.id.order_create_immediately_rl, "field 'orderCreateImmediatelyRl' and method 'onViewClicked'");
            target.orderCreateImmediatelyRl = (RelativeLayout) finder.castView(view,
                    R.id.order_create_immediately_rl, "field 'orderCreateImmediatelyRl'");
            orderCreateImmediatelyRlView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.mIvOderCreateImmediately = finder.findRequiredViewAsType(source, R.id.iv_oder_create_immediately,
                    "field 'mIvOderCreateImmediately'", ImageView.class);
            // These rows are not stored on the target; they only need a click handler, and onClick
            // tells them apart by id.
            view = finder.findRequiredView(source, R.id.rl_trande_lot, "method 'onClick'");
            rlTradeLotView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_trande_amount, "method 'onClick'");
            rlTradeAmountView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind runs, so the clearing below
            // still reaches this instance even if the base unbinder drops its own reference.
            T target = this.target;

            super.unbind();

            target.mIvLots = null;
            target.mIvAmount = null;
            target.orderCloseImmediatelyTitle = null;
            target.orderCloseImmediatelyContent = null;
            target.orderCloseImmediatelyRl = null;
            target.mIvOderCloseImmediately = null;
            target.orderCreateImmediatelyTitle = null;
            target.orderCreateImmediatelyContent = null;
            target.orderCreateImmediatelyRl = null;
            target.mIvOderCreateImmediately = null;

            // All four stored views get their listeners removed so they no longer hold the
            // listeners or the activity they call.
            orderCloseImmediatelyRlView.setOnClickListener(null);
            orderCloseImmediatelyRlView = null;
            orderCreateImmediatelyRlView.setOnClickListener(null);
            orderCreateImmediatelyRlView = null;
            rlTradeLotView.setOnClickListener(null);
            rlTradeLotView = null;
            rlTradeAmountView.setOnClickListener(null);
            rlTradeAmountView = null;
        }

        /**
         * Click-source views held by the unbinder, set in the constructor and nulled in unbind.
         */
        private View orderCloseImmediatelyRlView;
        private View orderCreateImmediatelyRlView;
        private View rlTradeLotView;
        private View rlTradeAmountView;
    }
}
