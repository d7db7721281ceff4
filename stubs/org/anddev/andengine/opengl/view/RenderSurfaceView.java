// Plain engine stand-in.
package org.anddev.andengine.opengl.view;

import android.content.*;
import android.util.*;
import android.view.*;

/**
 * A plain View here; AndEngine's is a GLSurfaceView that renders the engine.
 */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }
}
