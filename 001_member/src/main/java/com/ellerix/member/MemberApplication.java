/*
 * Starts the member service as a Spring Boot application and passes the command-line arguments
 * straight through to Spring.
 */
package com.ellerix.member;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MemberApplication {
    public static void main(String[] args) {
        SpringApplication.run(MemberApplication.class, args);
    }
}
