// Stand-in for the mini-game SDK's IOUtil, not the real SDK: closes streams quietly.
package com.mgc.leto.game.base.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {
    public static void closeAll(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
