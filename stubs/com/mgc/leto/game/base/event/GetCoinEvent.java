// Stand-in for the mini-game SDK's GetCoinEvent, not the real SDK: posted on EventBus when the coin balance may have changed.
package com.mgc.leto.game.base.event;

public class GetCoinEvent {
}
