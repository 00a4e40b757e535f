/*
 * Checks the text printed by PTMsScoring and PTMsScoringMgf. Each ends with one
 * blank-line-separated block per scoring method, listing phosphopeptide isoforms with scores.
 * assertBlocks parses the last blocks, checks isoform order and which isoform scores highest, and
 * checks that the PhosphoRS scores total 100. The MGF variant runs as a child process in a
 * temporary folder, first with its input file present and then without it.
 */
package apps.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixvevo.TestTools;

public class PTMsScoringTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Checks each block: its isoforms in order, the best one, and that PhosphoRS sums to 100. */
	private static void assertBlocks(String out, String[] names, String[] isoforms, String best) {
		// Only the last names.length blocks are checked, so any text printed before them is
		// ignored.
		String[] blocks = out.split("\n\n");
		for (int b = 0; b < names.length; b++) {
			String block = blocks[blocks.length - names.length + b];
			assertTrue(block, block.startsWith(names[b] + ":"));
			// Each "isoform score" line must appear in the given order; because of the strict >,
			// the first of two equal scores wins.
			Matcher line = Pattern.compile("\n(\\S+) (\\S+)").matcher(block);
			double max = -1, sum = 0;
			String top = null;
			for (String isoform : isoforms) {
				assertTrue(line.find() && line.group(1).equals(isoform));
				double score = Double.parseDouble(line.group(2));
				sum += score;
				if (score > max) {
					max = score;
					top = isoform;
				}
			}
			assertEquals(best, top);
			// Only the PhosphoRS block is required to total 100.
			if (names[b].equals("PhosphoRS")) assertEquals(100, sum, 1e-9);
		}
	}

	@Test
	public void ptmsScoringPrefersThreonine() throws Exception {
		String out = TestTools.out(() -> PTMsScoring.main(null)).trim();
		assertBlocks(out, new String[] {"PTMScan", "X!Tandem", "PhosphoRS"}, new String[] {"KpTSPLNFK", "KTpSPLNFK"}, "KpTSPLNFK");
	}

	@Test
	public void ptmsScoringMgfScoresTheFirstQuery() throws Exception {
		File dir = tmp.getRoot();
		try (InputStream in = getClass().getResourceAsStream("/Pepmix1_HCD_F045511_q485.mgf")) {
			// The file is placed in the child's working folder under the exact name the program
			// opens.
			Files.copy(in, Paths.get(dir.getPath(), "e:\\Pepmix1_HCD_F045511_q485.mgf"));
		}
		String[] isoforms = {"VGpSLTPPSSPK", "VGSLpTPPSSPK", "VGSLTPPpSSPK", "VGSLTPPSpSPK"};
		assertBlocks(run(dir), new String[] {"PTMScan", "PTMScan2", "X!Tandem", "PhosphoRS"}, isoforms, "VGSLTPPpSSPK");
		Files.delete(Paths.get(dir.getPath(), "e:\\Pepmix1_HCD_F045511_q485.mgf"));
		// With the input gone, the program prints the exception message, yet run still requires
		// exit code 0.
		assertEquals("Reading queries...\nixvevo.common.MScanException: Missing file: e:\\Pepmix1_HCD_F045511_q485.mgf", run(dir));
	}

	/** Runs PTMsScoringMgf as a child process in the folder and returns what it printed. */
	private static String run(File dir) throws Exception {
		Process process = TestTools.start(dir, PTMsScoringMgf.class);
		// All output is read before waitFor, so the child cannot stall on a full pipe.
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, process.waitFor());
		return out.trim();
	}
}
