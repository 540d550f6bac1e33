// Stand-in for the game's language table: en_us.json files of every mod on the classpath, with %s/%d arguments.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class Language {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> table;

    private Language() {}

    public static String translate(String key, Object... args) {
        String format = table().getOrDefault(key, key);
        Matcher m = ARG.matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) replacement = "%";
            else {
                // Unlike the game, which handles only s and % and shows the raw format on any
                // other conversion, %d is filled in here just like %s.
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // A missing argument becomes empty text here, where the game would show the whole
                // format string unformatted.
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static synchronized Map<String, String> table() {
        if (table != null) return table;
        table = new HashMap<>();
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                for (String file : langFiles(root)) {
                    URL url = Language.class.getClassLoader().getResource(file);
                    if (url == null) continue;
                    try (InputStream in = url.openStream()) {
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                                .entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read language files", e);
        }
        return table;
    }

    private static List<String> langFiles(URL root) throws Exception {
        List<String> files = new ArrayList<>();
        if (root.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) root.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (JarEntry entry : java.util.Collections.list(jar.entries()))
                    if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) files.add(entry.getName());
            }
        } else if (root.getProtocol().equals("file")) {
            try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                namespaces.filter(ns -> Files.isRegularFile(ns.resolve("lang/en_us.json")))
                        .forEach(ns -> files.add("assets/" + ns.getFileName() + "/lang/en_us.json"));
            }
        }
        return files;
    }
}
