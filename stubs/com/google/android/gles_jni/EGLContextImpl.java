// Stand-in for the Android device's EGL context (android-all's class of this name needs native
// code that a JVM lacks); it holds no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long context) {
	}

	@Override
	public GL getGL() {
		// This is always null, unlike a real context.
		return null;
	}
}
