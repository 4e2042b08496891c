package com.selnevia.app.main.model;

/**
 * The {@code data} object of {@link BaseResults}: a parameter key/value pair, or the URL returned by
 * the invitation and upload calls.
 */
public class CheckValueModel {
    /**
     * Each call fills only its own fields; the others stay null.
     */
    private String paramKey;
    private String paramValue;
    private String invitationUrl;
    private String url;

    public String getParamKey() { return paramKey; }
    public String getParamValue() { return paramValue; }
    public String getInvitationUrl() { return invitationUrl; }
    public String getUrl() { return url; }
}
