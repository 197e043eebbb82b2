// Test and example runner: Robolectric's, except that the SDK's classes and the stand-ins are left
// as they are, as on a terminal: System.loadLibrary loads the native stand-ins, native methods
// stay native, and the clock their timeouts and packet ids read is the real one. Robolectric
// otherwise turns the first two into no-ops and gives its own paused clock.
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class NativeRunner extends RobolectricTestRunner {


	public NativeRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Starts from Robolectric's own configuration, so every other package is still
		// instrumented as usual.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotInstrumentPackage("com.chinaums")
				.doNotInstrumentPackage("standin")
				.build();
	}
}
