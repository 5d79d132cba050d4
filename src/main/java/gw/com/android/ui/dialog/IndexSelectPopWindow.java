/*
 * A bottom popup that lists the entries of a DataItemResult in a RecyclerView, through
 * IndexWraningSelectAdapter. mSelectStr is handed to the adapter together with the list. Tapping a
 * row dismisses the window and then passes the row's position and item to
 * OnItemClickListener.onSelectClick. Cancel calls onCancel and then dismisses. A tap on the
 * content area only dismisses, with no callback. setOnItemClickListener must be called before the
 * user can tap anything, because both callbacks go through the listener without a null check.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.ui.chart.warning.IndexWraningSelectAdapter;

import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.RecyclerClickListener;

public class IndexSelectPopWindow extends BasePopWindow implements View.OnClickListener {
	private OnItemClickListener listener;

	private RelativeLayout mRlContentAll;
	private RecyclerView mRecyclerView;
	private TextView mTvCancel;

	/**
	 * This empty result is replaced by the constructor argument before it is ever read.
	 */
	private DataItemResult mSelectResult = new DataItemResult();
	private String mSelectStr ;

	public IndexSelectPopWindow(Activity activity, View view, DataItemResult result ,String mStr) {
		// createPopWindow builds the adapter from both of these values, so they are assigned
		// before initPopWindow runs.
		mSelectResult = result;
		mSelectStr = mStr;
		initPopWindow(activity,view, R.layout.dialog_index_select_list,null);
		popWindow.setTouchable(true);
		popWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// tv_cancel is the only view registered with this listener. The listener is told first,
		// and the window is dismissed after.
		if (v.getId() == R.id.tv_cancel) {
			listener.onCancel();
			popWindow.dismiss();
		}
	}

	public interface OnItemClickListener {
		void onSelectClick(int pos, DataItemDetail item);

		void onCancel();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void show(){
		if (hasShowing()) {
			return;
		}
		if(!activity.isFinishing()) {
			view = activity.getWindow().getDecorView();
			popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			backgroundAlpha(activity, 0.7f);
		}
	}

	@Override
	public void createPopWindow(View view) {
		mRlContentAll = view.findViewById(R.id.rl_content_all);
		mTvCancel = view.findViewById(R.id.tv_cancel);
		mRecyclerView = view.findViewById(R.id.recycleview);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		mTvCancel.setOnClickListener(this);

		// A row click dismisses the window before it notifies the listener, so the listener sees a
		// closed window.
		IndexWraningSelectAdapter mIndexWarningAdapter = new IndexWraningSelectAdapter(mSelectResult.getDataList(), mSelectStr, new RecyclerClickListener() {
			@Override
			public void onClick(int position, DataItemDetail dataItemDetail) {
				popWindow.dismiss();
				listener.onSelectClick(position, dataItemDetail);
			}
		});
		mRecyclerView.setAdapter(mIndexWarningAdapter);

		// A tap anywhere on rl_content_all closes the popup silently. Unlike cancel, it does not
		// call onCancel.
		mRlContentAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
			}
		});
	}

}
