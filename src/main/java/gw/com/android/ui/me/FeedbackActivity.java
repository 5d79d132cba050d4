/*
 * Collects feedback text, an optional phone number and up to three images, then posts them as a
 * multipart form. The images list is kept in step with the PickImageView: the intent extra, album,
 * camera, preview and remove paths each update both. submit checks its inputs, sets loading and
 * shrinks oversized images. It then hands a LoadTask to the thread pool. The task sends the
 * request, shows toasts through runOnUiThread and finishes the activity when the server replies
 * with code 200.
 */
package gw.com.android.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.SelectPhotoDialog;
import gw.com.android.ui.views.PickImageView;
import gw.com.android.ui.views.PickedImageItem;
import gw.com.android.utils.ImageUtil;
import gw.com.android.utils.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.dialog.ToastPopWindow;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.PermissionUtil;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

	private final String TAG = "feedback";
	private static final int MAX_IMAGE = 3;
	/**
	 * Files larger than this many bytes (102400) are re-encoded by compress before upload.
	 */
	private static final long MAX_FILE_SIZE = 100 * 1024;
	private static final int MAX_CONTENT = 200;
	/**
	 * Request codes let onActivityResult tell album, camera and preview results apart.
	 */
	public static final int REQUEST_PICK = 22;
	public static final int REQUEST_CAMERS = 23;
	public static final int REQUEST_PREVIEW = 24;

	public static final String FEED_PATH = "feed_path";

	PickImageView piv;
	EditText content;
	EditText phone;
	TextView counter;
	/**
	 * Set just before the camera starts, and consumed and cleared when its result comes back.
	 */
	private String takePhotoPath;

	/**
	 * Image paths in step with piv, so previews and uploads see the same set as the view.
	 */
	private final ArrayList<String> images = new ArrayList<>(MAX_IMAGE);

	private PermissionUtil mAccessCameraPermission; // 相机权限
	/**
	 * Blocks a second submit while a LoadTask is running; the task clears it once a response
	 * arrives or the request throws.
	 */
	private boolean loading = false;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initLayoutView() {
		mTitleBar.setAppTitle(R.string.feedback_title);
		// Caps input at 200 characters, so the counter never shows more than 200/200.
		content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT)});
		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, 37 characters shows as "37/200".
				int size = s.toString().length();
				counter.setText(String.format(Locale.getDefault(), "%d/%d", size, MAX_CONTENT));
			}
		});
		piv.setMaxCount(MAX_IMAGE);
		piv.setOnPickImageListener(new PickImageView.OnPickImageListener() {
			@Override public void onAdd(PickImageView piv) {
				showSelectDialog();
			}

			@Override public void onRemove(PickImageView piv, PickedImageItem item, String resource) {
				// Removes the path from images too, so later previews and uploads match the view.
				images.remove(resource);
			}

			@Override public void onPhoto(PickImageView piv, int index) {
				Intent intent = new Intent(FeedbackActivity.this, PreviewActivity.class);
				// A copy is passed, so the preview screen gets the current paths and the clicked
				// index.
				intent.putStringArrayListExtra("image_path", new ArrayList<>(images));
				intent.putExtra("image_index", index);
				startActivityForResult(intent, REQUEST_PREVIEW);
			}
		});
	}

	@Override
	protected void initViewData() {
		// A caller may open the screen with one image already attached.
		String path = getIntent().getStringExtra(FEED_PATH);
		if (!TextUtils.isEmpty(path)) {
			images.add(path);
			piv.add(path);
		}
	}

	private void showSelectDialog() {
		new SelectPhotoDialog(FeedbackActivity.this).selectListener(new SelectPhotoDialog.OnSelectListener() {
			@Override
			public void onAlbum(SelectPhotoDialog dialog, View v) {
				album();
			}

			@Override
			public void onCamera(SelectPhotoDialog dialog, View v) {
				requestCameraPermission();
			}
		}).show();
	}

	private void album() {
		Intent intent = new Intent(getApplication(), AlbumActivity.class);
		// Sends the current picks so the album can show them; its result replaces the whole
		// selection.
		intent.putStringArrayListExtra("picked_list", new ArrayList<>(images));
		startActivityForResult(intent, REQUEST_PICK);
	}

	private void requestCameraPermission() {
		mAccessCameraPermission = new PermissionUtil();
		// Uses request code 5, with the result forwarded through onRequestPermissionsResult; a
		// refusal does nothing.
		mAccessCameraPermission.requestPermission(this, Manifest.permission.CAMERA,
				5, new PermissionUtil.OnRequestPermissionResult() {
					@Override
					public void onGranted() {
						launchCamera();
					}

					@Override
					public void onRefused() {
					}
				});
	}

	private void launchCamera() {
		try {
			// The path is saved before launching, so the result handler knows which file the
			// camera wrote.
			takePhotoPath = ImageUtil.getNewPhotoPath();
			Intent intent = ImageUtil.takeBigPicture(this, takePhotoPath);
			startActivityForResult(intent, REQUEST_CAMERS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Null until the camera permission has been requested once.
		if (mAccessCameraPermission != null) {
			mAccessCameraPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results change nothing, for every request code.
		if (resultCode != Activity.RESULT_OK) return;
		if (requestCode == REQUEST_PICK && data != null) {
			// An album result replaces the selection, and a missing or empty list leaves no
			// images.
			images.clear();
			piv.clear();
			ArrayList<String> list = data.getStringArrayListExtra("result");
			if (list != null && !list.isEmpty()) {
				images.addAll(list);
				piv.add(images);
			}
		} else if (requestCode == REQUEST_CAMERS) {
			// A capture that would make a fourth image is dropped.
			if (images.size() >= MAX_IMAGE) return;
			if (TextUtils.isEmpty(takePhotoPath)) return;
			images.add(takePhotoPath);
			piv.add(takePhotoPath);
			takePhotoPath = null;
		} else if (requestCode == REQUEST_PREVIEW && data != null) {
			ArrayList<String> list = data.getStringArrayListExtra("data");
			if (list != null && !list.isEmpty()) {
				// The preview returns the paths to delete, not the ones to keep.
				images.removeAll(list);
				piv.remove(list);
			}
		}
	}

	public void submit(View view) {
		Logger.i(TAG, "submit");
		// Checks run in this order: network, then non-empty content, then whether a task is
		// already running.
		if (!NetworkMonitor.isNetworkReady(this)) {
			toast(R.string.feedback_network_error);
			return;
		}
		String value = content.getText().toString();
		if (TextUtils.isEmpty(value)) {
			toast(R.string.feedback_content_empty);
			return;
		}
		if (loading) {
			Logger.i(TAG, "submit.a task is running,please submit after previous task response.");
			return;
		}
		loading = true;
		String phoneNum = phone.getText().toString();
		// Works on a copy, so later edits to images do not change this upload; oversized files are
		// compressed here on the UI thread.
		List<String> list = getUploadImagesPath(new ArrayList<>(images));
		Logger.i(TAG, "submit .. start");
		ThreadPool.getInstance().submit(new LoadTask(value, phoneNum, list));
		showLoading();
	}

	private class LoadTask implements Runnable {
		private final String content;
		private final String phoneNum;
		private final List<String> imagePaths;

		LoadTask(String content, String phone, List<String> list) {
			this.content = content;
			this.phoneNum = phone;
			imagePaths = list;
		}

		@Override
		public void run() {
			Logger.i(TAG, "submit task run..");
			// Nothing is sent if the activity is already closing.
			if (isFinishing()) {
				Logger.i(TAG, "activity is finishing...");
				return;
			}
			String user = DataManager.instance().mAccount.getString("Name");
			// When the account has no Name, the login falls back to GTConfig's current name.
			String login = TextUtils.isEmpty(user) ? GTConfig.instance().mCurName : user;
			OkHttpClient client = new OkHttpClient.Builder().build();
			MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("content", content)
					.addFormDataPart("phone", phoneNum).addFormDataPart("login", login);
			// Filtered again, so missing files are skipped and any file still over 100 KB is
			// compressed once more; null when there are no images.
			List<String> list = getUploadImagesPath(imagePaths);
			if (list != null && !list.isEmpty()) {
				for (String picturePath : list) {
					RequestBody fileBody = RequestBody.create(
							MediaType.parse("application/octet-stream"), new File(picturePath));
					// Each image is a separate part named "files", with its file name taken from
					// the last path segment.
					body.addFormDataPart("files", getFileName(picturePath), fileBody);
				}
			}
			String url = ConfigUtil.instance().getUrlPath(ConfigType.FEEDBACK_TAG);
			Logger.e("意见反馈地址："+ url);
			Request request = new Request.Builder().url(url).post(body.build()).build();
			Call call = client.newCall(request);
			try {
				Response response = call.execute();
				Logger.i(TAG, "submit . get an response.");
				// Cleared as soon as any response arrives, before its outcome is checked.
				loading = false;
				if (response == null || !response.isSuccessful()) {
					if (response != null) response.close();
					toast(R.string.feedback_submit_error);
					hideLoading();
					return;
				}
				Logger.i(TAG, "submit . response success");
				String str = response.body().string();
				Logger.i(TAG, "submit . response body = " + str);
				if (!TextUtils.isEmpty(str)) {
					JSONObject obj = new JSONObject(str);
					int ret = obj.optInt("code");
					Logger.i(TAG, "submit . response ret = " + ret);
					// Only a JSON code of 200 counts as success; an empty body or another code
					// falls through to the error toast below.
					if (ret == 200) {
						toast(R.string.feedback_submit_success);
						hideLoading();
						finish();
						return;
					}
				}
			} catch (Exception e) {
				Logger.i(TAG, "submit . an error occured.");
				loading = false;
				Logger.e(TAG, e);
			}
			// Reached on a non-200 code, an empty body or an exception.
			toast(R.string.feedback_submit_error);
			hideLoading();
		}
	}

	/**
	 * Posts to the UI thread so LoadTask can call it from a pool thread.
	 */
	private void toast(final int msgResId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new ToastPopWindow(FeedbackActivity.this, AppMain.getAppString(msgResId)).show();
			}
		});
	}

	private List<String> getUploadImagesPath(List<String> paths) {
		// Returns null for null or empty input; otherwise returns a list that may be empty if
		// every path is blank or missing.
		if (paths == null || paths.isEmpty()) return null;
		List<String> list = new ArrayList<>();
		for (String path : paths) {
			if (TextUtils.isEmpty(path)) continue;
			File file = new File(path);
			if (!file.exists()) continue;
			// The compressed copy's path replaces the original in the result.
			if (file.length() > MAX_FILE_SIZE) {
				path = compress(file);
			}
			list.add(path);
		}
		return list;
	}

	/**
	 * 比例压缩
	 */
	private String compress(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The sample size is the size ratio rounded up: a 350000-byte file gives ceil(3.42) = 4,
		// and the decoder rounds values down to a power of two.
		options.inSampleSize = (int) Math.ceil((double) file.length() / MAX_FILE_SIZE);
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		// Written to the external cache under the same file name, replacing any earlier file there
		// with that name.
		File f = new File(getExternalCacheDir(), getFileName(file.getPath()));
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Quality 100, so any size reduction comes from the sampling alone.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			Logger.e(TAG, e);
		}
		// The cache path is returned even if writing failed.
		return f.getPath();
	}

	private String getFileName(String path) {
		if (!TextUtils.isEmpty(path)) {
			// "/sdcard/a/b.jpg" gives "b.jpg", while a path with no slash, or only one at index 0,
			// gives "".
			int index = path.lastIndexOf("/");
			if (index > 0) {
				return path.substring(index + 1, path.length());
			}
		}
		return "";
	}
}
