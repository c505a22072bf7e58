/*
 * Placeholder link that never loads anything. doLoadSelf passes straight to the next loader, so
 * this link never becomes the loaded one. Showing, reporting and error-detail reporting are all
 * no-ops.
 */
package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdListener;
import com.cmcm.cmgame.adnew.source.AdSource;

public class EmptyAdLoader extends BaseAdLoader {
    public EmptyAdLoader(@NonNull Activity activity, @NonNull AdConfig idConfig, AdSource adSource, @Nullable IAdListener listener, @Nullable AdParams adParams) {
        super(activity, idConfig, adSource, listener, adParams);
    }

    @Override
    public void doLoadSelf() {
        // When this link is the tail, loadNext posts the final failure to the external listener.
        loadNext();
    }

    @Override
    public void doShowSelf() {

    }

    @Override
    public String getAdSourceName() {
        return "empty";
    }

    @Override
    public void report(byte action) {

    }

    @Override
    public void reportErrorDetail(String errorMsg, int code, String msg){

    }
}
