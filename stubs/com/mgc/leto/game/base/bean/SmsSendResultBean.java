// Stand-in for the mini-game SDK's SmsSendResultBean, not the real SDK: the answer to a verification-code request.
package com.mgc.leto.game.base.bean;

public class SmsSendResultBean {
}
