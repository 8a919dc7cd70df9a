/*
 * Maps each OrderStatus to the look of an order action button: either hidden, or visible with a
 * fixed label, background drawable and text colour. Callers drive it only through setStatus, which
 * stores the status and then sets visibility, text, background and colour in one switch. Hidden
 * statuses change only visibility, so the text and styling of the last visible status stay on the
 * hidden button and show again only after another visible status replaces them.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.belritix.wxb.R;
import com.belritix.wxb.model.OrderStatus;

public class OrderStatusButton extends Button {
    /**
     * Holds the last status given to setStatus, starting at STATUS_UNSET.
     */
    private OrderStatus status = OrderStatus.STATUS_UNSET;

    public OrderStatusButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OrderStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderStatusButton(Context context) {
        super(context);
    }

    /**
     * status must be non-null: a switch on a null enum throws NullPointerException, after the
     * field has already been set to null.
     */
    public void setStatus(OrderStatus status) {
        this.status = status;
        switch (status) {
        case STATUS_UNSET:
            // GONE rather than INVISIBLE, so the hidden button gives up its layout space and
            // neighbouring views can move into it.
            setVisibility(View.GONE);
            break;
        // Visible cases use only three trios: background R.drawable.bg_order_btn_primary with
        // colour 0xffffffff, R.drawable.bg_order_btn_orange with 0xffee7354, and
        // R.drawable.bg_order_btn_grey with 0xff666666. A new status should reuse one of these trios.
        case qualification: // 已保留资格
            // Five statuses produce this exact button: qualification, basicInfoPendingUser,
            // onePreProofPendingUser, preProofReviewFailedCanReqReviewAgain and
            // twoPreProofPendingUser.
            setVisibility(View.VISIBLE);
            this.setText("立即开启");
            this.setBackgroundResource(R.drawable.bg_order_btn_primary);
            this.setTextColor(0xffffffff);
            break;
        case qualificationExpire: // 资格已过期
            // Expiry statuses hide the button like STATUS_UNSET: qualificationExpire,
            // basicInfoPendingUserExpire, payPendingUserExpire, onePreProofPendingUserExpire,
            // postProofPendingUserExpire, twoPreProofPendingUserExpire and claimPeriodExpire.
            setVisibility(View.GONE);
            break;
        case basicInfoPendingUser: // 待开启
            setVisibility(View.VISIBLE);
            this.setText("立即开启");
            this.setBackgroundResource(R.drawable.bg_order_btn_primary);
            this.setTextColor(0xffffffff);
            break;
        case basicInfoPendingUserExpire: // 已过期
            setVisibility(View.GONE);
            break;
        case payPendingUser: // 待支付
            setVisibility(View.VISIBLE);
            // payPendingUser is the only primary-styled status whose label differs from the other
            // primary cases.
            this.setText("立即支付");
            this.setBackgroundResource(R.drawable.bg_order_btn_primary);
            this.setTextColor(0xffffffff);
            break;
        case payPendingUserExpire: // 支付超时
            setVisibility(View.GONE);
            break;
        case onePreProofPendingUser: // 待开启
            setVisibility(View.VISIBLE);
            this.setText("立即开启");
            this.setBackgroundResource(R.drawable.bg_order_btn_primary);
            this.setTextColor(0xffffffff);
            break;
        case onePreProofPendingUserExpire: // 已过期
            setVisibility(View.GONE);
            break;
        case preProofReviewPendingCompany: // 正在审核
            setVisibility(View.VISIBLE);
            // The grey style carries three labels: this one for the four preProofReview statuses
            // except CanReqReviewAgain, another for claimReviewPendingCompany and
            // claimSuccessPayPendingCompany, and a shorter one for claimFailedCannotClaimAgain and
            // claimSuccessPayed.
            this.setText("查看详情");
            this.setBackgroundResource(R.drawable.bg_order_btn_grey);
            this.setTextColor(0xff666666);
            break;
        case preProofReviewFailedCanReqReviewAgain: // 开启失败（还可申请复审）
            setVisibility(View.VISIBLE);
            this.setText("立即开启");
            this.setBackgroundResource(R.drawable.bg_order_btn_primary);
            this.setTextColor(0xffffffff);
            break;
        case preProofReviewFailedAbandoned: // 开启失败（已放弃）
            setVisibility(View.VISIBLE);
            this.setText("查看详情");
            this.setBackgroundResource(R.drawable.bg_order_btn_grey);
            this.setTextColor(0xff666666);
            break;
        case preProofReviewFailedRefundPendingCompany: // 开启失败，正在退款
            setVisibility(View.VISIBLE);
            this.setText("查看详情");
            this.setBackgroundResource(R.drawable.bg_order_btn_grey);
            this.setTextColor(0xff666666);
            break;
        case preProofReviewFailedRefunded: // 开启失败，已退款
            setVisibility(View.VISIBLE);
            this.setText("查看详情");
            this.setBackgroundResource(R.drawable.bg_order_btn_grey);
            this.setTextColor(0xff666666);
            break;
        case postProofPendingUser:// 待提交认证信息
            setVisibility(View.VISIBLE);
            this.setText("申请补偿");
            // The orange style always comes with this same label, used by postProofPendingUser,
            // insuring, insuringExpire, claimFailedCanClaimAgain and
            // claimSuccessPayedStillInsuring.
            this.setBackgroundResource(R.drawable.bg_order_btn_orange);
            this.setTextColor(0xffee7354);
            break;

        case postProofPendingUserExpire:// 已过期
            setVisibility(View.GONE);
            break;
        case twoPreProofPendingUser: // 待开启
            setVisibility(View.VISIBLE);
            this.setText("立即开启");
            this.setBackgroundResource(R.drawable.bg_order_btn_primary);
            this.setTextColor(0xffffffff);
            break;
        case twoPreProofPendingUserExpire: // 已过期
            setVisibility(View.GONE);
            break;
        case insuring: // 服务中
            setVisibility(View.VISIBLE);
            this.setText("申请补偿");
            this.setBackgroundResource(R.drawable.bg_order_btn_orange);
            this.setTextColor(0xffee7354);
            break;
        case insuringExpire: // 服务已到期
            // insuringExpire is the only status whose name ends in Expire that keeps the button
            // visible.
            setVisibility(View.VISIBLE);
            this.setText("申请补偿");
            this.setBackgroundResource(R.drawable.bg_order_btn_orange);
            this.setTextColor(0xffee7354);
            break;
        case claimReviewPendingCompany: // 查看进度（补偿中）
            setVisibility(View.VISIBLE);
            this.setText("查看进度");
            this.setBackgroundResource(R.drawable.bg_order_btn_grey);
            this.setTextColor(0xff666666);
            break;
        case claimFailedCanClaimAgain: // 申请补偿
            setVisibility(View.VISIBLE);
            this.setText("申请补偿");
            this.setBackgroundResource(R.drawable.bg_order_btn_orange);
            this.setTextColor(0xffee7354);
            break;
        case claimFailedCannotClaimAgain: // 详情（不可重新申请、服务结束）
            setVisibility(View.VISIBLE);
            this.setText("详情");
            this.setBackgroundResource(R.drawable.bg_order_btn_grey);
            this.setTextColor(0xff666666);
            break;
        case claimSuccessPayPendingCompany: // 查看进度（补偿中）
            setVisibility(View.VISIBLE);
            this.setText("查看进度");
            this.setBackgroundResource(R.drawable.bg_order_btn_grey);
            this.setTextColor(0xff666666);
            break;
        case claimSuccessPayed: // 详情
            setVisibility(View.VISIBLE);
            this.setText("详情");
            this.setBackgroundResource(R.drawable.bg_order_btn_grey);
            this.setTextColor(0xff666666);
            break;
        case claimPeriodExpire: // 服务结束
            setVisibility(View.GONE);
            break;
        case claimSuccessPayedStillInsuring: // 申请补偿（订单赔付完成，但保单未结束）
            setVisibility(View.VISIBLE);
            this.setText("申请补偿");
            this.setBackgroundResource(R.drawable.bg_order_btn_orange);
            this.setTextColor(0xffee7354);
            break;
        // A status with no case here changes only the stored field and leaves the previous
        // visibility and styling in place.
        default:
            break;
        }
    }
}
