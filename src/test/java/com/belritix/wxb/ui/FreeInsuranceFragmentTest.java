package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.request.AppConfigRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's first tab: the free products and the banner, from the server. */
public class FreeInsuranceFragmentTest extends ApiTestBase {

    @Test
    public void freeProductsLoadAsFlashSalesUnderTheConfiguredBannerAndOpenTheirPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FreeInsuranceFragment fragment = new FreeInsuranceFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        MyApplication.getRequestQueue().add(new AppConfigRequest(activity));
        await(() -> fragment.items.size() > 0 && fragment.bannerPager.getAdapter() != null);

        assertEquals(2, fragment.items.size());
        assertEquals(1, fragment.bannerPager.getAdapter().getCount());
        ListView list = fragment.listView.getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.flash_sale_tag).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.remain_time)).getText().toString().matches("剩余2天23小时\\d+分"));

        row.findViewById(R.id.buy_area).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getStringExtra("extra_url").endsWith("?iid=" + fragment.items.get(0).getId()));
    }
}
