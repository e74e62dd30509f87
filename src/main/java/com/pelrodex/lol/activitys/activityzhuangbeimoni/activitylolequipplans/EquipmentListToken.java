/*
 * Gson type token for List<EquipmentBean>. Gson needs this subclass to deserialize a JSON array
 * into equipment beans.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import com.google.gson.reflect.TypeToken;
import com.pelrodex.lol.equipment.entity.EquipmentBean;

import java.util.List;

class EquipmentListToken extends TypeToken<List<EquipmentBean>> {
  final BeanLolSavedPlan plan;

  EquipmentListToken(BeanLolSavedPlan beanLolSavedPlan) {
    plan = beanLolSavedPlan;
  }
}
