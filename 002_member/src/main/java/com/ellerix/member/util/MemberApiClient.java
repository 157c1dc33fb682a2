/*
 * Sends signed JSON POST requests to the member system's two gateways and turns each reply body
 * into the request's response class. Every method runs the same steps: it sets the app key on the
 * request, signs the business model with the key and secret, serializes the model, and posts it
 * with a 3000 ms timeout. The static methods take the config as an argument and also send a
 * DingDing alert on failure. The instance methods use the injected config and only log. In every
 * method, any exception is rethrown as ResponseBodyException with the cause's message.
 */
package com.ellerix.member.util;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.ContentType;
import cn.hutool.http.Header;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONUtil;

import com.ellerix.common.exception.ResponseBodyException;
import com.ellerix.member.MemberConfig;
import com.ellerix.member.request.BaseRequest;
import com.ellerix.member.response.BaseResponse;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 会员系统请求工具类
 *
 */
@Data
@Component
public class MemberApiClient {
    /**
     * Shared by the static and the instance methods.
     */
    private static final Logger log = LoggerFactory.getLogger(MemberApiClient.class);

    /**
     * Only the instance methods read this field. If the object is built outside Spring, the field
     * stays null, and the resulting NullPointerException comes back as ResponseBodyException.
     */
    @Autowired
    private MemberConfig config;

    /**
     * 发送请求
     * @param request      请求对象
     * @param <T>          响应类型
     * @return 响应对象
     * @throws ResponseBodyException 接口调用异常
     */
    public static <T extends BaseResponse> T executeDcs(BaseRequest<T> request, MemberConfig memberConfig) throws ResponseBodyException {
        // These start empty so the catch block can log whatever was reached. A failure during
        // signing logs an empty url, req and res.
        String url = "";
        String resStr = "";
        String reqStr = "";
        try {
            long startTime = System.currentTimeMillis();
            // The key is set before signing. The signature is computed from the business model,
            // key and secret, then attached to the request.
            request.key(memberConfig.getAppKey());
            // 签名
            String sign = SignUtil.sign(request.getBizModel(), memberConfig.getAppKey(), memberConfig.getAppSecret());
            request.sign(sign);
            // The HTTP body is the business model alone, serialized after signing.
            reqStr = JSONUtil.toJsonStr(request.getBizModel());
            // The gateway base and the API path are joined with no separator, so the slash must
            // come from one of them.
            url = memberConfig.getDcsGateWay() + request.apiUri();
            // Hutool's timeout sets both the connect and the read limit to 3000 ms.
            resStr = HttpRequest.post(url)
                    .header(Header.CONTENT_TYPE, ContentType.JSON.toString())
                    .body(reqStr)
                    .timeout(3000)
                    .execute()
                    .body();
            long endTime = System.currentTimeMillis();
            // The elapsed time covers signing, serialization and the HTTP call. For example, a
            // start of 1000 and an end of 1250 logs 250.
            log.info("会员系统 url {} req {} res {} 接口{}耗时{}毫秒", url, reqStr, resStr, request.apiUri(), endTime - startTime);
            // The reply body is mapped onto the class the request declares for its response.
            return JSONUtil.toBean(resStr, request.responseClass());
        } catch (Exception e) {
            // Passing the exception last lets SLF4J print its stack trace.
            log.error("会员系统异常 参数 url {} req {} res{}", url, reqStr, resStr, e);
            // The alert carries only the exception message, not the stack trace.
            DingDingSendMsgUtils.sendMessageAtAll(StrUtil.format("会员系统异常 参数 url: {} \n req: {} \n res: {} \n e: {}", url, reqStr, resStr, e.getMessage()));
            // Callers get the cause's message but not the cause object itself.
            throw new ResponseBodyException("接口调用异常", e.getMessage());
        }
    }

    /**
     * 发送请求
     * @param request      请求对象
     * @param <T>          响应类型
     * @return 响应对象
     * @throws ResponseBodyException 接口调用异常
     */
    public static <T extends BaseResponse> T executeUser(BaseRequest<T> request, MemberConfig memberConfig) throws ResponseBodyException {
        String url = "";
        String resStr = "";
        String reqStr = "";
        try {
            long startTime = System.currentTimeMillis();
            request.key(memberConfig.getAppKey());
            // 签名
            String sign = SignUtil.sign(request.getBizModel(), memberConfig.getAppKey(), memberConfig.getAppSecret());
            request.sign(sign);
            reqStr = JSONUtil.toJsonStr(request.getBizModel());
            // This is the only difference from executeDcs: the user gateway is used as the base
            // URL.
            url = memberConfig.getUserGateWay() + request.apiUri();
            resStr = HttpRequest.post(url)
                    .header(Header.CONTENT_TYPE, ContentType.JSON.toString())
                    .body(reqStr)
                    .timeout(3000)
                    .execute()
                    .body();
            long endTime = System.currentTimeMillis();
            log.info("会员系统 url {} req {} res {} 接口{}耗时{}毫秒", url, reqStr, resStr, request.apiUri(), endTime - startTime);
            return JSONUtil.toBean(resStr, request.responseClass());
        } catch (Exception e) {
            log.error("会员系统异常 参数 url {} req {} res{}", url, reqStr, resStr, e);
            DingDingSendMsgUtils.sendMessageAtAll(StrUtil.format("会员系统异常 参数 url: {} \n req: {} \n res: {} \n e: {}", url, reqStr, resStr, e.getMessage()));
            throw new ResponseBodyException("接口调用异常", e.getMessage());
        }
    }

    /**
     * Same steps as the static version, but with the injected config, no timing and no DingDing
     * alert.
     */
    public <T extends BaseResponse> T executeDcs(BaseRequest<T> request) throws ResponseBodyException {
        try {
            request.key(config.getAppKey());
            String sign = SignUtil.sign(request.getBizModel(), config.getAppKey(), config.getAppSecret());
            request.sign(sign);
            String reqStr = JSONUtil.toJsonStr(request.getBizModel());
            final String url = config.getDcsGateWay() + request.apiUri();
            // Logging before the call shows the request even when the call then runs into the
            // timeout.
            log.info("会员系统 url {} req {}", url, reqStr);
            String resStr = HttpRequest.post(url)
                    .header(Header.CONTENT_TYPE, ContentType.JSON.toString())
                    .body(reqStr)
                    .timeout(3000)
                    .execute().body();
            log.info("会员系统 url {} req {} res {}", url, reqStr, resStr);
            return JSONUtil.toBean(resStr, request.responseClass());
        } catch (Exception e) {
            log.error("会员系统异常", e);
            throw new ResponseBodyException("接口调用异常", e.getMessage());
        }
    }

    /**
     * Same as the instance executeDcs, but posts to the user gateway.
     */
    public <T extends BaseResponse> T executeUser(BaseRequest<T> request) throws ResponseBodyException {
        try {
            request.key(config.getAppKey());
            String sign = SignUtil.sign(request.getBizModel(), config.getAppKey(), config.getAppSecret());
            request.sign(sign);
            String reqStr = JSONUtil.toJsonStr(request.getBizModel());
            final String url = config.getUserGateWay() + request.apiUri();
            log.info("会员系统 url {} req {}", url, reqStr);
            String resStr = HttpRequest.post(url)
                    .header(Header.CONTENT_TYPE, ContentType.JSON.toString())
                    .body(reqStr)
                    .timeout(3000)
                    .execute().body();
            log.info("会员系统 url {} req {} res {}", url, reqStr, resStr);
            return JSONUtil.toBean(resStr, request.responseClass());
        } catch (Exception e) {
            log.error("会员系统异常", e);
            // Only the cause's message is passed on, as in the other methods.
            throw new ResponseBodyException("接口调用异常", e.getMessage());
        }
    }
}
