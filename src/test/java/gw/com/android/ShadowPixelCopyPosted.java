package gw.com.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.Window;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** PixelCopy of a window as a device does it: the window drawn into the bitmap, the result posted to the caller's handler (Robolectric's own calls back at once on the calling thread). */
@Implements(value = PixelCopy.class, minSdk = 26)
public class ShadowPixelCopyPosted {
    @Implementation
    protected static void request(Window source, Bitmap dest, PixelCopy.OnPixelCopyFinishedListener listener, Handler handler) {
        source.getDecorView().draw(new Canvas(dest));
        handler.post(() -> listener.onPixelCopyFinished(PixelCopy.SUCCESS));
    }
}
