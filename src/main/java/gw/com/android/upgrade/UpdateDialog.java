/*
 * Shows an update prompt that downloads the new APK in place when confirmed. The constructor
 * stores the URL, version and a Handler and decides whether the prompt can be dismissed. The base
 * dialog then calls initParam and inflaterCustomView to build the layout. On confirm, onClick
 * starts a Pump download whose listener only posts messages to that Handler: what 1 for progress,
 * 3 for success and 2 for failure. The Handler owner updates this dialog's progress views.
 * checkIntent is a separate path that hands the URL and Handler to AppUpgradeService instead.
 */
package gw.com.android.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.huxq17.download.Pump;
import com.huxq17.download.core.DownloadInfo;
import com.huxq17.download.core.DownloadListener;
import com.huxq17.download.utils.LogUtil;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.dialog.BaseUpdateDialog;
import gw.com.android.utils.Util;

import java.io.File;

import okhttp3.Request;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.util.DeviceUtil;

public class UpdateDialog extends BaseUpdateDialog {
    ProgressBar mProgressBar;
    TextView mPerView;
    TextView mCurSizeView;
    View mDownloadView;
    TextView mContentView;
    /**
     * Download source; it is passed straight to Pump when the positive button is clicked.
     */
    private String url;
    private String newVersion;
    /**
     * Receives every download event, so the progress bar and size views are only updated if this
     * Handler reads the public fields below.
     */
    private Handler handler;
    private String mContentText;


    /**
     * msg becomes the body text, and newVer is both the "V" label and the Pump task id used to
     * pause the download later.
     */
    public UpdateDialog(Context context, String msg, String url, String newVer, Handler handler, boolean isMustUpdate) {
        super(context);
        this.url = url;
        this.handler = handler;
        this.mContentText = msg;
        this.newVersion = newVer;
        // A forced update removes the negative button and blocks back and outside-touch dismissal,
        // so the only way forward is to download.
        if (isMustUpdate) {
            mHasNegButton = false;
            setCancelable(false);
        }
        mInstance = this;
    }

    /**
     * Margin is 15dp turned into pixels by hand, for example density 3 gives 45px on each side.
     */
    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_upgrade_action;
        mBtnPosText = AppMain.getAppString(R.string.btn_confirm_update);
        mBtnNegText = AppMain.getAppString(R.string.btn_cancel_update);
        int margin = (int) (DeviceUtil.instance().getScreenDensity(mOwnerAct)*15f);
        setPadding(margin,0,margin,0);
    }

    /**
     * Wires the click listeners and looks up the download views in root, since the progress area
     * sits outside customView; the sizes are then derived from the screen width.
     */
    @Override
    public void inflaterCustomView(View customView, View root) {
        ButterKnife.bind(customView);
        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);
        mProgressBar = root.findViewById(R.id.download_progressbar);
        mContentView = customView.findViewById(R.id.tv_content);
        mDownloadView = root.findViewById(R.id.ll_download);
        mPerView = root.findViewById(R.id.tv_percentage);
        mCurSizeView = root.findViewById(R.id.tv_size);
        dialog_layout = root.findViewById(R.id.dialog_layout);
        top_image = root.findViewById(R.id.top_image);
        close_btn = root.findViewById(R.id.close_btn);
        version_text = root.findViewById(R.id.version_text);
        version_text.setText("V"+newVersion);
        close_btn.setOnClickListener(this);
        // Without a negative option the close icon is hidden as well and the positive button gets
        // the stand-alone background.
        if (!mHasNegButton){
            mBtnPos.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
            close_btn.setVisibility(View.GONE);
        }else {
            close_btn.setVisibility(View.VISIBLE);
        }
        // Card width is the screen width minus 57dp, for example 1080 - 171 = 909px at density 3,
        // which gives a height of (int)(1.2515724 * 909) = 1137px.
        int width = mOwnerAct.getWindowManager().getDefaultDisplay().getWidth()-Util.dip2px(mOwnerAct,57);
        LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams)dialog_layout.getLayoutParams();
        linearLayout.height=(int)(1.2515724f*width);
        linearLayout.width=width;
        dialog_layout.setLayoutParams(linearLayout);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)top_image.getLayoutParams();
        // The header image is 52% of the card width plus 2px, for example (int)(0.52 * 909) + 2 =
        // 474px.
        params.height=(int)(0.52f*width)+2;
        params.width=width;
        top_image.setLayoutParams(params);
        String contents = mContentText;
        // Web URLs in the changelog become tappable links, and LinkMovementMethod is what lets
        // those spans receive clicks.
        mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        mContentView.setAutoLinkMask(Linkify.WEB_URLS);
        mContentView.setText(contents);

    }

    /**
     * Confirm swaps the buttons for the progress area and starts the download. Cancel or close
     * pauses the task with the same id and dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_btn_pos: {
                mDownloadView.setVisibility(View.VISIBLE);
                mBtnLayout.setVisibility(View.INVISIBLE);
                // Once a download starts, the dialog can no longer be cancelled, even for an
                // optional update.
                setCancelable(false);
                // The APK is written to the app root directory under the apk_name string; the
                // installer code looks for the file at this same path.
                String downloadApk = GTConfig.instance().getRootDirectory() + "/" + AppMain.getAppString(R.string.apk_name);
                // Each request forces a fresh download with three threads, uses newVersion as its
                // id and has retry settings; the callbacks are tied to the owner activity.
                Pump.newRequest(url, downloadApk).setRequestBuilder(new Request.Builder())
                        .listener(new DownloadListener(mOwnerAct) {
                            @Override
                            public void onProgress(int progress) {
                                // Packs the percentage into arg1 and the byte counts into the data
                                // bundle under the keys the Handler reads back.
                                DownloadInfo downloadInfo = getDownloadInfo();
                                long downloadSize = downloadInfo.getCompletedSize();
                                long totalSize = downloadInfo.getContentLength();
                                Message message = new Message();
                                message.what = 1;
                                message.arg1 = progress;
                                Bundle bundle = new Bundle();
                                bundle.putLong("downloadedSize",downloadSize);
                                bundle.putLong("totalSize",totalSize);
                                message.setData(bundle);
                                UpdateDialog.this.handler.sendMessage(message);
                            }

                            // Completion is reported only as message code 3; installing is left to
                            // the Handler.
                            @Override
                            public void onSuccess() {
                                UpdateDialog.this.handler.sendEmptyMessage(3);
                            }

                            // The failure code travels in obj with what 2, and it is also logged.
                            @Override
                            public void onFailed() {
                                Message message = new Message();
                                message.obj = getDownloadInfo().getErrorCode();
                                message.what = 2;
                                UpdateDialog.this.handler.sendMessage(message);
                                LogUtil.e("onFailed code=" + getDownloadInfo().getErrorCode());
                            }
                        }).forceReDownload(true).threadNum(3)
                        .setId(newVersion).setRequestBuilder(new Request.Builder())
                        .setRetry(3, 200).submit();
            }
            break;
            // Both cancel and close pause the download by version id before dismissing, so a
            // download already in progress stops rather than running on unseen.
            case R.id.action_btn_neg:
            case R.id.close_btn:
                Pump.pause(newVersion);
                dismiss();
                break;
        }
    }
    private TextView version_text;
    private ImageView top_image,close_btn;
    RelativeLayout dialog_layout;

    /**
     * Link span that forwards clicks to a wrapped listener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * Keeps the theme link colour but removes the underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Makes sure the root directory exists and then starts AppUpgradeService. If creating it
     * throws, the error is logged and the service is started anyway.
     */
    public void checkIntent(String url, Handler handler) {
        try {
            //创建目录
            File cacheDirFile = new File(GTConfig.instance().getRootDirectory());
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
            intentToUpgradeService(url, handler);
        } catch (Exception e) {
            Logger.e(e);
            intentToUpgradeService(url, handler);
        }
    }

    /**
     * Handler objects cannot go into a Bundle, so the Handler is kept in ObjectSessionStore and
     * only its returned key is passed. The service is started from whichever activity is current.
     */
    private void intentToUpgradeService(String _url, Handler handler) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", _url);
        bundle.putString("upgradeHandler", ObjectSessionStore.insertObject(handler));
        intent.putExtras(bundle);
        intent.setClass(AppActivities.getSingleton().currentActivity(), AppUpgradeService.class);
        AppActivities.getSingleton().currentActivity().startService(intent);
    }
}
