/*
 * Keeps a process-wide cached list of AttentionInfo entries, loaded lazily from an app-private
 * file named by the uid and written back through FileUtils. addAttentionInfo appends only entries
 * whose identity is new. isAttention matches on name and area, and if nothing is cached yet it
 * loads the list under an MD5 of the bound uid.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.Context;
import android.text.TextUtils;

import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.matchrecord.lua.model.AttentionInfo;

import java.util.ArrayList;

public class AttentionListUtil {
    /**
     * Shared by all methods. Once set, it is returned on every later call, whatever uid is passed.
     */
    private static ArrayList<AttentionInfo> list;

    public static ArrayList<AttentionInfo> getAttentionList(Context context, String uid) {
        if (list == null) {
            // A null here means there is no file or the read failed, so an empty list is used
            // instead.
            list = (ArrayList<AttentionInfo>) FileUtils.readObject(uid, context);
            if (list == null) {
                list = new ArrayList<>();
            }
        }
        return list;
    }

    public static void addAttentionInfo(Context context, AttentionInfo attention, String uid) {
        getAttentionList(context, uid);
        for (AttentionInfo info : list) {
            // A matching identity leaves both the list and the file untouched.
            if (info.identity.equals(attention.identity)) {
                return;
            }
        }
        list.add(attention);
        saveAttention(context, list, uid);
    }

    public static void saveAttention(Context context, ArrayList<AttentionInfo> infos, String uid) {
        FileUtils.saveObject(infos, uid, context);
    }

    public static boolean isAttention(Context context, String name, String area) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(area)) {
            return false;
        }
        if (list == null) {
            String tgpId = Utils.getMD5Str(LolBindInfoManager.getTgpUid());
            getAttentionList(context, tgpId);
        }
        for (AttentionInfo info : list) {
            if (name.equals(info.name) && area.equals(info.area)) {
                return true;
            }
        }
        return false;
    }
}
