/*
 * Converts component names, intents and command lists to and from strings for Room columns, and
 * each to/from pair reads back what its partner wrote.
 */
package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;
import android.content.Intent;

import androidx.room.TypeConverter;

import com.welrovan.auto.wallpaper.api.UserCommand;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * How the database stores the column types that SQLite lacks.
 */
public class Converters {
    @TypeConverter
    public static String fromComponent(ComponentName component) {
        // Stored in short form, for example "pkg/.Cls", which toComponent unflattens.
        return component.flattenToShortString();
    }

    @TypeConverter
    public static ComponentName toComponent(String value) {
        // Gives null for a string without a slash.
        return ComponentName.unflattenFromString(value);
    }

    @TypeConverter
    public static String fromIntent(Intent intent) {
        // A null intent is stored as a null column.
        return intent == null ? null : intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    @TypeConverter
    public static Intent toIntent(String value) {
        try {
            // Parsed with the same intent scheme that fromIntent wrote.
            return value == null ? null : Intent.parseUri(value, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            // An unreadable stored intent reads back as no intent.
            return null;
        }
    }

    /** One "id:title" line per command. */
    @TypeConverter
    public static String fromCommands(List<UserCommand> commands) {
        // Each command ends with a newline. For example, [1001, "Next"] is stored as
        // "1001:Next\n".
        StringBuilder value = new StringBuilder();
        for (UserCommand command : commands) {
            value.append(command.id).append(':').append(command.title).append('\n');
        }
        return value.toString();
    }

    @TypeConverter
    public static List<UserCommand> toCommands(String value) {
        List<UserCommand> commands = new ArrayList<>();
        // The trailing empty piece after the last newline is dropped by split, so "1001:Next\n"
        // gives one line.
        for (String line : value.split("\n")) {
            // Only the first colon splits, so a title may itself contain colons.
            int colon = line.indexOf(':');
            // Lines with no colon, or one at the start, are skipped instead of failing.
            if (colon > 0) {
                commands.add(new UserCommand(Integer.parseInt(line.substring(0, colon)), line.substring(colon + 1)));
            }
        }
        return commands;
    }
}
