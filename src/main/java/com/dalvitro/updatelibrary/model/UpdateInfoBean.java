/*
 * The version server's answer to a check: code 200 with data when a file is offered. data holds
 * the offered version ("a.b.c.d"), the lowest version allowed to update to it, the download URL,
 * the force-update flag and the description (a JSON text of notes per language).
 */
package com.dalvitro.updatelibrary.model;

public class UpdateInfoBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String version;
        private String allowLowestVersion;
        private String downloadUrl;
        private int forceUpdate;
        private String description;

        public String getVersion() {
            return version;
        }

        public String getAllowLowestVersion() {
            return allowLowestVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public String getDescription() {
            return description;
        }
    }
}
