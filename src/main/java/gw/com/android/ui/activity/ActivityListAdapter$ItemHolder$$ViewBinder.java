/*
 * Binds the view fields of ActivityListAdapter.ItemHolder for Butter Knife. Binding looks up
 * twelve views by id in the item's layout when an InnerUnbinder is constructed, and unbind sets
 * the same twelve fields back to null. ButterKnife.bind in ItemHolder's constructor reaches this
 * binder, so each holder gets its views at creation.
 */
package gw.com.android.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.iwgang.countdownview.CountdownView;

import fx.com.android.R;

@SuppressWarnings("all")
public class ActivityListAdapter$ItemHolder$$ViewBinder<T extends ActivityListAdapter.ItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the unbinder's constructor, and the returned unbinder is the only
    // handle for clearing them later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActivityListAdapter.ItemHolder> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails when a view is missing or has another type. The quoted field
     * name appears in that error, so a layout change that drops an id stops binding at once.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.item_countdownview = finder.findRequiredViewAsType(source, R.id.item_countdownview, "field 'item_countdownview'", CountdownView.class);
      target.vStatusLabel = finder.findRequiredViewAsType(source, R.id.item_status_label, "field 'vStatusLabel'", TextView.class);
      target.mImageView = finder.findRequiredViewAsType(source, R.id.img_icon, "field 'mImageView'", ImageView.class);
      target.mTextview = finder.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTextview'", TextView.class);
      target.item_status_finished = finder.findRequiredViewAsType(source, R.id.item_status_finished, "field 'item_status_finished'", TextView.class);
      target.mAwardView = finder.findRequiredViewAsType(source, R.id.tv_news_time, "field 'mAwardView'", TextView.class);
      target.mLabelView1 = finder.findRequiredViewAsType(source, R.id.tv_label1, "field 'mLabelView1'", TextView.class);
      target.mLabelView2 = finder.findRequiredViewAsType(source, R.id.tv_label2, "field 'mLabelView2'", TextView.class);
      target.mLabelParent = finder.findRequiredViewAsType(source, R.id.activity_label_parent, "field 'mLabelParent'", LinearLayout.class);
      target.mRlItemLayout = finder.findRequiredViewAsType(source, R.id.rl_item_layout, "field 'mRlItemLayout'", RelativeLayout.class);
      target.img_icon_parent = finder.findRequiredViewAsType(source, R.id.img_icon_parent, "field 'img_icon_parent'", RelativeLayout.class);
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    /**
     * A second call throws because the target was cleared by the first.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.item_countdownview = null;
      target.vStatusLabel = null;
      target.mImageView = null;
      target.mTextview = null;
      target.item_status_finished = null;
      target.mAwardView = null;
      target.mLabelView1 = null;
      target.mLabelView2 = null;
      target.mLabelParent = null;
      target.mRlItemLayout = null;
      target.img_icon_parent = null;
      target.name = null;

      // Dropping the holder reference makes unbind usable only once.
      this.target = null;
    }
  }
}
