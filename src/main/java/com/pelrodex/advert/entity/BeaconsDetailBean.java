/*
 * Groups RequestDetailObject lists under eight names: click, download, load, watch, show,
 * install_start, download_success and install_success, each with its own getter and setter. Each
 * entry carries a type, a uri, headers and query parameters, so one name can map to several
 * requests. Fields are null until set, and getters return the stored lists without copying.
 */
package com.pelrodex.advert.entity;

import java.util.List;

public class BeaconsDetailBean {

    private List<RequestDetailObject> click;

    /**
     * download and download_success are separate lists; setting one leaves the other untouched.
     */
    private List<RequestDetailObject> download;

    private List<RequestDetailObject> load;

    private List<RequestDetailObject> watch;

    private List<RequestDetailObject> show;

    /**
     * install_start and install_success are likewise independent of each other, and either may be
     * null while the other is filled.
     */
    private List<RequestDetailObject> install_start;

    private List<RequestDetailObject> download_success;

    private List<RequestDetailObject> install_success;

    public List<RequestDetailObject> getClick() {
        return click;
    }

    public List<RequestDetailObject> getDownload() {
        return download;
    }

    public List<RequestDetailObject> getDownload_success() {
        return download_success;
    }

    public List<RequestDetailObject> getInstall_start() {
        return install_start;
    }

    public List<RequestDetailObject> getInstall_success() {
        return install_success;
    }

    public List<RequestDetailObject> getLoad() {
        return load;
    }

    public List<RequestDetailObject> getShow() {
        return show;
    }

    public List<RequestDetailObject> getWatch() {
        return watch;
    }

    public void setClick(List<RequestDetailObject> click) {
        this.click = click;
    }

    public void setDownload(List<RequestDetailObject> download) {
        this.download = download;
    }

    public void setDownload_success(List<RequestDetailObject> download_success) {
        this.download_success = download_success;
    }

    public void setInstall_start(List<RequestDetailObject> install_start) {
        this.install_start = install_start;
    }

    public void setInstall_success(List<RequestDetailObject> install_success) {
        this.install_success = install_success;
    }

    public void setLoad(List<RequestDetailObject> load) {
        this.load = load;
    }

    public void setShow(List<RequestDetailObject> show) {
        this.show = show;
    }

    public void setWatch(List<RequestDetailObject> watch) {
        this.watch = watch;
    }

}
