/*
 * Header row for an insurance product's limit notes: a name, an expand toggle and a web view for
 * the notes as HTML. initViews inflates layout_insurance_tip into this layout and hides the list
 * and the web view. setInsurance fills in the name, hooks InsuranceTipCheckListener to the toggle
 * and loads the notes, hiding the toggle when there are none.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belritix.wxb.R;
import com.belritix.wxb.model.InsuranceProduct;

public class InsuranceTipView extends LinearLayout {

    private TextView titleView;

    private InsuranceProduct insurance;

    Context context;

    private ToggleButton expandToggle;

    private ExpandableHeightListView listView;

    WebViewEx webView;

    public InsuranceTipView(Context context) {
        super(context);
        initViews();
    }

    public InsuranceTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        context = this.getContext();

        this.setOrientation(HORIZONTAL);
        // Attaches the layout to this view, so the ids below are found in it; the casts must match
        // the view types in the layout.
        inflate(context, R.layout.layout_insurance_tip, this);

        titleView = (TextView) findViewById(R.id.tv_name);

        expandToggle = (ToggleButton) findViewById(R.id.tb_expand);
        listView = (ExpandableHeightListView) findViewById(R.id.lv_desc);
        listView.setVisibility(GONE);
        webView = (WebViewEx) findViewById(R.id.wv_detail);
        webView.setVisibility(GONE);
    }

    public void setInsurance(InsuranceProduct insurance) {
        this.insurance = insurance;
        titleView.setText(this.insurance.getName());

        // Set again on each call, replacing the earlier listener.
        expandToggle.setOnCheckedChangeListener(new InsuranceTipCheckListener(this));
        // A null or empty description hides the toggle and the web view, and nothing is loaded.
        if (TextUtils.isEmpty(this.insurance.getLimitDescription())) {
            expandToggle.setVisibility(GONE);
            webView.setVisibility(GONE);
        } else {
            expandToggle.setVisibility(VISIBLE);
            // The web view stays hidden here; the description goes into the markup unchanged,
            // inside a div on a fixed background colour.
            String html = "<body style=\"background-color:#fffced\"><div>" + this.insurance.getLimitDescription() + "</div></body>";
            // Loaded with a base url, so the '#' of the colour is no url fragment.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }
}
