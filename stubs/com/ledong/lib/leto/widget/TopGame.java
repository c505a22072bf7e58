// Stand-in for the mini-game SDK's TopGame, not the real SDK: the strip of recommended games a game places over its page. The stand-in
// strip has no game list to fill it (no game-centre server), so it is ready at once and stays empty.
package com.ledong.lib.leto.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class TopGame extends LinearLayout {
    /** Told when the strip has its games. */
    public interface d_2 {
        void a();
    }

    public TopGame(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Loads the strip's games, then tells listener. */
    public void a(d_2 listener) {
        listener.a();
    }
}
