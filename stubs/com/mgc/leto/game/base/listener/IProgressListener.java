// Stand-in for the mini-game SDK's IProgressListener, not the real SDK.
package com.mgc.leto.game.base.listener;

public interface IProgressListener {
    void onProgressUpdate(int progress, long totalBytesWritten, long totalBytesExpectedToWrite);
}
