// Stand-in for the game engine: calls target's method named by "name" or "name(int,float,...)".
package com.wiyun.engine.utils;

import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String name;
	private final String[] types;
	private final Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.args = args == null ? new Object[0] : args;
		int open = selector.indexOf('(');
		if (open < 0) {
			name = selector;
			types = new String[0];
		} else {
			name = selector.substring(0, open);
			String list = selector.substring(open + 1, selector.length() - 1).trim();
			types = list.length() == 0 ? new String[0] : list.split("\\s*,\\s*");
		}
	}

	/** Looks the method up on the runtime class and its superclasses; missing arguments are 0. */
	public void invoke() {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && matches(m.getParameterTypes())) {
					try {
						m.setAccessible(true);
						m.invoke(target, convert(m.getParameterTypes()));
					} catch (Exception e) {
						throw new RuntimeException("selector " + name + " failed", e);
					}
					return;
				}
			}
		}
		throw new IllegalArgumentException("no method " + name + " on " + target.getClass());
	}

	private boolean matches(Class<?>[] params) {
		if (params.length != types.length) {
			return false;
		}
		for (int i = 0; i < params.length; i++) {
			if (!params[i].getSimpleName().equals(types[i])) {
				return false;
			}
		}
		return true;
	}

	private Object[] convert(Class<?>[] params) {
		Object[] out = new Object[params.length];
		for (int i = 0; i < params.length; i++) {
			Object a = i < args.length ? args[i] : null;
			if (params[i] == float.class) {
				out[i] = a == null ? 0f : ((Number) a).floatValue();
			} else if (params[i] == int.class) {
				out[i] = a == null ? 0 : ((Number) a).intValue();
			} else if (params[i] == boolean.class) {
				out[i] = a == null ? Boolean.FALSE : a;
			} else {
				out[i] = a;
			}
		}
		return out;
	}
}
