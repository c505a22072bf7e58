/*
 * Fills an EventRegistry with a fixed table of tracking events, one add call per event, each with
 * three descriptive labels and an id. It is built as a Kotlin one-argument function object, so a
 * registry can be handed to it as its receiver. EventsKt builds its shared registry by passing
 * this object's INSTANCE to the registry's invoke. The object keeps no state between calls, so the
 * same instance can be applied to any number of registries.
 */
package app.util2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

/**
 * Extends Kotlin's Lambda so Kotlin code can call this object as a function of one EventRegistry,
 * and it has no fields besides the shared INSTANCE.
 */
public final class EventsInitializer extends Lambda implements Function1 {
    /**
     * A single shared instance is enough because the function holds no state, and EventsKt uses
     * this object.
     */
    public static final EventsInitializer INSTANCE = new EventsInitializer();

    /**
     * The 1 passed to Lambda is the arity, which matches the single parameter of invoke.
     */
    public EventsInitializer() {
        super(1);
    }

    /**
     * Generic entry point required by Function1. It casts its argument, so anything other than an
     * EventRegistry fails with ClassCastException, and it returns Unit because the typed overload
     * returns nothing.
     */
    @Override
    public Object invoke(Object obj) {
        invoke((EventRegistry) obj);
        return Unit.INSTANCE;
    }

    /**
     * Registers 88 events in a fixed order, grouped by app section: home, store and its flash
     * sale, games, tasks, the personal page, the newcomer red packet, login, notification, desktop
     * icon, the exit dialog and the splash ad. All 88 ids are distinct, but some action labels
     * repeat, so the id is the only field that is unique on its own.
     */
    public final void invoke(@NotNull EventRegistry eventRegistry) {
        // A null registry stops here with Kotlin's null-check exception naming $receiver, before
        // any add call runs.
        Intrinsics.checkNotNullParameter(eventRegistry, "$receiver");
        eventRegistry.add("首页", "底部菜单", "点击首页tab", "home_tab");
        eventRegistry.add("金币气泡", "弹窗", "奖励翻倍", "home_reward_double");
        eventRegistry.add("金币气泡", "弹窗", "看视频完成兑换", "home_gold_lookvideo");
        eventRegistry.add("金币气泡", "弹窗", "关闭", "home_close_popup");
        eventRegistry.add("金币气泡", "弹窗", "暂时放弃", "home_give_up");
        eventRegistry.add("步数兑换", "兑换步数", "步数换金币", "home_step_exchange");
        eventRegistry.add("中心位", "睡觉赚钱", "点击睡觉赚钱", "home_sleep_money");
        eventRegistry.add("中心位", "早晚打卡", "点击早晚打卡", "home_dak");
        eventRegistry.add("金币数量", "金币数量", "点击数字", "home_gold");
        eventRegistry.add("金币数量", "金币数量", "点击购物", "home_market");
        // This store tab entry uses the same action label as me_tab further down, so only the
        // first label and the id tell the two apart.
        eventRegistry.add("商城", "底部菜单", "点击我的tab", "market_tab");
        eventRegistry.add("免费秒杀", "免费秒杀", "免费秒杀入口", "market_free_enter");
        eventRegistry.add("免费秒杀", "免费秒杀", "活动规则", "market_free_rule");
        eventRegistry.add("免费秒杀", "免费秒杀", "参与记录", "market_free_history");
        eventRegistry.add("免费秒杀", "免费秒杀", "已结束", "market_free_end");
        eventRegistry.add("免费秒杀", "免费秒杀", "已抢完", "market_free_over");
        eventRegistry.add("免费秒杀", "免费秒杀", "马上抢", "market_free_start");
        eventRegistry.add("免费秒杀", "免费秒杀", "已抢到", "market_free_get");
        eventRegistry.add("免费秒杀", "免费秒杀", "未开始", "market_free_future");
        eventRegistry.add("免费秒杀", "免费秒杀", "明日预告", "market_free_tomorrow");
        eventRegistry.add("免费秒杀", "免费秒杀", "推送", "market_free_push");
        // The push-permission confirm and cancel entries differ only in the suffix of the label
        // and the id.
        eventRegistry.add("免费秒杀", "免费秒杀", "推送权限开启_确定", "market_free_push_yes");
        eventRegistry.add("免费秒杀", "免费秒杀", "推送权限开启_取消", "market_free_push_no");
        eventRegistry.add("免费秒杀", "免费秒杀", "推送进入天天免费", "click_market_free_push");
        eventRegistry.add("免费秒杀", "免费秒杀", "抢购失败", "market_free_fail");
        eventRegistry.add("免费秒杀", "免费秒杀", "参与记录_填写号码", "market_free_history_num");
        eventRegistry.add("免费秒杀", "免费秒杀", "参与记录_填写地址", "market_free_history_add");
        eventRegistry.add("免费秒杀", "免费秒杀", "参与记录_查看号码", "market_free_history_num2");
        eventRegistry.add("免费秒杀", "免费秒杀", "参与记录_查看地址", "market_free_history_add2");
        eventRegistry.add("免费秒杀", "免费秒杀", "参与记录_查看金币到账", "market_free_history_account");
        eventRegistry.add("免费秒杀", "免费秒杀", "参与记录_虚拟商品前往兑换", "market_free_history_exchange");
        eventRegistry.add("金币换礼", "商品列表", "点击去兑换", "market_exchange");
        eventRegistry.add("金币换礼", "详情页", "点击立即兑换按钮", "market_buy_now");
        eventRegistry.add("游戏", "底部菜单", "点击游戏tab", "game_tab");
        eventRegistry.add("今日游戏推荐", "去玩游戏", "点击去玩游戏", "game_go_to_play");
        eventRegistry.add("今日游戏推荐", "领取金币", "点击领取金币", "game_get_gold");
        eventRegistry.add("今日游戏推荐_弹窗", "弹窗", "点击奖励翻倍", "game_reward_double");
        eventRegistry.add("今日游戏推荐_弹窗", "弹窗", "点击暂时放弃", "game_give_up");
        eventRegistry.add("今日游戏推荐_弹窗", "弹窗", "点击关闭", "game_close_popup");
        eventRegistry.add("最近在玩", "最近在玩", "点击最近在玩内任一游戏", "game_recently_playing");
        eventRegistry.add("热门推荐", "热门推荐", "点击热门推荐内任一游戏", "game_hot_game");
        eventRegistry.add("游戏新用户弹窗", "弹窗", "点击立即试玩", "game_popup_play1");
        eventRegistry.add("游戏新用户弹窗", "弹窗", "点关闭", "game_popup_close1");
        eventRegistry.add("游戏老用户弹窗", "弹窗", "点击立即试玩", "game_popup_play2");
        eventRegistry.add("游戏老用户弹窗", "弹窗", "点关闭", "game_popup_close2");
        eventRegistry.add("最近在玩", "进入二级页面", "点击进入二级页面的—按钮icon", "game_enter_recently_playing");
        eventRegistry.add("人气排行", "人气排行列表+导航", "人气排行内任意游戏都计入事件内", "game_ranking");
        eventRegistry.add("最近上新", "最近上新", "点击最近上新内的任一游戏", "game_new_recently");
        eventRegistry.add("大家都在玩", "最近在玩内", "点击最近在玩内的大家都在玩", "game_pop_game");
        eventRegistry.add("热门推荐", "换一换", "点击换一换", "game_hot_game_change");
        // This entry sits among the game events, but its id starts with me_, while the next one
        // starts with game_.
        eventRegistry.add("游戏福利", "游戏福利", "点击游戏福利", "me_game_benefits");
        eventRegistry.add("游戏福利", "顶部入口", "game_点击顶部banner", "game_click_benefits");
        eventRegistry.add("更多游戏", "更多游戏", "点击更多游戏里的任意一款", "game_more_game");
        eventRegistry.add("热门推荐", "多游", "多游", "game_duoyou");
        eventRegistry.add("任务", "底部菜单", "点击任务tab", "task_tab");
        eventRegistry.add("签到列表", "可翻倍", "点击可翻倍", "task_video_double");
        eventRegistry.add("签到弹窗", "弹窗", "点击奖励翻倍", "task_sign_in_reward_double");
        eventRegistry.add("签到弹窗", "弹窗", "点击关闭", "task_sign_in_close_popup");
        eventRegistry.add("签到弹窗", "弹窗", "暂时放弃", "task_sign_in_give_up");
        eventRegistry.add("我的", "底部菜单", "点击我的tab", "me_tab");
        eventRegistry.add("设置", "设置icon", "点击设置icon", "me_settings");
        eventRegistry.add("头像", "头像", "点击头像", "me_profile_photo");
        eventRegistry.add("金币", "金币", "所有金币", "me_all_gold");
        eventRegistry.add("金币", "金币", "今日金币", "me_today_gold");
        eventRegistry.add("邀请好友得海量金币", "邀请好友得海量金币", "点击邀请按钮", "me_Invite_friends");
        eventRegistry.add("导航", "导航", "收货地址", "me_add");
        eventRegistry.add("导航", "导航", "订单详情", "me_order");
        eventRegistry.add("导航", "导航", "常见问题", "me_problem");
        eventRegistry.add("导航", "导航", "金币攻略", "me_method");
        eventRegistry.add("联系客服", "联系客服", "me_点击联系客服", "me_customer_service");
        eventRegistry.add("联系客服", "联系客服弹窗", "me_点击进入微信", "me_customer_wechat");
        eventRegistry.add("我的书架", "我的页面", "me_我的书架", "me_my_bookshelf");
        eventRegistry.add("最火动漫", "我的页面", "me_最火动漫", "me_hot_cartoon");
        // The newcomer red-packet entries carry the packet state in the second label. Its close
        // ids get a 2 or 3 suffix after the first one, so the three close actions do not collide.
        eventRegistry.add("首页_新人红包", "红包1状态", "开按钮", "new_people_gift_open");
        eventRegistry.add("首页_新人红包", "红包1状态", "关闭", "new_people_gift_close");
        eventRegistry.add("首页_新人红包", "红包2状态", "领取翻倍金币", "new_people_gift_double");
        eventRegistry.add("首页_新人红包", "红包2状态", "关闭", "new_people_gift_close2");
        eventRegistry.add("首页_新人红包", "右上角钱袋", "点击钱袋", "new_people_gift2");
        eventRegistry.add("首页_新人红包", "红包状态3", "点击用金币兑换礼包", "new_people_exchange_goods");
        eventRegistry.add("首页_新人红包", "红包状态3", "关闭", "new_people_gift_close3");
        eventRegistry.add("登录页", "微信登陆按钮", "点击微信登录按钮", "all_wechat_Sign_in");
        eventRegistry.add("常驻通知", "通知栏", "点击常驻通知", "click_push");
        // 3D_touch is only a label string, like the others. These two desktop entries share the
        // desktop_ prefix in their ids.
        eventRegistry.add("3D_touch", "桌面图标", "点击睡觉赚币", "desktop_sleep");
        eventRegistry.add("3D_touch", "桌面图标", "点击兑换金币", "desktop_gold");
        eventRegistry.add("退出阻拦弹窗", "弹窗", "点击残忍离开", "sign_out_popup_cruel");
        eventRegistry.add("退出阻拦弹窗", "弹窗", "点击关闭", "sign_out_popup_close");
        eventRegistry.add("退出阻拦弹窗", "弹窗", "点击领更多金币", "sign_out_popup_more_gold");
        // New events go in as further add calls in this method, each with an id not already used
        // above.
        eventRegistry.add("开屏广告", "开屏广告页面", "开屏页面展示", "splash_activity");
    }
}
