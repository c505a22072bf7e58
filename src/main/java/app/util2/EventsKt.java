/*
 * Holds one EventRegistry, built once in the static initializer by passing EventsInitializer to
 * its invoke, and getEvents always returns that same instance.
 */
package app.util2;

import org.jetbrains.annotations.NotNull;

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
