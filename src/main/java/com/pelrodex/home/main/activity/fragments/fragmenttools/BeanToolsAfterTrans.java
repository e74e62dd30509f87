/*
 * Serializable holder for a list of tool entries plus one entrance detail.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import com.pelrodex.common.entity.GameTemplateBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeanToolsAfterTrans implements Serializable {

    public List<ToolEntry> beanToolsInners = new ArrayList<>();
    public GameTemplateBean.ModuleEntranceBean.EntranceDetailBean entranceDetailBean;

    /**
     * Pairs a module relation with its matching module detail. ToolsDataManager.getEntries leaves
     * module null when no detail id matches the relation's guide id.
     */
    public static class ToolEntry {
        public GameTemplateBean.ModuleEntranceRelationsBean relation;
        public GameTemplateBean.ModuleDetailBean module;
    }
}
