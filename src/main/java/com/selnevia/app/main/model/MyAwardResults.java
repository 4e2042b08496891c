/*
 * Page of the user's star awards. data holds the total count, the page count and the records that
 * MyAwardAdapter shows.
 */
package com.selnevia.app.main.model;

import java.util.List;

public class MyAwardResults {
    private int code;
    private DataDTO data;

    public int getCode() { return code; }
    public DataDTO getData() { return data; }

    public static class DataDTO {
        /**
         * Total records across all pages.
         */
        private int total;
        private int pages;
        private List<RecordsDTO> records;

        public int getTotal() { return total; }
        public int getPages() { return pages; }
        public List<RecordsDTO> getRecords() { return records; }

        /** One star award: the task it was earned for, the stars and when. */
        public static class RecordsDTO {
            private String taskChildTitle;
            /**
             * Integer, so when Gson builds it, a missing value stays null and the row text shows
             * "null".
             */
            private Integer awardNumber;
            /**
             * Kept as a string and displayed unchanged.
             */
            private String createTime;

            public String getTaskChildTitle() { return taskChildTitle; }
            public Integer getAwardNumber() { return awardNumber; }
            public String getCreateTime() { return createTime; }
        }
    }
}
