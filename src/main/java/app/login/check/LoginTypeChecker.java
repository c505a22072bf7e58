/*
 * Reports whether a login type code appears in the shared MGCSharedModel.disableLoginType array,
 * treating a null or empty array as nothing disabled.
 */
package app.login.check;

import com.mgc.leto.game.base.mgc.model.MGCSharedModel;

/**
 * 登录类型检查工具类
 * 用于判断指定的登录类型是否被禁用
 */
public class LoginTypeChecker {
    
    /**
     * 检查指定的登录类型是否被禁用
     * @param type 登录类型
     * @return true 表示该登录类型被禁用，false 表示未禁用
     */
    public static boolean isLoginTypeDisabled(int type) {
        int[] disableLoginTypes = MGCSharedModel.disableLoginType;
        if (disableLoginTypes != null && disableLoginTypes.length > 0) {
            for (int disableLoginType : disableLoginTypes) {
                // The boxed value is unboxed against the int parameter, so this is a plain numeric
                // comparison and the first match ends the scan.
                if (Integer.valueOf(disableLoginType) == type) {
                    return true;
                }
            }
        }
        return false;
    }
}
