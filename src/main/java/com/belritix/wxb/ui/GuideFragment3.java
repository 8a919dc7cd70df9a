/*
 * Last page of the guide. Creating the view wires the finish button and hides the "show again"
 * checkbox when the guide option is disabled in ConfigManager. Tearing the view down saves the
 * choice only if that checkbox was visible: it stores the checkbox state, marks the guide as shown
 * and notifies ConfigManager once.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.belritix.wxb.R;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.ui.base.BaseFragment;

/**
 * Last guide page. Its button opens the main screen and closes the guide; the checkbox choice is saved when the
 * view is torn down.
 */
public class GuideFragment3 extends BaseFragment {
    /**
     * Captured in onCreateView so that onDestroyView can still pass a context to the analytics
     * call.
     */
    private Context activity;
    private ImageView guideImage;

    private Button nextButton;
    private CheckBox showAgainCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        View view = inflater.inflate(R.layout.fragment_guide3, container, false);
        guideImage = (ImageView) view.findViewById(R.id.guide_image);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        showAgainCheckBox = (CheckBox) view.findViewById(R.id.checkbox_show_again);
        nextButton.setOnClickListener(new GuideFinishClickListener(this));

        // Visibility set here later decides whether onDestroyView writes anything, so a hidden
        // checkbox means no config change from this page.
        if (!ConfigManager.getInstance().isGuideOptionEnabled()) {
            showAgainCheckBox.setVisibility(View.GONE);
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // If the checkbox is GONE, nothing is saved and the guide-shown flag is not set by this
        // page.
        if (showAgainCheckBox.getVisibility() == View.VISIBLE) {
            boolean isShowAgain = showAgainCheckBox.isChecked();

            // The event is recorded only when the user unchecked the box, not when it stays
            // checked.
            if (!isShowAgain) {
                AnalyticsUtil.trackEvent(activity, "58");
            }

            ConfigManager configManager = ConfigManager.getInstance();

            configManager.setGuideOptionChecked(isShowAgain);
            configManager.setGuideShown(true);
            // Called once, after both setters, so one notification covers both changes.
            configManager.notifyConfigChanged();
        }
    }
}
