package com.cmcm.cmgame.membership;

import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.TaskRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's membership as the member API last answered, and who hears of it.
 */
public class MemberManager {
    private static volatile MemberInfoRes memberInfo;
    private static final List<MemberVipListener> listeners = new CopyOnWriteArrayList<>();

    public static MemberInfoRes getMemberInfo() {
        return memberInfo;
    }

    /**
     * With callNow, a listener added while the state is known hears it at once (unchanged).
     */
    public static void addListener(MemberVipListener listener, boolean callNow) {
        if (listener == null) return;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        MemberInfoRes info = memberInfo;
        if (callNow && info != null) {
            listener.onVipStatusChange(info.isVip(), false, info.getVipLevel(), info.getEndTime());
        }
    }

    public static void removeListener(MemberVipListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks the member API in the background; the listeners hear the answer.
     */
    public static void refreshVipState() {
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                String body = HttpUtils.buildPostParams();
                MemberInfoRes info = HttpClient.postJsonBody(AppContext.getApiHost() + "/xyx_sdk/member/info", HttpClient.createJsonBody(body),
                        null, body, MemberInfoRes.class);
                if (info == null || info.getRespCommon() == null || info.getRespCommon().getRet() != 0) {
                    LogFacade.error("gamesdk_member", "refreshVipState failed");
                    return;
                }
                MemberInfoRes old = memberInfo;
                memberInfo = info;
                boolean changed = old == null || old.isVip() != info.isVip() || old.getVipLevel() != info.getVipLevel();
                for (MemberVipListener listener : listeners) {
                    listener.onVipStatusChange(info.isVip(), changed, info.getVipLevel(), info.getEndTime());
                }
            }

            @Override
            public String getName() {
                return "refreshVipState";
            }
        });
    }
}
