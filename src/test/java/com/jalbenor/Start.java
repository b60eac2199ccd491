/*
 * Reads -Dcalls as ';'-separated calls, each a method name followed by space-separated words. It
 * invokes every public AppActivity method whose name and argument count match, converting each
 * word to the parameter's type. After each call it idles the main looper so posted callbacks run,
 * then prints the call and its result, or null for void.
 */
package com.jalbenor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.HashMap;

/** The start: launches the game activity, then makes Unity's calls given in -Dcalls. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split(" +");
			methods:
			for (Method method : AppActivity.class.getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				if (!method.getName().equals(words[0]) || types.length != words.length - 1) {
					continue;
				}
				Object[] args = new Object[types.length];
				for (int i = 0; i < args.length; i++) {
					String word = words[i + 1];
					// A word with '=' fits only a HashMap parameter, and any other word only the
					// other types. So "Track win level=3" picks the map overload and "Track buy
					// coins" the String one.
					if ((types[i] == HashMap.class) != word.contains("=")) {
						continue methods;
					}
					// Boolean.valueOf gives false for anything but true, and a malformed long
					// throws and ends the run.
					args[i] = types[i] == boolean.class ? (Object) Boolean.valueOf(word) : types[i] == long.class ? (Object) Long.valueOf(word) : types[i] == HashMap.class ? map(word) : word;
				}
				Object result = method.invoke(activity, args);
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println(call.trim() + " -> " + result);
			}
		}
	}

	static HashMap<String, String> map(String pairs) {
		HashMap<String, String> map = new HashMap<>();
		for (String pair : pairs.split(",")) {
			// "level=3,stage=1" gives {level=3, stage=1}; a pair without '=' throws.
			map.put(pair.split("=")[0], pair.split("=")[1]);
		}
		return map;
	}
}
