/*
 * Full-screen red-pack dialog driven by a set of package-private listeners that reach into its
 * fields. Open reveals the red pack with animations, then shows a phone registration form or, when
 * logged in, a claim panel. Registration logs the user in, and the LoginState event switches to
 * the claim panel and sends the claim request. A successful claim queues a profile refresh. Any
 * dismissal marks the red pack as shown in ConfigManager. setRedpack must be called before the
 * dialog is shown.
 */
package com.belritix.wxb.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.LoginState;
import com.belritix.wxb.request.RedpackInfo;
import com.belritix.wxb.request.SendRedpackRequest;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.view.GetVerifySmsButton;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class RedpackDialog extends Dialog {

    /**
     * Set from getContext at the start of onCreate, and used by every listener for toasts,
     * analytics and requests.
     */
    Context context;
    /**
     * Shared application queue; requests tagged with this dialog are cancelled on detach.
     */
    RequestQueue requestQueue;

    // views
    /**
     * Red pack close button
     */
    ImageView closeButton;
    /**
     * After reveal, clicking this text dismisses the dialog.
     */
    TextView actionText;
    ImageView topImage;
    ImageView bottomImage;
    ImageView redpackImage;
    TextView titleText;
    Button openButton;
    TextView subtitleText;
    TextView hintText;
    private Button openTabButton;

    private TextView amountText;

    /**
     * Phone registration form, hidden at creation and shown on reveal when no user is logged in.
     */
    ViewGroup pendingLayout;

    /**
     * Claim panel, hidden at creation and shown on reveal when logged in, or after a later login
     * event.
     */
    ViewGroup loggedInLayout;
    TextView tipText;
    TextView messageText;
    private Button confirmButton;


    /**
     * Login form for phone number
     */
    LinearLayout phoneLayout;
    /**
     * input for phone number
     */
    EditText phoneEdit;
    /**
     * input for verification code
     */
    EditText codeEdit;
    /**
     * button for requesting the verification code
     */
    GetVerifySmsButton verifyButton;
    /**
     * input for invite code
     */
    EditText inviteEdit;

    /**
     * Must be set through setRedpack before onCreate runs, since onCreate reads its amount at
     * once.
     */
    RedpackInfo redpack;

    public RedpackDialog(Context context) {
        super(context, R.style.DialogFullscreen);
    }

    /**
     * Sends the claim for the current red-pack id; success and failure go to the fetch listeners.
     */
    final void fetchRedpack() {
        SendRedpackRequest request = new SendRedpackRequest(context, redpack.mRedpackId,
                new RedpackFetchResponseListener(this), new RedpackFetchErrorListener(this));
        // The tag lets onDetachedFromWindow cancel it.
        request.setTag(this);
        requestQueue.add(request);
    }

    public void setRedpack(RedpackInfo redpack) {
        this.redpack = redpack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that context is ready before any later step in this
        // method uses it.
        context = getContext();
        super.onCreate(savedInstanceState);

        // Logs an analytics event each time the dialog is created.
        AnalyticsUtil.trackEvent(context, "54");
        requestQueue = MyApplication.getRequestQueue();
        // Registered here and unregistered in onDetachedFromWindow, so the dialog only receives
        // LoginState events while attached.
        EventBus.getDefault().register(this);

        setContentView(R.layout.dialog_redpack);

        pendingLayout = (ViewGroup) findViewById(R.id.pending_form);
        // Both forms start hidden; the reveal click or a login event decides which one appears.
        pendingLayout.setVisibility(View.GONE);
        loggedInLayout = (ViewGroup) findViewById(R.id.loggedin_form);
        loggedInLayout.setVisibility(View.GONE);

        topImage = (ImageView) findViewById(R.id.image_top);
        bottomImage = (ImageView) findViewById(R.id.image_bottom);
        redpackImage = (ImageView) findViewById(R.id.image_redpack);

        closeButton = (ImageView) findViewById(R.id.button_close);

        titleText = (TextView) findViewById(R.id.redpack_title);
        subtitleText = (TextView) findViewById(R.id.redpack_subtitle);
        hintText = (TextView) findViewById(R.id.redpack_hint);

        openButton = (Button) findViewById(R.id.button_open);
        openTabButton = (Button) findViewById(R.id.button_submit);

        actionText = (TextView) findViewById(R.id.redpack_action);
        tipText = (TextView) findViewById(R.id.redpack_guide);
        amountText = (TextView) findViewById(R.id.amount_text);
        // Throws a NullPointerException if setRedpack was not called first.
        amountText.setText(redpack.mRedpack);

        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        phoneEdit = (EditText) findViewById(R.id.phone_number);
        codeEdit = (EditText) findViewById(R.id.auth_code);
        verifyButton = (GetVerifySmsButton) findViewById(R.id.btn_get_verify);
        messageText = (TextView) findViewById(R.id.redpack_message);
        confirmButton = (Button) findViewById(R.id.pay_button);
        inviteEdit = (EditText) findViewById(R.id.invite_code);

        verifyButton.setOnClickListener(new SendVerifyCodeClickListener(this));

        confirmButton.setOnClickListener(new RedpackSubmitClickListener(this));

        closeButton.setOnClickListener(new CloseClickListener(this));

        // Touching outside does not close the dialog; only the close control, action text or
        // open-tab button dismiss it.
        setCanceledOnTouchOutside(false);

        openButton.setOnClickListener(new RedpackRevealClickListener(this));

        openTabButton.setOnClickListener(new RedpackOpenTabClickListener(this));

        // Fires on every dismissal path, including the close button, the action text and the
        // open-tab button.
        setOnDismissListener(new RedpackDismissListener(this));
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering stops login events from touching views after the window is gone.
        EventBus.getDefault().unregister(this);
        // Cancels requests tagged with this dialog, which covers the claim sent by fetchRedpack.
        requestQueue.cancelAll(this);
    }

    @Subscribe
    public void onEvent(LoginState state) {
        if (LoginManager.getInstance().isLoggedIn()) {
            // Hides the registration form and sends the claim, matching what the reveal click does
            // for an already logged-in user.
            pendingLayout.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);

            fetchRedpack();
        }
    }
}
