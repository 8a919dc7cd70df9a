/*
 * Handles a tap on an insurance buy button. It first records an analytics event. One fixed product
 * id opens a web page. Otherwise a logged-in user who has an order with a known status is routed
 * to the page for that status, and any other case starts product selection for this insurance.
 * Selection starts at once when the user is logged in or the product is free, and otherwise goes
 * through login first.
 */
package com.belritix.wxb.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.Order;
import com.belritix.wxb.model.OrderStatus;
import com.belritix.wxb.ui.SelectCustomActivity;
import com.belritix.wxb.util.Navigator;

class InsuranceBuyClickListener implements View.OnClickListener {

    final InsuranceBuyButton button;

    InsuranceBuyClickListener(InsuranceBuyButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Without an insurance or its id nothing can be tracked or routed, so the click is dropped
        // after logging an error.
        if (button.insurance == null || button.insurance.getId() == null) {
            Log.e(InsuranceBuyButton.TAG, "ins is null or id is null!");
            return;
        }

        AnalyticsUtil.trackEventKVs(button.context, "2", "insuranceId",
                button.insurance.getId(), "insuranceName", button.insurance.getName());
        boolean isLogin = LoginManager.getInstance().isLoggedIn();

        // 判断用户是否已购买，如果已购买，则跳转到办理状态界面
        boolean needBuy = true;
        // This id skips both the order routing and the needBuy check, so it never reaches the
        // selection screen.
        if (button.insurance.getId().equals("1040")) {
            Navigator.openWebUrl(button.context, "http://m.insure-shop.example/activities/flight_delay?_page=info");
        } else {
            OrderStatus status = button.insurance.getOrderStatus();
            // Order routing needs both a status and a login, so a logged-out user always falls
            // through to buying.
            if (status != null && isLogin) {
                // Expects the order list to hold at least one order whenever a status is set,
                // because the first entry supplies the order id.
                Order order = button.insurance.getOrders().get(0);

                // 待保单回传
                if (status == OrderStatus.onePreProofPendingUser) {
                    Navigator.openPreProofPage(button.context, order.getOrderId());
                    needBuy = false;
                } else
                    // 待支付
                    if (status == OrderStatus.payPendingUser) {
                        Navigator.openPay(button.context, order.getOrderId());
                        needBuy = false;
                    } else
                        // 待二次确认
                        if (status == OrderStatus.twoPreProofPendingUser) {
                            Navigator.openTwoPreProofPage(button.context, order.getOrderId());
                            needBuy = false;
                        } else
                            // 承保+待审核+可再次索赔
                            if (status == OrderStatus.insuring
                                    || status == OrderStatus.claimReviewPendingCompany
                                    || status == OrderStatus.claimFailedCanClaimAgain) {
                                Navigator.openOrderPage(button.context, order.getOrderId());
                                needBuy = false;
                            }
                            // 待回传保单
                            else if (status == OrderStatus.postProofPendingUser) {
                                Navigator.openPostProofPage(button.context, order.getOrderId());
                                needBuy = false;
                            }
            }
            // needBuy is still true when there is no status, no login, or a status not matched
            // above. For example, a logged-out user with an insuring order is sent to selection
            // again.
            if (needBuy) {
                Intent i = new Intent(button.context, SelectCustomActivity.class);
                i.putExtra("extra_iid", button.insurance.getId());
                if (isLogin || button.insurance.isFree()) {
                    button.context.startActivity(i);
                } else {
                    // A logged-out user of a paid product has the prepared selection intent passed
                    // to openLoginThen instead of having it started here.
                    Navigator.openLoginThen(button.context, i);
                }
            }
        }
    }
}
