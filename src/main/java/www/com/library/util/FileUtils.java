package www.com.library.util;

/**
 * File helpers on utilcode.
 */
public class FileUtils {
    /** Makes the file and its folders unless it exists; false when it can't. */
    public static boolean createOrExistsFile(String filePath) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsFile(filePath);
    }
}
