/*
 * Downloads a launch-page image described by a config JSON, keeps one copy on disk, and reads it
 * back later. preload hands the work to a pool thread; loadLaunchPage checks the config switch,
 * parseJson picks one candidate page, and downloadImage fetches its image into a per-page folder.
 * After a successful download the page details are saved as properties in page.data and every
 * other page folder is removed, so fetch sees only the latest stored page. All files live under
 * the app files directory in launchPage.
 */
package gw.com.android.presenter;

import android.text.TextUtils;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.utils.ThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.app.Logger;

public class LaunchPagePresenter {

    private static final String TAG = "LaunchPagePresenter";

    /**
     * Returns at once: parsing, the network call and file writes all run on a ThreadPool thread,
     * never on the caller's thread.
     */
    static void preload(final JSONObject json) {
        Logger.i(TAG, "preload .. ");
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadLaunchPage(json);
            }
        });
    }

    private static void loadLaunchPage(JSONObject json) {
        Logger.i(TAG, "loadLaunchPage .. ");
        JSONObject jsonObject = ConfigUtil.instance().mConfigObject
                .optJSONObject(ConfigType.LAUNCH_PAGE_TAG);
        // Enabled unless the config entry exists and explicitly disables it
        boolean needLoadPage = (jsonObject == null || jsonObject
                .optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG));
        if (!needLoadPage) {
            Logger.i(TAG, "launch page is disable.");
            return;
        }
        // parseJson may return null, which downloadImage treats as "no page" and clears what is
        // stored.
        downloadImage(parseJson(json));
    }

    /**
     * Reads only page.data; returns null if no page has been stored yet or the file cannot be
     * parsed.
     */
    public static Page fetch() {
        return Page.fromFile(getPageDataFile());
    }

    private static Page parseJson(JSONObject json) {

        if (json == null) {
            Logger.i(TAG, "json object is null");
            return null;
        }

        // If "data" is missing, all three lookups get null and compare returns null.
        JSONObject dataObject = json.optJSONObject("data");
        Page simulationPage = parseByUserType(dataObject, "simulation");
        Page guestPage = parseByUserType(dataObject, "guest");
        Page realPage = parseByUserType(dataObject, "real");

        return compare(simulationPage, guestPage, realPage);
    }

    /**
     * Sorts the array the caller passed in place and returns its first slot, or null when every
     * entry is null.
     */
    private static Page compare(Page... page) {
        if (page == null || page.length <= 0) {
            return null;
        }

        // Sort so that the highest version (then highest id) comes first
        Arrays.sort(page, new Comparator<Page>() {

            @Override
            public int compare(Page lhs, Page rhs) {
                // Null entries sort after non-null ones, so any parsed page wins over a missing
                // one.
                if (lhs == null) {
                    return rhs == null ? 0 : 1;
                }
                if (rhs == null) {
                    return -1;
                }
                // Order is descending by plain string comparison, not by number: for versions "2"
                // and "10", "2".compareTo("10") is positive, so "2" sorts first.
                int ret = rhs.version.compareTo(lhs.version);
                if (ret == 0) {
                    ret = rhs.id.compareTo(lhs.id);
                }
                return ret;
            }
        });

        return page[0];
    }

    /**
     * Reads json[key]["4"]. A page needs a non-empty id and version; without them the user type
     * gives no candidate.
     */
    private static Page parseByUserType(JSONObject json, String key) {
        if (json == null || TextUtils.isEmpty(key)) {
            return null;
        }

        JSONObject userTypeObject = json.optJSONObject(key);
        if (userTypeObject == null) {
            return null;
        }

        JSONObject pageInfoObject = userTypeObject.optJSONObject("4");
        if (pageInfoObject == null) {
            return null;
        }

        Page page = new Page();

        page.id = pageInfoObject.optString("id");
        page.version = pageInfoObject.optString("version");
        if (TextUtils.isEmpty(page.id) || TextUtils.isEmpty(page.version)) {
            return null;
        }

        JSONArray adPicsArray = pageInfoObject.optJSONArray("adPics");
        // With no adPics the page is still returned, but with a null imageUrl, so downloadImage
        // later rejects it and clears stored data.
        if (adPicsArray != null && adPicsArray.length() > 0) {
            JSONObject objAdPic = adPicsArray.optJSONObject(0);
            page.imageUrl = objAdPic.optString("url");
            // Only the first ad picture is used; an empty url drops the whole page.
            if (TextUtils.isEmpty(page.imageUrl)) {
                return null;
            }
            page.imageId = objAdPic.optString("id");
            page.linkUrl = objAdPic.optString("link");
            page.title = objAdPic.optString("title");
        }
        return page;
    }

    private static void downloadImage(Page page) {
        Logger.i(TAG, "download launch page .. ");
        // An incomplete page is treated as "no launch page": page.data and all image folders are
        // removed.
        if (page == null || TextUtils.isEmpty(page.id)
                || TextUtils.isEmpty(page.imageUrl)) {
            Logger.i(TAG, "page data is null or data is imcompletion");
            deletePageDataFile();
            return;
        }

        Page localPage = fetch();
        if (localPage != null) {
            String pageVersion = page.version == null ? "" : page.version;
            // The same id and version as the stored page means the image was already saved, so
            // nothing is downloaded again.
            if (page.id.equals(localPage.id)
                    && pageVersion.equals(localPage.version)) {
                Logger.i(TAG, "this page is already downloaded. id = "
                        + page.id + " version = " + page.version);
                return;
            }
        }

        File imageFile = page.getImageFile();
        // The id, version and url end up in the file path, so the canonical path must stay inside
        // the launch-page folder.
        if (imageFile == null || !isInPageDir(imageFile)) {
            Logger.i(TAG, "image path is out of launch page dir. id = "
                    + page.id + " version = " + page.version);
            return;
        }
        // Creates the folder and an empty file ahead of the download; if the download then fails,
        // the empty file stays but page.data is not updated, so the next preload tries again.
        if (!imageFile.exists()) {
            File parent = imageFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                Logger.e(TAG, e);
            }
        }

        downloadImageUncheck(page, imageFile);
    }

    /**
     * Runs a blocking OkHttp call, so it must stay off the main thread. page.data is written only
     * after the whole body has been copied.
     */
    private static void downloadImageUncheck(Page page, File imageFile) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(page.imageUrl).build();

        FileOutputStream fos = null;
        Response response = null;
        try {
            Logger.i(TAG, "acquite new launch page.");
            Call call = client.newCall(request);
            response = call.execute();
            // Any status outside 200–299 leaves page.data and the old folders untouched.
            if (response.code() < 200 || response.code() >= 300) {
                Logger.i(TAG, "response code error. code = "
                        + response.code());
                return;
            }

            // Copies the body in 2 KB chunks, overwriting whatever the file held.
            InputStream is = response.body().byteStream();
            fos = new FileOutputStream(imageFile);
            byte[] buf = new byte[2048];
            int size = 0;
            while ((size = is.read(buf)) != -1) {
                fos.write(buf, 0, size);
            }

            fos.flush();

        } catch (IOException e) {
            Logger.e(TAG, e);
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (response != null) {
                response.close();
            }
        }

        Logger.i(TAG, "acquire new launch page successful");
        Page.store2File(page);

        // Run only after store2File, so the new page's folder is the one kept.
        dumpDir(page);
    }

    /**
     * The trailing separator stops a sibling such as "launchPageX/a.png" from passing the prefix
     * check on "launchPage".
     */
    private static boolean isInPageDir(File file) {
        try {
            String base = getPageDir().getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            Logger.e(TAG, e);
            return false;
        }
    }

    private static void deletePageDataFile() {
        File pageData = getPageDataFile();
        if (pageData.exists()) {
            pageData.delete();
        }
        // With a null page, dumpDir deletes every image folder.
        dumpDir(null);
    }

    /**
     * Creates the folder on demand; a failed mkdirs is only logged, and the File is still
     * returned.
     */
    private static File getPageDir() {
        File appRootDir = AppMain.getApp().getFilesDir();
        File dir = new File(appRootDir, "launchPage");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Logger.i("", "");
            }
        }
        return dir;
    }

    private static File getPageDataFile() {
        File dir = getPageDir();
        File pageDataFile = new File(dir, "page.data");
        return pageDataFile;
    }

    /**
     * Walks only the folder's direct subfolders. page.data is a plain file and is never removed
     * here.
     */
    private static void dumpDir(Page page) {
        File pageDir = getPageDir();
        if (pageDir == null) {
            return;
        }
        if (!pageDir.isDirectory()) {
            return;
        }

        File[] dirs = pageDir.listFiles();
        if (dirs == null || dirs.length <= 0) {
            return;
        }

        for (File f : dirs) {
            if (f == null) {
                continue;
            }
            if (!f.isDirectory()) {
                continue;
            }
            // Keeps only the folder whose path string equals page.getImageDir(); every other
            // folder goes.
            if (page == null || !f.getPath().equals(page.getImageDir())) {
                delete(f);
            }
        }

    }

    /**
     * Deletes only the direct children and then the folder; File.delete fails on a folder that is
     * not empty, so nested folders would remain.
     */
    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

    /**
     * Holds one launch page. The same six fields are written by store2File and read by fromFile as
     * string properties.
     */
    public static class Page {
        String id;
        String imageId;
        String imageUrl;
        String linkUrl;
        String title;
        String version;

        /**
         * Any read or parse error is printed and gives null, the same as a missing file.
         */
        static Page fromFile(File f) {
            if (f == null || !f.exists()) {
                return null;
            }

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                Properties properties = new Properties();
                properties.load(fis);

                Page page = new Page();
                page.id = properties.getProperty("id");
                page.imageId = properties.getProperty("imageId");
                page.linkUrl = properties.getProperty("linkUrl");
                page.title = properties.getProperty("title");
                page.imageUrl = properties.getProperty("imageUrl");
                page.version = properties.getProperty("version");

                return page;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }

            return null;
        }

        /**
         * Replaces page.data as a whole: the old file is deleted before the new properties are
         * written.
         */
        static void store2File(Page page) {
            Properties properties = new Properties();
            // Properties is a Hashtable, so a null value throws here. Values from parseByUserType
            // come from optString and are never null.
            properties.setProperty("id", page.id);
            properties.setProperty("imageId", page.imageId);
            properties.setProperty("linkUrl", page.linkUrl);
            properties.setProperty("title", page.title);
            properties.setProperty("imageUrl", page.imageUrl);
            properties.setProperty("version", page.version);

            File f = getPageDataFile();
            if (f.exists()) {
                f.delete();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                properties.store(fos, "launch page info");
            } catch (Exception e) {
                Logger.e(TAG, e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        public File getImageFile() {
            if (TextUtils.isEmpty(imageUrl)) {
                return null;
            }
            int lastSlashIndex = imageUrl.lastIndexOf("/");
            String fileName = "default.png";
            if (lastSlashIndex < 0) {
                fileName = "default.png";
            } else {
                fileName = imageUrl.substring(lastSlashIndex, imageUrl.length());
            }

            String imageDir = getImageDir();

            return new File(imageDir, fileName);
        }

        /**
         * Each id and version pair gets its own folder, named id_version.
         */
        String getImageDir() {
            return getPageDir().getAbsolutePath() + File.separator + id + "_"
                    + version;
        }
    }

}
