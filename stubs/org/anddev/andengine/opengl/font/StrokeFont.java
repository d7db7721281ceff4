// Plain engine stand-in.
package org.anddev.andengine.opengl.font;

public class StrokeFont {}
