/*
 * Runs the database search example from a sample XML configuration, writes its result file into a
 * temporary folder, then reads that file back to check the best assignment of each of the three
 * queries, their significance and their PTMs. The same search with two threads must give identical
 * assignments, and a configuration without the MGF entry must be reported as an error.
 */
package apps.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixvevo.TestTools;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.io.MascotDatFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

public class DbEngineSearchTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs the sample search with the given threads, its result going to the temporary folder. */
	private String search(String threads, boolean withMgf) throws Exception {
		// Rewrites the result path and the threads value so that each thread count writes its own
		// r<threads>.dat.
		String text = Files.readString(Path.of("src/test/resources/dbengine/search.xml"))
				.replace("dbsearch.dat", tmp.getRoot() + "/r" + threads + ".dat").replace("\"threads\" value=\"0\"", "\"threads\" value=\"" + threads + "\"");
		File config = tmp.newFile();
		// Without the MGF, the regex blanks every line that mentions "mgf" in quotes; the dot does
		// not match a line break, so only those lines are removed.
		Files.writeString(config.toPath(), withMgf ? text : text.replaceAll(".*\"mgf\".*", ""));
		return TestTools.out(() -> DbEngineSearch.main(new String[] {config.getPath()}));
	}

	private static MascotDatFileReader read(String filename) throws Exception {
		MascotDatFileReader reader = new MascotDatFileReader(filename, new MsMsScanConfig());
		reader.readFile();
		return reader;
	}

	@Test
	public void searchFindsTheThreePeptidesAlsoWithThreads() throws Exception {
		String out = search("0", true);
		assertTrue(out.contains("Number of queries: 3\n") && out.contains("Number of protein records: 3\n") && out.contains("Writing results file"));
		MascotDatFileReader reader = read(tmp.getRoot() + "/r0.dat");
		String[] expected = {"LVNELTEFAK PROT1", "YSAFYNLLHCLR PROT2", "VGSLTPPSSPK PROT3"};
		for (int i = 0; i < 3; i++) {
			MsMsQuery query = reader.getQueries()[i];
			MsMsAssignment best = query.getAssignment(0);
			assertEquals(expected[i], best.getSequence() + " " + best.getProteinHits().get(0).getId());
			// Every query must have a positive MIT and pass isSignificant(0, 0).
			assertTrue(query.getMIT() > 0 && query.isSignificant(0, 0));
		}
		assertEquals("0002000000000", reader.getQueries()[2].getAssignment(0).getPTMsString());
		assertEquals("Phospho (ST)", reader.getHeader().getVariablePTMsMap().getPTM(2).getName());
		assertEquals("Carbamidomethyl (C)", reader.getHeader().getFixedPTMs()[0].getName());

		search("2", true);
		// Compares against the single-thread run, so any difference in order, PTMs or score caused
		// by threading fails the test.
		assertEquals(assignments(reader), assignments(read(tmp.getRoot() + "/r2.dat")));
	}

	private static String assignments(MascotDatFileReader reader) {
		StringBuilder text = new StringBuilder();
		for (MsMsQuery query : reader.getQueries()) {
			// Writes one line per assignment, with sequence, PTM string and score run together, in
			// the order of the assignment list.
			for (MsMsAssignment a : query.getAssignmentsList()) text.append(a.getSequence() + a.getPTMsString() + a.getScore() + "\n");
		}
		return text.toString();
	}

	@Test
	public void searchWithoutMgfIsReported() throws Exception {
		assertTrue(search("0", false).contains("Error: undefined MGF file\n"));
	}
}
