// Stand-in for the mini-game SDK's LetoError, not the real SDK: error codes.
package com.mgc.leto.game.base.bean;

public class LetoError {
    public static final String UNKNOW_EXCEPTION = "-4";
    public static final String MGC_COIN_LIMIT = "2001";
}
