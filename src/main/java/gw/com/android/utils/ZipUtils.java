/*
 * Compresses a file or a whole directory tree into one zip archive. zipFolder opens the output
 * stream and hands the source's parent path and name to zipFiles, which recurses through
 * directories and writes one entry per file, plus an entry for each empty directory. Entry names
 * are relative to the source's parent, so the archive keeps the source's own name as its root.
 */
package gw.com.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {


    /**
     * 实现文件夹的压缩
     *
     * @param srcFilePath  要压缩的文件夹路径
     * @param aZipFilePath
     */
    public static boolean zipFolder(String srcFilePath, String aZipFilePath) {
        ZipOutputStream zos = null;
        try {

            // Any exception from here on, including a missing source, closes the stream and makes
            // the method return false.
            zos = new ZipOutputStream(new FileOutputStream(aZipFilePath));
            //创建文件
            File srcFile = new File(srcFilePath);

            //方法
            zipFiles(srcFile.getParent() + File.separator, srcFile.getName(), zos);

            //关闭流
            zos.finish();
            zos.close();
        } catch (Exception e) {
            // The zip file already created is left on disk on failure.
            if (zos != null) {
                try {
                    zos.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }

        return true;
    }

    /**
     * 实现压缩的细节
     *
     * @param folderPath 文件夹，相对路径
     * @param filePath   文件，相对路径
     * @param zipOut
     */
    private static void zipFiles(String folderPath, String filePath, ZipOutputStream zipOut) throws Exception {
        // folderPath stays fixed through the recursion while filePath grows, so zipping /data/logs
        // yields entries such as "logs/a.txt".
        if (zipOut == null) {
            return;
        }
        //合成当前的路径--相对路径
        //合成当前系统的路径--绝对路径
        File file = new File(folderPath + filePath);
        if (file.isFile()) {//当前路径是文件，不是文件夹
            //zip条目  表示压缩包中的一个文件
            ZipEntry zipEntry = new ZipEntry(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                //放入一个压缩条目
                zipOut.putNextEntry(zipEntry);
                //读写文件
                int len = 0;
                // Copies the file into the current entry in 100000-byte chunks; the finally block
                // closes the input even if a write fails.
                byte[] buffer = new byte[100000];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, len);
                }
            } finally {
                //关闭流
                inputStream.close();
            }
            zipOut.closeEntry();
        } else {//是文件夹
            //获得文件夹字符串
            String filelist[] = file.list();
            //判断文件夹是否为空
            if (filelist.length <= 0) {
                // An empty directory gets its own entry, with a trailing separator, so it survives
                // in the archive; non-empty ones are implied by their files.
                ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                zipOut.putNextEntry(zipEntry);
                zipOut.closeEntry();
            }
            //迭代
            for (int i = 0; i < filelist.length; i++) {
                // If the path is not a directory, list returns null and the exception thrown here
                // reaches zipFolder, which returns false.
                zipFiles(folderPath, filePath + File.separator + filelist[i], zipOut);
            }
        }
    }
}
