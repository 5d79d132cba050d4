/*
 * Lets the user pick up to three JPEG or PNG images from the device's media store, or take a new
 * photo, and returns the chosen paths under "result". Intent extras set the grid's column count,
 * whether a camera tile is shown and which paths start out selected. A loader queries the media
 * store, drops files that no longer exist and hands the paths to AlbumAdapter. Each tile tap
 * updates the adapter's picked list, and the callback refreshes the confirm and preview buttons.
 * Preview opens PreviewActivity, and the paths it sends back are deselected. Either confirm or a
 * successful photo finishes with RESULT_OK.
 */
package gw.com.android.ui.me;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;
import gw.com.android.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import www.com.library.util.PermissionUtil;
import www.com.library.view.BtnClickListener;

public class AlbumActivity extends BaseActivity {

    /**
     * Intent extra keys: the grid's column count, whether the first tile opens the camera, and the
     * paths already chosen, which start out selected.
     */
    public static final String COLUMN_COUNT = "column_count";
    public static final String SHOW_CAMERA = "show_camera";
    public static final String PICKED_LIST = "picked_list";
    private static final int DEFAULT_COLUMN_COUNT = 3;
    /**
     * Request code for PreviewActivity. The camera uses 23, and onActivityResult checks both
     * codes.
     */
    private static final int REQUEST_PREVIEW = 66;


    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.rv_album)
    RecyclerView recyclerView;
    private int columnNum;
    private boolean showCamera;
    private AlbumAdapter mAdapter;
    private String takePhotoPath;
    private PermissionUtil mAccessCameraPermission;

    @Override
    protected void setActivityParam() {
        // Missing extras default to 3 columns and a shown camera tile. initLayoutView reads
        // columnNum, so this must run before it.
        columnNum = getIntent().getIntExtra(COLUMN_COUNT, DEFAULT_COLUMN_COUNT);
        showCamera = getIntent().getBooleanExtra(SHOW_CAMERA, true);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_album;
    }

    @Override
    protected void initLayoutView() {
        mTitleBar.setRightText(R.string.btn_cancel);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnNum));

        ArrayList<String> pickedList = getIntent().getStringArrayListExtra(PICKED_LIST);

        // The buttons are set from the incoming selection before any tap. A null list counts as no
        // selection.
        notifyTextChange(pickedList == null ? 0 : pickedList.size());

        // The last argument caps the selection at three images.
        mAdapter = new AlbumAdapter(this, showCamera, columnNum, 3);
        mAdapter.addPicked(pickedList);
        recyclerView.setAdapter(mAdapter);

        // Any title-bar button, including the cancel text set above, finishes the activity without
        // setting a result.
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int vId) {
                finish();
            }
        });
    }

    @Override
    protected void initViewData() {
        // Loader 0 runs the media query defined below, and onLoadFinished fills the adapter. This
        // needs mAdapter, which initLayoutView creates.
        getSupportLoaderManager().initLoader(0, null, mLoaderCallback);
        mAdapter.setOnAlbumClickListener(new AlbumAdapter.OnAlbumClickListener() {
            @Override
            public void onCamera() {
                requestCameraPermission();
            }

            @Override
            public void onImage(AlbumAdapter adapter, int position, String path) {
                // This is read after the adapter has updated picked, so the count already includes
                // or excludes the tapped image.
                int selectCnt = adapter.picked.size();
                notifyTextChange(selectCnt);
            }
        });
    }

    /**
     * With zero selected, the label is plain, both buttons stop taking clicks and use the paler
     * color. Otherwise the label shows the count: with 2 selected, the confirm text is followed by
     * "(2)".
     */
    private void notifyTextChange(int selectCnt) {
        String confirmText = AppMain.getApp().getString(R.string.btn_confirm);
        if (selectCnt <= 0) {
            tvComplete.setText(confirmText);
            tvComplete.setBackgroundColor(0xFFFCD181);
            tvComplete.setClickable(false);

            tvPreview.setTextColor(0xFFFCD181);
            tvPreview.setClickable(false);
        } else {
            tvComplete.setText(confirmText.concat(String.format(Locale.getDefault(), "(%d)", selectCnt)));
            tvComplete.setBackgroundResource(R.drawable.common_big_btn_bg);
            tvComplete.setClickable(true);

            tvPreview.setTextColor(0xFFF8A916);
            tvPreview.setClickable(true);
        }
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        private final String[] IMAGE_PROJECTION = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {

            // Selects rows whose SIZE is above zero and whose MIME_TYPE is image/jpeg or
            // image/png, newest DATE_ADDED first. Projection indexes 4, 3 and 2 are SIZE,
            // MIME_TYPE and DATE_ADDED.
            return new CursorLoader(
                    getApplicationContext(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?)",
                    new String[]{"image/jpeg", "image/png"},
                    IMAGE_PROJECTION[2] + " DESC"
            );
        }

        // A null or empty path counts as missing, so rows without a DATA value are skipped.
        private boolean fileExist(String path) {
            if (!TextUtils.isEmpty(path)) {
                return new File(path).exists();
            }
            return false;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null or empty cursor leaves the adapter's current list unchanged.
            if (data != null && data.getCount() > 0) {
                List<String> paths = new ArrayList<>();
                data.moveToFirst();
                do {
                    // Only the DATA column is read. Rows whose file is no longer on disk are left
                    // out of the list.
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    if (fileExist(path)) {
                        paths.add(path);
                    }
                } while (data.moveToNext());
                mAdapter.setDatas(paths);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    //请求相机权限
    private void requestCameraPermission() {
        // A new PermissionUtil is made for each request and kept in a field so
        // onRequestPermissionsResult can forward to it. A refusal does nothing.
        mAccessCameraPermission = new PermissionUtil();
        mAccessCameraPermission.requestPermission(this, Manifest.permission.CAMERA, 5, new PermissionUtil.OnRequestPermissionResult() {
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
            // The path is stored before the camera starts so onActivityResult can return it. If
            // either call throws, nothing starts and the album stays open.
            takePhotoPath = ImageUtil.getNewPhotoPath();
            Intent intent = ImageUtil.takeBigPicture(this, takePhotoPath);
            startActivityForResult(intent, 23);
        } catch (Exception localException) {
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to PermissionUtil lets it call onGranted, which starts the camera.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mAccessCameraPermission != null) {
            mAccessCameraPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either screen change nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 23) {
            // The new photo is returned alone as a one-item "result" list, without the album
            // selection. The path is cleared before finishing.
            if (TextUtils.isEmpty(takePhotoPath)) return;
            ArrayList<String> result = new ArrayList<>();
            result.add(takePhotoPath);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("result", result);
            setResult(RESULT_OK, intent);
            takePhotoPath = null;
            finish();
        }else if (requestCode == REQUEST_PREVIEW && data != null) {
            // Paths that PreviewActivity returns under "data" are deselected. The grid redraws to
            // drop their overlays, and the label recounts.
            ArrayList<String> lists = data.getStringArrayListExtra("data");
            if (lists != null && !lists.isEmpty()) {
                mAdapter.picked.removeAll(lists);
                mAdapter.notifyDataSetChanged();
                notifyTextChange(mAdapter.picked.size());
            }
        }
    }

    @OnClick(R.id.tv_complete)
    void complete(View view) {
        Intent intent = new Intent();
        // getPicked gives a copy of the selection. If the adapter was never created, the extra is
        // null.
        intent.putStringArrayListExtra("result", mAdapter == null ? null : mAdapter.getPicked());
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_preview)
    void preview(View view) {
        Intent intent = new Intent(this, PreviewActivity.class);
        // The preview gets a copy of the current selection under "image_path". Its result comes
        // back to onActivityResult with REQUEST_PREVIEW.
        intent.putStringArrayListExtra("image_path", mAdapter.getPicked());
        startActivityForResult(intent, REQUEST_PREVIEW);
        overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
    }
}
