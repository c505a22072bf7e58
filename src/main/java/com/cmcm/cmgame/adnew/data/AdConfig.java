package com.cmcm.cmgame.adnew.data;

import androidx.annotation.NonNull;

/**
 * One ad source's entry of a placement: source name, ad type and id, the page it is reported
 * under, the exposure action and the priority. A smaller priority comes first in a chain.
 */
public class AdConfig implements Comparable<AdConfig> {
    private String adSource;
    private String adType;
    private String adId;
    private String pageType;
    private int exposedActon;
    private int priority;

    public String getAdSource() {
        return adSource;
    }

    public AdConfig setAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    public String getAdType() {
        return adType;
    }

    public AdConfig setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public String getAdId() {
        return adId;
    }

    public AdConfig setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public String getPageType() {
        return pageType;
    }

    public AdConfig setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public int getExposedActon() {
        return exposedActon;
    }

    public AdConfig setExposedActon(int exposedActon) {
        this.exposedActon = exposedActon;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public AdConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public int compareTo(@NonNull AdConfig other) {
        return Integer.compare(priority, other.priority);
    }
}
