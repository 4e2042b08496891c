/*
 * Response for one task's detail: a code, a message and the task's title, subtitle, award and
 * order id.
 */
package com.selnevia.app.main.model;

public class TaskChildDetailResults {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataDTO getData() { return data; }

    public static class DataDTO {
        private String taskChildTitle;
        private String taskChildSubTitle;
        /**
         * Integer, so when Gson builds it, it stays null when absent and needs a check before
         * unboxing.
         */
        private Integer awardNumber;
        /** Set once the user has taken the task as an order. */
        private String orderId;

        public String getTaskChildTitle() { return taskChildTitle; }
        public String getTaskChildSubTitle() { return taskChildSubTitle; }
        public Integer getAwardNumber() { return awardNumber; }
        public String getOrderId() { return orderId; }
    }
}
