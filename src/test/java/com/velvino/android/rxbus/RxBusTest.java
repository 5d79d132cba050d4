/*
 * Checks that a sticky post reaches a subscriber registered afterwards, and that neither
 * subscriber gets a post from another topic or a value of another type.
 */
package com.velvino.android.rxbus;

import io.reactivex.observers.TestObserver;

import org.junit.Test;

public class RxBusTest {

    @Test
    public void stickyEventReachesLateSubscriberAndTopicsStayApart() {
        RxBus bus = RxBus.getInstance();
        bus.postSticky("T_STICKY", "first");
        TestObserver<String> late = bus.registertoObservableSticky("T_STICKY", String.class).test();
        TestObserver<String> plain = bus.register("T_STICKY", String.class).test();
        bus.post("T_OTHER", "x");
        bus.post("T_STICKY", 5);
        bus.post("T_STICKY", "second");
        // "first" reaches only the sticky registration.
        late.assertValues("first", "second");
        plain.assertValues("second");
    }
}
