/*
 * Page of the user's group members, with totals and one record per member.
 */
package com.selnevia.app.main.model;

import java.util.List;

public class MyGroupListResults {
    private int code;
    private DataDTO data;

    public int getCode() { return code; }
    public DataDTO getData() { return data; }

    public static class DataDTO {
        /**
         * Member count across all pages; pages is the number of pages.
         */
        private int total;
        private int pages;
        private List<RecordsDTO> records;

        public int getTotal() { return total; }
        public int getPages() { return pages; }
        public List<RecordsDTO> getRecords() { return records; }

        public static class RecordsDTO {
            private String name;
            private String username;
            private String photo;
            /**
             * Integer, so when Gson builds it, a missing value is null rather than 0.
             */
            private Integer badge;
            /** Join time in epoch milliseconds. */
            private long createTime;
            /**
             * Member's user id.
             */
            private String userId;
            /**
             * Integer, so when Gson builds it, it stays null when the key is absent.
             */
            private Integer teamNumber;
            /**
             * Int status; when Gson builds it, a missing key reads as 0.
             */
            private int realStatus;

            public String getName() { return name; }
            public String getUsername() { return username; }
            public String getPhoto() { return photo; }
            public Integer getBadge() { return badge; }
            public long getCreateTime() { return createTime; }
            public String getUserId() { return userId; }
            public Integer getTeamNumber() { return teamNumber; }
            public int getRealStatus() { return realStatus; }
        }
    }
}
