package gw.com.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

/**
 * 说明:图片工具：解码资源与文件、拍照与相册选图的Intent、取回所选图片的路径
 */
public class ImageUtil {

    public static Bitmap getBitmapFromResource(int resId) {
        return BitmapFactory.decodeResource(AppMain.getApp().getResources(), resId);
    }

    /** null when the file is missing or not an image. */
    public static Bitmap getBitmapFromFile(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** Folder for photos taken in the app, under the app's root directory. */
    public static String getDirPath() {
        return GTConfig.instance().getRootDirectory() + File.separator + "image";
    }

    public static String getNewPhotoPath() {
        return getDirPath() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /** Camera intent that writes a full-size photo to path, shared through the app's FileProvider. */
    public static Intent takeBigPicture(Context context, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent choosePicture() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Path of the picture the user chose: the file of the returned content Uri, or null when
     * there is none (e.g. the camera wrote to its own target).
     */
    public static String retrievePath(Activity activity, Intent sourceIntent, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
