// Stand-in for the game server's API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Kept as YAML; the sections under it are of this class too, each holding its own values. */
public class FileConfiguration implements ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    private Object get(final String path) {
        final int dot = path.indexOf('.');
        if (dot < 0) {
            return this.values.get(path);
        }
        final Object section = this.values.get(path.substring(0, dot));
        return (section instanceof FileConfiguration) ? ((FileConfiguration)section).get(path.substring(dot + 1)) : null;
    }

    public void set(final String path, final Object value) {
        final int dot = path.indexOf('.');
        if (dot >= 0) {
            final String key = path.substring(0, dot);
            if (!(this.values.get(key) instanceof FileConfiguration)) {
                this.values.put(key, new FileConfiguration());
            }
            ((FileConfiguration)this.values.get(key)).set(path.substring(dot + 1), value);
        }
        else if (value == null) {
            this.values.remove(path);
        }
        else {
            this.values.put(path, value);
        }
    }

    public ConfigurationSection createSection(final String path) {
        final FileConfiguration section = new FileConfiguration();
        this.set(path, section);
        return section;
    }

    public ConfigurationSection getConfigurationSection(final String path) {
        final Object value = this.get(path);
        return (value instanceof ConfigurationSection) ? (ConfigurationSection)value : null;
    }

    /**
     * The deep flag is ignored and only this section's own keys come back, where Bukkit with true
     * also lists nested paths such as a.b.
     */
    public Set<String> getKeys(final boolean deep) {
        return new LinkedHashSet<String>(this.values.keySet());
    }

    public double getDouble(final String path) {
        final Object value = this.get(path);
        return (value instanceof Number) ? ((Number)value).doubleValue() : 0.0;
    }

    public boolean getBoolean(final String path) {
        return Boolean.TRUE.equals(this.get(path));
    }

    public boolean contains(final String path) {
        return this.get(path) != null;
    }

    /**
     * YAML loading lives in this concrete class, where Bukkit's FileConfiguration is abstract and
     * YamlConfiguration reads the file; malformed YAML here raises SnakeYAML's exception instead
     * of InvalidConfigurationException.
     */
    public void load(final File file) throws IOException {
        this.fill(new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
    }

    private void fill(final Object map) {
        if (map instanceof Map) {
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>)map).entrySet()) {
                final String key = String.valueOf(entry.getKey());
                if (entry.getValue() instanceof Map) {
                    ((FileConfiguration)this.createSection(key)).fill(entry.getValue());
                }
                else {
                    this.set(key, entry.getValue());
                }
            }
        }
    }

    public void save(final File file) throws IOException {
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.write(file.toPath(), new Yaml(options).dump(this.toMap()).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> toMap() {
        final Map<String, Object> map = new LinkedHashMap<String, Object>(this.values);
        for (final Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof FileConfiguration) {
                entry.setValue(((FileConfiguration)entry.getValue()).toMap());
            }
        }
        return map;
    }
}
