/*
 * Runs the Maps and AASequence examples and checks their printed text. It then checks masses, m/z
 * values, fixed PTMs and the PTM string round trip of AminoAcidSequence, with the maps loaded once
 * before any test.
 */
package ixvevo.ms.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import apps.examples.AASequence;
import apps.examples.Maps;
import ixvevo.TestTools;

public class AminoAcidSequenceTest {

	@BeforeClass
	public static void init() throws Exception {
		MassTools.initMaps();
	}

	@Test
	public void mapsPrintsEntries() throws Exception {
		String out = TestTools.out(() -> Maps.main(null));
		assertTrue(out.contains("Element: O") && out.contains("[18O, mass: 17.999161, prob: 0.00205]"));
		assertTrue(out.contains("Short name: Ala") && out.contains("Composition: C3H5NO"));
		assertTrue(out.contains("Sites: ST") && out.contains("Composition: HO3P"));
		assertTrue(out.contains("Cleavage after: KR") && out.contains("Restriction before: P"));
		assertNull(PTMMap.getPTM("Nope"));
	}

	@Test
	public void aaSequencePrintsModifiedPeptide() throws Exception {
		String out = TestTools.out(() -> AASequence.main(null));
		// PEPpTIDE is 799.360 plus 79.966 for the phosphate, which gives 879.326. At charge +2
		// that becomes (879.326 + 2 × 1.00728) / 2 = 440.670.
		assertTrue(out.contains("Peptide: PEPpTIDE") && out.contains("Composition: C34H54N7O18P"));
		assertTrue(out.contains("Monoisotopic mass: 879.326") && out.contains("m/z (charge state +2): 440.670"));
		assertTrue(out.contains("position 4: T\n") && out.contains("position 4: Phospho (ST)"));
	}

	@Test
	public void massesAndFixedPTMs() {
		AminoAcidSequence peptide = new AminoAcidSequence("PEPTIDE");
		assertEquals(799.3600, peptide.getMonoMass(), 1e-4);
		assertEquals(799.8, peptide.getAvgMass(), 0.1);
		assertEquals(701.4224, new AminoAcidSequence("IFVPAR").getMonoMass(), 1e-4);
		// Each charge adds one proton mass before dividing: (701.4224 + 2 × 1.007276) / 2 =
		// 351.7185, and 701.4224 + 1.007276 = 702.4297.
		assertEquals(351.7185, MassTools.getMz(701.4224, 2), 1e-4);
		assertEquals(702.4297, MassTools.getMz(701.4224, 1), 1e-4);

		AminoAcidSequence cys = new AminoAcidSequence("CACMC");
		cys.setFixedPTMs(new PTM[] {PTMMap.getPTM("Carbamidomethyl (C)")});
		assertEquals("camCAcamCMcamC", cys.toString());
		assertEquals(new AminoAcidSequence("CACMC").getMonoMass() + 3 * 57.021464, cys.getMonoMass(), 1e-6);
		// The three fixed carbamidomethyl groups make isModified(false) true, but not
		// isModified(true).
		assertTrue(cys.isModified(false) && !cys.isModified(true));

		PTMMap variable = new PTMMap();
		variable.addPTM(PTMMap.getPTM("Oxidation (M)"));
		cys.setPTM(PTMMap.getPTM("Oxidation (M)"), 3);
		// The string has two digits more than the five residues. The variable map's only PTM shows
		// as 1 at index 4, one past residue 3, and rebuilding a sequence from that string gives an
		// equal object.
		assertEquals("0000100", cys.getPTMsString(variable));
		assertEquals(cys, new AminoAcidSequence("CACMC", "0000100", variable, new PTM[] {PTMMap.getPTM("Carbamidomethyl (C)")}));
	}
}
