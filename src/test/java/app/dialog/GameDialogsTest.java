package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.fz.code.R;
import com.mgc.leto.game.base.bean.GameModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.dialog.LetoSimpleDialog;

/** The mini-game dialogs: leaving a game, restarting it, and the simple two-button prompt. */
@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> calls = new ArrayList<>();

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keep-and-leave and leave each call back and close; the cross only closes. */
    @Test
    public void exitButtons() {
        ExitDialog exit = new ExitDialog();
        ExitDialog.ExitCallback callback = new ExitDialog.ExitCallback() {
            @Override
            public void onFavoriteExit() {
                calls.add("favorite");
            }

            @Override
            public void onExit() {
                calls.add("exit");
            }
        };
        for (int id : new int[]{R.id.leto_btn_favorite_exit, R.id.leto_btn_exit, R.id.leto_iv_close}) {
            exit.show(screen, new GameModel(), callback);
            Dialog shown = ExitDialog.getDialog(exit);
            click(shown, id);
            assertFalse(shown.isShowing());
        }
        assertEquals(Arrays.asList("favorite", "exit"), calls);
    }

    /** Restart confirms with status 1 and closes; the simple prompt's right button acts and closes, the left one closes. */
    @Test
    public void restartAndSimplePrompt() {
        new RestartDialog().show(screen, calls::add);
        click(ShadowDialog.getLatestDialog(), R.id.leto_dlg_right_btn);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        LetoSimpleDialog prompt = new LetoSimpleDialog(screen);
        prompt.setRightButton("继续", v -> calls.add("right"));
        prompt.show();
        click(prompt, R.id.leto_dlg_right_btn);
        assertFalse(prompt.isShowing());
        prompt.show();
        click(prompt, R.id.leto_dlg_left_btn);
        assertFalse(prompt.isShowing());
        assertEquals(Arrays.asList(1, "right"), calls);
    }
}
