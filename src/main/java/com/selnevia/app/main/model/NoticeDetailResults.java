/*
 * Response for one notice: a code, a message and the notice's title, time and text.
 */
package com.selnevia.app.main.model;

public class NoticeDetailResults {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataDTO getData() { return data; }

    public static class DataDTO {
        private String noticeTitle;
        private String createTime;
        /**
         * Body text of the notice.
         */
        private String noticeComment;

        public String getNoticeTitle() { return noticeTitle; }
        public String getCreateTime() { return createTime; }
        public String getNoticeComment() { return noticeComment; }
    }
}
