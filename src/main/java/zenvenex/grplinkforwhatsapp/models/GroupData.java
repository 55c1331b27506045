/*
 * Plain data holder whose public snake_case fields match the JSON keys, with getters that return
 * the fields unchanged.
 */
package zenvenex.grplinkforwhatsapp.models;

/**
 * One group, or one group type, as the server sends it; Gson fills the fields by their names.
 */
public class GroupData {

    /**
     * Any field whose key is absent from the JSON stays null.
     */
    public String id;

    public String group_name;

    public String group_url;

    public String group_icon_url;

    public String invite;

    public String bg_url;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return group_name;
    }

    public String getGroupUrl() {
        return group_url;
    }

    public String getGroupIconUrl() {
        return group_icon_url;
    }

    public String getInvite() {
        return invite;
    }

    public String getBg_url() {
        return bg_url;
    }
}
