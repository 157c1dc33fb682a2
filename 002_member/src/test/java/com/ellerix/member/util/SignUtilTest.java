/*
 * Recomputes with Commons Codec's HmacUtils the signature SignUtil.sign should give for one
 * QueryMemberReqModel, and compares the two.
 */
package com.ellerix.member.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ellerix.member.model.QueryMemberReqModel;

import org.apache.commons.codec.digest.HmacUtils;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

class SignUtilTest {

    /** Fields sorted by name, ctuSign left out, appKey and appSecret before the JSON. */
    @Test
    void signsSortedFieldsWithoutCtuSignAfterKeyAndSecret() {
        QueryMemberReqModel model = new QueryMemberReqModel();
        model.setBizUserId("U1");
        model.setBizAppId("app");
        model.setMobile("13800000000");
        model.setAppKey("k");
        model.setCtuSign("old-sign");
        // The HMAC key is SignUtil's private DEFAULT_SECRET, read by reflection, not the "s"
        // passed as the secret; renaming that field breaks this test.
        String secret = (String) ReflectionTestUtils.getField(SignUtil.class, "DEFAULT_SECRET");
        String expected = HmacUtils.hmacSha256Hex(secret,
                "ks{\"appKey\":\"k\",\"bizAppId\":\"app\",\"bizUserId\":\"U1\",\"mobile\":\"13800000000\"}");
        // The arguments "k" and "s" form the "ks" prefix, and ctuSign "old-sign" does not appear
        // in the signed JSON.
        assertEquals(expected, SignUtil.sign(model, "k", "s"));
    }
}
