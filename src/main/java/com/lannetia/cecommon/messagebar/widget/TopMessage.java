/*
 * Shows a dismissible message bar over an Activity's window. attach inflates or reuses a
 * MessageLayout in the decor view, fills in text and background, and installs swipe and click
 * handling; display then posts a show message and an optional delayed dismiss. All show and
 * dismiss steps go through one static main-looper handler, so removeCallbacksAndMessages(null)
 * drops pending messages for every TopMessage, not only this one. show and hide are guarded by the
 * showing flag, and the fade animations switch visibility at their start or end.
 */
package com.lannetia.cecommon.messagebar.widget;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources;

public class TopMessage {

    /**
     * Called after the handler processes a dismiss message from a click, the close view or an
     * expired timer; setVisible hiding the bar does not call it.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Receives the clicked root view; the dismiss is only posted at that point, so it is handled
     * after this returns.
     */
    public interface ClickListener {
        void onMessageClick(View view);
    }

    /**
     * These have no methods and appear only as parameter types of the TopMessages builders, which
     * always receive null for them.
     */
    public interface MessageHook {
    }

    public interface MessageAction {
    }

    public interface MessageOwner {
    }

    // what 0 shows the message, what 1 dismisses it
    private static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // message.obj must be the TopMessage the message was obtained for, because the static
            // handler serves all instances.
            switch (message.what) {
                case 0:
                    ((TopMessage) message.obj).show();
                    return true;

                // Marks the instance dismissed before hiding, so a later setVisible(true) no
                // longer shows it, then notifies the listener after hide has run.
                case 1:
                    ((TopMessage) message.obj).dismissed = true;
                    ((TopMessage) message.obj).hide();
                    DismissListener listener = ((TopMessage) message.obj).dismissListener;
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    return true;
            }
            return false;
        }
    });

    /**
     * Created once per instance by attach and reused on later attach calls; fadeIn and fadeOut
     * animate it.
     */
    private MessageLayout messageLayout;
    /**
     * The Activity's decor view, cached on the first attach; a later attach with a different
     * Activity still uses this one.
     */
    private ViewGroup container;
    /**
     * True between show and hide; keeps repeated show or hide calls from restarting a fade.
     */
    private boolean showing = false;
    /**
     * Set only by a dismiss message; once true, setVisible never shows the bar again.
     */
    private boolean dismissed = false;
    private DismissListener dismissListener;
    private ClickListener clickListener;

    /**
     * Binds this message to the Activity's window and configures text, background, swipe and click
     * handling, leaving the bar invisible until display posts the show. It must run on the main
     * thread because it changes the view hierarchy.
     */
    protected void attach(final Activity activity, String text, int backgroundResId, final ClickListener listener) {
        this.clickListener = listener;
        if (this.container == null) {
            this.container = (ViewGroup) activity.getWindow().getDecorView();
        }
        if (this.messageLayout == null) {
            // Removes a MessageLayout already in the decor view, such as one left by another
            // TopMessage, so only one bar is attached; -2 means none was found.
            int index = findMessageLayoutIndex(this.container);
            if (-2 != index) {
                this.container.removeViewAt(index);
            }
            LayoutInflater inflater = LayoutInflater.from(activity);
            this.messageLayout = (MessageLayout) inflater.inflate(AppResources.LayoutIds.top_message, this.container, false);
            // Adding at index getChildCount puts it last, so it draws above the Activity's
            // content.
            this.container.addView(this.messageLayout, this.container.getChildCount());
        }
        // Starts invisible; fadeIn sets VISIBLE when its animation starts.
        this.messageLayout.setVisibility(View.INVISIBLE);
        LinearLayout root = (LinearLayout) this.messageLayout.findViewById(AppResources.IdRes.root);
        TextView message = (TextView) this.messageLayout.findViewById(AppResources.IdRes.message);
        ImageView close = (ImageView) this.messageLayout.findViewById(AppResources.IdRes.close);
        root.setBackgroundResource(backgroundResId);
        message.setText(text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.messageLayout.setElevation(5f);
        }
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // The swipe behavior is only installed when root is a direct child of a CoordinatorLayout,
        // which is when its params are CoordinatorLayout.LayoutParams.
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            SwipeBehavior behavior = new SwipeBehavior();
            // Alpha starts to fade at 10% of the swipe distance and reaches zero at 70%; swiping
            // is allowed only from start to end.
            behavior.setStartAlphaSwipeDistance(0.1f);
            behavior.setEndAlphaSwipeDistance(0.7f);
            behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
            behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
                @Override
                public void onDragStateChanged(int state) {
                    // While the user drags or the view settles, pending dismisses are cancelled;
                    // once the view is idle a 1000 ms dismiss is queued again.
                    switch (state) {
                        case SwipeDismissBehavior.STATE_DRAGGING:
                        case SwipeDismissBehavior.STATE_SETTLING:
                            cancelDismiss();
                            break;
                        case SwipeDismissBehavior.STATE_IDLE:
                            scheduleDismiss(1000);
                            break;
                    }
                }

                @Override
                public void onDismiss(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        messageLayout.setElevation(0f);
                    }
                }
            });
            ((CoordinatorLayout.LayoutParams) lp).setBehavior(behavior);
        }
        // With a listener the root becomes clickable: pending messages are cleared, a dismiss is
        // posted, and the listener runs before that dismiss is handled. Without a listener, any
        // earlier click listener on the reused root is removed.
        if (listener != null) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendMessage(handler.obtainMessage(1, TopMessage.this));
                    listener.onMessageClick(v);
                }
            });
        } else {
            root.setOnClickListener(null);
        }
        // The close view dismisses the same way a click does, but notifies no click listener.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacksAndMessages(null);
                handler.sendMessage(handler.obtainMessage(1, TopMessage.this));
            }
        });
    }

    /**
     * Maps duration to an auto-dismiss delay: SHORT 1000 ms, MEDIUM 2000, LONG 5000; NONE or null
     * gives 0, which schedules nothing. Pending messages are cleared first, then the show is
     * posted ahead of the delayed dismiss, so with LONG the bar fades in and is dismissed about 5
     * s later.
     */
    protected void display(DURATION duration) {
        int delay = 0;
        if (duration != null) {
            switch (duration) {
                case SHORT:
                    delay = 1000;
                    break;
                case MEDIUM:
                    delay = 2000;
                    break;
                case LONG:
                    delay = 5000;
                    break;
            }
        }
        cancelDismiss();
        handler.sendMessage(handler.obtainMessage(0, this));
        scheduleDismiss(delay);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Shows or hides directly without posting handler messages; once the bar is dismissed,
     * setVisible(true) also hides.
     */
    public void setVisible(boolean visible) {
        if (visible && !this.dismissed) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Returns the index of the first MessageLayout child, or -2 when there is none.
     */
    private int findMessageLayoutIndex(ViewGroup group) {
        for (int index = 0; index < group.getChildCount(); index++) {
            if (group.getChildAt(index) instanceof MessageLayout) {
                return index;
            }
        }
        return -2;
    }

    /**
     * A delay of zero means no automatic dismiss; otherwise a dismiss message for this instance is
     * posted after delay ms.
     */
    private void scheduleDismiss(int delay) {
        if (0 != delay) {
            handler.sendMessageDelayed(handler.obtainMessage(1, this), delay);
        }
    }

    private void show() {
        if (!this.showing) {
            this.showing = true;
            fadeIn();
        }
    }

    private void hide() {
        if (this.showing) {
            this.showing = false;
            fadeOut();
        }
    }

    /**
     * Clears every pending message on the shared handler, including those of other TopMessage
     * instances.
     */
    private void cancelDismiss() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fades alpha to 1 over 600 ms with a fast-out-slow-in curve and sets VISIBLE when the
     * animation starts; below Ice Cream Sandwich nothing runs and the layout keeps its current
     * visibility.
     */
    void fadeIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(this.messageLayout).alpha(1.0F).setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator()).setDuration(600L).setListener(new ViewPropertyAnimatorListener() {

                @Override
                public void onAnimationStart(View view) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(View view) {

                }

                @Override
                public void onAnimationCancel(View view) {

                }
            }).start();
        }
    }

    /**
     * Fades alpha to 0 over 600 ms and sets INVISIBLE only when the animation ends, so the view
     * still takes touches while it fades.
     */
    void fadeOut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(this.messageLayout).alpha(0.0F).setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator()).setDuration(600L).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            }).start();
        }
    }

    /**
     * NONE maps to a zero delay in display, meaning no automatic dismiss.
     */
    public enum DURATION {SHORT, MEDIUM, LONG, NONE}

    /**
     * Restarts the auto-dismiss timer around touches on the bar and lets only the LinearLayout
     * root be swiped away.
     */
    private final class SwipeBehavior extends SwipeDismissBehavior<View> {
        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
            // Only touches inside the child's bounds change the timer: a press cancels pending
            // messages, and a release or cancel queues a 1000 ms dismiss. The event is always
            // passed on to SwipeDismissBehavior afterwards.
            if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelDismiss();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scheduleDismiss(1000);
                        break;
                }
            }
            return super.onInterceptTouchEvent(parent, child, event);
        }

        @Override
        public boolean canSwipeDismissView(View child) {
            return child instanceof LinearLayout;
        }
    }
}
