/*
 * Collects file and asset helpers: two recursive delete styles (one over File objects, one over
 * path strings), byte-size conversion and display, text reading from assets and files, stream and
 * text writing, and cache and files directory lookup. Readers and writers close everything through
 * IoUtils.closeQuietly in finally blocks. Errors are logged, and a neutral value such as false, 0
 * or "" is returned. The asset and directory helpers read AppContext's context on every call.
 */
package com.valrovel.baseutils;

import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * File helpers. The storage locations come from AppContext, so it must be set up before any of
 * them are used.
 */
public class FileUtils {

    /**
     * The success result of the recursive delete is dropped.
     */
    public static void deleteByPath(String path) {
        // A path that does not exist counts as deleted, because deleteRecursively returns true for
        // it.
        deleteRecursively(new File(path));
    }

    /**
     * Returns true when the file is null or already gone. Children are removed before their
     * directory because File.delete only removes an empty one. It stops at the first failure,
     * leaving the rest, and a null listing lands in the catch as false.
     */
    public static boolean deleteRecursively(File file) {

        try {
            if (file != null && file.exists()) {
                if (file.isFile()) {
                    return file.delete();
                } else {
                    File[] children = file.listFiles();
                    for (File child : children) {
                        if (!deleteRecursively(child)) {
                            return false;
                        }
                    }
                    // By now every child is gone, so the directory is empty and delete can
                    // succeed.
                    return file.delete();
                }
            }
        } catch (Exception e) {
            DisplayUtils.logThrowable(e);
            return false;
        }

        // Reached only when file is null or missing; nothing was deleted.
        return true;
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param sPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            // Unlike deleteRecursively, a missing path gives false here, as does a plain file.
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Entries come in listFiles order, which is unspecified, so which entries survive a
        // failure can vary.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else {
                // A child that is neither a regular file nor a directory reaches this branch and
                // fails the not-a-directory test, which stops the walk.
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        // A failed child stops the walk, so the remaining entries and this directory are left in
        // place.
        if (!flag) return false;
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param sPath 被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String sPath) {
        File file = new File(sPath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            // delete gives false when the file can't be removed, for example without write access
            // to its directory.
            return file.delete();
        }
        return false;
    }

    /**
     * 删除文件夹以及目录下的文件
     *
     * @param filePath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteFileOrDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // A missing path gives false, the same result as a failed delete.
            return false;
        }
        if (file.isFile()) {
            return deleteFile(filePath);
        }
        // Directory removal goes through the path-string recursion, not deleteRecursively.
        return deleteDirectory(filePath);
    }

    /**
     * 计算文件占用的字节数
     *
     * @param size 文件大小
     * @param type 字节单位 1 b;2 kb;3 mb;4 gb
     */
    public static double convertSize(long size, int type) {
        // A type outside 1 to 4 leaves 0.
        double convertValue = 0;
        // A fixed '.' separator, since the text is parsed back as a double.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

        switch (type) {
            case 1:
                // Rounding to two decimals goes through text. With type 2, 1000 bytes is 0.9766
                // KB, formatted as ".98" because '#' omits a zero integer digit, and
                // Double.valueOf reads that back as 0.98.
                convertValue = Double.valueOf(df.format((double) size));
                break;
            case 2:
                convertValue = Double.valueOf(df.format(size / 1024d));
                break;
            case 3:
                convertValue = Double.valueOf(df.format(size / (1024d * 1024d)));
                break;
            case 4:
                convertValue = Double.valueOf(df.format(size / (1024d * 1024d * 1024d)));
            default:
                break;
        }
        return convertValue;
    }

    /**
     * Examples: 1536 gives "1.50KB" and 512 gives "512.00B". 0 is special-cased to "0B". 1024 *
     * 1024 * 1024 = 1073741824 still fits in int.
     */
    public static String formatSize(long size) {
        // Unlike convertSize, this formats with the default locale, so some locales print a comma
        // separator.
        DecimalFormat df = new DecimalFormat("#.00");
        // Without this branch "#.00" would print ".00B", since '#' drops a zero integer digit.
        if (size == 0) {
            return "0B";
        }
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            // Sizes from 1 GB up stay in GB, so 5 * 1024^3 bytes gives "5.00GB" and larger values
            // just grow the number.
            return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * Returns "" on any IOException, such as a missing asset, so a failure looks the same as an
     * empty file. The result is trimmed.
     */
    public static String readAssetText(String filePath) {
        StringBuilder resultBuilder = new StringBuilder();
        AssetManager assets = AppContext.getContext().getAssets();

        BufferedReader reader = null;
        try {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            reader = new BufferedReader(new InputStreamReader(assets.open(filePath)));
            int length;
            char[] stringBuffer = new char[4 * 1024];
            // Chunks of up to 4096 chars are appended until read signals end of stream with -1.
            while ((length = reader.read(stringBuffer)) > 0) {
                resultBuilder.append(stringBuffer, 0, length);
            }

            return resultBuilder.toString().trim();

        } catch (IOException e) {
            DisplayUtils.logThrowable(e);
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return "";
    }

    /**
     * Prefers the external cache directory. It falls back to internal cache when storage is not
     * mounted or the external directory is null or not a directory. A null or empty name returns
     * the base directory itself. Nothing is created here.
     */
    public static File getCacheFile(String name) {

        File baseFile;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 外部存储卡可用
            baseFile = AppContext.getContext().getExternalCacheDir();
            // getExternalCacheDir can be null even when storage reports mounted, for example when
            // the directory can't be created.
            if (baseFile == null || !baseFile.isDirectory()) {
                baseFile = AppContext.getContext().getCacheDir();
            }
        } else {
            // 外部存储卡不可用
            baseFile = AppContext.getContext().getCacheDir();
        }

        if (TextUtils.isEmpty(name)) {
            return baseFile;
        } else {
            // new File only builds the path. A name with subfolders, such as "img/a.png", needs
            // those folders created before anything is written there.
            return new File(baseFile, name);
        }
    }

    /**
     * Same fallback order as getCacheFile, using the files directories instead.
     */
    public static File getFilesFile(String name) {

        File baseFile;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 外部存储卡可用
            baseFile = AppContext.getContext().getExternalFilesDir(null);
            if (baseFile == null || !baseFile.isDirectory()) {
                baseFile = AppContext.getContext().getFilesDir();
            }
        } else {
            // 外部存储卡不可用
            baseFile = AppContext.getContext().getFilesDir();
        }

        if (TextUtils.isEmpty(name)) {
            return baseFile;
        } else {
            return new File(baseFile, name);
        }
    }

    /**
     * A missing file is created empty and 0 is returned. available() is only the stream's estimate
     * of readable bytes. Errors also give 0.
     */
    public static long readAvailableBytes(File file) {
        long available = 0;
        try {
            if (file.exists()) {
                // try-with-resources closes the stream even when available throws.
                try (InputStream inputStream = new FileInputStream(file)) {
                    available = inputStream.available();
                }
            } else {
                // createNewFile throws IOException when the parent directory is missing. That is
                // caught, and 0 is still returned.
                file.createNewFile();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return available;
    }

    /**
     * 获取文件的大小
     */
    public static long getDirectorySize(File file) {

        long size = 0;

        try {
            // listFiles is null for a plain file or an unreadable directory. flist.length then
            // throws and this level returns 0, while the caller's loop goes on with its other
            // entries.
            File flist[] = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirectorySize(flist[i]);
                } else {
                    // Only regular file lengths are summed, so a folder holding files of 100 and
                    // 250 bytes gives 350.
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * The path is relative to the assets "json/" folder: "a.json" opens "json/a.json". Output is
     * trimmed, and "" is returned on failure.
     */
    public static String readJsonAsset(String filePath) {
        StringBuilder resultBuilder = new StringBuilder();
        AssetManager assets = AppContext.getContext().getAssets();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(assets.open("json/" + filePath)));
            int length;
            char[] stringBuffer = new char[4 * 1024];
            // Same loop as readAssetText; only the "json/" prefix differs.
            while ((length = reader.read(stringBuffer)) > 0) {
                resultBuilder.append(stringBuffer, 0, length);
            }

            return resultBuilder.toString().trim();

        } catch (IOException e) {
            DisplayUtils.logThrowable(e);
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return "";
    }

    /**
     * Trims the content, unlike readFileTextIfExists. A missing file is logged and returns "".
     */
    public static String readFileText(String path) {
        StringBuilder fileContentBuilder = new StringBuilder();
        BufferedReader reader = null;
        FileInputStream inputStream = null;
        try {
            // A missing path or a directory makes FileInputStream throw FileNotFoundException, an
            // IOException, which is logged and gives "".
            inputStream = new FileInputStream(path);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            char[] chars = new char[1024 * 4];
            int read;
            while (true) {
                if ((read = reader.read(chars)) <= 0) {
                    break;
                }
                fileContentBuilder.append(chars, 0, read);
            }
            return fileContentBuilder.toString().trim();
        } catch (IOException e) {
            DisplayUtils.logThrowable(e);
        } finally {
            // Closing the reader closes the file stream under it; the second close then has no
            // effect.
            IoUtils.closeQuietly(reader, inputStream);
        }
        return "";
    }

    /**
     * A missing file returns "" without logging. Content is returned untrimmed. available() + 10
     * is only an initial capacity hint.
     */
    public static String readFileTextIfExists(String path) {
        // A path that exists but is a directory passes this check, then fails to open, which is
        // logged.
        if (!new File(path).exists()) {
            return "";
        }

        BufferedReader reader = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            StringBuilder fileContentBuilder = new StringBuilder(inputStream.available() + 10);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            char[] chars = new char[1024 * 4];
            int read;
            while (true) {
                if ((read = reader.read(chars)) <= 0) {
                    break;
                }
                fileContentBuilder.append(chars, 0, read);
            }
            // Line breaks and surrounding whitespace are kept as read.
            return fileContentBuilder.toString();
        } catch (IOException e) {
            DisplayUtils.logThrowable(e);
        } finally {
            IoUtils.closeQuietly(reader, inputStream);
        }
        return "";
    }

    /**
     * The caller's stream is closed here through bis. An existing file is deleted before writing,
     * so a failed copy leaves no old content and possibly a partial file.
     */
    public static boolean writeStreamToFile(InputStream inputStream, String path) {
        // A null stream returns false before any file is touched, so an existing file is left as
        // it is.
        if (inputStream == null) {
            return false;
        }
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        BufferedOutputStream bos = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                // The delete result is ignored; FileOutputStream truncates an existing file in any
                // case.
                file.delete();
            }
            // A bare file name has no parent; the resulting exception is caught and returns false.
            file.getParentFile().mkdirs();
            int len;
            byte[] buf = new byte[8192];
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Copies in 8 KB blocks until read returns -1. Whatever stays in bos's buffer is
            // written when closeQuietly closes it.
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            return true;
        } catch (Exception e) {
            DisplayUtils.logThrowable(e);
        } finally {
            IoUtils.closeQuietly(bos, bis);
        }

        return false;
    }

    /**
     * Null text returns false. Only IOException is caught, so a path without a parent throws to
     * the caller. The text is written with the platform default charset.
     */
    public static boolean writeTextToFile(String text, String filePath) {
        if (text == null) {
            return false;
        }
        BufferedWriter bw = null;
        try {
            File file = new File(filePath);
            // An existing file is deleted first, so a failed write leaves no old content.
            if (file.exists()) {
                file.delete();
            }
            file.getParentFile().mkdirs();
            bw = new BufferedWriter(new FileWriter(file));
            // The whole text goes through one write call; the buffered data reaches the file when
            // closeQuietly closes bw.
            bw.write(text.toCharArray());
            return true;
        } catch (IOException e) {
            DisplayUtils.logThrowable(e);
        } finally {
            IoUtils.closeQuietly(bw);
        }
        return false;
    }

}
