package com.ellerix.member.util;

import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 钉钉机器人告警: posts to the webhook in the system property dingding.webhook. Called from catch
 * blocks, so it never throws; a failure is only logged.
 */
public class DingDingSendMsgUtils {
    private static final Logger log = LoggerFactory.getLogger(DingDingSendMsgUtils.class);

    public static void sendMessageAtAll(String content) {
        String webhook = System.getProperty("dingding.webhook");
        try {
            JSONObject message = new JSONObject()
                    .set("msgtype", "text")
                    .set("text", new JSONObject().set("content", content))
                    .set("at", new JSONObject().set("isAtAll", true));
            String res = HttpRequest.post(webhook).body(message.toString()).timeout(3000).execute().body();
            log.info("钉钉告警 webhook {} res {}", webhook, res);
        } catch (Exception e) {
            log.error("钉钉告警发送失败 webhook {} content {}", webhook, content, e);
        }
    }
}
