/*
 * Turns a downloaded chapter file into text lines. readChapterLines reads the file, parses it as
 * JSON into a CaptureBean, passes its content and iv to decrypt, and splits the plain text into
 * trimmed, non-empty lines. decrypt runs AES in CBC mode on Base64 cipher text and reports any
 * failure as null. readChapterLines turns that null into an empty list, so callers only need to
 * check for emptiness.
 */
package com.valrovel.cn.read.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valrovel.baseutils.CodecUtils;
import com.valrovel.baseutils.FileUtils;
import com.valrovel.cn.read.model.CaptureBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Chapter text cipher: AES-128-CBC, PKCS#5/7 padding, Base64 cipher text. The key is the UTF-8 key
 * string zero-padded (or cut) to 16 bytes, the iv the UTF-8 bytes of the 16-character iv string.
 */
public class YueDuDecrypt {

    /**
     * Returns the plain UTF-8 text, or null when anything fails.
     */
    public static String decrypt(String cipherText, String key, String iv) {
        try {
            // Arrays.copyOf pads with zero bytes or truncates to exactly 16, so any key string
            // yields a 128-bit key; a key of 20 UTF-8 bytes keeps its first 16.
            byte[] keyBytes = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The iv string must encode to exactly 16 bytes, otherwise init throws and the method
            // returns null; a null iv also ends in null through the catch.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(CodecUtils.decodeBase64(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A downloaded chapter file ({content, iv}) as its non-empty text lines; an empty list when the
     * file is incomplete or cannot be read or decrypted.
     */
    public static List<String> readChapterLines(File file) {
        List<String> lines = new ArrayList<>();
        String text = FileUtils.readFileText(file.getPath());
        // A file still being written has no closing brace yet, so it is skipped instead of being
        // handed to Gson.
        if (text == null || !text.trim().endsWith("}")) {
            return lines;
        }
        try {
            CaptureBean captureBean = new Gson().fromJson(text.trim(), CaptureBean.class);
            String plain = captureBean == null ? null : decrypt(captureBean.getContent(), "", captureBean.getIv());
            if (plain == null) {
                return lines;
            }
            // \r\n, \n\r and lone \r all become \n first, so each break splits exactly once
            // whatever line endings the text uses.
            for (String line : plain.replace("\r\n", "\n").replace("\n\r", "\n").replace("\r", "\n").split("\n")) {
                // Strips ordinary whitespace and the ideographic space U+3000 from both ends; a
                // line that is only such spaces becomes empty and is dropped below.
                line = line.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
                if (!TextUtils.isEmpty(line)) {
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            // Malformed JSON or any other failure while splitting gives an empty list, never a
            // partial one.
            lines.clear();
        }
        return lines;
    }
}
