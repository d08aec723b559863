/*
 * Flies a 16dp ball image from one view to another across the root view's overlay, then tells an
 * optional listener. flyToTarget turns both views' window positions into root coordinates and adds
 * the ball to the overlay. A 0-to-1 ValueAnimator then sets the ball's translation on each frame.
 * The end callback removes the ball before it calls onFinished. The listener field is read only
 * when the flight ends, so a listener set mid-flight is the one called.
 */
package com.ixvarel.demeihui.baseutils.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.ImageView;

import com.ixvarel.demeihui.R;

/**
 * Flies a small red ball from one view to another (the cart icon) over the window, then calls
 * the listener's onFinished.
 */
public class CartBallAnimator {

    public interface AnimationEndListener {
        void onFinished();
    }

    private static final long DURATION = 500L;

    private final Context context;
    private AnimationEndListener listener;

    public CartBallAnimator(Context context) {
        this.context = context;
    }

    public void setListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the flight from the centre of from to the centre of to; x moves evenly and y
     * speeds up, so the ball drops in an arc.
     */
    public void flyToTarget(ImageView from, ImageView to) {
        // The root's own window location is taken too. Subtracting it gives positions relative to
        // the root, whose overlay draws the ball.
        final ViewGroup root = (ViewGroup) from.getRootView();
        int[] rootLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        int[] start = new int[2];
        from.getLocationInWindow(start);
        int[] end = new int[2];
        to.getLocationInWindow(end);

        final ImageView ball = new ImageView(context);
        ball.setImageResource(R.drawable.cart_ball);
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        // No parent measures or lays out a view in an overlay, so the ball is given its bounds
        // here. It stays at 0,0 and moves only by translation.
        ball.layout(0, 0, size, size);
        // This centres the ball on the view. For example, a 48px-wide view at window x 100, with
        // the root at 0 and a 32px ball, gives startX = 100 + (48 - 32) / 2 = 108.
        final float startX = start[0] - rootLocation[0] + (from.getWidth() - size) / 2f;
        final float startY = start[1] - rootLocation[1] + (from.getHeight() - size) / 2f;
        final float endX = end[0] - rootLocation[0] + (to.getWidth() - size) / 2f;
        final float endY = end[1] - rootLocation[1] + (to.getHeight() - size) / 2f;
        ball.setTranslationX(startX);
        ball.setTranslationY(startY);
        final ViewGroupOverlay overlay = root.getOverlay();
        overlay.add(ball);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                ball.setTranslationX(startX + (endX - startX) * t);
                // y follows t squared. At t = 0.5 the ball has covered half the horizontal
                // distance but only a quarter of the vertical.
                ball.setTranslationY(startY + (endY - startY) * t * t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The ball leaves the overlay first, so it no longer shows when the listener runs.
                overlay.remove(ball);
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        animator.start();
    }
}
