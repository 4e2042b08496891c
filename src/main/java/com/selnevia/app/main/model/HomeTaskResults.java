/*
 * Page of home tasks. data holds the records shown by HomeTasksAdapter and the total page count.
 */
package com.selnevia.app.main.model;

import java.util.List;

public class HomeTaskResults {
    private DataDTO data;

    public DataDTO getData() { return data; }

    public static class DataDTO {
        private List<RecordsDTO> records;
        /**
         * Number of pages available, for deciding whether to load more.
         */
        private int pages;

        public List<RecordsDTO> getRecords() { return records; }
        public int getPages() { return pages; }

        /** One task of the home list; title, subtitle and award are for its list row. */
        public static class RecordsDTO {
            /**
             * Id of the task, used to identify it in later detail calls.
             */
            private String taskChildId;
            private String taskChildTitle;
            private String taskChildSubTitle;
            /**
             * Integer, so when Gson builds it, it stays null if absent; the row then shows "null".
             */
            private Integer awardNumber;

            public String getTaskChildId() { return taskChildId; }
            public String getTaskChildTitle() { return taskChildTitle; }
            public String getTaskChildSubTitle() { return taskChildSubTitle; }
            public Integer getAwardNumber() { return awardNumber; }
        }
    }
}
