package com.pelrodex.lol.download;

import com.pelrodex.base.config.AppConstants;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Maps a remote url to a cache directory and file path, named by the MD5 of the url.
 */
public class CacheFiles {

    /**
     * Returns the MD5 of the UTF-8 bytes as lowercase hex, always 32 characters when the digest
     * succeeds.
     */
    private static String md5(String string) {

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] str = md.digest();
        StringBuffer md5code = new StringBuffer();

        for (int i = 0; i < str.length; i++) {

            // toHexString drops leading zeros, so byte 0x0A gives "a". It is padded to "0a" so
            // every byte takes exactly two characters.
            if (Integer.toHexString(0xFF & str[i]).length() == 1) {
                md5code.append("0").append(Integer.toHexString(0xFF & str[i]));
            } else {
                md5code.append(Integer.toHexString(0xFF & str[i]));
            }
        }

        return md5code.toString().toLowerCase();
    }

    /**
     * Get the cache directory and the full file path according to the url
     *
     * @param remoteUrl
     *            url of the remote file
     * @param format
     *            0:image 1:audio 2:video 3:other file; any other value yields empty paths
     * @return cache directory and full file path
     */
    public static String[] getCachePaths(String remoteUrl, int format) {

        if (remoteUrl == null || remoteUrl == "")
            return new String[] { null, null };

        // If hashing throws, the name stays "error" and there is no subdirectory, so all such urls
        // share one file.
        String url = "error";
        String second = "";
        try {
            url = md5(remoteUrl);
            // The first two hex characters pick a subdirectory. For example, a hash "3f9a..." goes
            // under "3f/", which spreads files over at most 256 directories.
            second = url.substring(0, 2) + "/";
        } catch (Exception e) {
            // no sub directory when the name can't be built
        }
        String fullPath = "";
        String record = "";

        switch (format) {
            case 0:
                record = AppConstants.imageDir + second;
                fullPath = record + url + ".azgi";
                break;
            case 1:
                record = AppConstants.audioDir + second;
                fullPath = record + url + ".azga";
                break;
            case 2:
                record = AppConstants.videoDir + second;
                fullPath = record + url + ".azgv";
                break;
            case 3:
                record = AppConstants.cacheDir + second;
                fullPath = record + url  + ".azgf";
                break;
        }

        return new String[] { record, fullPath };
    }
}
