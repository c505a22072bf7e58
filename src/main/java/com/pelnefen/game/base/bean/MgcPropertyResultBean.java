package com.pelnefen.game.base.bean;

/**
 * The user's property as the SDK server answers it.
 */
public class MgcPropertyResultBean {
    private String tt_property;

    public String getTtProperty() {
        return tt_property;
    }
}
