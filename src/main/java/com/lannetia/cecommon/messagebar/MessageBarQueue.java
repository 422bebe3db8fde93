/*
 * Keeps one process-wide queue of pending top message bars, ordered so the item with the smallest
 * barType value sits at the head. push keeps at most one item per type by replacing in place. The
 * controller reads the head with getFirst and drops it with pop once its bar is dismissed, and
 * removePayFailBar discards a payment-failure item at the head.
 */
package com.lannetia.cecommon.messagebar;

import com.c.b.b_2;
import com.lannetia.cecommon.data.CoreEnums;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class MessageBarQueue {

    private LinkedList<MessageBarItem> barQueue ;

    private Comparator<MessageBarItem> comparator = new Comparator<MessageBarItem>() {
        @Override
        public int compare(MessageBarItem lhs, MessageBarItem rhs) {
            if (lhs.barType.val() < rhs.barType.val())  {
                return -1;
            }
            else if (lhs.barType.val() > rhs.barType.val())  {
                return 1;
            }
            else {
                return 0;
            }
        }
    };

    private static MessageBarQueue instance;

    /**
     * Creates the instance lazily; the second null check inside the lock keeps two first callers
     * that race from each building one.
     */
    public static MessageBarQueue getInstance() {
        if (instance == null) {
            synchronized (MessageBarQueue.class) {
                if (instance == null) {
                    instance = new MessageBarQueue();
                }
            }
        }

        return instance;
    }

    private MessageBarQueue() {
        this.barQueue = new LinkedList<>();
    }

    public MessageBarItem getFirst() {
        return barQueue.isEmpty() ? null : barQueue.getFirst();
    }

    /**
     * A new type goes to the front and the list is re-sorted. Collections.sort is stable, so the
     * new item stays ahead of any item with an equal value.
     */
    public void push(MessageBarItem barItem) {
        if (!replaceIfSameType(barItem)) {
            this.barQueue.push(barItem);
            Collections.sort(barQueue, comparator);
        }

        b_2.a(barQueue);
    }

    private boolean replaceIfSameType(MessageBarItem barItem) {
        boolean replaced = false;
        for (int i = 0; i < this.barQueue.size(); i++) {
            if (this.barQueue.get(i).barType == barItem.barType) {
                this.barQueue.set(i, barItem);
                replaced = true;
                break;
            }
        }

        return replaced;
    }

    public void pop() {
        if (!this.barQueue.isEmpty()) {
            this.barQueue.pop();
        }
    }

    public void removePayFailBar() {
        Collections.sort(barQueue, comparator);
        if (!barQueue.isEmpty()) {
            if (barQueue.getFirst().barType == CoreEnums.TopMessageBarType.PayFail) {
                barQueue.pop();
            }
        }
    }

    public boolean isEmpty() {
        return barQueue.isEmpty();
    }
}
