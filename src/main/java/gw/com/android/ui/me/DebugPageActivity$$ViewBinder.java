/*
 * Binds DebugPageActivity's channel-config text view to its tvChannelConfig field, and sets that
 * field back to null in unbind(). No click handlers are attached.
 */
package gw.com.android.ui.me;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class DebugPageActivity$$ViewBinder<T extends DebugPageActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new DebugPageActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DebugPageActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.tvChannelConfig = finder.findRequiredViewAsType(source, R.id.tv_channel_config, "field 'tvChannelConfig'", TextView.class);
    }

    @Override public void unbind() {
      // A local copy is taken before super.unbind() so the reset below still reaches the activity.
      T target = this.target;
      super.unbind();
      target.tvChannelConfig = null;
    }
  }
}
