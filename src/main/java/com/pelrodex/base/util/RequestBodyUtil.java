/*
 * Builds OkHttp bodies for multipart upload fields. Text is sent as UTF-8 plain text, with null
 * sent as an empty string, and files are sent as raw octet-stream content read from disk.
 */
package com.pelrodex.base.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 上传接口（multipart 表单）的字段：文本字段和文件字段。
 */
public class RequestBodyUtil {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    public static RequestBody create(String value) {
        return RequestBody.create(TEXT, value == null ? "" : value);
    }

    public static RequestBody create(File file) {
        return RequestBody.create(FILE, file);
    }
}
