/*
 * Turns ampersand color codes in chat text, singly or per list line, into Bungee color codes,
 * starting each with white.
 */
package me.zalvara.how.utils;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

public class Functions {

    public static String formatMessage(String msg) {
        return ChatColor.translateAlternateColorCodes('&', "&f" + msg);
    }

    public static List<String> formatMessage(List<String> msg){
        List<String> message = new ArrayList<>();
        // Each line gets its own white prefix in a new list, leaving the input list unchanged.
        for(String line : msg){
            message.add(ChatColor.translateAlternateColorCodes('&',"&f" + line));
        }
        return message;
    }
}
