// Plain engine stand-in.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {}
