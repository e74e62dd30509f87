/*
 * Holds the record returned for an uploaded file: its id, name, extension, path, checksum, size
 * and image dimensions, plus a nested AccessUrl with three url strings. Getters and setters do no
 * checking, so every value is exactly what was stored. Strings are null and ints are 0 until set.
 */
package com.pelrodex.common.entity;

import java.io.Serializable;

public class UploadPicResultBean implements Serializable {

    /**
     * Nested object rather than a String, so callers must null-check it before reading any of the
     * three urls.
     */
    private AccessUrl access_urls;
    private String attachment_id;
    private String file_ext;
    /**
     * Stored as given; nothing here computes or compares it against file contents.
     */
    private String file_md5;
    private String file_name;
    private String file_path;
    /**
     * An int, so it can hold values up to 2147483647, and it reads 0 when unset.
     */
    private int file_size;
    /**
     * Height and width are 0 when never set, so a ratio computed from them must guard against
     * division by zero.
     */
    private int image_height;
    private int image_width;

    public AccessUrl getAccess_urls() {
        return access_urls;
    }

    public String getAttachment_id() {
        return attachment_id;
    }

    public String getFile_ext() {
        return file_ext;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public int getFile_size() {
        return file_size;
    }

    public int getImage_height() {
        return image_height;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setAccess_urls(AccessUrl access_urls) {
        this.access_urls = access_urls;
    }

    public void setAttachment_id(String attachment_id) {
        this.attachment_id = attachment_id;
    }

    public void setFile_ext(String file_ext) {
        this.file_ext = file_ext;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    /**
     * Three url variants of the same upload. Each is a plain String and null until set.
     */
    public static class AccessUrl implements Serializable {

        private String orig;
        private String small;
        private String small_dynamic;

        public String getOrig() {
            return orig;
        }

        public String getSmall() {
            return small;
        }

        public String getSmall_dynamic() {
            return small_dynamic;
        }

        public void setOrig(String orig) {
            this.orig = orig;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public void setSmall_dynamic(String small_dynamic) {
            this.small_dynamic = small_dynamic;
        }
    }
}
