/*
 * Keeps one shared instance whose setup creates the plugin's data folder, with any missing
 * parents, when it is absent.
 */
package me.Pririlia.Magic_Wand;

public class SettingsManager {

	private static SettingsManager instance = new SettingsManager();

	public static SettingsManager getInstance() {
		return instance;
	}

	public void setup(Main plugin) {
		if (!plugin.getDataFolder().exists()) {
			plugin.getDataFolder().mkdirs();
		}
	}
}
