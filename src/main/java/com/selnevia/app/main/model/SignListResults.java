/*
 * Response listing sign records, each with its sign time and its year and month.
 */
package com.selnevia.app.main.model;

import java.util.List;

public class SignListResults {
    private int code;
    private String msg;
    private List<DataDTO> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataDTO> getData() { return data; }

    public static class DataDTO {
        /** "yyyy-MM-dd HH:mm:ss". */
        private String signTime;
        /**
         * Year and month kept as strings, as sent.
         */
        private String currYear;
        private String currMonth;

        public String getSignTime() { return signTime; }
        public String getCurrYear() { return currYear; }
        public String getCurrMonth() { return currMonth; }
    }
}
