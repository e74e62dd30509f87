package com.pelrodex.router.component;

/**
 * 云顶之弈接口
 */

public interface ILolService {
}
