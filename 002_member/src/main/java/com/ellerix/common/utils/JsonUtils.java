/*
 * Turns any object into a JSON string with Hutool's JSONUtil.
 */
package com.ellerix.common.utils;

import cn.hutool.json.JSONUtil;

/**
 * JSON工具类
 */
public class JsonUtils {

    public static String toString(Object object) {
        return JSONUtil.toJsonStr(object);
    }
}
