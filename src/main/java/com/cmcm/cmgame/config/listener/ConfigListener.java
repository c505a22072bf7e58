package com.cmcm.cmgame.config.listener;

/**
 * Told when the cloud config was replaced: the number of entries loaded, and whether they came
 * from the server (else from the cache file).
 */
public interface ConfigListener {
    boolean onConfigChanged(int count, boolean isFromServer);
}
