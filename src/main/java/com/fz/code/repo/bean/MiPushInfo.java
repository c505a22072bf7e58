/*
 * Represents one push message as a small tree. The outer object holds msg_id, display_type,
 * random_min and two nested beans: BodyBean, with text fields such as title, text, ticker and url,
 * and ExtraBean, with string parameters such as tab, page and gameId. Each property is a private
 * field behind a pass-through getter and setter, so a caller builds or reads the tree by filling
 * the outer object and then its body and extra. Nothing checks or defaults values, and getBody and
 * getExtra return null until set, so readers null-check them before going deeper.
 */
package com.fz.code.repo.bean;

public class MiPushInfo {

    private BodyBean body;
    /**
     * Underscored field names carry into accessor names such as getDisplay_type and setMsg_id, so
     * renaming a field means renaming its accessors with it.
     */
    private String display_type;
    private ExtraBean extra;
    private String msg_id;
    /**
     * A primitive int, so an unset value reads as 0 rather than null, unlike every other property
     * of the outer object.
     */
    private int random_min;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public int getRandom_min() {
        return random_min;
    }

    public void setRandom_min(int random_min) {
        this.random_min = random_min;
    }

    /**
     * Every field here is a String, including play_lights, play_sound and play_vibrate, so any
     * boolean or numeric reading of them is left to the caller.
     */
    public static class BodyBean {

        private String after_open;
        private String custom;
        private String play_lights;
        private String play_sound;
        private String play_vibrate;
        private String text;
        private String ticker;
        private String title;
        private String url;
        private String activity;

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getAfter_open() {
            return after_open;
        }

        public void setAfter_open(String after_open) {
            this.after_open = after_open;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public String getPlay_lights() {
            return play_lights;
        }

        public void setPlay_lights(String play_lights) {
            this.play_lights = play_lights;
        }

        public String getPlay_sound() {
            return play_sound;
        }

        public void setPlay_sound(String play_sound) {
            this.play_sound = play_sound;
        }

        public String getPlay_vibrate() {
            return play_vibrate;
        }

        public void setPlay_vibrate(String play_vibrate) {
            this.play_vibrate = play_vibrate;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTicker() {
            return ticker;
        }

        public void setTicker(String ticker) {
            this.ticker = ticker;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * page, size and currentItem are Strings too, so a caller that needs numbers converts them and
     * deals with null or non-numeric text itself.
     */
    public static class ExtraBean {

        private String tab;
        private String page;
        private String size;
        private String currentItem;
        private String gameId;
        private String backHomePage;
        private String taskCode;
        /**
         * Returns the field written by setBackHomePage. Under JavaBeans naming this getter exposes
         * a property called backToHome while the setter exposes backHomePage, so tools that pair
         * accessors by name see two separate one-way properties.
         */
        public String getBackToHome(){
            return backHomePage;
        }

        public void setBackHomePage(String backHomePage) {
            this.backHomePage = backHomePage;
        }

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getCurrentItem() {
            return currentItem;
        }

        public void setCurrentItem(String currentItem) {
            this.currentItem = currentItem;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }
    }
}
