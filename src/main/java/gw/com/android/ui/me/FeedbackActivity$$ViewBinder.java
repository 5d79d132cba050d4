/*
 * Binds the feedback screen's views. bind creates an InnerUnbinder, and its constructor first lets
 * the base binder bind its own views. It then looks up four required views into the target's
 * fields and sends debounced clicks on the submit view to target.submit. unbind undoes this: it
 * clears those fields and detaches the click listener after the base unbind has run.
 */
package gw.com.android.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.views.PickImageView;

/**
 * View binder of {@link FeedbackActivity}.
 */

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> extends BaseActivity$$ViewBinder<T>{
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends FeedbackActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
		/**
		 * Held only so unbind can detach the click listener, since the target has no field for
		 * this view.
		 */
		private View submitView;

		protected InnerUnbinder(final T target, Finder finder, Object source) {
			super(target, finder, source);

			target.piv = finder.findRequiredViewAsType(source, R.id.piv_add_photo, "field 'piv'", PickImageView.class);
			target.content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'content'", EditText.class);
			target.phone = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phone'", EditText.class);
			target.counter = finder.findRequiredViewAsType(source, R.id.tv_word_count, "field 'counter'", TextView.class);
			// Lookup fails if the layout lacks tv_submit, and the message names the submit method
			// as the reason.
			View view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
			submitView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.submit(p0);
				}
			});
		}

		@Override
		public void unbind() {
			// Local copy taken before super.unbind, so the clears below act on this activity
			// whatever the base unbind does to this.target.
			FeedbackActivity target = this.target;

			super.unbind();
			target.piv = null;
			target.content = null;
			target.phone = null;
			target.counter = null;

			submitView.setOnClickListener(null);
			submitView = null;
		}
	}
}
