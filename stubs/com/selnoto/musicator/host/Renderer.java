// Stand-in for the device's GPU: it answers libGDX's GL20 calls, and the GL10 calls that the
// backend's renderer callbacks make, without drawing anything. New objects get new ids, shaders
// compile and programs link, and strings read "OpenGL ES 2.0".
package com.selnoto.musicator.host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Renderer implements InvocationHandler {
	private int lastId = 0;

	public final GL20 gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, this);
	public final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class }, this);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (name.startsWith("glCreate") || name.startsWith("glGen")) {
			if (type == int.class)
				return ++lastId;
			IntBuffer ids = (IntBuffer) args[1];
			for (int i = 0; i < (Integer) args[0]; i++)
				ids.put(ids.position() + i, ++lastId);
		} else if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			// Uniform and attribute counts read 0, unlike a real driver; every other parameter,
			// compile status included, reads 1.
			int parameter = (Integer) args[1];
			boolean counted = parameter == GL20.GL_ACTIVE_UNIFORMS || parameter == GL20.GL_ACTIVE_ATTRIBUTES;
			((IntBuffer) args[2]).put(0, counted ? 0 : 1);
		} else if (name.equals("glGetIntegerv")) {
			((IntBuffer) args[1]).put(0, 4096);
		}
		if (type == String.class)
			return "OpenGL ES 2.0";
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == long.class)
			return 0L;
		if (type == float.class)
			return 0f;
		return null;
	}
}
