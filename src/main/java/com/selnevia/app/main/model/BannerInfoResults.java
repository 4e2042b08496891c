/*
 * Response for a single banner's detail: a code, a message and the banner's title and body.
 */
package com.selnevia.app.main.model;

public class BannerInfoResults {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataDTO getData() { return data; }

    public static class DataDTO {
        /**
         * Title shown with the HTML body below it.
         */
        private String advertiserTitle;
        /** The banner's page body, as HTML. */
        private String advertiserBody;

        public String getAdvertiserTitle() { return advertiserTitle; }
        public String getAdvertiserBody() { return advertiserBody; }
    }
}
