/*
 * Holds a Gson JsonObject that subclasses fill, and serializes it unchanged.
 */
package com.cmcm.cmgame.token.params;

import com.google.gson.JsonObject;

public class RequestParams {
    public JsonObject json = new JsonObject();

    public String toJsonString() {
        return this.json.toString();
    }
}
