// Stand-in for Fabric's ClientTickEvents; not the real Fabric API. The host fires the registered callbacks.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    private ClientTickEvents() { }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }

    public static final class Event {
        private final List<EndTick> callbacks = new ArrayList<>();

        public void register(EndTick callback) { callbacks.add(callback); }

        public void invoker(class_310 client) {
            for (EndTick callback : List.copyOf(callbacks)) callback.onEndTick(client);
        }
    }
}
