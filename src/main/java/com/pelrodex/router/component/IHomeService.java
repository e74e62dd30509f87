/*
 * Contract for saving the games a user has chosen and reading that cached list back, both as
 * ChoiceGameBean lists.
 */
package com.pelrodex.router.component;

import com.pelrodex.router.entity.ChoiceGameBean;

import java.util.List;

public interface IHomeService {

    /**
     * 保存用户选择过的游戏列表
     */
    void saveSelectedGamesData(List<ChoiceGameBean> choiceGameBeanList);

    /**
     * 获取缓存中的用户选择过的游戏列表
     */
    List<ChoiceGameBean> getSelectedGamesData();
}
