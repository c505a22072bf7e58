package ad.dao;

import com.fz.code.base.FzApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

/**
 * 持有 db 实例，方便外部调用
 * */
@Metadata(
        mv = {1, 4, 2},
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\b\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tR\u001d\u0010\u0007\u001a\u00020\u00028F@\u0006X\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\n"},
        d2 = {"Le/i/a/d/g;", "", "Le/i/a/d/a;", "a", "Lg/z;", "getDb", "()Le/i/a/d/a;", "db", "<init>", "()V", "app_pro_HighApi_Release"}
)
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
        lazyDb = LazyKt.lazy(() -> new AdRequestDao(FzApplication.getInstance()));
    }
}
