/*
 * Holds one player option as a category, a name, a type flag and both an int and a string value
 * slot; only getters are declared here.
 */
package com.evvenix.player.model;

/**
 * ijk 播放器的一个选项：valueType 为 0 时取整数值，否则取字符串值
 */
public class VideoOptionModel {
    private int category;
    private String name;
    private int valueType;
    private int valueInt;
    private String valueString;

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getValueType() {
        return valueType;
    }

    public int getValueInt() {
        return valueInt;
    }

    public String getValueString() {
        return valueString;
    }
}
