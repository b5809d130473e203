package catalog;

import java.io.File;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the catalog stub on the proxy port of the test JVM before the tests run. */
public class CatalogListener extends RunListener {

	@Override
	public void testRunStarted(Description description) throws Exception {
		CatalogServer.start(Integer.getInteger("http.proxyPort"), new File("."));
	}
}
