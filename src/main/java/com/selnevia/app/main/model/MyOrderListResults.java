/*
 * Page of the user's orders, each tied to a task with its award and status.
 */
package com.selnevia.app.main.model;

import java.util.List;

public class MyOrderListResults {
    private int code;
    private DataDTO data;

    public int getCode() { return code; }
    public DataDTO getData() { return data; }

    public static class DataDTO {
        private int total;
        private int pages;
        private List<RecordsDTO> records;

        public int getTotal() { return total; }
        public int getPages() { return pages; }
        public List<RecordsDTO> getRecords() { return records; }

        public static class RecordsDTO {
            /**
             * Order id; task title, subtitle and award come from the linked task.
             */
            private String orderId;
            private String taskChildTitle;
            private String taskChildSubTitle;
            /**
             * Integer, so when Gson builds it, it stays null when absent.
             */
            private Integer awardNumber;
            private String createTime;
            /**
             * Int status; when Gson builds it, an absent key reads as 0.
             */
            private int orderStatus;

            public String getOrderId() { return orderId; }
            public String getTaskChildTitle() { return taskChildTitle; }
            public String getTaskChildSubTitle() { return taskChildSubTitle; }
            public Integer getAwardNumber() { return awardNumber; }
            public String getCreateTime() { return createTime; }
            public int getOrderStatus() { return orderStatus; }
        }
    }
}
