/*
 * Shows a frameless dialog that displays a caller-supplied rule text. A close view dismisses it.
 * Views are found by resource name through MResource. The window background is cleared so only the
 * inflated layout is drawn. show2 constructs and shows the dialog in one step.
 */
package app.game.ladder.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mgc.leto.game.base.utils.MResource;
import com.mgc.leto.game.base.widget.ClickGuard;

public class LadderRuleDialog extends Dialog {
    public LadderRuleDialog(@NonNull Context context, String content) {
        super(context, MResource.getIdByName(context, "R.style.Leto_Dialog_NoFrame"));
        View contentView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "R.layout.leto_mgc_ladder_rule_dialog"), null);
        TextView ruleMsg = (TextView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_msg"));
        View closeButton = contentView.findViewById(MResource.getIdByName(context, "R.id.leto_close"));

        // The text is set once at construction; changing it afterwards means building a new
        // dialog.
        ruleMsg.setText(content);
        closeButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override public boolean onClicked() {
                LadderRuleDialog.this.dismiss();
                return true;
            }
        });
        setContentView(contentView);
        Window window1 = getWindow();
        // Unlike the award dialog, this one leaves the window size to the layout.
        window1.setBackgroundDrawableResource(android.R.color.transparent);
    }
    public static void show2(@NonNull Context context,@NonNull String data) {
        LadderRuleDialog dialog = new LadderRuleDialog(context, data);
        dialog.show();
    }
 }
