package com.pelrodex.router.entity;

import java.io.Serializable;

/**
 * 切换牌组，通知列表刷新，清空一些数据
 */

public class CardChangeBean implements Serializable {
    
}
