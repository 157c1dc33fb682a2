/*
 * Holds the member system's settings, which Spring Boot binds from properties under the
 * member.config prefix into one shared component bean. The settings are two gateway addresses, an
 * app key and secret, a business application code and a shop number. Lombok generates equals,
 * hashCode and toString over all six fields.
 */
package com.ellerix.member.util;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @description: 会员系统配置
 */
@EqualsAndHashCode
@ToString
@Component
@ConfigurationProperties(prefix = "member.config")
public class MemberConfig {

    /**
     * 用户网关地址
     */
    private String userGateWay;

    /**
     * dcs网关地址
     */
    private String dcsGateWay;


    /**
     * appKey
     */
    private String appKey;


    /**
     * appSecret
     */
    private String appSecret;


    /**
     * 业务方应用编码
     */
    private String bizAppId;

    /**
     * 商铺编号
     */
    private String shopId;

    /**
     * The getters return whatever was bound at startup. No field has a default, so a property
     * missing from configuration reads as null.
     */
    public String getUserGateWay() {
        return userGateWay;
    }

    public String getDcsGateWay() {
        return dcsGateWay;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Binding fills the fields through these setters. With relaxed binding, a kebab-case key such
     * as member.config.user-gate-way reaches this setter.
     */
    public void setUserGateWay(String userGateWay) {
        this.userGateWay = userGateWay;
    }

    public void setDcsGateWay(String dcsGateWay) {
        this.dcsGateWay = dcsGateWay;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setBizAppId(String bizAppId) {
        this.bizAppId = bizAppId;
    }

    /**
     * For example, member.config.shop-id sets this field.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
