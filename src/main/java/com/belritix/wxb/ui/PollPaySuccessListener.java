package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.event.OrderRefreshEvent;
import com.belritix.wxb.request.PollPaySuccessResult;
import com.belritix.wxb.util.CommonUtils;

import de.greenrobot.event.EventBus;

/**
 * Paid: the order lists reload and the page closes. Not yet: polls again 3000 ms later, five
 * polls in all, then tells the user the order awaits confirmation.
 */
class PollPaySuccessListener implements Response.Listener<PollPaySuccessResult> {
    final PayActivity activity;

    PollPaySuccessListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(PollPaySuccessResult result) {
        if (result.isPaySuccess()) {
            activity.hideLoading();
            CommonUtils.showToast(activity, "支付成功");
            EventBus.getDefault().post(new OrderRefreshEvent());
            activity.finish();
        } else if (((PayStatusPollRunnable) activity.pollTask).count < 4) {
            activity.handler.postDelayed(activity.pollTask, 3000);
        } else {
            activity.hideLoading();
            CommonUtils.showToast(activity, "支付成功，订单待确认");
        }
    }
}
