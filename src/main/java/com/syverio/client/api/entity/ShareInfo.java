package com.syverio.client.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What to share and where: sharePlat is one of the IShare.SHARE_* names.
 */
public class ShareInfo {
    private String sharePlat;
    private String title;
    private String description;
    private String imageUrl;
    private String linkUrl;

    /**
     * Reads the keys named like the fields; null in, null out.
     */
    public static ShareInfo parseJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setSharePlat(json.optString("sharePlat", null));
        shareInfo.setTitle(json.optString("title", null));
        shareInfo.setDescription(json.optString("description", null));
        shareInfo.setImageUrl(json.optString("imageUrl", null));
        shareInfo.setLinkUrl(json.optString("linkUrl", null));
        return shareInfo;
    }

    public String getSharePlat() {
        return sharePlat;
    }

    public void setSharePlat(String sharePlat) {
        this.sharePlat = sharePlat;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public String toString() {
        return "ShareInfo{sharePlat=" + sharePlat + ", title=" + title + ", description=" + description
                + ", imageUrl=" + imageUrl + ", linkUrl=" + linkUrl + "}";
    }
}
