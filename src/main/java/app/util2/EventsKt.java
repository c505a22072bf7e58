package app.util2;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\u0000\b\n\u0002\u0018\u0002\n\u0002\b\u0006\"\u0019\u0010\u0005\u001a\u00020\u00008\u0006@\u0006¢\u0006\f\n\u0004\b\u0001\u0010\u0002\u001a\u0004\b\u0003\u0010\u0004¨\u0006\u0006", d2 = {"Le/i/b/g/j;", "a", "Le/i/b/g/j;", "getEvents", "()Le/i/b/g/j;", "events", "app_pro_HighApi_Release"}, k = 2, mv = {1, 4, 2})
public final class EventsKt {
    @NotNull
    private static final EventRegistry events;

    static {
        EventRegistry eventRegistry = new EventRegistry();
        eventRegistry.invoke(EventsInitializer.INSTANCE);
        events = eventRegistry;
    }

    @NotNull
    public static final EventRegistry getEvents() {
        return events;
    }
}
