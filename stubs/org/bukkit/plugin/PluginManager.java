// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Ignores the plugin, which Bukkit requires to be enabled.
     */
    public void registerEvents(Listener listener, Object plugin) {
        listeners.add(listener);
    }

    /**
     * Calls handlers in no priority order, unlike Bukkit.
     */
    public void callEvent(PlayerCommandPreprocessEvent event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler != null && !(handler.ignoreCancelled() && event.isCancelled())) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
