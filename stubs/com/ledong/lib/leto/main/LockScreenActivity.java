// Stand-in for the mini-game SDK's LockScreenActivity, not the real SDK: the screen shown over the lock screen; nothing in the app opens it.
package com.ledong.lib.leto.main;

import android.app.Activity;

public class LockScreenActivity extends Activity {
}
