package com.teltavia.basecomponet.utils;

import com.google.gson.Gson;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * 当前用户：由外壳（ShellService）读取和保存
 */
public class UserUtils {

    /**
     * 外壳中没有用户时返回空的 UserClass
     */
    public static UserClass getUserInfo() {
        ShellService shellService = ServiceManager.get(ShellService.class);
        UserClass user = shellService == null ? null : new Gson().fromJson(shellService.getUserInfo(), UserClass.class);
        return user == null ? new UserClass() : user;
    }

    public static void saveUserInfo(UserClass user) {
        ShellService shellService = ServiceManager.get(ShellService.class);
        if (shellService != null) {
            shellService.saveUser(new Gson().toJson(user));
        }
    }

    public static boolean isLogin() {
        return getUserInfo().getIs_login() != 0;
    }
}
