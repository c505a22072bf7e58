package ad.dao;

import e.i.adcore.model.AdEntity;

import java.util.List;

/**
 * The ad record's queries (table Adony); AdonyDaoImpl runs them on the AdonyDatabase.
 */
public interface AdDao {
    void insertAdony(AdEntity adEntity);

    void updateAdony(AdEntity adEntity);

    void updateAdonyList(List<AdEntity> adEntity);

    void deleteAllAdony();

    AdEntity findAdony(String title, String description);

    List<AdEntity> findShow5TimeAdony();

    /** The ad of that title and description once shown 5 times or clicked; null while it may be served. */
    AdEntity findInvalidAdony(String title, String description);

    int queryAdonyShowCount(String title, String description);
}
