/*
 * Turns the app's JSON configuration (ConfigUtil.mConfigObject) into setting-screen rows and
 * routes taps on those rows to the matching action. getSettingList hands off to getSystemList,
 * which picks an array by tag and, for the system lists, by account type; getGroupList and
 * getMenuList then build one DataItemDetail per entry whose need flag is true. setSwitchItemValue
 * and setSubItemValue fill in live values from GTConfig and AppTerminal. On a tap, the row's type
 * string picks an onViewClick* handler and its key picks the action. Switch rows read and write
 * the same GTConfig preference names, and link actions are passed to
 * ActivityManager.showWebPageActivity.
 */
package gw.com.android.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.presenter.SwitchAccountPresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.activity.ActivityListActivity;
import gw.com.android.ui.chart.ChartTypeData;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.dialog.PopupDoubleBtnDialog;
import gw.com.android.ui.me.FeedbackActivity;
import gw.com.android.ui.me.LotsSettingsActivity;
import gw.com.android.ui.me.MeFragment;
import gw.com.android.ui.system.AppSettingActivity;
import gw.com.android.upgrade.UpdateUtil;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;
import www.com.library.view.BtnClickListener;

public class ConfigSettingDeal {
    /**根据key获取配置项
     * @param key 配置文件key值
     * @return
     */
    public DataItemDetail getItemValue(String key) {
        // Builds a single row from the top-level config entry under key. The key must name a JSON
        // object: optJSONObject returns null for a missing key, and the optString call on the next
        // line then fails. The title comes from a named string resource when a resource id is set,
        // otherwise from the literal description.
        DataItemDetail item = new DataItemDetail();
        JSONObject object = ConfigUtil.instance().mConfigObject.optJSONObject(key);
        item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, key);
        String titleId = object.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
        if (TextUtils.isEmpty(titleId)) {
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
        } else {
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(titleId));
        }
        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));
        item.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG, object.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));
        return item;
    }

    /**
     * 根据标题和url构造链接项
     * @param title
     * @param url
     * @return
     */
    public DataItemDetail getItemValue(String title, String url) {
    	// Delegates with an empty key, so the resulting link row can't be told apart by key in
    	// handlers such as onViewClickUrl.
    	return getItemValue("", title, url);
    }
    
    /**
     * The row is typed as a URL link with an empty value. The address goes under
     * CONFIG_TYPE_TYPE_URL_TAG, which is the same tag used for the type constant, so the page
     * opener can read it directly.
     */
    public DataItemDetail getItemValue(String key, String title, String url) {
    	DataItemDetail item = new DataItemDetail();
		item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG,key);
        item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        item.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG, "");
        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
		return item;
	}

    /**
     * 获取设置列表
     * @param mGroup
     * @return
     */
    public ArrayList<DataItemResult> getSettingList(DataItemResult mGroup,String mTag) {
        
        // Every tag goes through getSystemList. The mGroup argument collects group headers, and
        // the returned list holds one item list per group.
        return getSystemList(mGroup, mTag);
    }

    /**
     * 系统设置界面
     * @param mGroup
     * @return
     */
    public ArrayList<DataItemResult> getSystemList(DataItemResult mGroup,String mTag) {
        // The three system tags point to an object with separate guest, demo and real arrays. Any
        // other tag is read as a top-level array. A missing object or array gives an empty result
        // rather than null.
        ArrayList<DataItemResult> mResult = new ArrayList<DataItemResult>();
        JSONArray mMenuArray = null;
        if(mTag.equals (ConfigType.SYSTEM_SETTING_TAG) || ConfigType.SYSTEM_LIST_TAG.equals (mTag) || ConfigType.SYSTEM_MID_LIST_TAG.equals (mTag)){
        	JSONObject infoObject = ConfigUtil.instance().mConfigObject.optJSONObject(mTag);
        	if(infoObject == null){
        		return mResult;
        	}
        	// 0: 游客, 2: 模拟账户, 其它: 真实账户
        	if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
        		mMenuArray = infoObject.optJSONArray(ConfigType.GUEST_TAG);
        	}else if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO){
        		mMenuArray = infoObject.optJSONArray(ConfigType.DEMO_TAG);
        	}else{
        		mMenuArray = infoObject.optJSONArray(ConfigType.REAL_TAG);
        	}
        }else{
        	mMenuArray = ConfigUtil.instance().mConfigObject.optJSONArray(mTag);
        }
        if (mMenuArray != null && mMenuArray.length() > 0) {
            getGroupList(mMenuArray, mGroup, mResult);
        }
        return mResult;
    }

    /**
     * For each group entry whose need flag is true, a header row (title plus title resource id) is
     * added to mGroup. Its item list goes into mResult only when the group's array is non-empty,
     * so a group with no items still adds a header and mGroup can hold more entries than mResult.
     * Entries that aren't JSON objects are skipped.
     */
    private void getGroupList(JSONArray mMenuArray, DataItemResult mGroup, ArrayList<DataItemResult> mResult) {
        JSONObject object = null;
        for (int i = 0; i < mMenuArray.length(); i++) {
            object = mMenuArray.optJSONObject(i);
            if (object == null) continue;
            if (!object.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG))
                continue;
            DataItemDetail item = new DataItemDetail();
            String titleName = object.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            String titlekey = object.optString(ConfigType.CONFIG_TYPE_TITLE_DESRESID_TAG);
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, titleName);
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_DESRESID_TAG, titlekey);
            mGroup.addItem(item);
            JSONArray mArray = object.optJSONArray(ConfigType.CONFIG_TYPE_GROUP_TAG);
            if (mArray != null && mArray.length() > 0) {
                mResult.add(getMenuList(mArray));
            }
        }
    }

    /**
     * Builds one group's rows in config order and skips entries whose need flag is false. The
     * entry's title string becomes the row key that the click handlers compare against ConfigType
     * constants.
     */
    private DataItemResult getMenuList(JSONArray mArray) {
        DataItemResult mItemResult = new DataItemResult();
        JSONObject mObject = null;
        for (int i = 0; i < mArray.length(); i++) {
            mObject = mArray.optJSONObject(i);
            String key = mObject.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            if (!mObject.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG))
                continue;
            DataItemDetail item = new DataItemDetail();
            item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, key);
            // Display title: a named string resource when a description resource id is present,
            // otherwise the literal description text.
            String descriptionId = mObject.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
            if (TextUtils.isEmpty(descriptionId)) {
                item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, mObject.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
            } else {
                item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(descriptionId));
            }

            String type = mObject.optString(ConfigType.CONFIG_TYPE_TYPE_TAG);
            item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, type);
            // Sub-description follows the same rule: a resource id wins over the literal text.
            String subDesId = mObject.optString(ConfigType.CONFIG_TYPE_TYPE_SUBDESRESID_TAG);
            if (TextUtils.isEmpty(subDesId)) {
                item.setStringValue(ConfigType.CONFIG_TYPE_SUB_DES_TAG, mObject.optString(ConfigType.CONFIG_TYPE_SUB_DES_TAG));
            } else {
                item.setStringValue(ConfigType.CONFIG_TYPE_SUB_DES_TAG, AppMain.getStringByName(subDesId));
            }


            item.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG, mObject.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));
            item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, mObject.optString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG));
            item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, mObject.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG));
            // Only switch and next-sub rows get a live value. All other rows keep the value copied
            // from config.
            if (type.equals(ConfigType.CONFIG_TYPE_TYPE_SWITCH_TAG)) {
                setSwitchItemValue(key, item);
            } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_NEXTSUB_TAG)) {
                setSubItemValue(key, item);
            }
            mItemResult.addItem(item);
        }
        return mItemResult;
    }


    /**
     * Replaces the configured value with the current setting for three keys. For language, the
     * stored locale code is matched exactly, and any other code, including en_US, shows English.
     * For colour, only "greenRed" shows green-up, and anything else shows red-up.
     */
    private void setSubItemValue(String key, DataItemDetail mItem) {
        if(key.equals(ConfigType.LANGUAGE_TAG)){
        	if(GTConfig.instance().getLanguage().equals("zh_CN")){
        		mItem.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG,AppMain.getAppString(R.string.zh_CN));
        	}else if(GTConfig.instance().getLanguage().equals("zh_TW")){
        		mItem.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG,AppMain.getAppString(R.string.zh_TW));
        	}else if(GTConfig.instance().getLanguage().equals("vi_VN")){
        		mItem.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG,AppMain.getAppString(R.string.vi_VN));
        	}else if(GTConfig.instance().getLanguage().equals("hi_IN")){
        		mItem.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG,AppMain.getAppString(R.string.hi_IN));
        	}else{
        		mItem.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG,AppMain.getAppString(R.string.en));
        	}
        }else if(key.equals(ConfigType.COLOR_TAG)){
        	if(GTConfig.instance().getPrefColorConfig().equals("greenRed")){
        		mItem.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG,AppMain.getAppString(R.string.greenUp));
        	}else{
        		mItem.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG,AppMain.getAppString(R.string.redUp));
        	}
		}else if(key.equals(ConfigType.ZONE_TAG)){
			// Zone offset as shown: 8 becomes "GMT+8", 0 becomes "GMT+0", and -5 becomes "GMT-5",
			// since the negative number already carries its own minus sign.
			if(AppTerminal.instance().getZoneType()>=0){
				mItem.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG, "GMT+" + AppTerminal.instance().getZoneType());
			}else{
				mItem.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG, "GMT" + AppTerminal.instance().getZoneType());
			}
		}
    }
    
    /**
     * Sets "isCheck" from the stored preference for each switch key. The preference names must
     * match the ones written in onViewClickSwitch. All of them default to true except
     * keepscreenonopen, which is read with the one-argument getter. Unknown keys leave isCheck
     * unset.
     */
    public void setSwitchItemValue(String key, DataItemDetail mItem) {
        if(key.equals(ConfigType.SCREEN_BRIGHT_TAG)){
            mItem.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("keepscreenonopen"));
        }else if(key.equals(ConfigType.SOUND_TAG)){
            mItem.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeSoundOnisopen", true));
        }
        else if(key.equals(ConfigType.SHAKE_TAG)){
            mItem.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeVibratorOnisopen", true));
        }else if(key.equals(ConfigType.ALERT_SOUND_TAG)){
            mItem.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("prefAlertSound", true));
        }else if(key.equals(ConfigType.ALERT_SHAKE_TAG)){
            mItem.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("prefAlertShake", true));
        }else if(key.equals(ConfigType.AUTO_LOGIN_TAG)){
            mItem.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("openAutoLoginisopen2", true));
        } else if (key.equals(ConfigType.ORDER_TRADE_TAG)) {
        	mItem.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeTrade", true));
		} else if (key.equals(ConfigType.ORDER_QUOTE_TAG)) {
			mItem.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeQuote", true));
		} else if (key.equals(ConfigType.ORDER_ONLIVE_TAG)) {
			mItem.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeOnlive", true));
		} else if (key.equals(ConfigType.ORDER_NEWS_TAG)) {
			mItem.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeNews", true));
		}else if (key.equals(ConfigType.PRICE_FONT_BIG)) {
            mItem.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("priceFontBig", true));
        }
    }

    /**
     * Main tap dispatcher. It ignores rapid repeat taps, then branches on the row type:
     * next/next-sub open a settings sub-screen, func runs a one-shot action, page opens a native
     * screen, check applies a choice, custom handles contact actions, and URL types open a web
     * page.
     */
    public void onViewClick(final FragmentActivity mActivity, PushMsgTabFragment fragment, DataItemDetail mItem, String title) {
        if (CommonUtils.isFastDoubleClick())
            return;
        String type = mItem.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        String key = mItem.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
        if (type.equals(ConfigType.CONFIG_TYPE_TYPE_NEXTSUB_TAG)||type.equals(ConfigType.CONFIG_TYPE_TYPE_NEXT_TAG)) {
        	// These four keys open their sub-screen directly with no account or password checks.
        	if(!key.equals("systemZone")
        			&& !key.equals("colorSetting")
        			&& !key.equals("soundSetting")
        			&& !key.equals("aboutUs")){
        		if(key.equals(ConfigType.MY_INFO_LIST_TAG)){
            		// The personal info list needs a real account. A demo account starts a switch
            		// to a real one, but only when online and only when the hosting fragment is a
            		// MeFragment. Any other account type gets a login prompt. In every non-real
            		// case the sub-screen isn't opened.
            		if(GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL){
            			if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO){
            				if(!NetworkMonitor.hasNetWork()){
            					return;
            				}
            				MeFragment meFragment = null;
            				if (fragment instanceof MeFragment) {
            					meFragment = (MeFragment) fragment;
            				}
            				if (meFragment != null) {
                                new SwitchAccountPresenter(mActivity,meFragment).AccAccountSwitch(1, "from_need_login");
            				}
            			}else{
            				LoginDialog.showLoginDialog(mActivity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1015));
            			}
            			return;
            		}
        		}else if(!key.equals(ConfigType.SYSTEM_SETTING_TAG) && key.equals(ConfigType.TRADE_TO_MT5_TAG)){
			    	// 密码强度判断
	                if(!GTConfig.instance().mUserPwd.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]\u00b7\uff01\uffe5\u2026\uff08\uff09\u2014\u300a\u300b\uff1f\uff1a\u201c\u201d\u3010\u3011\u3001\uff1b\\\u2018\uff0c\u3002])[A-Za-z\\d\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]\u00b7\uff01\uffe5\u2026\uff08\uff09\u2014\u300a\u300b\uff1f\uff1a\u201c\u201d\u3010\u3011\u3001\uff1b\u2018\uff0c\u3002]{8,15}$")){
	                    PopupDoubleBtnDialog.resetPwd((BaseActivity) mActivity).show();
	                    return;
	                }

	                // 尚无MT5账户时弹出提示
	                if(CFCon.PLATFORMDATADTO.getMt5() == null && GTConfig.instance().mUserPwd.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]\u00b7\uff01\uffe5\u2026\uff08\uff09\u2014\u300a\u300b\uff1f\uff1a\u201c\u201d\u3010\u3011\u3001\uff1b\\\u2018\uff0c\u3002])[A-Za-z\\d\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]\u00b7\uff01\uffe5\u2026\uff08\uff09\u2014\u300a\u300b\uff1f\uff1a\u201c\u201d\u3010\u3011\u3001\uff1b\u2018\uff0c\u3002]{8,15}$")){
	                    PopupConfirmDialog.mt5NotifyPrompt((BaseActivity) mActivity);
	                    return;
	                }
        		}
        	}
        	// The current screen title is passed along as the back label, and the row title is
        	// passed as the new screen's title.
        	ActivityManager.showSettingActivity(mActivity, key, title, mItem.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_FUNC_TAG)||type.equals(ConfigType.CONFIG_TYPE_TYPE_CENTER_TAG)) {
            onViewClickFunc(mActivity, key);
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_PAGE_TAG)) {
            onViewClickPage(mActivity, key, title, mItem);
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_CHECK_TAG)) {
            // The value stored in the row under its own key is passed as mBack. onViewClickCheck
            // doesn't read it.
            onViewClickCheck(mActivity, key, mItem.getString(key));
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_CUSTOM_TAG)) {
            onViewClickCustom(mActivity, mItem);
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_URL_TAG)||type.equals(ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG)) {
            onViewClickUrl(mActivity, fragment, mItem, title);
        }
    }
    
    /**
     * Saves a toggled switch under the same preference names that setSwitchItemValue reads. Ring
     * keys don't save anything here; they only stop any playing sound and play a preview, and only
     * when the host is a BaseActivity.
     */
    public void onViewClickSwitch(final FragmentActivity mActivity, DataItemDetail mItem, boolean isOpen) {
		if (CommonUtils.isFastDoubleClick())
			return;
		String key = mItem.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
		if (key.equals(ConfigType.SCREEN_BRIGHT_TAG)) {
			GTConfig.instance().setBooleanValue("keepscreenonopen", isOpen);
			// The window flag follows the value just stored; BaseActivity applies it to every
			// other screen as it is shown.
			if (GTConfig.instance().getBooleanValue("keepscreenonopen", false)) {
				// The window flag is applied on the current screen right away, so the change takes
				// effect without leaving settings.
				mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} else if (key.equals(ConfigType.SOUND_TAG)) {
			// 声音通知
			GTConfig.instance().setBooleanValue("pendingOrderNoticeSoundOnisopen", isOpen);
		} else if (key.equals(ConfigType.SHAKE_TAG)) {
			// 震动通知
			GTConfig.instance().setBooleanValue("pendingOrderNoticeVibratorOnisopen", isOpen);
		} else if (key.equals(ConfigType.ALERT_SOUND_TAG)) {
			// 提醒声音
			GTConfig.instance().setBooleanValue("prefAlertSound", isOpen);
		} else if (key.equals(ConfigType.ALERT_SHAKE_TAG)) {
			// 提醒震动
			GTConfig.instance().setBooleanValue("prefAlertShake", isOpen);
		} else if (key.equals(ConfigType.AUTO_LOGIN_TAG)) {
			GTConfig.instance().setBooleanValue("openAutoLoginisopen2", isOpen);
		}else if (key.equals(ConfigType.ORDER_TRADE_TAG)) {
			GTConfig.instance().setBooleanValue("pendingOrderNoticeTrade", isOpen);
		}else if (key.equals(ConfigType.ORDER_QUOTE_TAG)) {
			GTConfig.instance().setBooleanValue("pendingOrderNoticeQuote", isOpen);
		}else if (key.equals(ConfigType.ORDER_ONLIVE_TAG)) {
			GTConfig.instance().setBooleanValue("pendingOrderNoticeOnlive", isOpen);
		}else if (key.equals(ConfigType.ORDER_NEWS_TAG)) {
			GTConfig.instance().setBooleanValue("pendingOrderNoticeNews", isOpen);
		}else if (key.equals(ConfigType.PRICE_FONT_BIG)) {
            GTConfig.instance().setBooleanValue("priceFontBig", isOpen);
        }else if (key.equals("ringDefault") || key.equals("ringRing")
        		|| key.equals("ringDingDong") || key.equals("ringDrum")) {//试听报价铃声
        	if(mActivity instanceof BaseActivity){
        		BaseActivity baseActivity = (BaseActivity)mActivity;
				baseActivity.stopSound();
				baseActivity.playSound(mActivity, true, false, key);
        	}
        }
    }

    /**
     * Nothing happens when there is no network connection. Most keys fall through to the generic
     * web page opener, and the branches below either block the call, redirect it, or change the
     * row before it is opened.
     */
    private void onViewClickUrl(final FragmentActivity mActivity, PushMsgTabFragment fragment, DataItemDetail mItem, String title) {
        if(!NetworkMonitor.hasNetWork()){
            return;
        }
        String key = mItem.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
        if (key.equals(ConfigType.RECOMMENDED_TAG)||key.equals(ConfigType.ACCOUNT_UPDATE_TAG)) {
            // The recommend and account-upgrade links need a real account. A demo account is
            // switched (needs a MeFragment host), and other account types get a login prompt
            // carrying the "1065" error text and the "MeClickReward" source. The page isn't opened
            // in any of these cases.
            if(GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL){
                if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO){
                	if(!NetworkMonitor.hasNetWork()){
                        return;
                    }
                	MeFragment meFragment = null;
        			if (fragment instanceof MeFragment) {
        				meFragment = (MeFragment) fragment;
        			}
        			if (meFragment != null) {
                        new SwitchAccountPresenter(mActivity,meFragment).AccAccountSwitch(1, "from_need_login");
        			}
                }else{
                	LoginDialog.showLoginDialog(mActivity, ConfigUtil.instance().getErrorConfigObject().optString("1065"), "MeClickReward");
                }
                return;
            }
        } else if("myInfo".equals(key) || "bankInfo".equals(key) || "uploadInfo".equals(key)) {
            // 资料相关页面直接打开
        } else if (key.equals(ConfigType.REPORT_TAG)) {
            // Reports are closed to guests, who get a login prompt. Demo and real accounts
            // continue to the page.
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
                LoginDialog.showLoginDialog(mActivity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
                return;
            }
        }else if(key.equals(ConfigType.HOT_ACTIVE_TAG)){
			// Opens the native activity list instead of a web page.
			mActivity.startActivity(new Intent(mActivity, ActivityListActivity.class));
			return;
        }else if (!key.equals(ConfigType.ABOUT_US_TAG) && !key.equals(ConfigType.MY_PAYSET_TAG)
        		&& key.equals(ConfigType.LOGOUT_ACCOUNT_TAG)) {
            // For the logout-account key, the row type is switched to the URL_RGS variant before
            // opening. The row object is changed in place, so the caller's item keeps the new
            // type.
            mItem.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
        }
        ActivityManager.showWebPageActivity(mActivity, mItem, title);
    }

    /**
     * Clearing the cache casts the host to BaseActivity. The version check is skipped when offline
     * and runs with the false flag. Exit shows the quit dialog. Other keys do nothing.
     */
    private void onViewClickFunc(final FragmentActivity mActivity, String key) {
    	if (key.equals(ConfigType.CLEAR_CACHE_TAG)) {//清除缓存
			PopupDoubleBtnDialog.getAppClearData((BaseActivity) mActivity).show();
		} else if (key.equals(ConfigType.VERSION_UPDATE_TAG)) {//版本更新
		    if(!NetworkMonitor.hasNetWork()){
		        return;
		    }
			UpdateUtil.checkAppVersion(mActivity, false);
		} else if (key.equals(ConfigType.EXIT_TAG)) {//退出登录
			PopupDoubleBtnDialog.getAppQuit(mActivity).show();
		}
    }

    /**
     * mBack is the back label for the opened screen, and the row's own title becomes that screen's
     * title.
     */
    private void onViewClickPage(final FragmentActivity mActivity, String key, String mBack, DataItemDetail mItem) {
    	String title = mItem.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
		if (key.equals(ConfigType.APP_DES_TAG)) {//APP说明
			ActivityManager.showDesActivity(mActivity, mBack, title);
		} else if (key.equals(ConfigType.USER_GUIDE_TAG)) {//使用帮助
			ActivityManager.showHelpActivity(mActivity, false, mBack, title);
		} else if (key.equals(ConfigType.MODIFY_PASS_TAG)) {//修改密码
			openForgetPwd(mActivity);
		} else if (key.equals(ConfigType.PRIVACY_CLAUSE_TAG)) {//协议条款
			ActivityManager.showPrivacyActivity(mActivity, mBack, title);
		} else if (key.equals(ConfigType.BULLENTIN_TYPE_TAG)) {//公告，不处理
		} else if (key.equals(ConfigType.OPEN_ACCOUNT_TAG)) {//开设账户
			ActivityManager.showOpenAccount(mActivity, ConfigType.ADD_LOGIN_REAL_TAG);
		} else if (key.equals(ConfigType.FEEDBACK_TAG)) {//意见反馈
			mActivity.startActivity(new Intent(mActivity, FeedbackActivity.class));
		} else if (key.equals(ConfigType.PRICEWARING_TAG)) {//价格提醒
		    // Price alerts are closed to guests. Other account types open the alert screen with a
		    // null argument and 0.
		    if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
                LoginDialog.showLoginDialog(mActivity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013));
                return;
            }
            ActivityManager.showOpenPriceWraning(mActivity, null, 0);
		}else if(key.equals(ConfigType.TRADE_SET_TAG)){//交易模式
			ActivityManager.showTradeModeActivity(mActivity);
		}else if(key.equals(ConfigType.LOT_SIZE_SETTING_TAG)){//手数设置
			// The result comes back to the host's onActivityResult with request code REQUEST_LOT_SETTING.
			mActivity.startActivityForResult(new Intent(mActivity, LotsSettingsActivity.class), LotsSettingsActivity.REQUEST_LOT_SETTING);
		}
    }

    /**
     * Applies a single-choice setting and usually closes the choosing screen. Colour keys switch
     * the theme and save "greenRed" or "redGreen". Language keys save a locale code and rebuild
     * the UI. Ring keys save and preview the tone. Every other key is taken as a numeric time zone
     * offset.
     */
    private void onViewClickCheck(final FragmentActivity mActivity, String key, String mBack) {
        if (key.equals(ConfigType.GREEN_UP_TAG)) {
            ColorThemeUtil.instance().DefaultColorTheme();
            GTConfig.instance().savePrefColorConfig("greenRed");
            mActivity.finish();
        } else if (key.equals(ConfigType.RED_UP_TAG)) {
            ColorThemeUtil.instance().changeColorTheme();
            GTConfig.instance().savePrefColorConfig("redGreen");
            mActivity.finish();
        } else if (key.equals(ConfigType.ZH_CN_TAG)||key.equals(ConfigType.ZH_TW_TAG)
                   ||key.equals(ConfigType.EN_TAG)||key.equals(ConfigType.VI_VN_TAG)
                   ||key.equals(ConfigType.HI_IN_TAG)) {
            // Each language key maps to a stored locale code; English is saved as "en_US".
            if(key.equals(ConfigType.ZH_CN_TAG)){
                GTConfig.instance().saveLanguage("zh_CN");
            } else if(key.equals(ConfigType.ZH_TW_TAG)){
                GTConfig.instance().saveLanguage("zh_TW");
            } else if(key.equals(ConfigType.EN_TAG)){
                GTConfig.instance().saveLanguage("en_US");
            }else if(key.equals(ConfigType.VI_VN_TAG)){
            	GTConfig.instance().saveLanguage("vi_VN");
            }else if(key.equals(ConfigType.HI_IN_TAG)){
				GTConfig.instance().saveLanguage("hi_IN");
			}
			// Order matters: the code is saved first, then read back and pushed to the terminal,
			// then the locale, the language-specific error messages and the chart type names are
			// reloaded before any screen is rebuilt.
			AppTerminal.instance().setLanguage(GTConfig.instance().getLanguage());
            GTConfig.instance().configureLanguage(mActivity);
            ConfigUtil.instance().getErrorConfigObjectByLanguage();
            /**修改k线语言**/
            ChartTypeData.reset();
            //关闭主界面，重新加载tab界面
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            // The main screen is looked up in the session store by class name plus mainNum. If
            // it's found, it is closed with the settings screen so that showMainTab recreates them
            // in the new language on the "myself" tab.
            if (mainActivity != null) {
                mainActivity.finish();
            }
            //关闭设置界面
            if (AppSettingActivity.mInstance != null)
                AppSettingActivity.mInstance.finish();
            ActivityManager.showMainTab(mActivity,ConfigType.TAB_MYSELF_TAG,16);
            mActivity.finish();
        } else if (key.equals("ringDefault") || key.equals("ringRing")
        		|| key.equals("ringDingDong") || key.equals("ringDrum")) {//试听报价铃声
        	// Unlike onViewClickSwitch, this saves the chosen ring type before playing the
        	// preview.
        	GTConfig.instance().setAlertRingType(key);
        	if(mActivity instanceof BaseActivity){
        		BaseActivity baseActivity = (BaseActivity)mActivity;
				baseActivity.stopSound();
				baseActivity.playSound(mActivity, true, false, key);
        	}
        }else {
            // 其余key为时区值
            Logger.e("key == " + Integer.valueOf(key));
            // The key must parse as an integer, for example "-5" or "8"; otherwise Integer.valueOf
            // throws NumberFormatException. The offset goes to the terminal and the formatter, and
            // a calendar zone update is posted on RxBus.
            AppTerminal.instance().setZoneType(Integer.valueOf(key));
            StringFormatter.instance().updateZone(Integer.valueOf(key));
            RxBus.getInstance().post("REPLY_CALENDAR_ZONE_UPDATE", "");
            mActivity.finish();
        }
    }
    
    /**
     * The row value is itself a config key, and mBack is the string stored under that key (a phone
     * number, mail address or account name). Each contact key acts on that string. Keys not listed
     * do nothing.
     */
    public void onViewClickCustom(final FragmentActivity mActivity, DataItemDetail mItem) {
        String val = mItem.getString(ConfigType.CONFIG_TYPE_VALUE_TAG);
        String mBack = ConfigUtil.instance().mConfigObject.optString(val);
        String key = mItem.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
		if (key.equals(ConfigType.PHONE_TAG)) {//电话
		    // Parentheses are removed so that "(021)123" becomes "021123"; showCallDialog removes
		    // them again, which changes nothing.
		    showCallDialog(mActivity, mBack.replace("(", "").replace(")", ""));
		} else if (key.equals(ConfigType.EMAIL_TAG)) {//邮件
			// When no app handles mailto, a toast is shown instead. This cast also requires a
			// BaseActivity host.
			try {
    			Intent data = new Intent(Intent.ACTION_SENDTO);
    			data.setData(Uri.parse("mailto:"+mBack));
    			mActivity.startActivity(data);
    		} catch (android.content.ActivityNotFoundException ex) {
    			((BaseActivity)mActivity).showToastPopWindow(AppMain.getAppString(R.string.customer_mail_not_value));
    	   }
		}else if(key.equals(ConfigType.WE_CHAT_TAG)){
			showOpenWeChatDialog(mActivity, mBack);
		}else if(key.equals(ConfigType.QQ_SERVICE_TAG)){
			PopupDoubleBtnDialog.openQQ(mActivity);
		}else if(key.equals(ConfigType.CONTACT_SERVICE_TAG)){
			openQQ(mActivity, "APP关于我们");
		}else if(key.equals(ConfigType.BALANCE_REFILL_TAG)){
			openResetDemoBalancePage(mActivity);
		} else if (key.equals(ConfigType.TRADE_TO_MT5_TAG)) {
			Util.goMT5(mActivity);
		} 
    }
    
    /**
     * Shows a non-cancelable two-button dialog whose positive button opens the customer-service
     * page through openQQ.
     */
    private void showBalanceRefillDlg(FragmentActivity mActivity) {
    	@SuppressWarnings("static-access")
		PopupDoubleBtnDialog dialog = PopupDoubleBtnDialog.newInstance(mActivity,
                AppMain.getAppString(R.string.me_balance_refill),
                AppMain.getAppString(R.string.balance_refill_tips),
                AppMain.getAppString(R.string.tx_contact_us), AppMain.getAppString(R.string.btn_recharge_cancel),
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            openQQ(mActivity);
                        }
                    }
                });
    	dialog.setCancelable(false);
        dialog.show();
	}
    
    public void openQQ(FragmentActivity mActivity){
    	openQQ(mActivity, null);
    }
    
    /**
     * Builds a URL row keyed by QQ_SERVICE_TAG and opens it as a web page. When from is non-empty
     * it adds "enterurl=" plus from as URL parameters; for example, "APP关于我们" gives
     * "enterurl=APP关于我们".
     */
    public void openQQ(FragmentActivity mActivity, String from){
    	DataItemDetail item = new DataItemDetail();
        item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.QQ_SERVICE_TAG);
        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.system_contact));
        if(!TextUtils.isEmpty(from)){
        	item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_PARAMS_TAG, "enterurl="+from);
        }
        ActivityManager.showWebPageActivity(mActivity, item, AppMain.getAppString(R.string.btn_back));
    }

	/**
	 * Opens the demo balance refill link as a web page, keyed by BALANCE_REFILL_TAG.
	 */
	public void openResetDemoBalancePage(FragmentActivity mActivity) {
		DataItemDetail item = new DataItemDetail();
        item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.BALANCE_REFILL_TAG);
        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.me_balance_refill));
        ActivityManager.showWebPageActivity(mActivity, item, AppMain.getAppString(R.string.btn_back));
	}
	
	/**
	 * Opens the common-questions link, keyed by COMMON_QUESTION_TAG, with the localized title.
	 */
	public void openCommonQuestion(FragmentActivity mActivity) {
		DataItemDetail item = new DataItemDetail();
		item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.COMMON_QUESTION_TAG);
        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.txt_comm_question));
        ActivityManager.showWebPageActivity(mActivity, item, AppMain.getAppString(R.string.btn_back));
	}

	/**
	 * The caller's tag is used as the row key, so it picks which configured link the web page
	 * opens.
	 */
	public void openDataCenterMore(Context mContext,String tag){
		DataItemDetail item = new DataItemDetail();
		item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, tag);
		item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
		item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.home_data_center));
		ActivityManager.showWebPageActivity(mContext, item, AppMain.getAppString(R.string.btn_back));
	}
	/**
	 * Same as openDataCenterMore, but with the strategy title.
	 */
	public void openHomeStrategyMore(Context mContext,String tag){
		DataItemDetail item = new DataItemDetail();
		item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, tag);
		item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
		item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.home_strategy_title));
		ActivityManager.showWebPageActivity(mContext, item, AppMain.getAppString(R.string.btn_back));
	}
	/**
	 * Same as openDataCenterMore, but with the topic title.
	 */
	public void openHomeTopicMore(Context mContext,String tag){
		DataItemDetail item = new DataItemDetail();
		item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, tag);
		item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
		item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.home_topic_title));
		ActivityManager.showWebPageActivity(mContext, item, AppMain.getAppString(R.string.btn_back));
	}


	/**
	 * Fills the topic id into the configured detail URL template when the placeholder is present;
	 * otherwise the template is used as-is. The row gets only a URL, the back flag and a title,
	 * with no key or type.
	 */
	public void openHomeTopicDetail(Context context,String topicId,String title){
    	String topicUrl = ConfigUtil.instance().getUrlPath(ConfigType.HOME_TOPIC_DETAIL_URL_TAG);
		if(topicUrl.contains(ConfigType.REPLACE_TOPIC_ID_TAG)){
			topicUrl = topicUrl.replace(ConfigType.REPLACE_TOPIC_ID_TAG,topicId);
		}
		DataItemDetail item = new DataItemDetail();
		item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, topicUrl);
		item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG,true);
		item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG,title);
		ActivityManager.showWebPageActivity(context, item, AppMain.getAppString(R.string.btn_back));
	}

	/**
	 * Opens the Google login link with an empty title.
	 */
	public void openGoogleLogin(Context context) {
		DataItemDetail item = new DataItemDetail();
		item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.GOOGLE_LOGIN);
		item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
		item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, "");
		ActivityManager.showWebPageActivity(context, item, AppMain.getAppString(R.string.btn_back));
	}

	/**
	 * Opens the forgot-password link. onViewClickPage also uses it for the change-password entry.
	 */
	public void openForgetPwd(Context context) {
		DataItemDetail item = new DataItemDetail();
		item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.FORGET_PWD_TAG);
		item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
		item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.forget_title));
		ActivityManager.showWebPageActivity(context, item, AppMain.getAppString(R.string.btn_back));
	}

	/**
	 * 获取Me Tab列表item详情
	 * @param keyType 配置文件key值
	 * @return dataItem
	 */
	public DataItemDetail getMeListItemClick(String keyType){
		// Rebuilds the system list for the current account type and returns the first row whose
		// key equals keyType, or null if none matches. The throwaway DataItemResult only collects
		// group headers.
		ArrayList<DataItemResult> list = getSettingList(new DataItemResult(),ConfigType.SYSTEM_LIST_TAG);
		for(int i=0;i<list.size();i++){
			DataItemResult result = list.get(i);
			List<DataItemDetail> listItem = result.getDataList();
			for(int j=0;j<listItem.size();j++){
				DataItemDetail itemDetail = listItem.get(j);
				String settingKeyType = itemDetail.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
				if(keyType.equals(settingKeyType)){
					return itemDetail;
				}
			}
		}
		return null;
	}

	/**
	 * Nothing is shown for an empty number. The positive button opens the dialer pre-filled with
	 * the number and doesn't place the call.
	 */
	public static void showCallDialog(final Activity mActivity, String mPhoneStr) {
    	if(TextUtils.isEmpty(mPhoneStr))return;
    	final String tel = mPhoneStr.replace("(", "").replace(")", "");
        PopupDoubleBtnDialog.newInstance(mActivity,
                "", tel,
                AppMain.getAppString(R.string.btn_call), AppMain.getAppString(R.string.btn_cancel),
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            mActivity.startActivity(intent);
                        }
                    }
                }).show();
    }

	/**
	 * The value is copied to the clipboard before the dialog appears, so it stays copied even if
	 * the user cancels. The positive button launches the launcher activity of the package named
	 * below in a new task. If that app isn't installed, a toast is shown, which requires a
	 * BaseActivity host.
	 */
	private void showOpenWeChatDialog(final Activity mActivity,String weChat) {
		ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText(null,weChat));

		PopupDoubleBtnDialog.newInstance(mActivity,
				"", "公众号已复制，去微信关注", "好的",
				AppMain.getAppString(R.string.btn_cancel),
				new BtnClickListener() {
					@Override
					public void onBtnClick(int viewID) {
						if (viewID == R.id.action_btn_pos) {
							try{
								Intent intent = new Intent();
								ComponentName component = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
								intent.setAction(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_LAUNCHER);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setComponent(component);
								mActivity.startActivity(intent);
							}catch(ActivityNotFoundException e){
								((BaseActivity)mActivity).showToastPopWindow(AppMain.getAppString(R.string.customer_qq_not_install));
							}
						}
					}
		}).show();
    }
	
	/**
	 * 根据时区获取对应标题
	 * @param mZone 时区值 
	 *              -12~-1
	 *              0
	 *              1~12
	 * @return
     */
	private int getZoneTitle(int mZone){
		// Maps an hour offset to its title string resource, for example -3 to GMT_1_3 and 8 to
		// GMT_8. Both 0 and any value outside -12 to 12 fall back to GMT_0.
		int zoneTitle = R.string.GMT_0;
		switch (mZone) {
		case -12:
			zoneTitle = R.string.GMT_1_12;
			break;
		case -11:
			zoneTitle = R.string.GMT_1_11;
			break;
		case -10:
			zoneTitle = R.string.GMT_1_10;
			break;
		case -9:
			zoneTitle = R.string.GMT_1_9;
			break;
		case -8:
			zoneTitle = R.string.GMT_1_8;
			break;
		case -7:
			zoneTitle = R.string.GMT_1_7;
			break;
		case -6:
			zoneTitle = R.string.GMT_1_6;
			break;
		case -5:
			zoneTitle = R.string.GMT_1_5;
			break;
		case -4:
			zoneTitle = R.string.GMT_1_4;
			break;
		case -3:
			zoneTitle = R.string.GMT_1_3;
			break;
		case -2:
			zoneTitle = R.string.GMT_1_2;
			break;
		case -1:
			zoneTitle = R.string.GMT_1_1;
			break;
		case 1:
			zoneTitle = R.string.GMT_1;
			break;
		case 2:
			zoneTitle = R.string.GMT_2;
			break;
		case 3:
			zoneTitle = R.string.GMT_3;
			break;
		case 4:
			zoneTitle = R.string.GMT_4;
			break;
		case 5:
			zoneTitle = R.string.GMT_5;
			break;
		case 6:
			zoneTitle = R.string.GMT_6;
			break;
		case 7:
			zoneTitle = R.string.GMT_7;
			break;
		case 8:
			zoneTitle = R.string.GMT_8;
			break;
		case 9:
			zoneTitle = R.string.GMT_9;
			break;
		case 10:
			zoneTitle = R.string.GMT_10;
			break;
		case 11:
			zoneTitle = R.string.GMT_11;
			break;
		case 12:
			zoneTitle = R.string.GMT_12;
			break;

		default:
			break;
		}
		return zoneTitle;
	}
}
