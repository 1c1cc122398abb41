// Stand-in for the device's speaker: sounds still load and play through the backend's own audio,
// and each play is noted as "<file> <volume>", since Robolectric's SoundPool keeps no name.
package com.selnoto.musicator.host;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.files.FileHandle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Speaker implements InvocationHandler {
	public final List<String> played = Collections.synchronizedList(new ArrayList<String>());
	private final AndroidAudio audio;
	public final AndroidAudio proxy;

	public Speaker(AndroidAudio audio) {
		this.audio = audio;
		proxy = (AndroidAudio) Proxy.newProxyInstance(AndroidAudio.class.getClassLoader(), new Class[] { AndroidAudio.class }, this);
	}

	@Override
	public Object invoke(Object self, Method method, Object[] args) throws Throwable {
		Object result = call(method, audio, args);
		if (!method.getName().equals("newSound"))
			return result;
		final Sound sound = (Sound) result;
		final String file = ((FileHandle) args[0]).name();
		// This sound implements only Sound, so casts to the backend's own sound class fail, unlike
		// the unwrapped one.
		return Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[] { Sound.class }, new InvocationHandler() {
			@Override
			public Object invoke(Object self, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("play") && args != null && args.length == 1)
					played.add(file + " " + args[0]);
				return call(method, sound, args);
			}
		});
	}

	private static Object call(Method method, Object target, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
