/*
 * Shows a horizontal account summary strip on the quote screen. A RecyclerView shows one cell per
 * title in a string array, each valued from the shared account record in DataManager. Beside it
 * sit a deposit/open button, a guest login panel, a right arrow that scrolls the list and an
 * AccountChangeView. Every constructor inflates the layout, binds the views, sets up the list and
 * loads the deposit config, then calls initData. initData and refreshView pick visibility and
 * button text by account type, then call updateUserInfo, which re-reads the account and lets the
 * adapter rebind through loadData.
 */
package gw.com.android.ui.quote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.GAUtil;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.RecycleViewDivider;

public class UserInfoHBar extends RelativeLayout {
	RecyclerView mRecyclerView;
	ImageView mRightBtn;
	TextView mdeposit;
	LinearLayout mGuestlayout;
	AccountChangeView mChangeView;

	private FragmentActivity mOwnerAct;
	private LinearLayoutManager mLayoutManager ;
	private UserHBarAdapter mAdapter;
	private DataItemDetail mUsrInfo;
	private BtnClickListener mBtnClickListener;
	private ConfigSettingDeal mSettingDeal;
	private DataItemDetail mDepositDetail;

	public void setBtnClickListener(BtnClickListener listener){
		mBtnClickListener = listener;
	}

	public UserInfoHBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	public UserInfoHBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}
	
	public UserInfoHBar(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context act){
		// The cast means the view must be created with a FragmentActivity context; any other
		// Context throws ClassCastException here.
		mOwnerAct = (FragmentActivity) act;
		LayoutInflater inflater = LayoutInflater.from(act);
		View v = inflater.inflate(R.layout.account_h_info_view, this, true);
		// Binding has to come before the RecyclerView setup below, because the bound fields are
		// null until this call.
		ButterKnife.bind(this, v);
		mLayoutManager = new LinearLayoutManager(mOwnerAct, LinearLayoutManager.HORIZONTAL, false);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.addItemDecoration(new RecycleViewDivider(mOwnerAct, LinearLayoutManager.HORIZONTAL));
		mUsrInfo = DataManager.instance().mAccount;
		// The adapter's constructor reads mOwnerAct for its inflater and titles, so it can only be
		// created after the cast above.
		mAdapter = new UserHBarAdapter();
		mRecyclerView.setAdapter(mAdapter);
		mSettingDeal =  new ConfigSettingDeal();
		// This config item supplies the button title for non-guest accounts and the page opened
		// when a real account taps deposit.
		mDepositDetail = mSettingDeal.getItemValue(ConfigType.DEPOSIT_TAG);
		initData();
	}


	public void initData() {
		// Guests get the open-account text, the login panel and no list or arrow. The demo branch
		// and the fallback branch set the same text and visibility.
		if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
			mdeposit.setText(mOwnerAct.getString(R.string.quote_title_open));
			mRecyclerView.setVisibility(View.GONE);
			mGuestlayout.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.GONE);
		} else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
			mdeposit.setText(mDepositDetail.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
			mRecyclerView.setVisibility(View.VISIBLE);
			mGuestlayout.setVisibility(View.GONE);
			mRightBtn.setVisibility(View.VISIBLE);
		} else {
			mdeposit.setText(mDepositDetail.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
			mRecyclerView.setVisibility(View.VISIBLE);
			mGuestlayout.setVisibility(View.GONE);
			mRightBtn.setVisibility(View.VISIBLE);
		}
		// The change view gets initData(false) here, while refreshView calls its refreshView
		// instead.
		if (mChangeView != null){
			mChangeView.initData(false);
		}
		updateUserInfo();
	}

	public void refreshView(){
		if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
			mdeposit.setText(mOwnerAct.getString(R.string.quote_title_open));
			mRecyclerView.setVisibility(View.GONE);
			mGuestlayout.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.GONE);
		} else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
			mdeposit.setText(mDepositDetail.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
			mRecyclerView.setVisibility(View.VISIBLE);
			mGuestlayout.setVisibility(View.GONE);
			mRightBtn.setVisibility(View.VISIBLE);
		} else {
			mdeposit.setText(mDepositDetail.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
			mRecyclerView.setVisibility(View.VISIBLE);
			mGuestlayout.setVisibility(View.GONE);
			mRightBtn.setVisibility(View.VISIBLE);
		}
		if (mChangeView != null){
			mChangeView.refreshView();
		}
		updateUserInfo();
	}

	public void updateUserInfo(){
		mUsrInfo = DataManager.instance().mAccount;
		// With no account the adapter is not notified, so the rows keep whatever they last showed.
		if( mUsrInfo == null ) return;
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The item count comes from the title array, so every title gets a cell even when loadData has
	 * no value for its position.
	 */
	public class UserHBarAdapter extends RecyclerView.Adapter{
		private LayoutInflater mInflater = null;
		private String[] mProfileTitle;

		public UserHBarAdapter(){
			mInflater = mOwnerAct.getLayoutInflater();
			mProfileTitle = mOwnerAct.getResources().getStringArray(R.array.quote_account_rows);
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int nItemType) {
	        View view = mInflater.inflate(R.layout.list_item_user_info, parent, false);
	        return new MenuHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			String strV = loadData(position);

			MenuHolder menuHolder = (MenuHolder)holder;
			// Both the full-width and the ASCII colon are removed, so "Profit:" shows as "Profit".
			menuHolder.mTextV.setText(mProfileTitle[position].replace("：","").replace(":",""));
			// A null value leaves the value view's text and colour as they were.
			if( strV != null ){
				menuHolder.mValueV.setText(strV);

				if( mProfileTitle[position].equals(AppMain.getAppString(R.string.user_info_profit))){
					// Only an exact "0.00" or the "---" placeholder is neutral. Any "-" marks a loss, for example "-12.50"
					// is coloured with -1.
					if(strV.equals("0.00") || strV.equals("---")){
						menuHolder.mValueV.setTextColor(ColorThemeUtil.instance().color_b);
					}else{
						if (strV.contains("-")){
							ColorThemeUtil.instance().setPriceColor(menuHolder.mValueV, -1);
						}else{
							ColorThemeUtil.instance().setPriceColor(menuHolder.mValueV, 1);
						}
					}

				} else if( mProfileTitle[position].equals(AppMain.getAppString(R.string.user_info_equity)) ){
					// Equity is shown in red only when the account's NetworthState is -1; a
					// missing account uses the neutral colour.
					if(mUsrInfo != null && mUsrInfo.getInt("NetworthState") == -1){
						menuHolder.mValueV.setTextColor(ColorThemeUtil.instance().color_red);
					}else{
						menuHolder.mValueV.setTextColor(ColorThemeUtil.instance().color_b);
					}
				}else{
					menuHolder.mValueV.setTextColor(ColorThemeUtil.instance().color_b);
				}
			}
		}

		@Override
		public int getItemCount() {
			return mProfileTitle.length;
		}
		
		private class MenuHolder extends RecyclerView.ViewHolder{
			public TextView mTextV; //标题上边的TextView
	        public TextView mValueV; //数值下边的TextView

			public MenuHolder(View itemView) {
				super(itemView);
				mTextV = (TextView) itemView.findViewById(R.id.item_title);
				mValueV = (TextView) itemView.findViewById(R.id.item_value);
			}
		}
	}

	void onGuestClick(View view){
		// This extra global double-click check runs on top of the binder's debounce.
		if(CommonUtils.isFastDoubleClick()){
			return;
		}
		AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKLOGIN.getValue(), AppsFlyerUtil.EventCategory.MARKETS.getValue());

		GAUtil.trackEvent(GAUtil.EventAction.LOGIN.getValue(), "行情");
		// The account type is switched to real before returning to the login screen, and the
		// analytics login page is tagged "Market".
		GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
		AppContances.ANALYTICS_LOGIN_PAGE = "Market";
		ActivityManager.backLogin(mOwnerAct,false);

	}

	void onRightArrowClick(View view){
		if(CommonUtils.isFastDoubleClick()){
			return;
		}
		// Scrolls two cells past the last fully visible one. For example, if cell 2 is the last
		// fully visible, the list scrolls to 4. If no cell is fully visible the call yields -1,
		// and the list scrolls to 1.
		int position = mLayoutManager.findLastCompletelyVisibleItemPosition();
		Logger.i("position == "+position);
		// Posting defers the scroll until after any pending layout pass; position is captured as
		// an effectively final local.
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.smoothScrollToPosition(position + 2);
			}
		});
	}

	void onToDepositClick(View view){
		if(CommonUtils.isFastDoubleClick()){
			return;
		}


		// Real accounts open the configured deposit page and guests open account registration.
		if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
			AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKMARKETSDEPOSIT.getValue(), AppsFlyerUtil.EventCategory.MARKETS.getValue());

			GAUtil.trackEvent(GAUtil.EventAction.CLICK_DEPOSIT.getValue(), "行情");
			ActivityManager.showWebPageActivity(mOwnerAct, mDepositDetail, AppMain.getAppString(R.string.btn_back));
		} else if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
			AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKREGBY.getValue(), AppsFlyerUtil.EventCategory.MARKETS.getValue());

			GAUtil.trackEvent(GAUtil.EventAction.CLICK_REGISTER.getValue(), "行情");
			ActivityManager.showOpenAccount(mOwnerAct, ConfigType.ADD_LOGIN_REAL_TAG);
		}else{
			GAUtil.trackEvent(GAUtil.EventAction.CLICK_REGISTER.getValue(), "行情");
			// Any other account type, demo included, is handed to the listener, so
			// setBtnClickListener must be called before such a click.
			mBtnClickListener.onBtnClick(R.id.btn_to_deposit);
		}
	}

	/**
	 * Maps a cell position to a field of the account record. Positions 0 to 2 show "---" until
	 * DataManager reports the TAB_POSITION_TYPE data as loaded, and positions 3 to 5 show it while
	 * there is no account. Any other position, or a null account, gives null.
	 */
	private String loadData( int position ){
		if (mUsrInfo == null) return  null;
		switch( position ) {
			case 0:
				if (!DataManager.instance().getLoadDataState(ConfigType.TAB_POSITION_TYPE))return "---";

				return mUsrInfo.getString("Available");

			case 1:
				if (!DataManager.instance().getLoadDataState(ConfigType.TAB_POSITION_TYPE))return "---";
					return mUsrInfo.getString("Networth");

			case 2:
				if (!DataManager.instance().getLoadDataState(ConfigType.TAB_POSITION_TYPE))return "---";
				return mUsrInfo.getString("Profit");

			case 3:
				if( !DataManager.instance().hasAccount() ) return "---";
				return mUsrInfo.getString("Occupy");

			case 4:
				if( !DataManager.instance().hasAccount() ) return "---";
				return mUsrInfo.getString("Balance");
			case 5:
				if( !DataManager.instance().hasAccount() ) return "---";
				return mUsrInfo.getString("ForceLevel");
		}
		return null;
	}

	/**
	 * The callback is kept here and also passed on to the change view, which handles the clicks.
	 */
	private AccountChangeViewClickListener mCallback;

	public void setAccountChangeViewClickListener(AccountChangeViewClickListener listener) {
		mCallback = listener;
		// mChangeView is bound during construction, so this may be called any time after the
		// constructor returns.
		mChangeView.setAccountChangeViewClickListener(listener);
	}

	/**
	 * Receives the id of the button tapped inside the account change view.
	 */
	public interface AccountChangeViewClickListener {
		void onViewClick(int btnId);
	}
}
