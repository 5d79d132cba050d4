/*
 * Full-screen product picker over the tradable tick list from DataManager. The constructor takes a
 * snapshot of that list and the selected product code; createPopWindow sets the title bar, whose
 * back button hides the popup, and attaches the adapter. Rows show product names and highlight the
 * one whose CodeId equals mSelectCode. Choosing a row hides the popup, updates the selection,
 * calls the listener and posts the item on RxBus as "REPLY_REFRESH_PRODUCT". refreshData() reloads
 * the list; refreshData(int) only changes the selection.
 */
package gw.com.android.ui.trade;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.model.DataManager;
import gw.com.android.ui.views.CommonTitleBar;

import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.TintTextView;

/***
 * 产品下单选择列表
 * */
public class TradeProductPopWindow extends BasePopWindow {
	/**
	 * Product CodeId, not a row position, of the highlighted row.
	 */
	private int mSelectCode = 0;
	private String mTitle = "";
	private CommonTitleBar mTitleBar;
	/**
	 * Snapshot from DataManager; replaced only by refreshData().
	 */
	private DataItemResult mTickList;
	private RecyclerItemClickListener mTtemClickListener;

	public TradeProductPopWindow(Activity act, View parent,String title,int selectCode, int zoneType, RecyclerItemClickListener itemClickListener) {
		mTitle = title;
        mSelectCode = selectCode;
		mTickList = DataManager.instance().getAllTradeTickList();
		mTtemClickListener = itemClickListener;
		// No listener is given to the base class; choices are reported through mTtemClickListener
		// instead.
		initPopWindow(act, parent, R.layout.order_product_list, null);
	}

	@Override
	public void createPopWindow(View mView) {
		mTitleBar = (CommonTitleBar)mView.findViewById(R.id.common_title_bar);
		mTitleBar.setLeftResource(R.string.btn_back);
		mTitleBar.setAppTitle(mTitle);
		mTitleBar.setBtnClickListener(new BtnClickListener() {
			@Override
			public void onBtnClick(int viewID) {
				if (viewID == R.id.title_left_btn){
					TradeProductPopWindow.this.hidden();
				}
			}
		});
		final LinearLayout layout = (LinearLayout) mView.findViewById(R.id.list_layout);
		popListView = (RecyclerView) mView.findViewById(R.id.pop_list);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		popListView.setLayoutManager(layoutManager);
		popListView.addItemDecoration(new RecycleViewDivider(activity,LinearLayoutManager.VERTICAL));

		modeListAdapter = new TradeTypeAdapter(activity);
		popListView.setAdapter(modeListAdapter);

		// Consumes touches inside the list panel so they go no further.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	public void refreshData(int selectedCode){
        mSelectCode = selectedCode;
		modeListAdapter.notifyDataSetChanged();
	}

	public void refreshData(){
        mTickList = DataManager.instance().getAllTradeTickList();
		modeListAdapter.notifyDataSetChanged();
	}

	@Override
	public void show() {
		// Opens only when not already showing, with at least one product and a live activity,
		// filling the window over the decor view.
		if (!hasShowing() && modeListAdapter.getItemCount() >= 1) {
			if (!activity.isFinishing()) {
				view = activity.getWindow().getDecorView();
				popWindow.showAtLocation(view, Gravity.FILL, 0, 0);
			}
		}
	}

	public class TradeTypeAdapter extends RecyclerView.Adapter {
		private LayoutInflater mInflater;

		public TradeTypeAdapter(Activity context) {
			mInflater = LayoutInflater.from(context);
		}

		public DataItemDetail getItem(int position){
			// Out-of-range positions return null.
			if (position < 0 || position >= mTickList.getDataCount()){
				return null;
			}

			return mTickList.getItem(position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mInflater.inflate(R.layout.list_item_select, parent, false);
			return new ItemView(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ItemView itemView = (ItemView) holder;

			if (itemView.radio != null) {
				DataItemDetail model = getItem(position);
				itemView.radio.setText(DataManager.instance().getPrdName(model));
				itemView.radio.setTag(Integer.valueOf(position));

				// Example: with mSelectCode 5, only the row whose CodeId is 5 is selected.
				if (mSelectCode == model.getInt("CodeId")){
					itemView.radio.setSelected(true);
				} else{
					itemView.radio.setSelected(false);
				}
			}
		}

		@Override
		public int getItemCount() {
			if (mTickList != null) {
				return mTickList.getDataCount();
			}
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
			public TintTextView radio;

			public ItemView(View v) {
				super(v);
				radio = (TintTextView) v.findViewById(R.id.item_select_type);
				radio.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				if (mTtemClickListener != null) {
					// The item is looked up from the current list at click time via the position
					// stored in the tag.
					int mPosition = (Integer) v.getTag();
					hidden();
					popWindow.setFocusable(false);
					popWindow.update();

					DataItemDetail selectItem = getItem(mPosition);
					// The selection is updated before the listener and the RxBus post run.
					refreshData(selectItem.getInt("CodeId"));
					mTtemClickListener.onClick(selectItem);
					RxBus.getInstance().post("REPLY_REFRESH_PRODUCT", selectItem);
				}
			}
		}
	}

    /**
     * Receives the chosen product's DataItemDetail.
     */
    public interface RecyclerItemClickListener {
        void onClick(DataItemDetail item);
    }
}
