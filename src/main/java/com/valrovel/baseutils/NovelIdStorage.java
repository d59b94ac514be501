/*
 * Keeps an id in novel_id.txt at the root of external storage: appendNovelIdFile adds text to the
 * end of the file, and valroVelIdFile reads it back with every line joined and no separator.
 * Reading yields "" when the path is a directory, is missing or fails to read.
 */
package com.valrovel.baseutils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NovelIdStorage {

    public static String valroVelIdFile() {
        File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
        File f = new File(sdCardDir, "novel_id.txt");
        StringBuilder sb = new StringBuilder();
        if (f.isDirectory()) {
            return "";
        } else {
            try {
                InputStream instream = new FileInputStream(f);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                while ((line = buffreader.readLine()) != null) {
                    sb.append(line);
                }
                instream.close();
            } catch (java.io.FileNotFoundException ae) {
                return "";
            } catch (IOException ie) {
                return "";
            }
        }
        return sb.toString();
    }

    public static void appendNovelIdFile(String id) throws IOException {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 判断SD卡是否已挂载
            File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
            File f = new File(sdCardDir, "novel_id.txt");
            // Append mode keeps earlier text, so writing "a" then "b" leaves "ab"; an unmounted
            // card writes nothing and raises no error, while write failures reach the caller as
            // IOException.
            FileWriter fw = new FileWriter(f, true);
            fw.write(id);
            fw.close();
        }
    }
}
