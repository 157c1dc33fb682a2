/*
 * Sends member-platform calls through MemberApiClient. Each method fills configured identifiers
 * into the caller's request model, wraps the model in a request object with putBizModel, and sends
 * it. Member, asset and amount calls go through executeDcs; plate-number and openId calls go
 * through executeUser. Every method reads the shared memberConfig, so it must be set before any
 * call. Most failures become null or Boolean.FALSE instead of being thrown, but usedAssert
 * rethrows ResponseBodyException. queryAssert also filters the returned coupon and equity lists by
 * type.
 */
package com.ellerix.member.client;

import cn.hutool.core.collection.CollectionUtil;

import com.ellerix.common.exception.ResponseBodyException;
import com.ellerix.common.utils.JsonUtils;
import com.ellerix.member.MemberConfig;
import com.ellerix.member.model.AddPlateNumReqModel;
import com.ellerix.member.model.CalculatedAmountReqModel;
import com.ellerix.member.model.CalculatedAmountResModel;
import com.ellerix.member.model.DeletePlateNumReqModel;
import com.ellerix.member.model.OpenIdReqModel;
import com.ellerix.member.model.OpenIdResModel;
import com.ellerix.member.model.QueryAssertReqModel;
import com.ellerix.member.model.QueryAssertResModel;
import com.ellerix.member.model.QueryMemberReqModel;
import com.ellerix.member.model.QueryMemberResModel;
import com.ellerix.member.model.RegisterReqModel;
import com.ellerix.member.model.RegisterResModel;
import com.ellerix.member.model.RetutnAssertReqModel;
import com.ellerix.member.model.UseAssertReqModel;
import com.ellerix.member.request.AddPlateNumRequest;
import com.ellerix.member.request.CalculatedAmountRequest;
import com.ellerix.member.request.DeletePlateNumRequest;
import com.ellerix.member.request.OpenIdRequest;
import com.ellerix.member.request.QueryAssertRequest;
import com.ellerix.member.request.QueryMemberRequest;
import com.ellerix.member.request.QueryUnableAssertRequest;
import com.ellerix.member.request.RegisterRequest;
import com.ellerix.member.request.ReturnAssertRequest;
import com.ellerix.member.request.UseAssertRequest;
import com.ellerix.member.response.AddPlateNumResponse;
import com.ellerix.member.response.CalculatedAmountResponse;
import com.ellerix.member.response.DeletePlateNumResponse;
import com.ellerix.member.response.OpenIdResponse;
import com.ellerix.member.response.QueryAssertResponse;
import com.ellerix.member.response.QueryMemberResponse;
import com.ellerix.member.response.RegisterResponse;
import com.ellerix.member.response.ReturnAssertResponse;
import com.ellerix.member.response.UseAssertResponse;
import com.ellerix.member.util.MemberApiClient;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Data
public class MemberClient {
    private static final Logger log = LoggerFactory.getLogger(MemberClient.class);
    @Autowired
    private MemberConfig memberConfig;

    /**
     *  查询会员信息
     *
     * @param reqModel
     * @return
     */
    public QueryMemberResModel queryMember(QueryMemberReqModel reqModel) {
        // Only bizAppId is filled in here, and shopId keeps whatever the caller set. The caller's
        // model is changed in place, so the same object can be reused with these values already
        // set.
        reqModel.setBizAppId(memberConfig.getBizAppId());
        QueryMemberRequest request = new QueryMemberRequest();
        request.putBizModel(reqModel);
        try {
            QueryMemberResponse response = MemberApiClient.executeDcs(request, memberConfig);
            // An unsuccessful response and a ResponseBodyException both give null, so a null
            // result does not say which one happened.
            if (!response.isSuccess()) {
                return null;
            }
            return response.get();
        } catch (ResponseBodyException e) {
            return null;
        }
    }

    /**
     * 绑定手机号获取会员id
     *
     * @param reqModel
     * @return
     */
    public RegisterResModel register(RegisterReqModel reqModel) {
        reqModel.setBizAppId(memberConfig.getBizAppId());
        // Unlike queryMember, register also overwrites shopId with the configured store id.
        reqModel.setShopId(memberConfig.getShopId());
        RegisterRequest request = new RegisterRequest();
        request.putBizModel(reqModel);
        try {
            RegisterResponse response = MemberApiClient.executeDcs(request, memberConfig);
            if (!response.isSuccess()) {
                return null;
            }
            return response.get();
        } catch (ResponseBodyException e) {
            return null;
        }
    }

    /**
     * 查询当前可用资产
     *
     * @param reqModel
     * @return
     */
    public QueryAssertResModel queryAssert(QueryAssertReqModel reqModel) {
        reqModel.setBizAppId(memberConfig.getBizAppId());
        reqModel.setShopId(memberConfig.getShopId());
        QueryAssertRequest request = new QueryAssertRequest();
        request.putBizModel(reqModel);
        try {
            QueryAssertResponse response = MemberApiClient.executeDcs(request, memberConfig);
            if (!response.isSuccess()) {
                return null;
            }
            // 只保留指定类型的优惠券和权益
            QueryAssertResModel queryAssertResModel = response.get();
            // A list is replaced only when it is non-empty, so a null or empty list is returned
            // unchanged. A coupon is kept only when its couponType equals the Integer 501 or 502,
            // so a null type is dropped. For example, types [501, 300, 502] become [501, 502].
            if (CollectionUtil.isNotEmpty(response.get().getCouponList())) {
                List<QueryAssertResModel.Coupon> couponList = response.get().getCouponList();
                List<QueryAssertResModel.Coupon> newList = couponList.stream().filter(c -> Integer.valueOf(501).equals(c.getCouponType()) ||
                        Integer.valueOf(502).equals(c.getCouponType())).collect(Collectors.toList());
                queryAssertResModel.setCouponList(newList);
            }

            if (CollectionUtil.isNotEmpty(response.get().getEquityList())) {
                List<QueryAssertResModel.Equity> equityList = response.get().getEquityList();
                // equityType is compared as a String, so only the exact text "21" or "23" is kept.
                // For example, ["21", "22", "23"] become ["21", "23"], and a null type is dropped.
                List<QueryAssertResModel.Equity> newList = equityList.stream().filter(c -> String.valueOf(21).equals(c.getEquityType()) ||
                        String.valueOf(23).equals(c.getEquityType())).collect(Collectors.toList());
                queryAssertResModel.setEquityList(newList);
            }
            // This logs the model after filtering, so the log shows what the caller receives, not
            // the raw gateway answer.
            log.info("[会员权益信息获取1] queryAssertResModel {}", JsonUtils.toString(queryAssertResModel));
            return queryAssertResModel;
        } catch (ResponseBodyException e) {
            return null;
        }
    }

    /**
     * Same flow as queryAssert, but it sends a QueryUnableAssertRequest, still reads the reply as
     * a QueryAssertResponse, and returns the model without any type filtering or logging.
     */
    public QueryAssertResModel queryUnableAssert(QueryAssertReqModel reqModel) {
        reqModel.setBizAppId(memberConfig.getBizAppId());
        reqModel.setShopId(memberConfig.getShopId());
        QueryUnableAssertRequest request = new QueryUnableAssertRequest();
        request.putBizModel(reqModel);
        try {
            QueryAssertResponse response = MemberApiClient.executeDcs(request, memberConfig);
            if (!response.isSuccess()) {
                return null;
            }
            return response.get();
        } catch (ResponseBodyException e) {
            return null;
        }
    }


    /**
     * 计算资产优惠金额
     *
     * @param reqModel
     * @return
     */
    public CalculatedAmountResModel calculatedAmount(CalculatedAmountReqModel reqModel) {
        // Both identifiers are filled in before sending, and a failure or ResponseBodyException
        // gives null, as in the other query methods.
        reqModel.setBizAppId(memberConfig.getBizAppId());
        reqModel.setShopId(memberConfig.getShopId());
        CalculatedAmountRequest request = new CalculatedAmountRequest();
        request.putBizModel(reqModel);
        try {
            CalculatedAmountResponse response = MemberApiClient.executeDcs(request, memberConfig);
            if (!response.isSuccess()) {
                return null;
            }
            return response.get();
        } catch (ResponseBodyException e) {
            return null;
        }
    }

    /**
     * 使用会员资产
     *
     * @param reqModel
     * @return
     */
    public boolean usedAssert(UseAssertReqModel reqModel) throws ResponseBodyException {
        reqModel.setBizAppId(memberConfig.getBizAppId());
        reqModel.setShopId(memberConfig.getShopId());
        UseAssertRequest request = new UseAssertRequest();
        request.putBizModel(reqModel);
        try {
            // A ResponseBodyException from the gateway is passed on, as declared: the asset may
            // already be used. Unlike the other methods, this returns a primitive boolean.
            UseAssertResponse response = MemberApiClient.executeDcs(request, memberConfig);
            // A non-success answer gives false; only the exception path differs from returnAssert.
            return response.isSuccess();
        } catch (ResponseBodyException e) {
            throw e;
        }
    }

    /**
     * 归还会员资产
     *
     * @param reqModel
     * @return
     */
    public Boolean returnAssert(RetutnAssertReqModel reqModel) {
        // Only bizAppId is filled in, as in queryMember. Both a non-success answer and a
        // ResponseBodyException give Boolean.FALSE.
        reqModel.setBizAppId(memberConfig.getBizAppId());
        ReturnAssertRequest request = new ReturnAssertRequest();
        request.putBizModel(reqModel);
        try {
            ReturnAssertResponse response = MemberApiClient.executeDcs(request, memberConfig);
            return response.isSuccess();
        } catch (ResponseBodyException e) {
            return Boolean.FALSE;
        }
    }

    /**
     * 新增车牌号
     *
     * @param reqModel
     * @return
     */
    public Boolean addPlateNum(AddPlateNumReqModel reqModel) {
        // Plate-number calls go through executeUser and fill in neither bizAppId nor shopId, so
        // the model is sent with only the fields the caller set. A failure or exception gives
        // Boolean.FALSE.
        AddPlateNumRequest request = new AddPlateNumRequest();
        request.putBizModel(reqModel);
        try {
            AddPlateNumResponse response = MemberApiClient.executeUser(request, memberConfig);
            return response.isSuccess();
        } catch (ResponseBodyException e) {
            return Boolean.FALSE;
        }
    }

    /**
     * 删除车牌号
     *
     * @param reqModel
     * @return
     */
    public Boolean deletePlateNum(DeletePlateNumReqModel reqModel) {
        // Same handling as addPlateNum: it goes through executeUser, fills in no identifiers, and
        // gives Boolean.FALSE for both a non-success answer and a ResponseBodyException.
        DeletePlateNumRequest request = new DeletePlateNumRequest();
        request.putBizModel(reqModel);
        try {
            DeletePlateNumResponse response = MemberApiClient.executeUser(request, memberConfig);
            return response.isSuccess();
        } catch (ResponseBodyException e) {
            return Boolean.FALSE;
        }
    }

    /**
     * 微信code换openId
     *
     * @param reqModel
     * @return
     */
    public OpenIdResModel openId(OpenIdReqModel reqModel) {
        // The openId exchange goes through executeUser without filling in identifiers. A
        // non-success answer and a ResponseBodyException both give null.
        OpenIdRequest request = new OpenIdRequest();
        request.putBizModel(reqModel);
        try {
            OpenIdResponse response = MemberApiClient.executeUser(request, memberConfig);
            if (!response.isSuccess()) {
                return null;
            }
            return response.get();
        } catch (ResponseBodyException e) {
            return null;
        }
    }
}
