/*
 * Runs the MScan and X!Tandem spectrum-scoring examples and checks, through one shared helper,
 * that IFVPAR is listed first with the top score.
 */
package apps.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import ixvevo.TestTools;

public class SpectrumScoreTest {

	/** Checks that IFVPAR scores clearly above the three rearrangements, with finite scores. */
	private static void assertIFVPARFirst(String out) {
		// The first sequence/score pair must be IFVPAR. Each later score must be finite and more
		// than 4 below it, and there must be exactly three of them.
		Matcher score = Pattern.compile("sequence: (\\w+)\nscore: (\\S+)").matcher(out);
		assertTrue(score.find() && score.group(1).equals("IFVPAR"));
		double best = Double.parseDouble(score.group(2));
		int others = 0;
		while (score.find()) {
			assertTrue(Double.isFinite(Double.parseDouble(score.group(2))) && Double.parseDouble(score.group(2)) < best - 4);
			others++;
		}
		assertEquals(3, others);
	}

	@Test
	public void spectrumScoreMScanRanksIFVPARFirst() throws Exception {
		String out = TestTools.out(() -> SpectrumScoreMScan.main(null));
		// Besides the ranking, the MScan run must print its scoring settings.
		assertTrue(out.contains("Scoring: 4\nFragment tolerance: 0.02 Da") && out.contains("Ion types: b y a\n  Charges: 1+ 2+"));
		assertIFVPARFirst(out);
	}

	@Test
	public void spectrumScoreXTandemRanksIFVPARFirst() throws Exception {
		assertIFVPARFirst(TestTools.out(() -> SpectrumScoreXTandem.main(null)));
	}
}
