// Stand-in for the mini-game SDK's WebSocketCloseCodes, not the real SDK: WebSocket close codes (RFC 6455).
package com.mgc.leto.game.base.websocket;

public enum WebSocketCloseCodes {
    CLOSE_NORMAL(1000), CLOSE_GOING_AWAY(1001);

    private final int code;

    WebSocketCloseCodes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
