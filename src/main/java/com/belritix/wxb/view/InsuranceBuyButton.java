/*
 * Buy button for an insurance product; its label, background and click handling follow the product
 * passed to setInsurance. If stock remains, a known order status gives a status label on a grey
 * button; otherwise the button shows a coin or money price on green. In both cases a click goes to
 * InsuranceBuyClickListener. A sold-out product gets a sold-out label and no listener.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.belritix.wxb.R;
import com.belritix.wxb.model.InsuranceProduct;
import com.belritix.wxb.model.OrderStatus;
import com.belritix.wxb.util.CommonUtils;

public class InsuranceBuyButton extends Button {
    static final String TAG = InsuranceBuyButton.class.getSimpleName();

    InsuranceProduct insurance;

    Context context;

    public InsuranceBuyButton(Context context) {
        super(context);
        this.context = context;
    }

    public InsuranceBuyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public InsuranceBuyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setInsurance(InsuranceProduct insurance) {
        this.insurance = insurance;
        // A remaining count of 0 or less counts as sold out.
        if (this.insurance.getRemaining() > 0) {
            boolean needBuy = true;
            OrderStatus status = this.insurance.getOrderStatus();
            // A null status, or product id "1040", skips the status labels and shows the price.
            if (status != null && !this.insurance.getId().equals("1040")) {
                // The two proof statuses give "去开启", payment gives "去支付", and the insuring and
                // claim statuses give "服务中"; any other status leaves needBuy true.
                if (status == OrderStatus.onePreProofPendingUser || status == OrderStatus.twoPreProofPendingUser) {
                    setText("去开启");
                    needBuy = false;
                } else if (status == OrderStatus.payPendingUser) {
                    setText("去支付");
                    needBuy = false;
                } else if (status == OrderStatus.insuring || status == OrderStatus.postProofPendingUser
                        || status == OrderStatus.claimReviewPendingCompany
                        || status == OrderStatus.claimFailedCanClaimAgain) {
                    setText("服务中");
                    needBuy = false;
                }
            }

            if (needBuy) {
                float price = this.insurance.getCurrentPrice();
                int coinPrice = this.insurance.getCurrentVCoin();
                // Coins are shown only for a zero price with a positive coin price: price 0 with
                // 50 coins gives "50金币抢", while price 0 with 0 coins takes the money branch.
                if (price == 0 && coinPrice > 0) {
                    this.setText(String.format("%d金币抢", coinPrice));
                } else {
                    this.setText(String.format("%s元抢", CommonUtils.formatPrice(price)));
                }
                this.setBackgroundResource(R.drawable.bg_green_btn);
            } else {
                this.setBackgroundResource(R.drawable.grey_rounded_button);
            }
            this.setOnClickListener(new InsuranceBuyClickListener(this));
        } else {
            this.setText("已卖完");
            this.setBackgroundResource(R.drawable.selector_sold_out_btn);
            // Cleared so a button reused for a sold-out product no longer starts the buy flow.
            this.setOnClickListener(null);
        }
    }
}
