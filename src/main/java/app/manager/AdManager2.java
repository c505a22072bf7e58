/*
 * Decides whether a candidate ad may be shown and records show and click history. An in-memory
 * list keeps clones of the last two style-4 ads used, so that they are not repeated. getAdStatus
 * returns 1 for usable and a negative code for each rejection reason. Show counts, click flags and
 * count resets are written through the repository on background tasks, so callers return
 * immediately.
 */
package app.manager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fz.code.base.FzApplication;

import ad.dao.AdonyRepositoryImpl;
import e.i.adcore.model.AdEntity;
import app.util2.AdLog;
import app.core.common.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广告管理类，广告展示记录
 * */
public class AdManager2 {
    /**
     * Holds at most two clones, oldest first.
     */
    private List<AdEntity> adList = new ArrayList();

    public void addUsedAd(int adStyle, AdEntity ad) {
        // Ads whose source is 2 are never recorded, which matches getAdStatus always accepting
        // them.
        if (ad.getAdParam() != null && ad.getAdParam().getSource() == 2) {
        } else {
            if (adStyle == 4) {
                this.adList.add(ad.cloneAggAd());
                // Keeps only the two most recent; a third add evicts index 0.
                if (this.adList.size() > 2) {
                    this.adList.remove(0);
                }
            }

        }
    }

    /**
     * Codes: -1 if already in the recent list (contains uses AdEntity's equals), -2 if older than
     * 1,200,000 ms (20 minutes), -3 if its app is installed, -4 if the repository rejects it.
     * Style 4 checks only -1 and -2. For example, an ad fetched 21 minutes ago gives 1,260,000 >
     * 1,200,000, so -2.
     */
    public int getAdStatus(int adStyle, AdEntity ad) {
        if (ad.getAdParam() != null && ad.getAdParam().getSource() == 2) {
            return 1;
        } else {
            if (adStyle == 4) {
                if (this.adList.contains(ad)) {
                    return -1;
                }

                if (System.currentTimeMillis() - ad.getAdTime() > 1200000L) {
                    return -2;
                }
            } else {
                if (System.currentTimeMillis() - ad.getAdTime() > 1200000L) {
                    return -2;
                }

                if (!TextUtils.isEmpty(ad.getAppPackageName()) && this.isAppInstalled(ad.getAppPackageName())) {
                    return -3;
                }

                if (!AdonyRepositoryImpl.getInstance().isAddonyAvailable(ad)) {
                    return -4;
                }
            }

            return 1;
        }
    }

    private boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            PackageInfo pif = null;

            try {
                PackageManager pm = FzApplication.getInstance().getPackageManager();
                // getPackageInfo throws when the package is absent; the catch leaves pif null, so
                // the method returns false.
                pif = pm.getPackageInfo(packageName, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return pif != null;
        }
    }

    /**
     * Matches a stored record by title and description: an existing record's count goes up by one,
     * otherwise the ad is inserted with count 1.
     */
    public void addShowedAd(final AdEntity ad) {
        TaskExecutor.executeNormalTask(new Runnable() {
            public void run() {
                AdLog.i("finishad",  "onAdShow:  insertShowAd--  " + ad.getTitleAndDesc());
                AdEntity old = AdonyRepositoryImpl.getInstance().findAdony(ad.getTitle(),ad.getDescription());
                if (old != null) {
                    old.setShowCount(old.getShowCount()+1);
                    AdonyRepositoryImpl.getInstance().updateAdony(old);
                } else {
                    ad.setShowCount(1);
                    AdonyRepositoryImpl.getInstance().insertOrUpdateAdony(ad);
                }

            }
        });
    }


    /**
     * A null ad is ignored. A new record is marked clicked and given show count 1, since a click
     * implies it was shown.
     */
    public void addClickAd(final AdEntity ad) {
        if (ad == null) {
            return;
        }

        TaskExecutor.executeNormalTask(new Runnable() {
            public void run() {
                AdEntity old = AdonyRepositoryImpl.getInstance().findAdony(ad.getTitle(), ad.getDescription());
                if (old != null) {
                    old.setClick(true);
                    AdonyRepositoryImpl.getInstance().insertOrUpdateAdony(old);
                } else {
                    ad.setClick(true);
                    ad.setShowCount(1);
                    AdonyRepositoryImpl.getInstance().insertOrUpdateAdony(ad);
                }

            }
        });
    }


    /**
     * Loads the records the repository selects, sets each show count to 0, and writes them back in
     * one batch; a null or empty result writes nothing.
     */
    public void resetShow5TimeAdCount() {
        TaskExecutor.executeNormalTask(new Runnable() {
            public void run() {
                List<AdEntity> ads = AdonyRepositoryImpl.getInstance().findShow5TimeAdony();
                if (ads != null && ads.size() > 0) {
                    Iterator iterator = ads.iterator();

                    while(iterator.hasNext()) {
                        AdEntity ad = (AdEntity)iterator.next();
                        ad.setShowCount(0);
                    }

                    AdonyRepositoryImpl.getInstance().updateAdonyList(ads);
                }

            }
        });
    }
}
