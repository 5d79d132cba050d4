/*
 * Binds the seven views of one contract-property row onto its ItemView holder when the holder is
 * created, and releases them on unbind. The binder keeps the holder in target, and unbind uses
 * that field to detect a second call.
 */
package gw.com.android.ui.chart;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.TintImageView;

public class PropertyActivity$DataAdapter$ItemView$$ViewBinder<T extends PropertyActivity.DataAdapter.ItemView>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PropertyActivity.DataAdapter.ItemView>
            implements Unbinder {

        protected T target;

        /**
         * Each findRequired call throws if the row layout lacks that id, so the layout must define
         * all seven views.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mView = finder.findRequiredViewAsType(source, R.id.title_view, "field 'mView'",
                    TextView.class);
            target.mValueView = finder.findRequiredViewAsType(source, R.id.value_view, "field 'mValueView'",
                    TextView.class);
            target.mImageView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'",
                    TintImageView.class);
            target.mLayout = finder.findRequiredView(source, R.id.content_view, "field 'mLayout'");
            target.mLayout2 = finder.findRequiredView(source, R.id.content_view2, "field 'mLayout2'");
            target.mTextView2 = finder.findRequiredViewAsType(source, R.id.title_second_view, "field 'mTextView2'",
                    TextView.class);
            target.mValueView2 = finder.findRequiredViewAsType(source, R.id.value_second_view, "field 'mValueView2'",
                    TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mView = null;
            target.mValueView = null;
            target.mImageView = null;
            target.mLayout = null;
            target.mLayout2 = null;
            target.mTextView2 = null;
            target.mValueView2 = null;

            // Clearing target last is what lets the check above catch a repeated unbind.
            this.target = null;
        }
    }
}
