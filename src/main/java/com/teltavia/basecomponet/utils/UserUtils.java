/*
 * Keeps the current user as a JSON string held by the shell service, which is found through
 * ServiceManager. Reads parse that string into UserClass. Writes merge this class's fields into
 * the stored JSON object and save it back, so isLogin and other readers see the shell's copy.
 */
package com.teltavia.basecomponet.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.Map;

/**
 * 当前用户：由外壳（ShellService）读取和保存
 */
public class UserUtils {

    /**
     * 外壳中没有用户时返回空的 UserClass
     */
    public static UserClass getUserInfo() {
        ShellService shellService = ServiceManager.get(ShellService.class);
        // A missing service and a null parse both fall through to a fresh UserClass below.
        UserClass user = shellService == null ? null : new Gson().fromJson(shellService.getUserInfo(), UserClass.class);
        return user == null ? new UserClass() : user;
    }

    /**
     * 外壳的用户记录中本类没有的字段（sessionId 等）保持不变
     */
    public static void saveUserInfo(UserClass user) {
        ShellService shellService = ServiceManager.get(ShellService.class);
        if (shellService != null) {
            Gson gson = new Gson();
            JsonObject row = gson.fromJson(shellService.getUserInfo(), JsonObject.class);
            if (row == null) {
                row = new JsonObject();
            }
            // serializeNulls makes null fields overwrite stored values too, so clearing a field
            // here also clears it in the shell.
            for (Map.Entry<String, JsonElement> field : new GsonBuilder().serializeNulls().create().toJsonTree(user).getAsJsonObject().entrySet()) {
                row.add(field.getKey(), field.getValue());
            }
            shellService.saveUser(row.toString());
        }
    }

    public static boolean isLogin() {
        return getUserInfo().getIs_login() != 0;
    }
}
