/*
 * Singleton that hands out one shared AdRequestDao, built from the application instance on the
 * first getDb call.
 */
package ad.dao;

import com.fz.code.base.FzApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import org.jetbrains.annotations.NotNull;

/**
 * 持有 db 实例，方便外部调用
 * */
public final class AdDatabaseHolder {
    @NotNull
    public static final AdDatabaseHolder INSTANCE;
    @NotNull
    private static final Lazy<AdRequestDao> lazyDb;

    @NotNull
    public final AdRequestDao getDb() {
        return lazyDb.getValue();
    }

    private AdDatabaseHolder() {
    }

    static {
        AdDatabaseHolder holder = new AdDatabaseHolder();
        INSTANCE = holder;
        // Kotlin's lazy defaults to synchronized mode, so concurrent first calls still build one
        // DAO.
        lazyDb = LazyKt.lazy(() -> new AdRequestDao(FzApplication.getInstance()));
    }
}
