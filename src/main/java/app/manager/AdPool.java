/*
 * Pool of candidate ads backed by a synchronized Vector, which can be sorted so that the
 * least-shown ads come first.
 */
package app.manager;

import e.i.adcore.model.AdEntity;

import java.util.Collections;
import java.util.Vector;

/**
 *广告池
 * */
public class AdPool {
    private Vector<AdEntity> ads = new Vector();

    public void add(AdEntity ad) {
        this.ads.add(ad);
    }


    public void clear() {
        this.ads.clear();
    }

    /**
     * Returns the live Vector itself, so changes made by callers alter the pool.
     */
    public Vector<AdEntity> getAdonyList() {
        return this.ads;
    }

    public int getListSize() {
        return this.ads.size();
    }

    /**
     * Ascending show count, so the least-shown ad is first. A null element compares equal to
     * anything, so nulls stay roughly where they are.
     */
    public void sortAdByShowCount() {
        Collections.sort(this.ads, (o1, o2) -> {
            if (o1 != null && o2 != null) {
                if (o1.getShowCount() > o2.getShowCount()) {
                    return 1;
                } else {
                    return o1.getShowCount() < o2.getShowCount() ? -1 : 0;
                }
            } else {
                return 0;
            }
        });
    }
}
