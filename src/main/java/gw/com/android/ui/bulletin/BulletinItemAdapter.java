/*
 * Feeds a RecyclerView list of bulletin rows from a DataItemResult and highlights rows whose
 * dataid is in a read-mark list. addData appends rows and replaceData swaps them, and both redraw
 * every row. Read marks come from AppTerminal at construction and in refreshMark, and addMark adds
 * a single id. onBindViewHolder fills each row's title, category label, time, today flag and
 * colours. A tap reaches the RecyclerClickListener through ItemHolder.onViewClick, using the
 * position stored as the row's view tag.
 */
package gw.com.android.ui.bulletin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.utils.ColorThemeUtil;

import java.util.ArrayList;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.view.RecyclerClickListener;

public class BulletinItemAdapter extends RecyclerView.Adapter {

	private LayoutInflater mInflater = null;
	private RecyclerClickListener mClickListener = null;
	private DataItemResult mArray;
	private ArrayList<Integer> mMarkList = null;

	public BulletinItemAdapter(Activity mActivity, String mType, RecyclerClickListener mCallback)
	{
		mInflater = mActivity.getLayoutInflater();
		mClickListener = mCallback;
		mArray = new DataItemResult();
		mMarkList = new ArrayList<>();

		// The mark list is handed to AppTerminal here; apart from addMark, that call is the only
		// thing that puts ids into it.
		AppTerminal.instance().getNewsMarkReads(2, "0", mMarkList);
        Logger.e(mMarkList.toString());
	}


	public void addMark(int mDataID){
		mMarkList.add(mDataID);
	}

	/**
	 * Clearing before reloading drops ids that the reload no longer reports. The full redraw then
	 * recolours every visible row to the new read state.
	 */
	public void refreshMark(String mType){
		mMarkList.clear();

		AppTerminal.instance().getNewsMarkReads(2, "0", mMarkList);
		notifyDataSetChanged();
	}

	/**
	 * Scans the list linearly and returns false when it is empty. Each stored Integer is unboxed
	 * before the == test, so values are compared, not object identity.
	 */
	private boolean getMark(int mDataID){
		if(mMarkList != null && mMarkList.size() > 0){
			for(int i = 0; i < mMarkList.size(); i++){
				if(mMarkList.get(i) == mDataID){
					return true;
				}
			}
		}
		return false;
	}

	public void addData(DataItemResult mResult)
	{
		mArray.appendItems(mResult);
		notifyDataSetChanged();
	}

	public void replaceData(DataItemResult mResult)
	{
		mArray.clear();
		mArray.appendItems(mResult);
		notifyDataSetChanged();
	}

	/**
	 * Out-of-range positions give null instead of throwing, and onBindViewHolder then leaves that
	 * row unchanged.
	 */
	public DataItemDetail getItem(int position)
	{
		if(mArray != null && position >= 0 && position < mArray.getDataCount())
			return mArray.getItem(position);
		else
			return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.list_item_bulletin, parent, false);
		return new ItemHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ItemHolder itemHolder = (ItemHolder) holder;
		DataItemDetail item = getItem(position);
		if (item != null) {
			// The row stores the position it was last bound at, and onViewClick reads it back to
			// find which item was tapped.
			itemHolder.itemView.setTag(position);
			itemHolder.mTextview.setText(item.getString("title"));

			// Each known subcolumn code maps to a bracketed label; for example, "3" shows the
			// maintenance string inside brackets. Any other code empties the label, so a recycled
			// row does not keep its previous category.
			String subcolumn = item.getString("subcolumn");
			if(subcolumn.equals("1")){				//重要内容
				itemHolder.mContenttype.setText("[" + AppMain.getAppString(R.string.bulleti_important) + "]");
			} else if(subcolumn.equals("2")){	//休息公告
				itemHolder.mContenttype.setText("[" + AppMain.getAppString(R.string.bulleti_rest) + "]");
			} else if(subcolumn.equals("3")){	//维护公告
				itemHolder.mContenttype.setText("[" + AppMain.getAppString(R.string.bulleti_maintaining) + "]");
			} else if(subcolumn.equals("4")){	//优惠公告
				itemHolder.mContenttype.setText("[" + AppMain.getAppString(R.string.bulleti_discount) + "]");
			} else if(subcolumn.equals("5")){	//通道公告
				itemHolder.mContenttype.setText("[" + AppMain.getAppString(R.string.bulleti_access) + "]");
			} else if(subcolumn.equals("6")){	//新闻早班车
				itemHolder.mContenttype.setText("[" + AppMain.getAppString(R.string.bulleti_news_early_bus) + "]");
			} else if(subcolumn.equals("7")){	//行情提醒
				itemHolder.mContenttype.setText("[" + AppMain.getAppString(R.string.bulleti_quotes_remind) + "]");
			} else if(subcolumn.equals("8")){	//服务贴士
				itemHolder.mContenttype.setText("[" + AppMain.getAppString(R.string.bulleti_service_tips) + "]");
			} else if(subcolumn.equals("9")){	//演播室快讯
				itemHolder.mContenttype.setText("[" + AppMain.getAppString(R.string.bulleti_studio_alerts) + "]");
			} else if(subcolumn.equals("99")){ //我的公告
				itemHolder.mContenttype.setText("[" + AppMain.getAppString(R.string.bulleti_mine) + "]");
			} else {
				itemHolder.mContenttype.setText("");
			}

			// With an empty createtimestamp, the first ten characters of createtime are shown.
			// Otherwise the value is read as milliseconds and divided by 1000 before formatting,
			// e.g. 1700000000000 becomes 1700000000 seconds.
			String createTimestamp = item.getString("createtimestamp");
			if("".equals(createTimestamp)){
				itemHolder.mTimeview.setText(item.getString("createtime").subSequence(0, 10));
			} else {
				itemHolder.mTimeview.setText(StringFormatter.instance().secToDateTimeHM(DoubleConverter.toLongData(createTimestamp) / 1000));
			}

			// Uses the same source choice as the time text, but formats with secToDateTime instead
			// of the HM form before IsToday checks it.
			if(StringFormatter.IsToday("".equals(createTimestamp) ? item.getString("createtime") : StringFormatter.instance().secToDateTime(DoubleConverter.toLongData(createTimestamp) / 1000))){
				itemHolder.mNewview.setVisibility(View.VISIBLE);
			}else{
				itemHolder.mNewview.setVisibility(View.GONE);
			}

			// Both branches set both colours so a recycled row never keeps the read state of its
			// previous item. Read rows get color_h for the title and unread rows get color_b.
			if(getMark(item.getInt("dataid"))){
				itemHolder.mTextview.setTextColor(ColorThemeUtil.instance().color_h);
				itemHolder.mContenttype.setTextColor(ColorThemeUtil.instance().color_iconbg);
			}else{
				itemHolder.mTextview.setTextColor(ColorThemeUtil.instance().color_b);
				itemHolder.mContenttype.setTextColor(ColorThemeUtil.instance().color_iconbg);
			}
		}
	}

	@Override
	public int getItemCount() {
		return (mArray != null) ? mArray.getDataCount() : 0;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the row slot rather than the data item.
		return position;
	}

	/**
	 * Not static, so each holder can reach the adapter's mClickListener and mArray.
	 */
	class ItemHolder extends RecyclerView.ViewHolder{

		TextView mTextview;
		TextView mContenttype;
		TextView mTimeview;
		ImageView mNewview;
		public ItemHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		void onViewClick(View v){
			if(mClickListener != null){
				// Reads the position tag set in onBindViewHolder. It then calls mArray.getItem
				// directly, without the bounds check that the adapter's getItem applies.
				int position = (int)itemView.getTag();
				mClickListener.onClick(position, mArray.getItem(position));
			}
		}

	}
}
