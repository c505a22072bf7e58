// Stand-in for the mini-game SDK's WithdrawListResultBean, not the real SDK: the withdraw options.
package com.mgc.leto.game.base.mgc.bean;

public class WithdrawListResultBean {
}
