/*
 * Keeps a clear button in step with an EditText: the button is shown only while the field has
 * focus and holds non-whitespace text, and clicking it empties the field. The constructor finds
 * both views under a root view and attaches focus and click listeners. The bind factories also
 * register the instance as the field's TextWatcher, so afterTextChanged repeats the same
 * visibility check on each edit. Focus changes, edits and clears are reported to an optional
 * Handler as empty messages carrying the code constants.
 */
package www.com.library.util;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 自定义文本监听器
 *
 * EditText只有获得焦点且有内容的时候才显示清除按钮。
 *
 */
public class CommonTextWatcher implements TextWatcher {

	/**
	 * Sent as Message.what through sendEmptyMessage, so a receiving Handler switches on these
	 * values.
	 */
	public static final int COMMON_TEXT_CLEANED = 100301;
	public static final int COMMON_TEXT_CHANGED = 100302;
	public static final int COMMON_TEXT_FOCUSED = 100303;
	public static final int COMMON_TEXT_UNFOCUSED = 100304;
	public static final int COMMON_TEXT_NOCONTENT = 100305;

	private ImageView textCleaner = null;
	private EditText mText = null;
	private Handler mHandler = null;
	private View mRootView = null;

	/**
	 * 
	 * @param rootView 包含EditText的根视图，一般是Activity的根视图(LinearLayout1)
	 * @param textLayoutID EditText的ID（R.id.xxxxx）
	 * @param cleanerLayoutID 清除器视图ID（R.id.xxxxx）
	 * @param handle 回调Handle，可以传null
	 */
	public CommonTextWatcher(View rootView, int textLayoutID,
			int cleanerLayoutID, Handler handle) {
		mHandler = handle;
		mRootView = rootView;
		
		// Constructing directly wires only the focus and click listeners; the field is registered
		// as a TextWatcher only through bind.
		initTextWatcher(textLayoutID, cleanerLayoutID);
	}

	private void initTextWatcher(int textLayoutID, int cleanerLayoutID) {
		if (mRootView == null)
			return;
		// The lookup searches only rootView's subtree; an unknown id leaves mText null and no
		// listeners are attached.
		View v = mRootView.findViewById(textLayoutID);
		
		mText = (EditText) v;
		if (mText == null)
			return;
		
		mText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == mText) {
                    // trim makes text of only spaces count as empty, so "  " keeps the button
                    // hidden.
                    if (hasFocus && mText.getText().toString().trim().length() > 0) {
                        textCleaner.setVisibility(View.VISIBLE);
                    } else {
                        textCleaner.setVisibility(View.GONE);
                    }

					if (mHandler != null)
						mHandler.sendEmptyMessage(hasFocus ? COMMON_TEXT_FOCUSED
								: COMMON_TEXT_UNFOCUSED);
				}
			}
		});

		// The focus listener was installed before this lookup, but it reads textCleaner when an
		// event fires, after this assignment.
		v = mRootView.findViewById(cleanerLayoutID);
		textCleaner = (ImageView) v;
		if (textCleaner == null)
			return;
		textCleaner.setVisibility(View.GONE);	// 默认隐藏
		textCleaner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (textCleaner == v) {
					// On a bound field setText("") first runs afterTextChanged, which hides the
					// button and sends COMMON_TEXT_CHANGED, so the Handler sees that before
					// COMMON_TEXT_CLEANED.
					mText.setText("");

					if (mHandler != null)
						mHandler.sendEmptyMessage(COMMON_TEXT_CLEANED);
				}
			}
		});
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Same rule as the focus listener, so both paths agree on visibility.
		if (mText.hasFocus() && mText.getText().toString().trim().length() > 0) {
            textCleaner.setVisibility(View.VISIBLE);
        } else {
            textCleaner.setVisibility(View.GONE);
        }

		if (mHandler != null)
			mHandler.sendEmptyMessage(COMMON_TEXT_CHANGED);
	}
	
	/**
	 * 静态方法获取CommonTextWatcher对象，同时给EditText添加TextWatcher监听器
	 * @param rootView 一般是Activity的根视图(LinearLayout1)
	 * @param textLayoutID 真正显示文本的文本视图（R.id.xxxxx）
	 * @param cleanerLayoutID 清除器视图ID（R.id.xxxxx）
	 * @return 绑定好的CommonTextWatcher对象
	 */
	public static CommonTextWatcher bind(View rootView, int textLayoutID,
			int cleanerLayoutID){
		return bind(rootView, textLayoutID, cleanerLayoutID, null);
	}
	
	public static CommonTextWatcher bind(View rootView, int textLayoutID,
			int cleanerLayoutID, Handler handle){
		CommonTextWatcher t = new CommonTextWatcher(rootView, textLayoutID,
				cleanerLayoutID, handle);
		
		// mText stays null if rootView is null or the id is missing; registration is then skipped.
		if (t.mText != null)
			t.mText.addTextChangedListener(t);
		
		return t;
	}
	
	public static CommonTextWatcher bind(EditText text, int cleanerLayoutID){
		return bind(text, cleanerLayoutID, null);
	}
	
	public static CommonTextWatcher bind(EditText text, int cleanerLayoutID,
			Handler handle){
		CommonTextWatcher t = null;
		if (text != null) {
			// The immediate parent serves as root, so the cleaner must lie under it; a null or
			// unattached field returns null.
			if (text.getParent() != null) {
				t = new CommonTextWatcher((View)text.getParent(), text.getId(),
						cleanerLayoutID, handle);

				if (t.mText != null)
					t.mText.addTextChangedListener(t);
			}
		}
		return t;
	}

}
