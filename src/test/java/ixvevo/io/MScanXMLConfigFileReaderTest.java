/*
 * Parses a small XML configuration and checks how parameter names are built: nested section names
 * are joined with dots before the parameter name, a parameter outside any section gets a leading
 * dot, and a parameter with no value attribute reads as an empty string. A missing file must fail
 * with MScanException.
 */
package ixvevo.io;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixvevo.common.MScanException;

public class MScanXMLConfigFileReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void joinsSectionNamesWithDots() throws Exception {
		File file = tmp.newFile("c.xml");
		Files.writeString(file.toPath(), "<configuration><section name=\"a\"><section name=\"b\">"
				+ "<param name=\"c\" value=\"1\"/></section></section><param name=\"top\" value=\"x\"/>"
				+ "<param name=\"empty\"/></configuration>");
		MScanXMLConfigFileReader reader = new MScanXMLConfigFileReader(file.getPath());
		reader.parse();
		assertEquals("1", reader.getParameters().getValue("a.b.c"));
		assertEquals("x", reader.getParameters().getValue(".top"));
		assertEquals("", reader.getParameters().getValue(".empty"));
	}

	@Test(expected = MScanException.class)
	public void missingFileFails() throws Exception {
		new MScanXMLConfigFileReader(tmp.getRoot() + "/none.xml").parse();
	}
}
