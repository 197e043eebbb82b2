// Test and example runner: Robolectric's, except that the SDK's classes with native methods are
// left as they are, so that System.loadLibrary loads the native stand-ins and their methods stay
// native. Robolectric otherwise turns both into no-ops.
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class NativeRunner extends RobolectricTestRunner {

	private static final String[] NATIVE_CLASSES = {
		"com.chinaums.mis.bank.BankDAO",
		"com.chinaums.umsips.SN.CheckSN",
		"com.chinaums.umsips.SN.CheckAPP",
		"com.chinaums.mis.sst.transshell.NdkControl",
	};

	public NativeRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder builder =
				new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		for (String name : NATIVE_CLASSES) {
			builder.doNotInstrumentClass(name);
		}
		return builder.build();
	}
}
