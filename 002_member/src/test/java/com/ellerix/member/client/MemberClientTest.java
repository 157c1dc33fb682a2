/*
 * Calls each MemberClient job directly and checks the typed results. The client comes from
 * @EnableMemberAutoConfiguration in a minimal context and points at a MemberGateway server on a
 * free port. Properties give the gateway URLs, the app key and secret, the biz app id and the shop
 * id. The dingding.webhook system property sends alerts to the same server, which prints them to
 * stdout for OutputCaptureExtension to catch. The results show how the client fails: a gateway
 * refusal gives null or false, while an unreachable gateway also alerts the robot and, for
 * usedAssert, throws ResponseBodyException.
 */
package com.ellerix.member.client;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.ellerix.common.exception.ResponseBodyException;
import com.ellerix.member.EnableMemberAutoConfiguration;
import com.ellerix.member.model.AddPlateNumReqModel;
import com.ellerix.member.model.CalculatedAmountReqModel;
import com.ellerix.member.model.DeletePlateNumReqModel;
import com.ellerix.member.model.OpenIdReqModel;
import com.ellerix.member.model.QueryAssertReqModel;
import com.ellerix.member.model.QueryAssertResModel;
import com.ellerix.member.model.QueryMemberReqModel;
import com.ellerix.member.model.RegisterReqModel;
import com.ellerix.member.model.RetutnAssertReqModel;
import com.ellerix.member.model.UseAssertReqModel;
import com.ellerix.stub.MemberGateway;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/** Every job through the MemberClient bean that @EnableMemberAutoConfiguration gives, against the stand-in. */
@SpringBootTest(classes = MemberClientTest.App.class)
@ExtendWith(OutputCaptureExtension.class)
class MemberClientTest {

    @Configuration
    @EnableMemberAutoConfiguration
    static class App {
    }

    static HttpServer gateway;

    @DynamicPropertySource
    static void startGateway(DynamicPropertyRegistry registry) throws IOException {
        gateway = MemberGateway.start(0);
        String url = "http://localhost:" + gateway.getAddress().getPort();
        registry.add("member.config.dcs-gate-way", () -> url);
        registry.add("member.config.user-gate-way", () -> url);
        registry.add("member.config.app-key", () -> "test-key");
        registry.add("member.config.app-secret", () -> "test-secret");
        registry.add("member.config.biz-app-id", () -> "test-biz");
        registry.add("member.config.shop-id", () -> "test-shop");
        // This is a JVM-wide system property rather than a Spring property; it is set before any
        // alert can be sent and is never cleared.
        System.setProperty("dingding.webhook", url + "/robot/send");
    }

    @AfterAll
    static void stopGateway() {
        gateway.stop(0);
    }

    @Autowired
    MemberClient memberClient;

    @Test
    void registerKeepsOneMemberPerMobile() {
        String bizUserId = register("13800000001");
        assertThat(bizUserId).isNotBlank().isEqualTo(register("13800000001"));
        assertThat(register("13800000002")).isNotEqualTo(bizUserId);
    }

    @Test
    void queryMemberByMobile() {
        String bizUserId = register("13800000003");
        QueryMemberReqModel req = new QueryMemberReqModel();
        req.setMobile("13800000003");
        assertThat(memberClient.queryMember(req).getBizUserId()).isEqualTo(bizUserId);
    }

    @Test
    void queryAssertKeepsCouponTypes501And502AndEquityTypes21And23() {
        QueryAssertResModel assets = assets("13800000004");
        assertThat(assets.getCardList()).hasSize(1);
        // Two coupons of types 501 and 502 and two equities of types "21" and "23" remain.
        // MemberControllerTest's endpoint shows three of each from the same seed, so the client
        // keeps only these types.
        assertThat(assets.getCouponList()).extracting(QueryAssertResModel.Coupon::getCouponType).containsExactlyInAnyOrder(501, 502);
        assertThat(assets.getEquityList()).extracting(QueryAssertResModel.Equity::getEquityType).containsExactlyInAnyOrder("21", "23");
        // Each kept equity is tied to the member's single card through cardId.
        assertThat(assets.getEquityList()).allSatisfy(e -> assertThat(e.getCardId()).isEqualTo(assets.getCardList().get(0).getId()));
    }

    @Test
    void calculatedAmountTakesTheCouponsValuesOffTheAmount() {
        List<Integer> couponIds = couponIds(assets("13800000005"));
        CalculatedAmountReqModel req = new CalculatedAmountReqModel();
        req.setMobile("13800000005");
        req.setAmount(2000);
        req.setCouponIds(couponIds);
        assertThat(memberClient.calculatedAmount(req)).satisfies(r -> {
            // The two kept coupons are worth 1500 together, less than the 2000 amount, so 1500
            // comes off and 2000 - 1500 leaves 500 to pay.
            assertThat(r.getDiscountAmount()).isEqualTo(1500);
            assertThat(r.getPayAmount()).isEqualTo(500);
        });
    }

    @Test
    void usedCouponsMoveToTheUnavailableOnesAndReturnBringsThemBack() throws Exception {
        List<Integer> couponIds = couponIds(assets("13800000006"));
        assertThat(memberClient.usedAssert(use("13800000006", "ORDER-6", couponIds))).isTrue();
        assertThat(couponIds(assets("13800000006"))).isEmpty();
        // Used coupons leave queryAssert and show up through queryUnableAssert instead.
        assertThat(couponIds(memberClient.queryUnableAssert(assetsOf("13800000006")))).containsAll(couponIds);

        RetutnAssertReqModel back = new RetutnAssertReqModel();
        back.setMobile("13800000006");
        back.setOrderNo("ORDER-6");
        assertThat(memberClient.returnAssert(back)).isTrue();
        assertThat(couponIds(assets("13800000006"))).containsExactlyInAnyOrderElementsOf(couponIds);
        // The gateway refuses a second return under ORDER-6, and the client turns that refusal
        // into false rather than an exception.
        assertThat(memberClient.returnAssert(back)).as("nothing left under the order").isFalse();
    }

    @Test
    void platesAreAddedAndDeleted() {
        String bizUserId = register("13800000007");
        AddPlateNumReqModel add = new AddPlateNumReqModel();
        add.setBizUserId(bizUserId);
        add.setPlateNum("A7777");
        assertThat(memberClient.addPlateNum(add)).isTrue();
        // The gateway refuses to save a plate the member already has, and the client answers
        // false.
        assertThat(memberClient.addPlateNum(add)).as("already there").isFalse();
        assertThat(plates(bizUserId)).containsExactly("A7777");

        DeletePlateNumReqModel delete = new DeletePlateNumReqModel();
        delete.setBizUserId(bizUserId);
        delete.setPlateNum("A7777");
        assertThat(memberClient.deletePlateNum(delete)).isTrue();
        assertThat(plates(bizUserId)).isEmpty();
    }

    @Test
    void openIdIsTheSameForTheSameCode() {
        OpenIdReqModel req = new OpenIdReqModel();
        req.setCode("wx-code-1");
        String openId = memberClient.openId(req).getOpenId();
        // The gateway keeps one openId per code, so asking again with the same code gives the same
        // answer.
        assertThat(memberClient.openId(req).getOpenId()).isNotBlank().isEqualTo(openId);
    }

    @Test
    void refusalGivesNullAndAMissingGatewayAlsoAlertsTheRobot(CapturedOutput output) throws Exception {
        QueryMemberReqModel unknown = new QueryMemberReqModel();
        unknown.setMobile("13899999999");
        // The gateway refuses an unregistered mobile: queryMember gives null, and no robot alert
        // is printed for a refusal.
        assertThat(memberClient.queryMember(unknown)).isNull();
        assertThat(output.getOut()).doesNotContain("[robot]");

        String gatewayUrl = memberClient.getMemberConfig().getDcsGateWay();
        // getMemberConfig exposes the client's live config, so port 1, where nothing listens,
        // makes the next calls fail to connect; the finally block puts the URL back for the other
        // tests.
        memberClient.getMemberConfig().setDcsGateWay("http://localhost:1");
        try {
            // A failed connection still gives null from queryMember, but usedAssert throws
            // ResponseBodyException instead.
            assertThat(memberClient.queryMember(unknown)).isNull();
            assertThatThrownBy(() -> memberClient.usedAssert(use("13899999999", "ORDER-X", List.of(1))))
                    .isInstanceOf(ResponseBodyException.class);
        } finally {
            memberClient.getMemberConfig().setDcsGateWay(gatewayUrl);
        }
        // The alert names the URL of the failed call, here dcsGateWay joined with
        // /member/queryMember.
        assertThat(output.getOut()).contains("[robot] 会员系统异常 参数 url: http://localhost:1/member/queryMember");
    }

    private String register(String mobile) {
        RegisterReqModel req = new RegisterReqModel();
        req.setMobile(mobile);
        return memberClient.register(req).getBizUserId();
    }

    private QueryAssertReqModel assetsOf(String mobile) {
        QueryAssertReqModel req = new QueryAssertReqModel();
        req.setMobile(mobile);
        return req;
    }

    private QueryAssertResModel assets(String mobile) {
        // Registers first because the gateway refuses asset queries for a member it does not know.
        register(mobile);
        return memberClient.queryAssert(assetsOf(mobile));
    }

    private static List<Integer> couponIds(QueryAssertResModel assets) {
        // toList gives an unmodifiable list, which here is only read and passed on.
        return assets.getCouponList().stream().map(QueryAssertResModel.Coupon::getCouponId).toList();
    }

    private static UseAssertReqModel use(String mobile, String orderNo, List<Integer> couponIds) {
        UseAssertReqModel req = new UseAssertReqModel();
        req.setMobile(mobile);
        req.setOrderNo(orderNo);
        req.setCouponIds(couponIds);
        return req;
    }

    private List<String> plates(String bizUserId) {
        QueryMemberReqModel req = new QueryMemberReqModel();
        req.setBizUserId(bizUserId);
        // Looks the member up by bizUserId, not by mobile.
        return memberClient.queryMember(req).getPlateNumList();
    }
}
