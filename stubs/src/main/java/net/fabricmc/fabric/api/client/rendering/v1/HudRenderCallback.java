// Stand-in for Fabric's HudRenderCallback; not the real Fabric API. The host fires the registered callbacks.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_9779;

@FunctionalInterface
public interface HudRenderCallback {
    Event EVENT = new Event();

    void onHudRender(class_332 drawContext, class_9779 tickCounter);

    final class Event {
        private final List<HudRenderCallback> callbacks = new ArrayList<>();

        public void register(HudRenderCallback callback) { callbacks.add(callback); }

        /**
         * Fabric's invoker() returns a callback, but here invoker calls each registered callback
         * itself.
         */
        public void invoker(class_332 drawContext, class_9779 tickCounter) {
            for (HudRenderCallback callback : List.copyOf(callbacks)) callback.onHudRender(drawContext, tickCounter);
        }
    }
}
