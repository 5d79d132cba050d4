/*
 * Builds the personal-info screen from the settings groups configured under the info list tag. The
 * first group becomes rows in the personal section and the second becomes rows in the social
 * section. Each row is a Holder that inflates its own view and appends it to its section. Account,
 * phone and email rows show cached login values. The verification and bank card rows are kept in
 * fields so that each start of the fragment can fetch a token, then the file status, and write
 * verified or unverified into their subtitles. Row clicks are handed to the settings helper.
 */
package gw.com.android.ui.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.net.NetUtil;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.net.gsonbean.AccountFileStatusResult;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.utils.AppValidationMgr;
import gw.com.android.utils.OnNoDoubleClickListener;

import java.util.List;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.StringUtils;

public class PersonalInfoFragment extends PushMsgTabFragment {
    private static final String TAG = PersonalInfoFragment.class.getSimpleName();

    /**
     * Supplies the row groups in initViewData and also handles each forwarded row click, with this
     * fragment passed along as the host.
     */
    private final ConfigSettingDeal configSetting = new ConfigSettingDeal();


    //个人信息
    private LinearLayout layoutPersonal;
    /**
     * Hold the verification and bank card rows found by initPersonalList; the file-status reply
     * later overwrites their subtitles.
     */
    private Holder verification;
    private Holder bankCard;

    //社交网络
    private LinearLayout layoutSocial;
    private TextView tvSocial;   //说明文本
    private Holder facebook;
    private Holder google;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initLayoutView() {
        layoutPersonal = mRootView.findViewById(R.id.layout_personal);
        layoutSocial = mRootView.findViewById(R.id.layout_social);
        tvSocial = mRootView.findViewById(R.id.tv_social);
        // Tapping the description opens a confirm dialog with the social network title, its
        // description and an understand button.
        tvSocial.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                PopupConfirmDialog.newInstance(requireActivity(),
                        R.string.me_social_network,
                        R.string.me_social_network_desc,
                        R.string.dialog_btn_understand).show();
            }
        });
    }

    @Override
    protected void initViewData() {
        DataItemResult mDataItemResult = new DataItemResult();
        // The helper fills the given result and returns the groups. Index 0 is the personal
        // section and index 1 the social one, so the configuration must yield at least two groups
        // or get(1) throws.
        List<DataItemResult> mListResult = configSetting.getSettingList(mDataItemResult, ConfigType.MY_INFO_LIST_TAG);

        //初始化设置列表
        initPersonalList(mListResult.get(0));
        initSocialNetworkList(mListResult.get(1));
    }

    private void initPersonalList(DataItemResult data) {
        for(DataItemDetail item : data.getDataList()) {
            Holder holder = new Holder(layoutPersonal, item);
            // Account, phone and email rows take their subtitle from the values cached in
            // GTConfig; any other key is checked against the two status rows.
            if (ConfigType.MY_ACCOUNT_TAG.equals(holder.getKey())) {
                //账户号
                holder.setSubtitle(GTConfig.instance().mCurName);
            } else if (ConfigType.MY_PHONE_TAG.equals(holder.getKey())) {
                String phone = GTConfig.instance().mCurLoginPhone;
                // An empty number, or one shorter than nine characters, is not masked and leaves
                // the subtitle as the layout set it; for example, a 7-digit number shows nothing.
                if (!TextUtils.isEmpty(phone) && phone.length() >= 9) {
                    holder.setSubtitle(AppValidationMgr.phoneNoHide(phone));
                }
            } else if (ConfigType.MY_EMAIL_TAG.equals(holder.getKey())) {
                //邮箱
                holder.setSubtitle(GTConfig.instance().mCurLoginEmail);
            } else {
                // If a key appears twice, only the last matching row is kept, because each match
                // overwrites the field.
                if (holder.isVerification()) {
                    verification = holder;
                } else if (holder.isBankCard()) {
                    bankCard = holder;
                }
            }

            // Only verification and bank card rows forward clicks; account, phone and email rows
            // ignore taps, and their arrow is hidden by Holder.initData.
            holder.root.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (holder.isPersonal()) {
                        configSetting.onViewClick(requireActivity(), PersonalInfoFragment.this, item, holder.getKey());
                    }
                }
            });
        }
    }

    private void initSocialNetworkList(DataItemResult data) {
        for(DataItemDetail item : data.getDataList()) {
            Holder holder = new Holder(layoutSocial, item);
            if (holder.isFacebook()) {
                facebook = holder;
            } else if (holder.isGoogle()) {
                google = holder;
            }

            // Every social row forwards its click with no key filter, unlike the personal list.
            holder.root.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    configSetting.onViewClick(requireActivity(), PersonalInfoFragment.this, item, holder.getKey());
                }
            });
        }
    }

    /**
     * Runs on each start, so the status subtitles are fetched again whenever the fragment starts
     * again, such as after a row click opened another screen.
     */
    public void onStart() {
        super.onStart();
        loadIdCardStatus();
    }


    private void loadIdCardStatus() {

        // Two chained requests: first a token from the user center, then the file status using
        // that token. An empty token, or a screen already left, skips the second request with no
        // message.
        new NetUtil().getTokenFromUserCenter(requireActivity(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!StringUtils.isEmpty(result) && isAdded()) {
                    // The token returned by the first request is passed into the file-status call.
                    OkgoUtils.getInstance().getAppFileStatus(requireActivity(), result, new JsonCallback<AccountFileStatusResult>() {
                        @Override
                        public void onSuccess(Response<AccountFileStatusResult> response) {
                            AccountFileStatusResult rsp = response.body();
                            // A missing body or data, or a screen already left, leaves both
                            // subtitles unchanged.
                            if (rsp != null && rsp.getData() != null && isAdded()) {
                                Logger.e(TAG, " getAppFileStatus 成功!");
                                AccountFileStatusResult.DataDTO data = rsp.getData();
                                // Each boolean maps only to the verified or unverified string; no
                                // other state is shown.
                                if (data.getIdCardStatus()) {
                                    verification.setSubtitle(getString(R.string.status_verified));
                                } else {
                                    verification.setSubtitle(getString(R.string.status_unverified));
                                }

                                if (data.getBankStatus()) {
                                    bankCard.setSubtitle(getString(R.string.status_verified));
                                } else {
                                    bankCard.setSubtitle(getString(R.string.status_unverified));
                                }
                            }
                        }

                        @Override
                        public void onError(Response<AccountFileStatusResult> response) {
                            // A failure of the second request is only logged after the base
                            // handling, and the subtitles keep what they showed before.
                            super.onError(response);
                            Logger.e(TAG, " getAppFileStatus 失败!");
                        }
                    });
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Token errors are shown only while the fragment is resumed, visible and attached,
                // so a reply arriving after the user has left shows nothing.
                if (isResumed() && !isHidden() && getActivity() != null) {
                    showToastPopWindow(errorMsg);
                }
            }
        });
    }

    /**
     * One row of a section. It inflates the row layout without attaching it, fills the icon, title
     * and arrow from the config item, then appends the view to the parent, so rows appear in the
     * order they are constructed.
     */
    private static class Holder {

        private final Context context;
        private final DataItemDetail item;

        private final View root;
        private final ImageView itemIcon;
        private final TextView itemTitle;
        private final TextView itemSubtitle;
        private final ImageView itemArrow;

        public Holder(LinearLayout parent, DataItemDetail item) {
            this.context = parent.getContext();
            this.item = item;

            //加载item视图
            LayoutInflater inflater = LayoutInflater.from(context);
            root = inflater.inflate(R.layout.list_item_personal, parent, false);

            //初始化视图
            itemIcon = root.findViewById(R.id.item_icon);
            itemTitle = root.findViewById(R.id.item_title);
            itemSubtitle = root.findViewById(R.id.item_subtitle);
            itemArrow = root.findViewById(R.id.item_arrow);

            //初始化数据
            initData();

            //添加到父视图
            parent.addView(root);
        }

        private void initData() {
            String icon = item.getString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG);
            if (!StringUtils.isEmpty(icon)) {
                // The icon setting is a mipmap resource name looked up at runtime; an empty
                // setting leaves the layout's own icon in place.
                int resId = context.getResources().getIdentifier(icon, "mipmap", context.getPackageName());
                itemIcon.setImageResource(resId);
            }
            itemTitle.setText(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));

            // The arrow is visible only for rows that react to a click: verification, bank card,
            // Facebook and Google.
            if (!isPersonal() && !isSocial()) {
                itemArrow.setVisibility(View.GONE);
            } else {
                itemArrow.setVisibility(View.VISIBLE);
            }
        }

        public void setSubtitle(String subtitle) {
            this.itemSubtitle.setText(subtitle);
        }

        public String getKey() {
            // A null item gives an empty key instead of being read.
            return null == item ? "" : item.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
        }

        public String getTitle() {
            return null == item ? "" : item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
        }

        /**
         * Personal here means one of the two status rows, not every row in the personal section.
         */
        public boolean isPersonal() {
            return isVerification() || isBankCard();
        }

        public boolean isVerification() {
            return ConfigType.MY_INFO_TAG.equals(getKey());
        }

        public boolean isBankCard() {
            return ConfigType.MY_BANK_INFO_TAG.equals(getKey());
        }

        public boolean isSocial() {
            return isFacebook() || isGoogle();
        }

        public boolean isFacebook() {
            return ConfigType.FACEBOOK_TAG.equals(getKey());
        }

        public boolean isGoogle() {
            return ConfigType.GOOGLE_TAG.equals(getKey());
        }
    }
}
