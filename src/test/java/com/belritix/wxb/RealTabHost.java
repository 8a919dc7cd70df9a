package com.belritix.wxb;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code under Robolectric, whose default TabHost
 * stand-in adds each tab indicator to the TabHost itself (drawn stacked over the screen) instead
 * of to its TabWidget. Named in @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class}) by
 * the tests and the start that show MainActivity's tabs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
