/*
 * Response for one order's detail: its task id, status, file URL and remark.
 */
package com.selnevia.app.main.model;

public class OrderDetailResults {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataDTO getData() { return data; }

    public static class DataDTO {
        private String taskChildId;
        /**
         * Int, so when Gson builds it, a missing status reads as 0.
         */
        private int orderStatus;
        /**
         * URL of the file attached to the order.
         */
        private String fileUrl;
        private String orderRemark;

        public String getTaskChildId() { return taskChildId; }
        public int getOrderStatus() { return orderStatus; }
        public String getFileUrl() { return fileUrl; }
        public String getOrderRemark() { return orderRemark; }
    }
}
