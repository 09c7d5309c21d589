/*
 * Checks that EventListenerQueue hands listeners the ids 0, 1 and 2 in the order added, and that
 * after removing id 1 only 0 and 2 are called, in that order.
 */
package com.inmobi.cmp.core.cmpapi;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventListenerQueueTest {

    @Test
    public void listenersHearTheirOwnIdsInTheOrderAdded() {
        EventListenerQueue queue = new EventListenerQueue();
        List<Integer> heard = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            queue.add((tcData, success) -> { heard.add(tcData.getListenerId()); return kotlin.Unit.INSTANCE; });
        }
        queue.remove(1);
        queue.execute();
        assertEquals(List.of(0, 2), heard);
    }
}
