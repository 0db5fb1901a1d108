package com.playhaven.android;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the PlayHaven SDK's Placement: an ad position by its tag. Preloaded content is
 * kept by tag, as the SDK's cache, so any Placement of that tag knows it is loaded.
 */
public class Placement {
	private static final Set<String> preloaded = new HashSet<String>();
	private final String placementTag;

	public Placement(String placementTag) {
		this.placementTag = placementTag;
	}

	public String getPlacementTag() {
		return placementTag;
	}

	public void preload(Context context) {
		preloaded.add(placementTag);
	}

	public boolean isLoaded() {
		return preloaded.contains(placementTag);
	}
}
