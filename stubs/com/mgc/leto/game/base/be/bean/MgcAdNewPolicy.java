// Stand-in for the mini-game SDK's MgcAdNewPolicy, not the real SDK: the aggregate ad policy, as the ad-config server sends it.
package com.mgc.leto.game.base.be.bean;

public class MgcAdNewPolicy {
}
