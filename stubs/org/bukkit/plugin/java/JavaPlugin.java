// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private File config;

    public void init(Server server, File dataFolder) {
        this.server = server;
        this.config = new File(dataFolder, "config.yml");
    }

    public abstract void onEnable();

    public Server getServer() {
        return server;
    }

    public void saveDefaultConfig() {
        try {
            if (!config.exists()) {
                config.getParentFile().mkdirs();
                Files.copy(getClass().getResourceAsStream("/config.yml"), config.toPath());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rereads the file on each call, unlike Bukkit, which caches it and merges the jar's defaults.
     */
    public FileConfiguration getConfig() {
        try {
            return new Yaml().loadAs(Files.readString(config.toPath()), FileConfiguration.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
