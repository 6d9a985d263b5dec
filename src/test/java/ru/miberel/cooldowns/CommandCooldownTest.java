/*
 * Tests the cooldown plugin through the stub server: load builds and enables it, and held sends
 * one command event through the plugin manager and reports whether it was cancelled. Cooldowns and
 * the sent messages carry over between calls within a test.
 */
package ru.miberel.cooldowns;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandCooldownTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Server server = new Server();
    private String sent = "";

    private boolean held(String player, String command) throws Exception {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(new Player(player) {
            @Override
            public void sendMessage(String message) {
                sent += message;
            }
        }, command);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    public void readsExistingConfigElseWritesDefault() throws Exception {
        assertEquals(Map.of("/spawn", 30L, "/heal", 60L), ((CommandCooldown) server.load(folder.getRoot())).commands);
        // The first load made this folder, so writing works; the second load must keep the file
        // rather than copy the default.
        Files.writeString(folder.getRoot().toPath().resolve("plugins/CommandCooldown/config.yml"), "commands: ['/home:5']");
        assertEquals(Map.of("/home", 5L), ((CommandCooldown) new Server().load(folder.getRoot())).commands);
    }

    @Test
    public void holdsCommandUntilDelayHasPassedUnlessBypassed() throws Exception {
        CommandCooldown plugin = (CommandCooldown) server.load(folder.getRoot());
        // A player's first /spawn is not held, and /home is not in the default list.
        assertFalse(held("Steve", "/spawn"));
        assertFalse(held("Alex", "/spawn"));
        assertFalse(held("Steve", "/home"));
        // Still cooling down despite upper case and an argument; the bold number is 30, or 29 if a
        // second ticked over.
        assertTrue(held("Steve", "/SPAWN now"));
        assertTrue(sent.matches(".*\u00a7l(30|29) .*"));
        // The stub Player grants the bypass permission while keeping the name Steve.
        assertFalse(held("Steve+chat.cooldown.bypass", "/spawn"));
        // Backdating by the 30-second delay releases the command.
        plugin.storage.get("/spawn").put("Steve", System.currentTimeMillis() / 1000 - 30);
        assertFalse(held("Steve", "/spawn"));
    }

    @Test
    public void timeConversionSplitsHoursMinutesSeconds() {
        CommandCooldown plugin = new CommandCooldown();
        String text = plugin.timeConversion(5) + plugin.timeConversion(125) + plugin.timeConversion(3605);
        // Non-digit runs become spaces: 5 gives 5, 125 gives 2 5, and 3605 gives 1 0 5.
        assertEquals(" 5 2 5 1 0 5 ", text.replaceAll("\\D+", " "));
    }
}
