package ad.dao;

/**
 * One recorded ad request, as the ad request list (AdstActivity) shows it: the ad position's name and code,
 * the ad network's name, the unit id and when it was asked for.
 */
public class AdRequest {
    private final String adsPosition;
    private final String createTime;
    private final String adsCode;
    private final String adsPlatform;
    private final String adsId;

    public AdRequest(String adsPosition, String createTime, String adsCode, String adsPlatform, String adsId) {
        this.adsPosition = adsPosition;
        this.createTime = createTime;
        this.adsCode = adsCode;
        this.adsPlatform = adsPlatform;
        this.adsId = adsId;
    }

    public String getAdsPosition() {
        return adsPosition;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAdsCode() {
        return adsCode;
    }

    public String getAdsPlatform() {
        return adsPlatform;
    }

    public String getAdsId() {
        return adsId;
    }
}
