// Stand-in for the Bukkit API: YAML values under dotted paths ("Spell Name.1"), falling back to the defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		this.values = file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
		this.defaults = read(defaults);
	}

	/** Every key as a string, so "Spell Name.1" finds the key 1. */
	private static Map<String, Object> read(InputStream in) throws IOException {
		try {
			return strings(new Yaml().load(in));
		} finally {
			in.close();
		}
	}

	private static Map<String, Object> strings(Object yaml) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (yaml instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) yaml).entrySet()) {
				map.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? strings(e.getValue()) : e.getValue());
			}
		}
		return map;
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> map = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	public void save(File file) throws IOException {
		if (copyDefaults) {
			// Only top-level keys are copied, so a section the file has gets none of the default
			// keys under it; Bukkit's copyDefaults also fills keys missing inside a section.
			for (Map.Entry<String, Object> e : defaults.entrySet()) {
				if (!values.containsKey(e.getKey())) {
					values.put(e.getKey(), e.getValue());
				}
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Writer out = new FileWriter(file);
		try {
			new Yaml(options).dump(values, out);
		} finally {
			out.close();
		}
	}
}
