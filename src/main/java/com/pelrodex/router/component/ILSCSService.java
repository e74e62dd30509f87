package com.pelrodex.router.component;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 牌组信息
 */

public interface ILSCSService {

    /**
     * 迁移老牌组
     * @param context 上下文
     */
    void migrateOldCardGroup(Context context);

    /**
     * 清除牌组缓存
     */
    void clearCache();

    /**
     * 牌组信息页
     * @param groupDetail 牌组详情
     * @param context 上下文
     */
    View getCardGroupInfoView(FragmentActivity context, String groupDetail);

    /**
     * 保存最后一次使用过的牌组
     * @param groupId
     */
    void saveCardGroup(String groupId);
}
