/*
 * Process-wide registry of home update listeners, created lazily through a holder class. Adding
 * ignores null and duplicates, and every method locks on the one instance.
 */
package com.cmcm.cmgame.home;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    private List<HomeListener> listeners = new ArrayList<>();

    public interface HomeListener {
        void onUpdate();
    }

    public static final class InstanceHolder {
        private static final ListenerRegistry instance = new ListenerRegistry();

        public static ListenerRegistry getInstance() {
            return instance;
        }
    }

    public static ListenerRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    private ListenerRegistry() {
    }

    public synchronized void addListener(HomeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    public synchronized void notifyListeners() {
        // onUpdate runs on the caller's thread while the lock is held; a listener that adds or
        // clears during the loop changes the list mid-iteration and makes it throw.
        for (HomeListener listener : listeners) {
            if (listener != null) {
                listener.onUpdate();
            }
        }
    }
}
