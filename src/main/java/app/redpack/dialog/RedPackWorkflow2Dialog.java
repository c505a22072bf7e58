package app.redpack.dialog;

import android.content.Context;

import com.mgc.leto.game.base.api.mgc.RedPackRequest;

/**
 * The red pack of workflow 2: the same video-then-coins dialog; the request's listener (set by the
 * module for this workflow) hears when it closes.
 */
public class RedPackWorkflow2Dialog extends RedPackDialog {

    public RedPackWorkflow2Dialog(Context context, RedPackRequest request) {
        super(context, request);
    }
}
