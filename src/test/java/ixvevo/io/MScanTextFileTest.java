/*
 * Writes two lines to the same gzip text file through two separate append-mode writers, then reads
 * it back and expects both lines in order, with null after the second marking the end of the file.
 */
package ixvevo.io;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MScanTextFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void gzipAppendKeepsEarlierLines() throws Exception {
		String name = new File(tmp.getRoot(), "a.txt.gz").getPath();
		for (String line : new String[] {"first", "second"}) {
			MScanTextFileWriter writer = new MScanTextFileWriter(name);
			writer.openFile(true, true, null);
			writer.writeLine(line);
			writer.closeFile();
		}
		MScanTextFileReader reader = new MScanTextFileReader(name);
		reader.openFile(true);
		assertEquals("first second null", reader.readLine() + " " + reader.readLine() + " " + reader.readLine());
		reader.closeFile();
	}
}
