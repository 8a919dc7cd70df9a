/*
 * Runs the reveal step of the red-pack dialog. It swaps the open button for the close control,
 * fills in the tip and amount message, and animates the images and title into a header layout.
 * Then it shows the registration form or, for a logged-in user, the claim panel and sends the
 * claim. Once revealed, the action text dismisses the dialog.
 */
package com.belritix.wxb.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.belritix.wxb.R;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.util.DensityUtils;

class RedpackRevealClickListener implements View.OnClickListener {
    final RedpackDialog dialog;

    RedpackRevealClickListener(RedpackDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.trackEvent(dialog.context, "55");

        // The open button is hidden, so this reveal can only be triggered once per dialog.
        dialog.openButton.setVisibility(View.GONE);
        dialog.closeButton.setVisibility(View.VISIBLE);

        dialog.subtitleText.setVisibility(View.GONE);
        dialog.hintText.setVisibility(View.GONE);

        dialog.actionText.setText("先去看看保吧服务");
        dialog.actionText.setOnClickListener(new DismissRedpackClickListener(this));

        dialog.tipText.setText(dialog.redpack.mRedpackTip);
        // The amount is formatted into the holder_redpack_message string resource as its argument.
        dialog.messageText.setText(dialog.context.getString(R.string.holder_redpack_message, dialog.redpack.mRedpack));

        // animators
        float transY = DensityUtils.dipToPx(dialog.context, 230) * -1;
        // ObjectAnimator changes the real translationY property; the top image moves up 230 dp,
        // for example by -460 px at density 2.
        com.nineoldandroids.animation.ObjectAnimator topAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(dialog.topImage, "translationY", new float[]{transY});
        // The bottom image moves down 60 dp at the same time, over the same 400 ms.
        float transY2 = DensityUtils.dipToPx(dialog.context, 60);
        com.nineoldandroids.animation.ObjectAnimator bottomAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(dialog.bottomImage, "translationY", new float[]{transY2});

        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.playTogether(topAnim, bottomAnim);
        set.setDuration(400);
        set.start();

        // move title to left and top
        float toLeft = (dialog.titleText.getLeft() - DensityUtils.dipToPx(dialog.context, 66)) * -1;
        // The same calculation puts the title's top 23 dp below the parent's top.
        float toTop = (dialog.titleText.getTop() - DensityUtils.dipToPx(dialog.context, 23)) * -1;

        // These are view animations, so only the drawing moves, not the layout bounds; the title
        // still occupies its original place for touch.
        TranslateAnimation titleAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
            Animation.ABSOLUTE, toLeft, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, toTop);
        titleAnim.setDuration(400);
        // Fill-after keeps the title at its end position instead of snapping back.
        titleAnim.setFillAfter(true);
        dialog.titleText.startAnimation(titleAnim);

        // move image to left and top, with scale to 0.54
        AnimationSet animationSet = new AnimationSet(true);

        // The scale in the same set also shrinks the translation by 0.54, so the offsets are
        // multiplied by 1/0.54 (about 1.852) to make the net shift exactly toLeft2 and toTop2.
        float ratio = 1 / 0.54f;
        // Targets the image's top-left at 20 dp from the left. For example, left 200 px at density
        // 2 gives -(200 - 40) = -160, scaled to about -296 px, which 0.54 brings back to -160.
        float toLeft2 = (dialog.redpackImage.getLeft() - DensityUtils.dipToPx(dialog.context, 20)) * -1;
        float toTop2 = (dialog.redpackImage.getTop() - DensityUtils.dipToPx(dialog.context, 12)) * -1;
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
            Animation.ABSOLUTE, toLeft2 * ratio, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, toTop2
                * ratio);

        translate.setDuration(400);
        translate.setFillAfter(true);
        animationSet.addAnimation(translate);

        // With no pivot given, the scale pivots at the view's top-left, so the translated corner
        // stays where it was aimed.
        ScaleAnimation scale = new ScaleAnimation(1, 0.54f, 1, 0.54f);
        scale.setDuration(400);
        scale.setFillAfter(true);
        animationSet.addAnimation(scale);

        // The set's duration and fill-after are set explicitly so that both children run 400 ms
        // and hold their final state together.
        animationSet.setDuration(400);
        animationSet.setFillAfter(true);

        dialog.redpackImage.startAnimation(animationSet);
        // Checked after the animations start, so the matching form appears while the header is
        // still moving.
        if (!LoginManager.getInstance().isLoggedIn()) {
            dialog.pendingLayout.setVisibility(View.VISIBLE);
        } else {
            dialog.loggedInLayout.setVisibility(View.VISIBLE);

            // A logged-in user claims immediately; otherwise the claim waits for the login event
            // that RedpackDialog handles.
            dialog.fetchRedpack();
        }
    }
}
