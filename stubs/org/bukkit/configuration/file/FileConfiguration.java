// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.List;

public class FileConfiguration extends HashMap<String, List<String>> {

    /**
     * Dotted paths are not followed, unlike Bukkit.
     */
    public List<String> getStringList(String path) {
        return getOrDefault(path, List.of());
    }
}
