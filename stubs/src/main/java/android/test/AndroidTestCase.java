// Stand-in for android.test.AndroidTestCase, which android-all does not hold: a plain JUnit 3
// TestCase, enough for the given interface drivers to compile and have their setUp called.
package android.test;

import junit.framework.TestCase;

/**
 * The body is empty, so unlike android.test.AndroidTestCase there is no getContext or setContext.
 */
public class AndroidTestCase extends TestCase {
}
