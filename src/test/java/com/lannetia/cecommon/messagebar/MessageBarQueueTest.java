/*
 * Checks the bar queue shared through MessageBarQueue.getInstance(): it holds at most one bar per
 * type, bars leave in an order set by their type rather than by push order, and removePayFailBar
 * drops a PayFail bar. Because every test gets the same instance, each one starts by emptying it.
 */
package com.lannetia.cecommon.messagebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannetia.cecommon.data.CoreEnums.TopMessageBarType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageBarQueueTest {

    private final MessageBarQueue queue = MessageBarQueue.getInstance();

    @Before
    public void empty() {
        // Pops until empty so that bars left by an earlier test cannot change the expected head.
        while (!queue.isEmpty()) {
            queue.pop();
        }
    }

    @Test
    public void keepsOneItemPerTypeInTypeOrder() {
        queue.push(new MessageBarItem(TopMessageBarType.Recommend, "r"));
        queue.push(new MessageBarItem(TopMessageBarType.Chat, "c1"));
        queue.push(new MessageBarItem(TopMessageBarType.Visitor, "v"));
        queue.push(new MessageBarItem(TopMessageBarType.Chat, "c2"));

        // Chat c2 replaced c1, and Chat comes out first although Recommend was pushed first; the
        // drained queue then gives null.
        assertEquals("c2", queue.getFirst().data);
        queue.pop();
        assertEquals(TopMessageBarType.Visitor, queue.getFirst().barType);
        queue.pop();
        assertEquals(TopMessageBarType.Recommend, queue.getFirst().barType);
        queue.pop();
        assertNull(queue.getFirst());
    }

    @Test
    public void removesPayFailOnlyAtTheHead() {
        queue.push(new MessageBarItem(TopMessageBarType.Chat, "c"));
        queue.removePayFailBar();
        assertEquals(TopMessageBarType.Chat, queue.getFirst().barType);

        queue.push(new MessageBarItem(TopMessageBarType.PayFail, "p"));
        queue.removePayFailBar();
        // The PayFail bar pushed over Chat is gone: Chat is the head, and one pop leaves the queue
        // empty.
        assertEquals(TopMessageBarType.Chat, queue.getFirst().barType);
        queue.pop();
        assertTrue(queue.isEmpty());
    }
}
