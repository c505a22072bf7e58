package com.cmcm.cmgame.report;

import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.HttpClient;

import org.json.JSONObject;

import java.util.List;

/**
 * Sink of the SDK's statistics: each report is one JSON row (table name, common fields, the
 * report's own fields) posted to the report host, fire and forget.
 */
public class ReportManager {
    public static final String REPORT_URL = "https://report.example/sdk_report";
    private static final ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    /**
     * Where a game was shown or picked: the page, the section title, the list style, row and
     * position.
     */
    public static class ReportEvent {
        public String page;
        public String title;
        public String style;
        public int row;
        public int position;

        public ReportEvent(String page, String title, String style, int row, int position) {
            this.page = page;
            this.title = title;
            this.style = style;
            this.row = row;
            this.position = position;
        }
    }

    /**
     * keyValues alternate field name and value.
     */
    public void report(String table, Object... keyValues) {
        try {
            JSONObject row = new JSONObject();
            row.put("table", table);
            row.put("app_id", AppContext.getAppId());
            row.put("x", DeviceUtils.getAndroidId(AppContext.getContext()));
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                row.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
            LogFacade.debug("gamesdk_report", row.toString());
            HttpClient.postAsync(REPORT_URL, HttpClient.createJsonBody(row.toString()), new HttpClient.Callback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailure(Throwable throwable) {
                    LogFacade.warn("gamesdk_report", "report " + table + " failed: " + throwable.getMessage());
                }
            });
        } catch (Exception e) {
            LogFacade.errorWithThrowable("gamesdk_report", "report " + table, e);
        }
    }

    public void reportClick(String gameId, String query, List<String> tags, String page, String title,
                            String style, int row, int position) {
        reportGame("click", gameId, query, tags, page, title, style, row, position);
    }

    public void reportExposure(String gameId, String query, List<String> tags, String page, String title,
                               String style, int row, int position) {
        reportGame("exposure", gameId, query, tags, page, title, style, row, position);
    }

    private void reportGame(String action, String gameId, String query, List<String> tags, String page,
                            String title, String style, int row, int position) {
        report("game_" + action, "game_id", gameId, "query", query == null ? "" : query,
                "tags", tags == null ? "" : android.text.TextUtils.join(",", tags), "page", page,
                "title", title, "style", style, "row", row, "position", position);
    }
}
