/*
 * Wraps the result of a picture upload on top of whatever BaseBean supplies. The data field holds
 * one PicBean with the stored file's name, path, extension, hash, size and image dimensions, plus
 * an AccessUrls object that declares no members. Values pass straight through the getters and
 * setters with no checks.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

public class UpLoadPicBean extends BaseBean {

    private PicBean data;

    public PicBean getData() {
        return data;
    }

    public void setData(PicBean data) {
        this.data = data;
    }

    /**
     * PicBean is an inner, non-static class, so each instance keeps a reference to an
     * UpLoadPicBean, and creating one outside this class needs an enclosing instance, as in
     * outer.new PicBean().
     */
    public class PicBean {

        private AccessUrls access_urls;
        private String attachment_id;
        private String file_ext;
        private String file_md5;
        private String file_name;
        private String file_path;
        /**
         * Held as an int, so sizes above 2147483647 cannot be represented.
         */
        private int file_size;
        private int image_height;
        private int image_width;

        public AccessUrls getAccess_urls() {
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

        public void setAccess_urls(AccessUrls access_urls) {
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
    }

    /**
     * Static and empty, so access_urls can carry an object but no URL values can be read from it.
     */
    public static class AccessUrls {
    }
}
