/*
 * Stand-in for the Umeng SDK (analytics, push, share), not the real SDK: analytics events are kept in memory
 * (MobclickAgent.getEvents), push registration answers a device token, shares report success and the WeChat
 * sign-in answers the user set by system properties (see UMShareAPI); nothing reaches a server.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    /** One recorded analytics event; page starts and ends are recorded as "onPageStart"/"onPageEnd" with "page". */
    public static final class Event {
        public final String id;
        public final Map<String, String> attributes;

        Event(String id, Map<String, String> attributes) {
            this.id = id;
            this.attributes = attributes;
        }

        @Override
        public String toString() {
            return id + attributes;
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    /** The events recorded so far in this process, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, Collections.emptyMap());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        EVENTS.add(new Event(eventId, Collections.unmodifiableMap(attributes)));
    }

    public static void onPageStart(String page) {
        EVENTS.add(new Event("onPageStart", Collections.singletonMap("page", page)));
    }

    public static void onPageEnd(String page) {
        EVENTS.add(new Event("onPageEnd", Collections.singletonMap("page", page)));
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
