/*
 * What to download for an update and how to present it: the file URL, the server's force-update
 * flag, the notes in the user's language, the new version and the file name (with extension) to
 * save it under.
 */
package com.dalvitro.updatelibrary.model;

public class DownloadInfo {
    private String apkUrl;
    private int forceUpdateFlag;
    private String updateLog;
    private String prodVersionName;
    private String fileNameWithExtra;

    public DownloadInfo() {
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public int getForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public void setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }

    public void setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
    }

    public String getFileNameWithExtra() {
        return fileNameWithExtra;
    }

    public void setFileNameWithExtra(String fileNameWithExtra) {
        this.fileNameWithExtra = fileNameWithExtra;
    }
}
