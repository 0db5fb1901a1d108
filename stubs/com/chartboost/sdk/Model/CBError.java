package com.chartboost.sdk.Model;

/** Stand-in for the Chartboost SDK's errors; the stand-in never fails, so none are listed. */
public class CBError {
	public enum CBImpressionError {
	}

	public enum CBClickError {
	}
}
