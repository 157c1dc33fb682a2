/*
 * Exposes member operations as POST endpoints under "member" and relays each one to a remote
 * service through MemberApiClient. Every handler takes the same path. Where needed, it writes
 * configured identifiers onto the incoming model, wraps the model in a matching request object,
 * runs it with executeDcs or executeUser, and turns the outcome into an ObjectResponse. A response
 * reporting isSuccess becomes a success result. An unsuccessful response or a
 * ResponseBodyException becomes a failure carrying the ERROR code and the message. The controller
 * keeps no per-request state and only reads its two injected beans.
 */
package com.ellerix.member.controller;

import com.ellerix.common.constants.CodeConstantsEnum;
import com.ellerix.common.domain.response.ObjectResponse;
import com.ellerix.common.exception.ResponseBodyException;
import com.ellerix.member.model.AddPlateNumReqModel;
import com.ellerix.member.model.CalculatedAmountReqModel;
import com.ellerix.member.model.CalculatedAmountResModel;
import com.ellerix.member.model.DeletePlateNumReqModel;
import com.ellerix.member.model.OpenIdReqModel;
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
import com.ellerix.member.util.MemberConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *会员
 */
@RestController
@RequestMapping("member")
public class MemberController {

    /**
     * Client that sends the wrapped requests: executeDcs serves the member and benefit handlers,
     * and executeUser serves the plate-number and openId handlers.
     */
    @Autowired
    private MemberApiClient memberApiClient;
    /**
     * Supplies the bizAppId and shopId written onto incoming models after deserialization, so any
     * value a caller sends in the body for these fields is overwritten.
     */
    @Autowired
    private MemberConfig memberConfig;

    /**
     * 查询用户信息
     */
    @PostMapping("queryMember")
    public ObjectResponse<QueryMemberResModel> queryMember(@RequestBody QueryMemberReqModel reqModel) {
        // Only bizAppId is set here, and shopId stays as the caller sent it; the model is
        // completed before it is handed to the request object.
        reqModel.setBizAppId(memberConfig.getBizAppId());
        QueryMemberRequest request = new QueryMemberRequest();
        request.putBizModel(reqModel);

        try {
            // A ResponseBodyException from the client is caught below; any other exception is not
            // caught and leaves the handler.
            QueryMemberResponse response = memberApiClient.executeDcs(request);
            if (response.isSuccess()) {
                // The model returned by response.get() becomes the payload of the success result.
                return ObjectResponse.success(response.get());
            } else {
                // Every failure is reported with the same ERROR code whatever its cause, so
                // callers must read the message to tell failures apart.
                return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), response.getMessage());
            }
        } catch (ResponseBodyException e) {
            // The exception message becomes the failure message, so to the caller a thrown
            // exception looks just like an unsuccessful response.
            return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), e.getMessage());
        }
    }


    /**
     * 用户注册
     */
    @PostMapping("register")
    public ObjectResponse<RegisterResModel> register(@RequestBody RegisterReqModel reqModel) {
        // Registration takes both bizAppId and shopId from configuration; body values for either
        // field are replaced.
        reqModel.setBizAppId(memberConfig.getBizAppId());
        reqModel.setShopId(memberConfig.getShopId());
        RegisterRequest request = new RegisterRequest();
        request.putBizModel(reqModel);

        try {
            RegisterResponse response = memberApiClient.executeDcs(request);
            if (response.isSuccess()) {
                return ObjectResponse.success(response.get());
            } else {
                return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), response.getMessage());
            }
        } catch (ResponseBodyException e) {
            return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), e.getMessage());
        }
    }


    /**
     * 会员权益查询
     */
    @PostMapping("queryAssert")
    public ObjectResponse<QueryAssertResModel> queryAssert(@RequestBody QueryAssertReqModel reqModel) {
        // The benefit lookup is sent with the configured shop rather than one chosen by the
        // caller.
        reqModel.setBizAppId(memberConfig.getBizAppId());
        reqModel.setShopId(memberConfig.getShopId());
        QueryAssertRequest request = new QueryAssertRequest();
        request.putBizModel(reqModel);

        try {
            QueryAssertResponse response = memberApiClient.executeDcs(request);
            if (response.isSuccess()) {
                return ObjectResponse.success(response.get());
            } else {
                return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), response.getMessage());
            }
        } catch (ResponseBodyException e) {
            return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), e.getMessage());
        }
    }


    /**
     * 权益计算
     */
    @PostMapping("calculatedAmount")
    public ObjectResponse<CalculatedAmountResModel> calculatedAmount(@RequestBody CalculatedAmountReqModel reqModel) {
        // The same configured values as queryAssert are set here, so both calls carry identical
        // identifiers.
        reqModel.setBizAppId(memberConfig.getBizAppId());
        reqModel.setShopId(memberConfig.getShopId());
        CalculatedAmountRequest request = new CalculatedAmountRequest();
        request.putBizModel(reqModel);

        try {
            CalculatedAmountResponse response = memberApiClient.executeDcs(request);
            if (response.isSuccess()) {
                return ObjectResponse.success(response.get());
            } else {
                return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), response.getMessage());
            }
        } catch (ResponseBodyException e) {
            return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), e.getMessage());
        }
    }

    /** 权益使用*/
    @PostMapping("usedAssert")
    public ObjectResponse<Void> usedAssert(@RequestBody UseAssertReqModel reqModel) throws ResponseBodyException {
        reqModel.setBizAppId(memberConfig.getBizAppId());
        reqModel.setShopId(memberConfig.getShopId());
        UseAssertRequest request = new UseAssertRequest();
        request.putBizModel(reqModel);
        try {
            UseAssertResponse response = memberApiClient.executeDcs(request);
            if (response.isSuccess()) {
                // Success carries no data; only the outcome of the remote call reaches the caller,
                // whatever else the response holds.
                return ObjectResponse.success();
            } else {
                return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), response.getMessage());
            }
        } catch (ResponseBodyException e) {
            return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 权益归还
     */
    @PostMapping("returnAssert")
    public ObjectResponse<Void> returnAssert(@RequestBody RetutnAssertReqModel reqModel) {
        // Unlike usedAssert, only bizAppId is set here, so shopId stays whatever the request body
        // held.
        reqModel.setBizAppId(memberConfig.getBizAppId());
        ReturnAssertRequest request = new ReturnAssertRequest();
        request.putBizModel(reqModel);
        try {
            ReturnAssertResponse response = memberApiClient.executeDcs(request);
            if (response.isSuccess()) {
                return ObjectResponse.success();
            } else {
                return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), response.getMessage());
            }
        } catch (ResponseBodyException e) {
            return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), e.getMessage());
        }
    }


    /**
     * 新增车牌
     */
    @PostMapping("addPlateNum")
    public ObjectResponse<Void> addPlateNum(@RequestBody AddPlateNumReqModel reqModel) {
        // The plate-number and openId handlers add no configured identifiers; the model is
        // forwarded exactly as received.
        AddPlateNumRequest request = new AddPlateNumRequest();
        request.putBizModel(reqModel);
        try {
            // These calls go through executeUser instead of executeDcs, the path used by the
            // member and benefit handlers.
            AddPlateNumResponse response = memberApiClient.executeUser(request);
            if (response.isSuccess()) {
                return ObjectResponse.success();
            } else {
                return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), response.getMessage());
            }
        } catch (ResponseBodyException e) {
            return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * Mirrors addPlateNum, with the same client path and the same success and failure mapping;
     * only the request and response types differ.
     */
    @PostMapping("deletePlateNum")
    public ObjectResponse<Void> deletePlateNum(@RequestBody DeletePlateNumReqModel reqModel) {
        DeletePlateNumRequest request = new DeletePlateNumRequest();
        request.putBizModel(reqModel);
        try {
            DeletePlateNumResponse response = memberApiClient.executeUser(request);
            if (response.isSuccess()) {
                return ObjectResponse.success();
            } else {
                return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), response.getMessage());
            }
        } catch (ResponseBodyException e) {
            return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * Forwards the body unchanged through executeUser; on success the reply carries no data, so
     * the caller sees only success or failure.
     */
    @PostMapping("openId")
    public ObjectResponse<Void> openId(@RequestBody OpenIdReqModel reqModel) {
        OpenIdRequest request = new OpenIdRequest();
        request.putBizModel(reqModel);
        try {
            OpenIdResponse response = memberApiClient.executeUser(request);
            if (response.isSuccess()) {
                return ObjectResponse.success();
            } else {
                return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), response.getMessage());
            }
        } catch (ResponseBodyException e) {
            return ObjectResponse.failed(CodeConstantsEnum.ERROR.getCode(), e.getMessage());
        }
    }
}
