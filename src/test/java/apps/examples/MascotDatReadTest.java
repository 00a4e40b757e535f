/*
 * Runs MascotDatRead on a copy of the search.dat resource inside a temporary folder and checks the
 * search.out it writes beside the input. Of the 4 queries it counts, the file holds only queries 1
 * and 4 with their spectra and assignments. A second run on an absent file must print a message
 * and write nothing.
 */
package apps.examples;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixvevo.TestTools;

public class MascotDatReadTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesTheTargetQueries() throws Exception {
		File dat = new File(tmp.getRoot(), "search.dat");
		// Copying into the temporary folder keeps the output file out of the resource directory.
		Files.copy(Paths.get(getClass().getResource("/search.dat").toURI()), dat.toPath());
		assertTrue(TestTools.out(() -> MascotDatRead.main(new String[] {dat.getPath()})).contains("4 queries."));
		String out = Files.readString(new File(tmp.getRoot(), "search.out").toPath());
		assertTrue(out.startsWith("Query: 1\nPrecursor experimental mass: 915.37729\n"));
		assertTrue(out.contains("Precursor RT: 600.5\nPrecursor intensity: 25000.0\nSpectrum points: 3\n"));
		assertTrue(out.contains("Spectrum: 175.119:1200.0,262.151:800.5,460.2:300.0\n"
				+ "Assignment 1: LcamCpSVTEK,45.2,P12345,Q67890,T\nAssignment 2: LcamCSVpTEK,30.1,P12345,T/D\n\nQuery: 4\n"));
		assertFalse(out.contains("Query: 2") || out.contains("Query: 3"));

		File missing = new File(tmp.getRoot(), "none.dat");
		assertTrue(TestTools.out(() -> MascotDatRead.main(new String[] {missing.getPath()})).contains("Missing file: " + missing.getPath()));
		// A missing input produces no output file.
		assertFalse(new File(tmp.getRoot(), "none.out").exists());
	}
}
