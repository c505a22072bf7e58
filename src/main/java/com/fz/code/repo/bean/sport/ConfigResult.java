/*
 * Extends BaseResult with a ConfigData object of flat settings: nine int values, one String
 * share_down_url and one long systemDate. Accessors copy values in and out with no range checks,
 * so fields named as probabilities, proportions or chances can hold any int, including negatives
 * or numbers above 100.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

public class ConfigResult extends BaseResult {

    private ConfigData data;

    public ConfigData getData() {
        return data;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    public static class ConfigData {

        /**
         * Field names mix underscore and camel styles, and the accessors copy them exactly (for
         * example getMy_pageAD_probability and setDownLoad_defaultCoin), so a rename has to touch
         * the field, getter and setter together.
         */
        private int my_pageAD_probability;
        private int game_advert_proportion;
        private int app_newpeople_reward;
        private int downLoad_defaultCoin;
        private int game_list_touch_chance;
        private int app_newpeople_reward_two;
        private int skip_click_chance;
        /**
         * The only String setting here. It is stored as given, with no URL parsing or check.
         */
        private String share_down_url;
        /**
         * A long, so values past the int limit of 2147483647 fit. The class fixes no unit, and an
         * unset value reads 0.
         */
        private long systemDate;
        private int selected_game_minute;
        private int selected_game_reward;

        /**
         * Getters follow field order while the setters below run alphabetically, so look accessors
         * up by name, not by position.
         */
        public int getMy_pageAD_probability() {
            return my_pageAD_probability;
        }

        public int getGame_advert_proportion() {
            return game_advert_proportion;
        }

        public int getApp_newpeople_reward() {
            return app_newpeople_reward;
        }

        public int getDownLoad_defaultCoin() {
            return downLoad_defaultCoin;
        }

        public int getGame_list_touch_chance() {
            return game_list_touch_chance;
        }

        public int getApp_newpeople_reward_two() {
            return app_newpeople_reward_two;
        }

        public int getSkip_click_chance() {
            return skip_click_chance;
        }

        public String getShare_down_url() {
            return share_down_url;
        }

        public long getSystemDate() {
            return systemDate;
        }

        public int getSelected_game_minute() {
            return selected_game_minute;
        }

        public int getSelected_game_reward() {
            return selected_game_reward;
        }

        /**
         * Each setter changes only its own field; setting app_newpeople_reward does not touch
         * app_newpeople_reward_two or any other value.
         */
        public void setApp_newpeople_reward(int app_newpeople_reward) {
            this.app_newpeople_reward = app_newpeople_reward;
        }

        public void setApp_newpeople_reward_two(int app_newpeople_reward_two) {
            this.app_newpeople_reward_two = app_newpeople_reward_two;
        }

        public void setDownLoad_defaultCoin(int downLoad_defaultCoin) {
            this.downLoad_defaultCoin = downLoad_defaultCoin;
        }

        public void setGame_advert_proportion(int game_advert_proportion) {
            this.game_advert_proportion = game_advert_proportion;
        }

        public void setGame_list_touch_chance(int game_list_touch_chance) {
            this.game_list_touch_chance = game_list_touch_chance;
        }

        public void setMy_pageAD_probability(int my_pageAD_probability) {
            this.my_pageAD_probability = my_pageAD_probability;
        }

        public void setSelected_game_minute(int selected_game_minute) {
            this.selected_game_minute = selected_game_minute;
        }

        public void setSelected_game_reward(int selected_game_reward) {
            this.selected_game_reward = selected_game_reward;
        }

        public void setShare_down_url(String share_down_url) {
            this.share_down_url = share_down_url;
        }

        public void setSkip_click_chance(int skip_click_chance) {
            this.skip_click_chance = skip_click_chance;
        }

        public void setSystemDate(long systemDate) {
            this.systemDate = systemDate;
        }

    }
}
