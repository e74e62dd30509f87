/*
 * String helpers for an MD5 hex digest, masking a phone number, removing whitespace and checking a
 * nickname. The nickname check returns an empty string when the nickname passes, otherwise the
 * message for the first rule it breaks.
 */
package com.pelrodex.base.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * A character class of ASCII and full-width punctuation. A single matching character anywhere
     * rejects the nickname.
     */
    private static final Pattern NICKNAME_ILLEGAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** 32 位小写 MD5；null 按空串计 */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((s == null ? "" : s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 so %02x prints two hex digits. Byte
                // -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 手机号中间四位打码：13812345678 -> 138****5678；不足 11 位原样返回 */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7 on, so inputs longer than
        // 11 characters keep their extra tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 去掉所有空白字符 */
    public static String removeWhitespace(String s) {
        return s == null ? "" : s.replaceAll("\\s", "");
    }

    /** 检查昵称，合格返回 ""，否则返回提示语（规则同注册时的昵称校验） */
    public static String checkNickname(String nickname) {
        // The rules are checked in this order: blank, illegal characters, under 2 characters, all
        // digits, over 10 characters. So "1" gets the too-short message, not the all-digits one.
        if (TextUtils.isEmpty(nickname) || nickname.trim().isEmpty()) {
            return "没有昵称怎么一起玩耍";
        }
        if (NICKNAME_ILLEGAL.matcher(nickname).find()) {
            return "昵称不能包含奇怪的字符";
        }
        if (nickname.length() < 2) {
            return "昵称太短小(2~10个字符)";
        }
        if (TextUtils.isDigitsOnly(nickname)) {
            return "用户名不允许输入纯数字字符！";
        }
        if (nickname.length() > 10) {
            return "当超出10个字时，输入无效";
        }
        return "";
    }
}
