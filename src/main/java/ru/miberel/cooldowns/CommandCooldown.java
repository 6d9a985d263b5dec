/*
 * Enforces per-player cooldowns on chosen commands in a Bukkit plugin. onEnable reads
 * "command:seconds" entries into commands and gives each command an empty map in storage.
 * onPlayerCommand then checks each command message, using haveDelay to decide whether to cancel it
 * and addDelay to record the accepted use in epoch seconds. Both helpers call storage.get(command)
 * directly, so storage must hold a map for every key in commands.
 */
package ru.miberel.cooldowns;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandCooldown extends JavaPlugin implements Listener {

    /**
     * Maps a command word, as written in the config, to its cooldown in seconds.
     */
    public Map<String, Long> commands = new HashMap<>();
    /**
     * Maps a command to a map from player name to that player's last accepted use, in epoch
     * seconds.
     */
    public HashMap<String, Map<String, Long>> storage = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);

        saveDefaultConfig();

        // Each entry is "command:seconds"
        for (String str : this.getConfig().getStringList("commands")) {
            String[] arr = str.split(":");
            String cmd = arr[0];
            // An entry without a colon fails at arr[1], and a non-numeric delay makes parseLong
            // throw.
            Long delay = Long.parseLong(arr[1]);
            commands.put(cmd, delay);
            storage.put(cmd, new HashMap<>());
            System.out.println("Adding: " + cmd + ", delay is " + delay);
        }

    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerCommand(PlayerCommandPreprocessEvent e) {
        // Bypass
        if (e.getPlayer().hasPermission("chat.cooldown.bypass")) return;

        Player sender = e.getPlayer();
        // Only the first word, lowercased, is matched, so "/Home set" becomes "/home" and config
        // keys must be lowercase to match.
        String[] cmd = e.getMessage().toLowerCase().split(" ");

        if (commands.containsKey(cmd[0])) {
            Long delay = commands.get(cmd[0]);
            // A use is recorded only when no cooldown is active, so blocked attempts don't restart
            // the timer.
            if (haveDelay(sender.getName(), delay, cmd[0])) {
                e.setCancelled(true);
                // Remaining time is delay minus elapsed seconds: with delay 60, last use 1000 and
                // now 1015, the player is told 45 seconds.
                sender.sendMessage("\u00a7c\u00a7lWARNING: \u00a7f>> \u00a7e\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430 \u043f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435" + timeConversion((int) (delay - (System.currentTimeMillis()/1000-storage.get(cmd[0]).get(sender.getName())))) + " \u00a7e\u043f\u0440\u0435\u0436\u0434\u0435 \u0447\u0435\u043c \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c \u0434\u0430\u043d\u043d\u0443\u044e \u043a\u043e\u043c\u0430\u043d\u0434\u0443");
            } else {
                addDelay(sender.getName(), cmd[0], System.currentTimeMillis() / 1000);
            }
        }
    }

    public void addDelay(String playername, String command, long lastUse) {
        if (storage.get(command).containsKey(playername)) {
            storage.get(command).replace(playername, lastUse);
        } else {
            storage.get(command).put(playername, lastUse);
        }
    }

    public boolean haveDelay(String name, long cooldown, String command) {
        if (storage.get(command).containsKey(name)) {
            // With cooldown 60 and exactly 60 seconds elapsed the result is 0, so the command is
            // allowed again.
            if (cooldown - (System.currentTimeMillis()/1000-storage.get(command).get(name)) > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, dropping leading zero units: 45 gives
     * seconds only, 65 gives 1 minute 5 seconds, and 3725 gives 1 hour 2 minutes 5 seconds.
     */
    public String timeConversion(int totalSeconds) {

        final int MINUTES_IN_AN_HOUR = 60;
        final int SECONDS_IN_A_MINUTE = 60;

        int seconds = totalSeconds % SECONDS_IN_A_MINUTE;
        int totalMinutes = totalSeconds / SECONDS_IN_A_MINUTE;
        int minutes = totalMinutes % MINUTES_IN_AN_HOUR;
        int hours = totalMinutes / MINUTES_IN_AN_HOUR;
        String time = "";
        if (hours == 0 && minutes == 0) {
            time = " \u00a7c\u00a7l"+seconds+" \u00a7e\u0441\u0435\u043a\u0443\u043d\u0434,";
        } else if (hours == 0) {
            time = " \u00a7c\u00a7l"+minutes+" \u00a7c\u043c\u0438\u043d\u0443\u0442 \u00a7e"+seconds+" \u00a7e\u0441\u0435\u043a\u0443\u043d\u0434,";
        } else {
            time = " \u00a7c\u00a7l"+hours+" \u00a7c\u0447\u0430\u0441\u043e\u0432 \u00a7e"+minutes+" \u00a7c\u043c\u0438\u043d\u0443\u0442 \u00a7e"+seconds+" \u00a7e\u0441\u0435\u043a\u0443\u043d\u0434,";
        }
        return time;
    }

}
