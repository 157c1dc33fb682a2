package com.ellerix.member.util;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.json.JSONUtil;

import com.ellerix.member.model.MemberModelObject;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.codec.digest.HmacUtils;

/**
 * @description: 签名工具类
 */
@Slf4j
public class SignUtil {

    private static final String DEFAULT_SECRET = "<SIGN_SECRET>";

    /**
     * 加签
     */
    public static String sign(MemberModelObject object, String appKey, String appSecret) {
        // All bean properties except ctuSign are signed, sorted by name so that field order does
        // not change the result.
        Map<String, Object> valueMap = BeanUtil.beanToMap(object);
        Map<String, Object> sortMapAsc = new LinkedHashMap<>(valueMap.size());
        valueMap.entrySet().stream()
                .filter(entity -> !"ctuSign".equals(entity.getKey()))
                .sorted(Map.Entry.comparingByKey())
                .forEachOrdered(e -> sortMapAsc.put(e.getKey(), e.getValue()));
        String sortParamsJson = JSONUtil.toJsonStr(sortMapAsc);
        log.info("签名排序串 {}", sortParamsJson);
        // For key "k", secret "s" and fields b=2, a=1, the HMAC input is ks{"a":1,"b":2}.
        return HmacUtils.hmacSha256Hex(DEFAULT_SECRET, appKey + appSecret + sortParamsJson);
    }

}
