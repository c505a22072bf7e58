/*
 * Declares the operations on cached ad records, looked up by title and description, that callers
 * use instead of the DAO.
 */
package ad.dao;

import e.i.adcore.model.AdEntity;

import java.util.List;

public interface AdonyRepository {
    //  插入或更新广告
    void insertOrUpdateAdony(AdEntity adEntity);

    //  删除所有的广告
    void deleteAllAdony();

    //  查找指定标题和描述的缓存广告
    AdEntity findAdony(String adTitle, String adDesc);

    //  查询所有播放5次及或以上的广告
    List<AdEntity> findShow5TimeAdony();

    void updateAdony(AdEntity adEntity);

    void updateAdonyList(List<AdEntity> adEntities);

    //  查询指定广告的播放总次数
    int queryAdonyShowCount(AdEntity adEntity);

    //  广告是否可用
    boolean isAddonyAvailable(AdEntity adEntity);
}
