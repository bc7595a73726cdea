/*
 * One static view serves the whole process; AsyncRunOnGLThread throws a NullPointerException until
 * setGLSurfaceView has been called.
 */
package com.brilano.zensdk;

import android.opengl.GLSurfaceView;

/** Runs callbacks on the game's GL thread, whose view the game hands over once. */
public class ZenSDK {
	private static GLSurfaceView s_glSurfaceView = null;

	public static void setGLSurfaceView(GLSurfaceView view) {
		s_glSurfaceView = view;
	}

	public static void AsyncRunOnGLThread(Runnable runnable) {
		s_glSurfaceView.queueEvent(runnable);
	}
}
