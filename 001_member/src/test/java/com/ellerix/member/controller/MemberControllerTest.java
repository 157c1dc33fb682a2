/*
 * Drives each /member job as a JSON POST through MockMvc and checks the code, message and data of
 * every answer. Both gateway URLs point at one MemberGateway server. The server starts in the
 * @DynamicPropertySource method, which runs before the Spring context is built, so its port is
 * known when the properties are read, and it is stopped once after all tests. Members persist in
 * that server for the whole class, so each test registers its own mobile number and no result
 * depends on test order.
 */
package com.ellerix.member.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.ellerix.common.constants.CodeConstantsEnum;
import com.ellerix.member.MemberConfig;
import com.ellerix.stub.MemberGateway;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/** Every job through POST /member/*, against the stand-in. */
@SpringBootTest
@AutoConfigureMockMvc
class MemberControllerTest {

    static HttpServer gateway;

    @DynamicPropertySource
    static void startGateway(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the system choose a free port, which getAddress reads back.
        gateway = MemberGateway.start(0);
        String url = "http://localhost:" + gateway.getAddress().getPort();
        // Both properties take the same URL because one server answers the paths of both gateways.
        registry.add("member.config.dcs-gate-way", () -> url);
        registry.add("member.config.user-gate-way", () -> url);
    }

    @AfterAll
    static void stopGateway() {
        gateway.stop(0);
    }

    @Autowired
    MockMvc mvc;

    @Autowired
    MemberConfig gatewayConfig;

    @Test
    void registerKeepsOneMemberPerMobile() throws Exception {
        String bizUserId = register("13900000001");
        // Registering the same mobile a second time must give back the same non-blank bizUserId.
        assertThat(bizUserId).isNotBlank().isEqualTo(register("13900000001"));
    }

    @Test
    void queryMemberByMobile() throws Exception {
        String bizUserId = register("13900000002");
        assertThat(data("queryMember", "{\"mobile\":\"13900000002\"}").getStr("bizUserId")).isEqualTo(bizUserId);
    }

    @Test
    void queryAssertAnswersTheAssetsAsTheGatewaySendsThem() throws Exception {
        JSONObject assets = assets("13900000003");
        // These counts are the seed's whole lists, while MemberClientTest's queryAssert sees only
        // two coupons and two equities from the same seed, so this endpoint passes the lists on as
        // they come.
        assertThat(assets.getJSONArray("cardList")).hasSize(1);
        assertThat(assets.getJSONArray("equityList")).hasSize(3);
        assertThat(assets.getJSONArray("couponList")).hasSize(3);
    }

    @Test
    void calculatedAmountTakesTheCouponsValuesOffTheAmount() throws Exception {
        JSONArray couponIds = couponIds(assets("13900000004"));
        JSONObject result = data("calculatedAmount",
                "{\"mobile\":\"13900000004\",\"amount\":10000,\"couponIds\":" + couponIds + "}");
        // The three seeded coupons are worth 3500 together, less than the 10000 amount, so all
        // 3500 comes off and 10000 - 3500 leaves 6500 to pay.
        assertThat(result.getInt("discountAmount")).isEqualTo(3500);
        assertThat(result.getInt("payAmount")).isEqualTo(6500);
    }

    @Test
    void usedAssertsLeaveTheMemberAndReturnBringsThemBack() throws Exception {
        JSONArray couponIds = couponIds(assets("13900000005"));
        String order = "{\"mobile\":\"13900000005\",\"orderNo\":\"ORDER-5\",\"couponIds\":" + couponIds + "}";
        assertThat(call("usedAssert", order).getInt("code")).isEqualTo(CodeConstantsEnum.SUCCESS.getCode());
        assertThat(couponIds(assets("13900000005"))).isEmpty();

        assertThat(call("returnAssert", order).getInt("code")).isEqualTo(CodeConstantsEnum.SUCCESS.getCode());
        assertThat(couponIds(assets("13900000005"))).containsExactlyInAnyOrderElementsOf(couponIds);
        // Nothing is left under ORDER-5 after the first return, so the gateway's refusal text
        // comes back as the message with the ERROR code.
        JSONObject again = call("returnAssert", order);
        assertThat(again.getInt("code")).isEqualTo(CodeConstantsEnum.ERROR.getCode());
        assertThat(again.getStr("message")).isEqualTo("no assets were used under order ORDER-5");
    }

    @Test
    void platesAreAddedAndDeleted() throws Exception {
        String bizUserId = register("13900000006");
        // Plate requests address the member by bizUserId, so it is taken from registration first.
        String plate = "{\"bizUserId\":\"" + bizUserId + "\",\"plateNum\":\"B6666\"}";
        String member = "{\"bizUserId\":\"" + bizUserId + "\"}";
        assertThat(call("addPlateNum", plate).getInt("code")).isEqualTo(CodeConstantsEnum.SUCCESS.getCode());
        assertThat(data("queryMember", member).getJSONArray("plateNumList")).containsExactly("B6666");
        assertThat(call("deletePlateNum", plate).getInt("code")).isEqualTo(CodeConstantsEnum.SUCCESS.getCode());
        assertThat(data("queryMember", member).getJSONArray("plateNumList")).isEmpty();
    }

    @Test
    void openIdAnswersSuccess() throws Exception {
        assertThat(call("openId", "{\"code\":\"wx-code\"}").getInt("code")).isEqualTo(CodeConstantsEnum.SUCCESS.getCode());
    }

    @Test
    void aMissingGatewayAnswersTheErrorCodeAndTheCause() throws Exception {
        // gatewayConfig is the shared MemberConfig bean, so changing dcsGateWay redirects the next
        // calls; the finally block restores it so later tests reach the gateway again.
        String gatewayUrl = gatewayConfig.getDcsGateWay();
        // Nothing listens on port 1, so the connection is refused and the cause's text ends up in
        // the answer's message.
        gatewayConfig.setDcsGateWay("http://localhost:1");
        try {
            JSONObject res = call("queryMember", "{\"mobile\":\"13900000007\"}");
            assertThat(res.getInt("code")).isEqualTo(CodeConstantsEnum.ERROR.getCode());
            assertThat(res.getStr("message")).contains("Connection refused");
        } finally {
            gatewayConfig.setDcsGateWay(gatewayUrl);
        }
    }

    private JSONObject call(String job, String body) throws Exception {
        // The HTTP status is never checked; only the code field in the JSON body tells success
        // from failure.
        String res = mvc.perform(post("/member/" + job).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSONUtil.parseObj(res);
    }

    private JSONObject data(String job, String body) throws Exception {
        JSONObject res = call(job, body);
        // The message serves as the assertion description, so a failed job shows its cause.
        assertThat(res.getInt("code")).as(res.getStr("message")).isEqualTo(CodeConstantsEnum.SUCCESS.getCode());
        return res.getJSONObject("data");
    }

    private String register(String mobile) throws Exception {
        return data("register", "{\"mobile\":\"" + mobile + "\"}").getStr("bizUserId");
    }

    private JSONObject assets(String mobile) throws Exception {
        // Registers first because the gateway refuses asset queries for a member it does not know.
        register(mobile);
        return data("queryAssert", "{\"mobile\":\"" + mobile + "\"}");
    }

    private static JSONArray couponIds(JSONObject assets) {
        JSONArray ids = new JSONArray();
        // Collects the couponId values as ints, the form that couponIds requests send back.
        assets.getJSONArray("couponList").jsonIter().forEach(c -> ids.add(c.getInt("couponId")));
        return ids;
    }
}
