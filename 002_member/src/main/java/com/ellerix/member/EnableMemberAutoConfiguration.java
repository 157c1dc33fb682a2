package com.ellerix.member;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @PackageName: com.ellerix.member
 * @Description: 会员权益开启AutoConfiguration注解
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import({MemberAutoConfiguration.class})
public @interface EnableMemberAutoConfiguration {
}
