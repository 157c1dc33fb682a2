/*
 * Registers a MemberClient bean named memberClient, but only in a web application and only when no
 * other MemberClient bean exists. The client gets the MemberConfig properties bound from the
 * member.config prefix through its setter before it is returned.
 */
package com.ellerix.member;

import com.ellerix.member.client.MemberClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @PackageName: com.ellerix.member
 * @Description: 会员模块autoconfig
 */
@Configuration
@ConditionalOnWebApplication
@EnableConfigurationProperties({MemberConfig.class})
public class MemberAutoConfiguration {
    @Autowired
    MemberConfig memberConfig;

    /**
     * 配置会员客户端
     *
     * @return
     */
    @Bean(name = { "memberClient"})
    @ConditionalOnMissingBean(MemberClient.class)
    public MemberClient clientConfiguration() {
        MemberClient client = new MemberClient();
        client.setMemberConfig(memberConfig);
        return client;
    }

}
