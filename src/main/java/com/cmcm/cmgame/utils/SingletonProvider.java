package com.cmcm.cmgame.utils;

/**
 * Lazily creates one instance on the first get. Subclasses override create, or createRegistry which
 * create calls by default.
 */
public abstract class SingletonProvider<T> {
    private volatile T instance;

    public T create() {
        return createRegistry();
    }

    public T createRegistry() {
        return null;
    }

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
