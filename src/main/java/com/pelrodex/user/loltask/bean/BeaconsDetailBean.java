/*
 * Groups eight lists, one per event name (show, click, load, watch, download, download_success,
 * install_start and install_success). Each list is typed List<Object>, so its elements are not
 * type-checked at compile time. The getters and setters only read and store the list references.
 */
package com.pelrodex.user.loltask.bean;

import java.util.List;

public class BeaconsDetailBean {

    /**
     * Each list holds plain Objects, so callers must check or cast every element themselves. All
     * eight lists stay null until their setters run.
     */
    private List<Object> download_success;
    private List<Object> watch;
    private List<Object> download;
    private List<Object> show;
    private List<Object> install_success;
    private List<Object> click;
    private List<Object> load;
    private List<Object> install_start;

    public List<Object> getClick() {
        return click;
    }

    public List<Object> getDownload() {
        return download;
    }

    public List<Object> getDownload_success() {
        return download_success;
    }

    public List<Object> getInstall_start() {
        return install_start;
    }

    public List<Object> getInstall_success() {
        return install_success;
    }

    public List<Object> getLoad() {
        return load;
    }

    public List<Object> getShow() {
        return show;
    }

    public List<Object> getWatch() {
        return watch;
    }

    public void setClick(List<Object> click) {
        this.click = click;
    }

    public void setDownload(List<Object> download) {
        this.download = download;
    }

    public void setDownload_success(List<Object> download_success) {
        this.download_success = download_success;
    }

    public void setInstall_start(List<Object> install_start) {
        this.install_start = install_start;
    }

    public void setInstall_success(List<Object> install_success) {
        this.install_success = install_success;
    }

    public void setLoad(List<Object> load) {
        this.load = load;
    }

    public void setShow(List<Object> show) {
        this.show = show;
    }

    public void setWatch(List<Object> watch) {
        this.watch = watch;
    }


}
