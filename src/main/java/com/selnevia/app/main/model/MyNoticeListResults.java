/*
 * Page of notices: totals plus one record per notice.
 */
package com.selnevia.app.main.model;

import java.util.List;

public class MyNoticeListResults {
    private int code;
    private DataDTO data;

    public int getCode() { return code; }
    public DataDTO getData() { return data; }

    public static class DataDTO {
        private int total;
        /**
         * Number of pages available to request.
         */
        private int pages;
        private List<RecordsDTO> records;

        public int getTotal() { return total; }
        public int getPages() { return pages; }
        public List<RecordsDTO> getRecords() { return records; }

        public static class RecordsDTO {
            /**
             * Id of the notice, used to load its detail.
             */
            private String noticeId;
            private String noticeTitle;
            /**
             * Kept as the server string.
             */
            private String createTime;

            public String getNoticeId() { return noticeId; }
            public String getNoticeTitle() { return noticeTitle; }
            public String getCreateTime() { return createTime; }
        }
    }
}
