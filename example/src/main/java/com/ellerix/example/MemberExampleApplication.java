/*
 * Starts a Spring context from the command line and registers the one mobile argument through the
 * auto-configured MemberClient. It then prints the registration, the member and its assets as JSON
 * with JsonUtils. The exit status tells the outcome: 2 for a wrong argument count, 1 when
 * registration gives null, otherwise 0.
 */
package com.ellerix.example;

import com.ellerix.common.utils.JsonUtils;
import com.ellerix.member.EnableMemberAutoConfiguration;
import com.ellerix.member.client.MemberClient;
import com.ellerix.member.model.QueryAssertReqModel;
import com.ellerix.member.model.QueryMemberReqModel;
import com.ellerix.member.model.RegisterReqModel;
import com.ellerix.member.model.RegisterResModel;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Registers the mobile given as argument, then prints the member and its assets, all through the
 * MemberClient bean that @EnableMemberAutoConfiguration gives.
 */
@SpringBootApplication
@EnableMemberAutoConfiguration
public class MemberExampleApplication {

    public static void main(String[] args) {
        // Checked before the context starts, so a wrong call contacts no gateway.
        if (args.length != 1) {
            System.err.println("usage: java -jar member-example.jar <mobile>");
            System.exit(2);
        }
        ConfigurableApplicationContext context = SpringApplication.run(MemberExampleApplication.class, args);
        MemberClient memberClient = context.getBean(MemberClient.class);

        RegisterReqModel register = new RegisterReqModel();
        register.setMobile(args[0]);
        RegisterResModel registered = memberClient.register(register);
        System.out.println("registered: " + JsonUtils.toString(registered));
        // Both lookups need the registered bizUserId, so a null registration skips them.
        if (registered != null) {
            QueryMemberReqModel member = new QueryMemberReqModel();
            member.setBizUserId(registered.getBizUserId());
            System.out.println("member: " + JsonUtils.toString(memberClient.queryMember(member)));
            QueryAssertReqModel assets = new QueryAssertReqModel();
            assets.setBizUserId(registered.getBizUserId());
            System.out.println("assets: " + JsonUtils.toString(memberClient.queryAssert(assets)));
        }
        // SpringApplication.exit closes the context and returns the generator's code, which
        // System.exit hands to the shell.
        System.exit(SpringApplication.exit(context, () -> registered == null ? 1 : 0));
    }
}
