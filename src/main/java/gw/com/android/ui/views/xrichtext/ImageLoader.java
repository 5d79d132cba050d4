/*
 * Declares how rich-text views get a bitmap for an image source string, allowing I/O failure.
 */
package gw.com.android.ui.views.xrichtext;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * 获取图片的接口
 */
public interface ImageLoader {
	public Bitmap getBitmap(String source) throws IOException;
}
