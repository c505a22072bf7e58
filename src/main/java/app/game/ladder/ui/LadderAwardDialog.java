/*
 * Shows a frameless dialog listing ladder awards in a vertical RecyclerView. The constructor
 * inflates the layout and finds its views by resource name through MResource. It then checks the
 * first list element to decide between rank and season awards, sets the title and column header to
 * match, attaches the adapter and sizes the window. The inner adapter reads the same awards list
 * through the static getAwards accessor and gives holder creation and binding to ba. showDialog
 * builds and shows the dialog in one call.
 */
package app.game.ladder.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ledong.lib.minigame.view.holder.ba;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.DensityUtil;
import com.mgc.leto.game.base.utils.MResource;
import com.mgc.leto.game.base.view.recycleview.GridSpacingItemDecoration;
import com.mgc.leto.game.base.widget.ClickGuard;

import app.ranking.model.LadderSeason;
import app.ranking.model.RankAward;

import java.util.List;

public class LadderAwardDialog extends Dialog {

    /**
     * The caller's list is stored as is, not copied; the adapter reads its size and elements from
     * this field each time it binds.
     */
    private List<?> awards;
    /**
     * Indexed by the season's ladder type: 0 and 1 both give the grade string, 2 the score and 3
     * the level. Any other type throws ArrayIndexOutOfBoundsException in the constructor.
     */
    private String[] gradeTitles;
    private RecyclerView listView;
    private TextView scoreHeader;
    private String seasonAwardText;
    private TextView titleView;
    private View closeButton;
    private String rankAwardText;

    public LadderAwardDialog(@NonNull Context context, @NonNull LadderSeason season, @NonNull List<?> awards) {
        super(context, MResource.getIdByName(context, "R.style.Leto_Dialog_NoFrame"));
        View contentView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "R.layout.leto_mgc_ladder_award_dialog"), null);
        scoreHeader = (TextView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_score_header"));
        closeButton = contentView.findViewById(MResource.getIdByName(context, "R.id.leto_close"));
        titleView = (TextView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_title"));
        listView = (RecyclerView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_list"));
        this.awards = awards;
        // An empty list falls back to the season-award title and header. Otherwise only the first
        // element decides, so a list whose first item is a RankAward is treated wholly as rank
        // awards.
        boolean rankAward = false;
        if (!awards.isEmpty()) {
            rankAward = this.awards.get(0) instanceof RankAward;
        }
        Context dialogContext = getContext();
        rankAwardText = dialogContext.getString(MResource.getIdByName(dialogContext, "R.string.leto_ladder_rank_award"));
        seasonAwardText = dialogContext.getString(MResource.getIdByName(dialogContext, "R.string.leto_ladder_season_award"));
        gradeTitles = new String[]{
                dialogContext.getString(MResource.getIdByName(dialogContext, "R.string.leto_ladder_grade")),
                dialogContext.getString(MResource.getIdByName(dialogContext, "R.string.leto_ladder_grade")),
                dialogContext.getString(MResource.getIdByName(dialogContext, "R.string.leto_ladder_score")),
                dialogContext.getString(MResource.getIdByName(dialogContext, "R.string.leto_ladder_level"))
        };
        titleView.setText(rankAward ? rankAwardText : seasonAwardText);
        if (rankAward) {
            // Rank lists use this literal header, not a string resource.
            scoreHeader.setText("排名");
        } else {
            scoreHeader.setText(gradeTitles[season.getLadder_type()]);
        }
        closeButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override public boolean onClicked() {
                LadderAwardDialog.this.dismiss();
                return true;
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(dialogContext));
        // One column with 5dp spacing between award rows.
        listView.addItemDecoration(new GridSpacingItemDecoration(1,
                DensityUtil.dip2px(dialogContext, 5), false));
        listView.setAdapter(new AwardAdapter());
        setContentView(contentView);
        Window window1 = getWindow();
        // A transparent window background lets only the inflated layout's own shape show.
        window1.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window1.getAttributes();
        // Leaves a 27dp margin on each side. For example, on a 1080px-wide screen at density 3,
        // each margin is 81px, so the width is 1080 - 162 = 918px.
        lp.width = BaseAppUtil.getDeviceWidth(context) - DensityUtil.dip2px(context, 27) * 2; // Slightly smaller than the actual width of the screen
        // The height is a fixed 426dp whatever the list length; longer lists scroll inside the
        // RecyclerView.
        lp.height = DensityUtil.dip2px(context, 426);
    }

    /**
     * Static accessor the inner adapter uses to read the outer dialog's list; it returns the raw,
     * unchecked list.
     */
    public static List getAwards(LadderAwardDialog dialog) {
        return dialog.awards;
    }

    public static void showDialog(@NonNull Context context, @NonNull LadderSeason season, @NonNull List<?> awardList) {
        LadderAwardDialog dialog = new LadderAwardDialog(context, season, awardList);
        dialog.show();
    }

    public class AwardAdapter extends RecyclerView.Adapter {

        /**
         * The constructor is private, so only the enclosing dialog creates adapters.
         */
        private AwardAdapter() {
        }

        @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder is the only source of holders for this adapter.
            bindHolder((ba) holder, position);
        }

        @Override public int getItemCount() {
            return getAwards(LadderAwardDialog.this).size();
        }

        @NonNull
        public ba createHolder(@NonNull ViewGroup parent, int viewType) {
            return ba.a(getContext(), parent);
        }

        public void bindHolder(@NonNull ba holder, int position) {
            // Passes the untyped award element and its row position on to the holder.
            holder.a(getAwards(LadderAwardDialog.this).get(position), position);
        }
    }
}
