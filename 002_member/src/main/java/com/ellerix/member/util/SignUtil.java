/*
 * Signs a MemberModelObject with HMAC-SHA256. Its properties except ctuSign are sorted by key into
 * a LinkedHashMap and serialized to JSON, and that JSON is appended to appKey and appSecret to
 * form the message.
 */
package com.ellerix.member.util;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.json.JSONUtil;

import com.ellerix.member.model.MemberModelObject;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.codec.digest.HmacUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 签名
 */
public class SignUtil {

    private static final Logger LOG = LoggerFactory.getLogger(SignUtil.class);


    private static final String DEFAULT_SECRET = "YOUR_HMAC_SECRET";

    public static String sign(MemberModelObject object, String appKey, String appSecret){
        Map<String, Object> valueMap = BeanUtil.beanToMap(object);
        Map<String, Object> sortMapAsc = new LinkedHashMap<>(valueMap.size());
        // Excluding ctuSign lets a model sign the same before and after its signature is set; keys
        // b, ctuSign, a yield {"a":…,"b":…}.
        valueMap.entrySet().stream().filter(entity -> !"ctuSign".equals(entity.getKey())).sorted(
                Map.Entry.comparingByKey()).forEachOrdered(e -> sortMapAsc.put(e.getKey(), e.getValue()));
        String sortParamsJson = JSONUtil.toJsonStr(sortMapAsc);
        LOG.info("签名排序串 {}", sortParamsJson);
        // Keyed with DEFAULT_SECRET; appSecret only enters the message.
        return HmacUtils.hmacSha256Hex(DEFAULT_SECRET, (appKey + appSecret + sortParamsJson));
    }
}
