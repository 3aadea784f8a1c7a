package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft 1.18.2's TranslatableText (class_2588), not the game's code. Keys resolve
 * through the en_us lang files of the loaded mods and a few vanilla keys; a missing key shows the key.
 */
public class class_2588 implements class_2561 {
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String method_10851() {
        return String.format(language().getOrDefault(this.key, this.key), Arrays.stream(this.args)
                .map(arg -> arg instanceof class_2561 text ? text.method_10851() : String.valueOf(arg)).toArray());
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>(Map.of("gui.back", "Back", "gui.cancel", "Cancel", "gui.ok", "OK"));
            ClassLoader loader = class_2588.class.getClassLoader();
            try {
                for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                    try (InputStream in = mod.openStream()) {
                        String id = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                                .getAsJsonObject().get("id").getAsString();
                        InputStream lang = loader.getResourceAsStream("assets/" + id + "/lang/en_us.json");
                        if (lang != null) {
                            language.putAll(new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), Map.class));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return language;
    }
}
