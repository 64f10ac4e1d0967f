/*
 * Extends Robolectric's runner so that each test's sandbox loader also loads the
 * javax.microedition and javax.wireless classes. They then link against the instrumented Android
 * classes inside the sandbox. The game tests here all run with it.
 */
package cn.teldafen.fr2;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the porting layer's javax.microedition and javax.wireless classes loaded
 * inside the sandbox beside the Android classes they extend (Robolectric leaves javax.* outside).
 */
public class GameRunner extends RobolectricTestRunner {

	public GameRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The builder copies the default configuration, so the only change is the overridden
		// shouldAcquire. Its fields go back to the constructor by position, so their order must
		// match its parameters.
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(
				super.createClassLoaderConfig(method));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
				b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire,
				b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// Any name under either prefix is acquired by the sandbox loader. Every other name
				// falls back to the default decision.
				return name.startsWith("javax.microedition.") || name.startsWith("javax.wireless.")
						|| super.shouldAcquire(name);
			}
		};
	}
}
