package com.ellerix.member;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 会员配置
 */
@Data
@ConfigurationProperties(prefix = "member.config")
public class MemberConfig {

    /**
     * define call open platform api gateway url
     */
    private String userGateWay;
    /**
     * define call open platform api gateway url
     */
    private String dcsGateWay;

    /**
     * define caller appId .specify which appId should be used to do sign
     */
    private String appKey;
    /**
     * define caller appSecret .
     */
    private String appSecret;
    /**
     * define caller bizAppId .
     */
    private String bizAppId;
    /**
     * 门店id
     */
    private String shopId;

}
