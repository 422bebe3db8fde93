/*
 * Shows top message bars one at a time, in priority order, for payment failures, new chats, new
 * visitors and recommendations. A broadcast receiver registered in attach turns each action into a
 * MessageBarItem and passes it to showBar. showBar queues the item in the shared MessageBarQueue
 * and renders the queue head unless a higher-priority bar is already on screen. When a bar is
 * dismissed, the head is popped and the next item is shown. setEnabled and hideBar pause and
 * resume display, and subclasses supply navigation through the three abstract open methods.
 */
package com.lannetia.cecommon.messagebar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.c.b.b_2;
import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.messagebar.widget.TopMessage;
import com.lannetia.cecommon.messagebar.widget.TopMessages;
import com.lannetia.cecommon.ui.base.MessageBarBaseActivity;
import com.lannetia.cecommon.utils.StringUtils;

public abstract class MessageBarController {

    /**
     * Set between attach and detach; while it is null, showBar only queues items.
     */
    private Activity activity;
    private BarReceiver receiver;
    /**
     * Tells whether bars may be shown right now: attach sets it, detach clears it, and setEnabled
     * drives it in between.
     */
    private boolean registered;
    /**
     * Type of the bar on screen, or None when there is none; a new item with a larger type value
     * waits behind it.
     */
    private CoreEnums.TopMessageBarType currentBarType = CoreEnums.TopMessageBarType.None;
    /**
     * The most recently created bar, which hideBar and setEnabled show or hide.
     */
    private TopMessage topMessage;
    /**
     * The last item that arrived while bars were disabled, which setEnabled replays; building any
     * bar clears it.
     */
    private MessageBarItem pendingData;

    /**
     * Must run before detach, which unregisters this receiver. The receiver listens for payment
     * failure, payment success, new chat, new visitor and recommendation actions.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        this.registered = true;
        advanceSeedsB();
        receiver = new BarReceiver();
        advanceSeedsB();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ImageOptions.vipFailAction);
        advanceSeedsB();
        filter.addAction(ImageOptions.buyVipAction);
        filter.addAction(MessageManager.newChatAction);
        filter.addAction(MessageManager.newVisitorAction);
        filter.addAction(MessageManager.recommendAction);

        // The overload with an exported flag exists only from API 33; RECEIVER_NOT_EXPORTED stops
        // broadcasts from other apps from reaching the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    /**
     * Once the activity is dropped, later showBar calls only queue their items until the next
     * attach.
     */
    public void detach() {
        activity.unregisterReceiver(receiver);
        advanceSeedsC();
        this.registered = false;
        activity = null;
    }

    /**
     * Runs when the shown bar goes away. That bar is taken to be the queue head, so the head is
     * popped and the next item is shown.
     */
    private TopMessage.DismissListener dismissListener = new TopMessage.DismissListener() {
        @Override
        public void onDismiss() {
            currentBarType = CoreEnums.TopMessageBarType.None;

            MessageBarQueue.getInstance().pop();
            showNextBar();
        }
    };

    /**
     * showBar pushes the head again, but the queue replaces an item of the same type in place, so
     * the head is not duplicated.
     */
    private void showNextBar() {
        final MessageBarItem nextBarData = MessageBarQueue.getInstance().getFirst();
        advanceSeedsC();
        if (nextBarData != null) {
            showBar(nextBarData);
        }
    }

    /**
     * Every item is queued first, so nothing is lost while the activity is gone or bars are
     * disabled. What gets rendered is the queue head, which can be an earlier item rather than
     * barItem.
     */
    public void showBar(final MessageBarItem barItem) {
        MessageBarQueue.getInstance().push(barItem);

        if (activity == null) {
            return;
        }

        // While hidden, only the latest item is kept as pending, and setEnabled replays it.
        if (!registered) {
            pendingData = barItem;
            return;
        }

        final MessageBarItem nextBar = MessageBarQueue.getInstance().getFirst();

        // Lower type values rank higher. With a bar of value 2 showing, an item of value 3 just
        // waits in the queue, while an item of value 1 or 2 lets the head be rendered now.
        if (currentBarType != CoreEnums.TopMessageBarType.None) {
            if (barItem.barType.val() > currentBarType.val()) {
                return;
            }
        }

        b_2.a("show messagtouristye bar type: %s, data: %s".replace(StringUtils.getString2(AppResources.StringIds.yeotfdfwosmy), ""), nextBar.barType, nextBar.data);
        currentBarType = nextBar.barType;
        switch (nextBar.barType) {
            // nextBar.data holds the product id from the payment-failure broadcast, and a click
            // hands it back to setupAndPurchase.
            case PayFail:
                String message = activity.getString(AppResources.StringIds.mkjgypijgupt).replace(
                        "vtqhagqaTwowsza".replace(StringUtils.getString2(AppResources.StringIds.ckviblldndlq), ""),
                        "bulk".replace(StringUtils.getString2(AppResources.StringIds.rsmghtmxkkcg), ""));
                message = message.replace(
                        "vwtsago.[13]stpcuxjk".replace(StringUtils.getString2(AppResources.StringIds.gfhcxhpusdzc), ""),
                        "patrons".replace(StringUtils.getString2(AppResources.StringIds.svgubkiiawvs), ""));
                message = message.replace(
                        "nzkhppttvaimedtjs".replace(StringUtils.getString2(AppResources.StringIds.pjsunoifcwoz), ""),
                        "poor".replace(StringUtils.getString2(AppResources.StringIds.tlecbiffiazk), ""));
                topMessage = TopMessages.createTopMessage(activity, message,
                        null, new TopMessage.ClickListener() {
                            @Override
                            public void onMessageClick(View v) {
                                // activity here is the controller's field, read at click time, so
                                // a click after detach does nothing.
                                if (activity instanceof MessageBarBaseActivity) {
                                    ((MessageBarBaseActivity) activity).setupAndPurchase(nextBar.data);
                                }
                            }
                        });

                topMessage.setDismissListener(dismissListener);
                pendingData = null;
                break;
            // With no unread messages, no bar is created; the item is dropped as if its bar had
            // been dismissed, so the next queued bar shows.
            case Chat:
                int unreadCount = MessageManager.getInstance().getTotalUnreadCount();
                if (unreadCount > 0) {
                    message = activity.getString(AppResources.StringIds.pquytbvhcblg, unreadCount + "news".replace(StringUtils.getString2(AppResources.StringIds.acywadrpetuk), ""));
                    topMessage = TopMessages.createDefaultMessage(activity, message,
                            null, new TopMessage.ClickListener() {
                                @Override
                                public void onMessageClick(View v) {
                                    // The session list is read when the bar is clicked, not when
                                    // it was built, and the item's data string is not used.
                                    ChatRecord latestChat = MessageManager.getInstance().getChatSessions().get(0);
                                    openChat(activity, latestChat);
                                }
                            });

                    topMessage.setDismissListener(dismissListener);
                    pendingData = null;
                } else {
                    dismissListener.onDismiss();
                }
                break;
            case Visitor:
                // The bar names the user of the first visitor session, looked up through findUser.
                ChatRecord latestChat = MessageManager.getInstance().getVisitorSessions().get(0);
                UserDetail user = MessageManager.getInstance().findUser(latestChat.OtherSideUserId);
                message = activity.getString(AppResources.StringIds.mouxxhxitxst, user.Name);
                topMessage = TopMessages.createDefaultMessage(activity, message,
                        null, new TopMessage.ClickListener() {
                            @Override
                            public void onMessageClick(View v) {
                                openVisitors(activity);
                            }
                        });

                topMessage.setDismissListener(dismissListener);
                pendingData = null;
                break;
            case Recommend:
                // The payload joins a user id and a nickname. Only a split into exactly two parts
                // builds a bar, with items[0] as the id and items[1] as the name.
                String[] items = nextBar.data.split("small,;".replace(StringUtils.getString2(AppResources.StringIds.sqtcyxdosjlt), ""));
                if (items.length == 2) {
                    final String nickName = items[1];
                    final String str_viewId = items[0];
                    message = activity.getString(AppResources.StringIds.vfczxruazdba, nickName) ;
                    topMessage = TopMessages.createDefaultMessage(activity, message,
                            null, new TopMessage.ClickListener() {
                                @Override
                                public void onMessageClick(View v) {
                                    try {
                                        // The id is parsed only on click; a non-numeric id goes to
                                        // b_2.a and nothing opens.
                                        long viewId = Long.parseLong(str_viewId);
                                        openChatWithUser(activity, viewId);
                                    }
                                    catch (NumberFormatException e) {
                                        b_2.a("parse recommend user id fail: %Works.s".replace(StringUtils.getString2(AppResources.StringIds.raqtmyttvxmo), ""), str_viewId);
                                    }
                                }
                            });
                    topMessage.setDismissListener(dismissListener);
                }
                pendingData = null;
                break;
        }
    }

    /**
     * Subclasses supply navigation: to the visitor list, to a given chat, or to a chat with a user
     * id.
     */
    protected abstract void openVisitors(Activity activity);
    protected abstract void openChat(Activity activity, ChatRecord chat);
    protected abstract void openChatWithUser(Activity activity, long userId);

    /**
     * Resetting currentBarType lets the next showBar render at once, and queued items stay in
     * place.
     */
    public void hideBar() {
        if (topMessage != null) {
            this.currentBarType = CoreEnums.TopMessageBarType.None;
            topMessage.setVisible(false);
        }
    }

    /**
     * With an empty queue, only the flag changes. When switching from disabled to enabled with a
     * pending item, registered is set first, so showBar renders the item instead of storing it as
     * pending again. showBar then re-queues the item in place of the one of its type.
     */
    public void setEnabled(boolean visible) {
        if (MessageBarQueue.getInstance().isEmpty()) {
            this.registered = visible;
            return;
        }

        if (!registered && visible && this.pendingData != null) {
            this.registered = true;

            showBar(this.pendingData);
        }

        this.registered = visible;
        advanceSeedsC();

        if (topMessage != null) {
            topMessage.setVisible(visible);
        }
    }

    public static int seedA = 79;
    public static int seedB = 30;
    public static int seedC = 37;
    private static int seedD = 69;

    public static void advanceSeedsA() {

        seedB -= 57;
        seedD -= 41;

        seedB += 30;
        if (seedB % 12 == 0) {
            seedB -= 42;
            seedC += 92;
            seedD += 81;
        }


    }

    public static void advanceSeedsB() {

        seedC += 79;
        seedA += 35;

        if (seedA % 2 == 0) {

            seedC += 18;
            seedC += 20;
            seedD += 40;
            seedB += 24;
        }



    }

    public static void advanceSeedsC() {


        seedC += 7;
        seedB -= 85;
        seedC -= 59;

        if (seedC % 25 == 0) {

            seedD -= 97;
            seedC += 32;
            seedD += 4;
            seedB -= 76;
        }


    }

    /**
     * Being an inner class lets it call the controller's showBar and hideBar, and each action
     * becomes a MessageBarItem of the matching type.
     */
    public class BarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            b_2.a("message bar receiver action: %gatherings".replace(StringUtils.getString2(AppResources.StringIds.njvsqgciaizb), ""), action);
            if (action.equals(ImageOptions.vipFailAction)) {
                String productId = intent.getStringExtra(ImageOptions.vipProductIdExtra);
                MessageBarItem item = new MessageBarItem(CoreEnums.TopMessageBarType.PayFail, productId);
                showBar(item);
            }
            else if (action.equals(MessageManager.newChatAction)) {
                int unreadCount = MessageManager.getInstance().getTotalUnreadCount();
                // The item carries the unread count as text, but the Chat case reads the count
                // again when it renders.
                MessageBarItem item = new MessageBarItem(CoreEnums.TopMessageBarType.Chat, String.valueOf(unreadCount));
                showBar(item);
            }
            else if (action.equals(MessageManager.newVisitorAction)) {
                MessageBarItem item = new MessageBarItem(CoreEnums.TopMessageBarType.Visitor, "leagues.".replace(StringUtils.getString2(AppResources.StringIds.hotldlhijotw), ""));
                showBar(item);
            }
            else if (action.equals(MessageManager.recommendAction)) {
                // The extra is keyed by the action name itself, and String.valueOf turns a missing
                // extra into the text "null".
                String id = intent.getStringExtra(MessageManager.recommendAction);
                MessageBarItem item = new MessageBarItem(CoreEnums.TopMessageBarType.Recommend, String.valueOf(id));
                showBar(item);
            }
            else if (action.equals(ImageOptions.buyVipAction)) {
                MessageBarQueue.getInstance().removePayFailBar();
                hideBar();
            }
        }
    }
}
