// Stand-in for the mini-game SDK's MgcBiddingAdPolicy, not the real SDK: one bidding ad policy, as the ad-config server sends it.
package com.mgc.leto.game.base.be.bean;

public class MgcBiddingAdPolicy {
}
