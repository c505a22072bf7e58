/*
 * Stand-in for the Umeng SDK (analytics, push, share), not the real SDK: analytics events are kept in memory
 * (MobclickAgent.getEvents), push registration answers a device token, shares report success and the WeChat
 * sign-in answers the user set by system properties (see UMShareAPI); nothing reaches a server.
 */
package com.umeng.message.entity;

/** A push message. */
public class UMessage {
    public int builder_id;
    public String title;
    public String text;
    public String custom;
    /** What a tap does: "go_app", "go_activity" (opens activity, a class name), "go_url" (opens url), "go_custom". */
    public String after_open = "go_app";
    public String activity;
    public String url;
}
