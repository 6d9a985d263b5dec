// Stand-in for Bukkit's Player, made from "name+permission+...".
package org.bukkit.entity;

public class Player {
    private final String login;

    public Player(String login) {
        this.login = login;
    }

    public String getName() {
        return login.split("\\+")[0];
    }

    /**
     * Only permissions listed in the login count, unlike Bukkit's op and default checks.
     */
    public boolean hasPermission(String permission) {
        return (login + "+").contains("+" + permission + "+");
    }

    public void sendMessage(String message) {
        System.out.println(getName() + ": " + message);
    }
}
