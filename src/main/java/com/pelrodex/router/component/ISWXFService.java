package com.pelrodex.router.component;

/**
 * 神武助手接口
 */

public interface ISWXFService {
}
