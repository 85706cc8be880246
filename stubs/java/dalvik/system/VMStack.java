package dalvik.system;

import java.util.ArrayList;

/**
 * Stand-in for the old platform call VMStack.getClasses(int, boolean), which the current
 * platform no longer has: the classes on the calling thread's stack, innermost first.
 */
public final class VMStack {

	private VMStack() {
	}

	public static Class<?>[] getClasses(int maxDepth, boolean stopAtPrivileged) {
		ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
		for (StackTraceElement element : new Throwable().getStackTrace()) {
			if (maxDepth >= 0 && classes.size() >= maxDepth) {
				break;
			}
			try {
				classes.add(Class.forName(element.getClassName(), false, VMStack.class.getClassLoader()));
			} catch (ClassNotFoundException e) {
				// a class of another loader: left out
			}
		}
		return classes.toArray(new Class<?>[classes.size()]);
	}
}
