package com.belritix.wxb.pay;

import com.belritix.wxb.util.CommonUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.UUID;

/**
 * Builds WeChat's pay request for a prepay id of the server, signed as WeChat's app pay asks:
 * MD5 of the sorted fields and the merchant key, upper case.
 */
class PayReqBuilder {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
    private static final String API_KEY = "YOUR_WECHAT_API_KEY";

    static PayReq build(String prepayId) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.sign = CommonUtils.digest("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=" + API_KEY).toUpperCase();
        return req;
    }
}
