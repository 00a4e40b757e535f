/*
 * Compares two logo columns with heights worked out by hand, using 10 as the sample count.
 */
package ixvevo.ms.align.logo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class SequenceLogoToolsTest {

	@Test
	public void oneResidueColumnGetsItsCorrectedInformationAndUniformColumnNone() {
		double[][] freqs = new double[2][20];
		freqs[0][3] = 1.0;
		Arrays.fill(freqs[1], 0.05);
		// A uniform column's entropy already equals log2(20), yet zero heights are expected rather
		// than the negative small-sample term alone.
		double[][] logo = SequenceLogoTools.getLogoData(freqs, null, 10, 0, 0, 0);
		// log2(20) less (20-1)/(2 ln2 10)
		assertEquals(4.3219 - 1.3705, logo[0][3], 1e-4);
		assertEquals(0.0, logo[0][0] + logo[0][19], 0.0);
		assertArrayEquals(new double[20], logo[1], 0.0);
	}
}
