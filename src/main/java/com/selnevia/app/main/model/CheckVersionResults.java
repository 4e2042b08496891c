/*
 * Response for the version check: a code and, in data, the newest build's details.
 */
package com.selnevia.app.main.model;

public class CheckVersionResults {
    private int code;
    private DataDTO data;

    public int getCode() { return code; }
    public DataDTO getData() { return data; }

    public static class DataDTO {
        private String downloadUrl;
        /**
         * Compared against the installed version code to decide whether an update exists.
         */
        private int versionCode;
        private String updateContent;
        /**
         * Int flag; when Gson builds it, a missing key reads as 0.
         */
        private int isForce;

        public String getDownloadUrl() { return downloadUrl; }
        public int getVersionCode() { return versionCode; }
        public String getUpdateContent() { return updateContent; }
        public int getIsForce() { return isForce; }
    }
}
