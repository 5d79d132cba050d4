/*
 * ButterKnife binder for TradeRingStatusView. bind creates an InnerUnbinder, and its constructor
 * does all the work: it assigns three TextViews to the view's package-private fields and routes
 * clicks on the sound-setting text and icon to openSoundSetting. unbind reverses this, clearing
 * the fields and detaching both listeners. It can run only once per bind.
 */
package gw.com.android.ui.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class TradeRingStatusView$$ViewBinder<T extends TradeRingStatusView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // A fresh unbinder is built on each call, so each bind has its own listener references.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TradeRingStatusView> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can detach the listener set on this view.
         */
        private View tvSoundSettingView;

        private View ivSoundSettingView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // A required lookup fails at once if the id is missing from the inflated layout or is
            // not a TextView.
            target.tvSoundTitle = finder.findRequiredViewAsType(source, R.id.tv_sound_title, "field 'tvSoundTitle'",
                    TextView.class);
            target.tvSoundStatus = finder.findRequiredViewAsType(source, R.id.tv_sound_status, "field 'tvSoundStatus'",
                    TextView.class);
            target.tvVibrateStatus = finder.findRequiredViewAsType(source, R.id.tv_vibrate_status,
                    "field 'tvVibrateStatus'", TextView.class);
            View view;
            // The text and the icon both call openSoundSetting, so tapping either one opens the
            // same screen.
            view = finder.findRequiredView(source, R.id.tv_sound_setting, "method 'openSoundSetting'");
            tvSoundSettingView = view;
            // The debouncing listener drops repeat clicks that arrive in quick succession.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.openSoundSetting(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_sound_setting, "method 'openSoundSetting'");
            ivSoundSettingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.openSoundSetting(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // The target is nulled at the end of unbind, so a second call lands here and throws.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            this.target.tvSoundTitle = null;
            this.target.tvSoundStatus = null;
            this.target.tvVibrateStatus = null;

            // The listeners are detached so the clicked views no longer hold the anonymous
            // listener, and through it the target view.
            tvSoundSettingView.setOnClickListener(null);
            tvSoundSettingView = null;
            ivSoundSettingView.setOnClickListener(null);
            ivSoundSettingView = null;

            this.target = null;
        }
    }
}
