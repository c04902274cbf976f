// Stand-in for the RongCloud SDK's own event bus: no IM SDK can be had here; a bus of its own, apart from the app's default one.
package io.rong.eventbus;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();
    private final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.builder()
            .logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
