/*
 * Starts MainActivity with RealTabHost so its tabs are built by their own code, and takes the
 * first fragment as FreeInsuranceFragment. After waiting for both the items and the banner adapter
 * to be filled, it checks the first product row and that tapping its buy area opens the product
 * page in WebViewActivity.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** I1: the main screen's first tab lists the free products under the banner; a row opens its page. */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FreeInsuranceFragmentTest extends ApiTestBase {

    @Test
    public void freeProductsListUnderTheBannerAndARowOpensItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FreeInsuranceFragment free = (FreeInsuranceFragment) main.getSupportFragmentManager().getFragments().get(0);
        // getRefreshableView gives the inner ListView. Its adapter count also includes header and
        // footer views.
        ListView list = free.listView.getRefreshableView();
        await(() -> free.items.size() > 0 && free.bannerPager.getAdapter() != null);

        // Product rows are the total count minus the header and footer views. Position
        // getHeaderViewsCount() is the first product.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(1, free.bannerPager.getAdapter().getCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("0元抢", ((TextView) row.findViewById(R.id.insura_buy_btn)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.flash_sale_tag).getVisibility());
        // Days and hours are fixed at 2 and 23, while the minutes are matched by \d+, so the check
        // does not depend on the exact time elapsed.
        assertTrue(((TextView) row.findViewById(R.id.remain_time)).getText().toString().matches("剩余2天23小时\\d+分"));

        row.findViewById(R.id.buy_area).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page url must end with /ins?iid=1001, the first product's id.
        assertTrue(page.getStringExtra("extra_url").endsWith("/ins?iid=1001"));
    }
}
