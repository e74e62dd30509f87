/*
 * Describes one uploaded image file: its hash, name, size, path, extension, two attachment ids,
 * pixel dimensions, and a nested pair of access URLs. Both this class and AccessUrlsBean implement
 * Serializable; that is required because serializing an instance also writes its access_urls
 * object.
 */
package com.pelrodex.user.loltask.bean;

import java.io.Serializable;

public class BeanUploadImage implements Serializable {

    private String file_md5;
    /**
     * attachment_id is a long and attachment_str_id is a String. They are stored independently,
     * and nothing keeps them in step.
     */
    private long attachment_id;
    private String file_name;
    /**
     * file_size is an int, so it holds at most 2,147,483,647 bytes; a file of 3,000,000,000 bytes
     * cannot be represented here. The value is 0 until set.
     */
    private int file_size;
    private String file_path;
    private String attachment_str_id;
    /**
     * Width and height are ints that default to 0, so 0 can mean unset rather than an empty image.
     */
    private int image_width;
    private int image_height;
    private String file_ext;
    private AccessUrlsBean access_urls;

    public AccessUrlsBean getAccess_urls() {
        return access_urls;
    }

    public long getAttachment_id() {
        return attachment_id;
    }

    public String getAttachment_str_id() {
        return attachment_str_id;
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

    public void setAccess_urls(AccessUrlsBean access_urls) {
        this.access_urls = access_urls;
    }

    public void setAttachment_id(long attachment_id) {
        this.attachment_id = attachment_id;
    }

    public void setAttachment_str_id(String attachment_str_id) {
        this.attachment_str_id = attachment_str_id;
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
     * Being static, this nested class needs no outer BeanUploadImage instance and can be created
     * or serialized on its own.
     */
    public static class AccessUrlsBean implements Serializable {

        /**
         * orig and small_dynamic are independent strings, and either may be null.
         */
        private String orig;
        private String small_dynamic;

        public String getOrig() {
            return orig;
        }

        public String getSmall_dynamic() {
            return small_dynamic;
        }

        public void setOrig(String orig) {
            this.orig = orig;
        }

        public void setSmall_dynamic(String small_dynamic) {
            this.small_dynamic = small_dynamic;
        }
    }
}
