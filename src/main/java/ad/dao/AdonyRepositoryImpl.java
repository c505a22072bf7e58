/*
 * Wraps an AdDao so that callers never see database errors. Each method forwards to the DAO,
 * prints any Throwable and returns a fallback instead: null, 0, true, or nothing for void methods.
 * getInstance lazily builds one shared instance from AdonyDatabase, while tests can pass their own
 * AdDao to the public constructor.
 */
package ad.dao;

import android.database.sqlite.SQLiteFullException;

import androidx.annotation.VisibleForTesting;

import com.fz.ad.db.AdonyDatabase;
import com.fz.code.base.FzApplication;

import e.i.adcore.model.AdEntity;

import java.util.List;

public class AdonyRepositoryImpl implements AdonyRepository {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AdonyRepositoryImpl instance;

    private AdDao dao;

    @VisibleForTesting
    public AdonyRepositoryImpl(AdDao noteDao) {
        dao = noteDao;
    }

    public static AdonyRepositoryImpl getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the first check from each building one.
        if(instance == null){
            synchronized (AdonyRepositoryImpl.class){
                if(instance == null){
                    AdonyDatabase database = AdonyDatabase.getInstance(FzApplication.getInstance());
                    instance = new AdonyRepositoryImpl(database.aggAdDao());
                }
            }
        }
        return instance;
    }

    /**
     * 删除所有的广告
     */
    @Override
    public void deleteAllAdony() {
        try {
            dao.deleteAllAdony();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 查找指定标题和描述的缓存广告
     * @param adTitle 广告标题
     * @param adDesc 广告描述
     * @return (@Nullable)
     */
    @Override
    public AdEntity findAdony(String adTitle, String adDesc) {
        try {
            return dao.findAdony(adTitle, adDesc);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询所有播放5次及或以上的广告
     * @return (@Nullable)
     */
    @Override
    public List<AdEntity> findShow5TimeAdony() {
        try {
            return dao.findShow5TimeAdony();
        } catch (Throwable e) {
            e.printStackTrace();
            // Returns null rather than an empty list on error, so callers must handle both null
            // and empty.
            return null;
        }
    }

    /**
     * 插入配置广告信息
     * @param adEntity 广告数据实体类
     */
    @Override
    public void insertOrUpdateAdony(AdEntity adEntity) {
        try {
            // The insert replaces any conflicting row, which is how one call covers both insert
            // and update.
            dao.insertAdony(adEntity);
        } catch (Throwable e) {
            e.printStackTrace();

            if(e instanceof SQLiteFullException){
                // When storage is full, the whole cache is wiped and the failed insert is not
                // retried.
                deleteAllAdony(); //  空间不足则清空本地数据
            }
        }
    }

    /**
     * 判断广告是否可用
     * @param adEntity 广告数据实体类
     * @return true:可用，false:不可用
     */
    @Override
    public boolean isAddonyAvailable(AdEntity adEntity) {
        try {
            AdEntity entity = dao.findInvalidAdony(adEntity.getTitle(), adEntity.getDescription());
            // An ad counts as available when no cached row with its title and description has been
            // shown 5 or more times or clicked.
            return entity == null; //  缓存无失效广告则为可用
        } catch (Throwable e) {
            e.printStackTrace();
            // A lookup failure treats the ad as available, the opposite of refusing it.
            return true;
        }
    }

    /**
     * 查询指定广告的播放总次数
     * @param adEntity 广告数据实体类
     * @return 播放次数
     */
    @Override
    public int queryAdonyShowCount(AdEntity adEntity) {
        try {
            return dao.queryAdonyShowCount(adEntity.getTitle(), adEntity.getDescription());
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void updateAdony(AdEntity adEntity) {
        try {
            dao.updateAdony(adEntity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateAdonyList(List<AdEntity> adEntities) {
        try {
            dao.updateAdonyList(adEntities);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
