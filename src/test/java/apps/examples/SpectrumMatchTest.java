/*
 * Runs the spectrum examples in-process and checks their printed output. It covers the peak list
 * and the ranges of SpectrumExample, the ion series of the two Fragmentation examples, and the
 * ions SpectrumMatch matches with their m/z values, error and intensity.
 */
package apps.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import ixvevo.TestTools;

public class SpectrumMatchTest {

	@Test
	public void spectrumExamplePrintsPeakList() throws Exception {
		String out = TestTools.out(() -> SpectrumExample.main(null));
		assertTrue(out.contains("Spectrum points: 15\nSpectrum m/z range: 120.081132, 589.346608\nSpectrum intensity range: 1977.0, 44310.0"));
		// The printed peak list must end with this peak, with nothing after it.
		assertTrue(out.contains(" (120.081132,22140.0) (233.165196,31910.0)") && out.endsWith("(330.166258,2557.0)"));
	}

	@Test
	public void fragmentationPrintsIonSeries() throws Exception {
		String out = TestTools.out(() -> Fragmentation.main(null));
		// The text before "Example 2:" is the first example, and the number of "ion: y"
		// occurrences is the split count minus one, which must be 6.
		String[] examples = out.split("Example 2:");
		assertEquals(6, examples[0].split("ion: y").length - 1);
		assertTrue(examples[0].contains("ion: y1\nfragment: E\nm/z: 148.0604") && examples[0].contains("ion: y4\nfragment: pTIDE\nm/z: 557.1854"));
		assertTrue(examples[1].contains("ion: b2-H2O++\nfragment: PE") && examples[1].contains("ion: a1\nfragment: P"));
		// The m/z values of the second example must be non-decreasing in the order printed.
		Matcher mz = Pattern.compile("m/z: (\\S+)").matcher(examples[1]);
		double last = 0;
		while (mz.find()) {
			assertTrue(Double.parseDouble(mz.group(1)) >= last);
			last = Double.parseDouble(mz.group(1));
		}
	}

	@Test
	public void spectrumMatchPrintsMatchedIons() throws Exception {
		String out = TestTools.out(() -> SpectrumMatch.main(null));
		// Exactly six "ion: " entries, each starting on a new line, are expected; the loop below
		// names them.
		assertEquals(6, out.split("\nion: ").length - 1);
		for (String ion : new String[] {"y1\nfragment: null\nm/z: 175.1189", "y2\nfragment: null\nm/z: 246.1560", "y3\nfragment: null\nm/z: 343.2088",
				"y4\nfragment: null\nm/z: 442.2772", "y5\nfragment: null\nm/z: 589.3456", "b2\nfragment: null\nm/z: 261.1597"}) {
			assertTrue(ion, out.contains("ion: " + ion));
		}
		assertTrue(out.contains("m/z error: -7.849") && out.contains("intensity: 44310.0"));
	}
}
