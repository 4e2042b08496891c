/*
 * Response with the user's sign-in state.
 */
package com.selnevia.app.main.model;

public class SignInfoRueslts {
    private int code;
    private DataDTO data;

    public int getCode() { return code; }
    public DataDTO getData() { return data; }

    public static class DataDTO {
        /**
         * Integer counts; when Gson builds them, they stay null when absent, so unboxing needs a
         * null check.
         */
        private Integer signNeedAdvertiserCount;
        private Integer alreadyWatchAdvertiserCount;
        /**
         * Number of days signed.
         */
        private Integer signDays;
        /**
         * Integer; when Gson builds it, it is null when absent.
         */
        private Integer badge;

        public Integer getSignNeedAdvertiserCount() { return signNeedAdvertiserCount; }
        public Integer getAlreadyWatchAdvertiserCount() { return alreadyWatchAdvertiserCount; }
        public Integer getSignDays() { return signDays; }
        public Integer getBadge() { return badge; }
    }
}
