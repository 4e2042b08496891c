/*
 * Read-only holder for one user's profile; with only getters, its fields are filled by code that
 * writes private fields directly, such as a JSON parser.
 */
package com.selnevia.app.main.model;

/** The logged-in user, stored as JSON under the USER_INFO preference. */
public class UserEntity {
    private String userId;
    private String name;
    private String mobile;
    private String level;
    private String photo;
    /**
     * badge and integral are boxed, so they stay null when never set, while allowInvitation is a
     * primitive that stays 0.
     */
    private Integer badge;
    private Integer integral;
    private int allowInvitation;
    private String tenancyId;

    public String getUserId() { return userId; }
    public String getName() { return name; }
    public String getMobile() { return mobile; }
    public String getLevel() { return level; }
    public String getPhoto() { return photo; }
    public Integer getBadge() { return badge; }
    public Integer getIntegral() { return integral; }
    public int getAllowInvitation() { return allowInvitation; }
    public String getTenancyId() { return tenancyId; }
}
