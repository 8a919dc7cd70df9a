/*
 * Shows an order's status as coloured text. setStatus stores the OrderStatus and picks a fixed
 * label and text colour for it in one switch. Unlike OrderStatusButton it never changes
 * visibility; STATUS_UNSET empties the text instead. Several statuses share both label and colour,
 * so the displayed text alone does not identify the status.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belritix.wxb.model.OrderStatus;

public class OrderStatusTextView extends TextView {
    private OrderStatus status = OrderStatus.STATUS_UNSET;

    public OrderStatusTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OrderStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderStatusTextView(Context context) {
        super(context);
    }

    /**
     * status must be non-null, since a switch on a null enum throws NullPointerException after the
     * field has been assigned.
     */
    public void setStatus(OrderStatus status) {
        this.status = status;
        switch (status) {
        case STATUS_UNSET:
            // Clears only the text; the text colour from the previous call is left as it was.
            setText("");
            break;
        case qualification: // 已保留资格
            // Colours are opaque ARGB ints (alpha ff); 0xff666666 is the most common one, used by
            // fourteen of the cases.
            setTextColor(0xffee7354);
            setText("已保留资格");
            break;
        case qualificationExpire: // 资格已过期
            setTextColor(0xff666666);
            setText("资格已过期");
            break;
        case basicInfoPendingUser: // 待开启
            setTextColor(0xff666666);
            setText("待开启");
            break;
        case basicInfoPendingUserExpire: // 已过期
            // Not all expiry statuses share a colour: four pending-user ones use 0xffcccccc,
            // qualificationExpire, payPendingUserExpire and insuringExpire use 0xff666666, and
            // claimPeriodExpire uses 0xff999999.
            setTextColor(0xffcccccc);
            setText("已过期");
            break;
        case payPendingUser: // 待支付
            setTextColor(0xfff92d2d);
            setText("待支付");
            break;
        case payPendingUserExpire: // 支付超时
            setTextColor(0xff666666);
            setText("支付超时");
            break;
        case onePreProofPendingUser: // 待开启
            setTextColor(0xff666666);
            setText("待开启");
            break;
        case onePreProofPendingUserExpire: // 已过期
            setTextColor(0xffcccccc);
            setText("已过期");
            break;
        case preProofReviewPendingCompany: // 正在审核
            setTextColor(0xff666666);
            setText("正在审核");
            break;
        case preProofReviewFailedCanReqReviewAgain: // 开启失败（还可申请复审）
            setTextColor(0xff666666);
            // This case and preProofReviewFailedAbandoned render identically; only the two refund
            // states below add a suffix to the same text.
            setText("开启失败");
            break;
        case preProofReviewFailedAbandoned: // 开启失败（已放弃）
            setTextColor(0xff666666);
            setText("开启失败");
            break;
        case preProofReviewFailedRefundPendingCompany: // 开启失败，正在退款
            setTextColor(0xff666666);
            setText("开启失败,正在退款");
            break;
        case preProofReviewFailedRefunded: // 开启失败，已退款
            setTextColor(0xff666666);
            setText("开启失败,已退款");
            break;
        case postProofPendingUser: // 待提交认证信息
            setTextColor(0xff666666);
            setText("待提交认证信息");
            break;
        case postProofPendingUserExpire: // 已过期
            setTextColor(0xffcccccc);
            setText("已过期");
            break;
        case twoPreProofPendingUser: // 待开启
            setTextColor(0xff666666);
            setText("待开启");
            break;
        case twoPreProofPendingUserExpire: // 已过期
            setTextColor(0xffcccccc);
            setText("已过期");
            break;
        case insuring: // 服务中
            setTextColor(0xff7eb610);
            setText("服务中");
            break;
        case insuringExpire: // 服务已到期
            setTextColor(0xff666666);
            setText("服务已到期");
            break;
        case claimReviewPendingCompany: // 补偿中
            // Identical pairs among the claim states: claimReviewPendingCompany with
            // claimSuccessPayPendingCompany, claimSuccessPayed with
            // claimSuccessPayedStillInsuring, and claimFailedCannotClaimAgain with
            // claimPeriodExpire.
            setTextColor(0xffff9600);
            setText("补偿中");
            break;
        case claimFailedCanClaimAgain: // 补偿失败
            setTextColor(0xff999999);
            setText("补偿失败");
            break;
        case claimFailedCannotClaimAgain: // 服务结束
            setTextColor(0xff999999);
            setText("服务结束");
            break;
        case claimSuccessPayPendingCompany: // 补偿中
            setTextColor(0xffff9600);
            setText("补偿中");
            break;
        case claimSuccessPayed: // 已补偿
            setTextColor(0xff666666);
            setText("已补偿");
            break;
        case claimPeriodExpire: // 服务结束
            setTextColor(0xff999999);
            setText("服务结束");
            break;
        case claimSuccessPayedStillInsuring: // 已补偿（订单赔付完成，但保单未结束）
            setTextColor(0xff666666);
            setText("已补偿");
            break;
        default:
            break;
        }
    }
}
