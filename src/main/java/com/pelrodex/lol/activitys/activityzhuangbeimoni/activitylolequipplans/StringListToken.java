/*
 * Gson type token for List<String>, letting Gson deserialize a JSON string array.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListToken extends TypeToken<List<String>> {
  final BeanLolSavedPlan plan;

  StringListToken(BeanLolSavedPlan beanLolSavedPlan) {
    plan = beanLolSavedPlan;
  }
}
