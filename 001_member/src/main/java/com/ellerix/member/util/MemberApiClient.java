package com.ellerix.member.util;

import cn.hutool.http.ContentType;
import cn.hutool.http.Header;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONUtil;

import com.ellerix.common.exception.ResponseBodyException;
import com.ellerix.member.request.BaseRequest;
import com.ellerix.member.response.BaseResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description: 会员接口调用
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@Slf4j
@Component
public class MemberApiClient {

    @Autowired
    private MemberConfig config;

    /**
     * Posts the signed model to the DCS gateway and maps the JSON reply to the request's response
     * class. Any failure, including a reply that is not JSON, is logged and rethrown as
     * ResponseBodyException with only the cause's message.
     */
    public <T extends BaseResponse> T executeDcs(BaseRequest<T> request) throws ResponseBodyException {
        try {
            // The key is applied before signing and the signature before the model is serialized
            // for the body.
            request.key(config.getAppKey());
            String sign = SignUtil.sign(request.getBizModel(), config.getAppKey(), config.getAppSecret());
            request.sign(sign);
            String reqStr = JSONUtil.toJsonStr(request.getBizModel());
            final String url = config.getDcsGateWay() + request.apiUri();
            log.info("会员系统 url {} req {}", url, reqStr);
            String resStr = HttpRequest.post(url)
                    .header(Header.CONTENT_TYPE, ContentType.JSON.toString())
                    .body(reqStr)
                    .timeout(3000)
                    .execute().body();
            log.info("会员系统 url {} req {} res {}", url, reqStr, resStr);
            // The HTTP status is never checked, so any reply body reaches this parse.
            T resource = JSONUtil.toBean(resStr, request.responseClass());
            return resource;
        } catch (Exception e) {
            log.error("会员系统异常", e);
            throw new ResponseBodyException("接口调用异常", e.getMessage());
        }
    }

    /**
     * Same flow as executeDcs, sent to the user gateway instead.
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
            T resource = JSONUtil.toBean(resStr, request.responseClass());
            return resource;
        } catch (Exception e) {
            log.error("会员系统异常", e);
            throw new ResponseBodyException("接口调用异常", e.getMessage());
        }
    }
}
