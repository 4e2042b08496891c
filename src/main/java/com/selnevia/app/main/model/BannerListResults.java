/*
 * Response listing banners, each with a type, link, index id and image URL.
 */
package com.selnevia.app.main.model;

import java.util.List;

public class BannerListResults {
    private int code;
    private List<DataDTO> data;

    public int getCode() { return code; }
    public List<DataDTO> getData() { return data; }

    public static class DataDTO {
        /**
         * Kept as an int, so when Gson builds it, a missing key reads as 0.
         */
        private int advertiserType;
        private String advertiserUrl;
        private String indexId;
        private String advertiserImageUrl;

        public int getAdvertiserType() { return advertiserType; }
        public String getAdvertiserUrl() { return advertiserUrl; }
        public String getIndexId() { return indexId; }
        public String getAdvertiserImageUrl() { return advertiserImageUrl; }
    }
}
