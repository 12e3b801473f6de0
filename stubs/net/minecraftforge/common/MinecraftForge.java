// Stand-in for Forge's MinecraftForge and its event bus.
package net.minecraftforge.common;

import net.minecraftforge.event.RegisterCommandsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Consumer<RegisterCommandsEvent>> listeners = new ArrayList<>();

        /**
         * Only RegisterCommandsEvent listeners; Forge's bus takes any event type.
         */
        public void addListener(Consumer<RegisterCommandsEvent> listener) { listeners.add(listener); }

        public void post(RegisterCommandsEvent event) { listeners.forEach(listener -> listener.accept(event)); }
    }
}
