// Stand-in for the Bukkit API.
package org.bukkit;

public class FireworkEffect {
	private final Color color;

	private FireworkEffect(Color color) {
		this.color = color;
	}

	public static Builder builder() {
		return new Builder();
	}

	public String toString() {
		return color + " firework";
	}

	public static class Builder {
		private Color color;

		public Builder withColor(Color color) {
			this.color = color;
			return this;
		}

		/**
		 * Builds even without a color; Bukkit throws IllegalStateException then.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(color);
		}
	}
}
