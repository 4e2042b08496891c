/*
 * Response carrying a code and a list of ad slot entries.
 */
package com.selnevia.app.main.model;

import java.util.List;

public class AdConfigResults {
    private int code;
    private List<DataDTO> data;

    public int getCode() { return code; }
    public List<DataDTO> getData() { return data; }

    public static class DataDTO {
        /**
         * Each entry pairs a slot name with the slot id used for that placement.
         */
        private String slotName;
        private String slotId;

        public String getSlotName() { return slotName; }
        public String getSlotId() { return slotId; }
    }
}
