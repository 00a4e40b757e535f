/*
 * Runs the BXZ, modified-variant and isotope examples and checks their printed counts and lines.
 * It then checks the same tools directly: BXZ expansion counts, modified variants for given PTM
 * counts and limits, and isotopic distributions with and without fixed PTMs.
 */
package ixvevo.ms.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import apps.examples.AASequenceBxzVariants;
import apps.examples.AASequenceIsotopicDistribution;
import apps.examples.AASequenceModifiedVariants;
import ixvevo.TestTools;
import ixvevo.ms.mass.envelope.IsotopicDistribution;
import ixvevo.ms.mass.envelope.IsotopicPeak;

public class SequenceVariantsTest {

	@BeforeClass
	public static void init() throws Exception {
		MassTools.initMaps();
	}

	@Test
	public void bxzVariantsJob() throws Exception {
		String out = TestTools.out(() -> AASequenceBxzVariants.main(null));
		assertTrue(out.contains("Number of BXZ variants: 160") && out.contains("160 BXZ variants:"));
		// Each variant line ends with camC, a space and its mass, so the number of pieces from the
		// split, less one, counts the lines.
		assertEquals(160, out.split("camC \\d").length - 1);
		assertTrue(out.contains("PEPTIDENNQYcamC 1478.598"));
	}

	@Test
	public void modifiedVariantsJob() throws Exception {
		// Splitting on Example leaves the text before the first example at index 0, so the
		// examples start at index 1.
		String[] examples = TestTools.out(() -> AASequenceModifiedVariants.main(null)).split("Example");
		assertTrue(examples[1].contains("3 modified variants:\nPEPTTIDEYYMcamC") && examples[1].contains("PEPTpTIDEYYMcamC 1597.571"));
		assertTrue(examples[2].contains("4 modified variants:") && examples[2].contains("PEPTpTIDEYpYoxMcamC 1693.533"));
		// The third example lists 32 variants, and none of them has two oxidised M in a row.
		assertTrue(examples[3].contains("32 modified variants:") && !examples[3].contains("oxMox"));
		assertTrue(examples[4].contains("18 modified variants:"));
	}

	@Test
	public void isotopicDistributionJob() throws Exception {
		String out = TestTools.out(() -> AASequenceIsotopicDistribution.main(null));
		assertTrue(out.contains("Composition: C34H53N7O15") && out.contains("\n799.3599640267"));
		assertTrue(out.contains(" 0.6479") && out.contains("\n800.36") && out.contains(" 0.2625") && out.contains(" 0.0718"));
	}

	@Test
	public void variantRules() {
		AminoAcidSequence plain = new AminoAcidSequence("PEPTIDE");
		// A sequence without B, X or Z has a single variant, itself.
		assertEquals(1, AminoAcidSequenceTools.createBXZVariants(plain, true).size());
		assertEquals(22, AminoAcidSequenceTools.getBXZVariantsCount(new AminoAcidSequence("PXK"), true));

		PTM phospho = PTMMap.getPTM("Phospho (ST)");
		LinkedHashMap<PTM, Integer> counts = new LinkedHashMap<>();
		counts.put(phospho, 2);
		// PEPTIDE has one T and no S, so two phosphates cannot be placed and no variant is made.
		assertEquals(0, PTMTools.createModifiedVariants(plain, counts).size());
		assertFalse(PTMTools.hasModifiedVariants(plain, plain.getPTMTypesCount(true)));

		AminoAcidSequence modified = new AminoAcidSequence("STSK");
		modified.setPTM(phospho, 0);
		counts.put(phospho, 1);
		// The phosphate already on the S at 0 is moved over each S or T site, so one phosphate
		// gives three placements.
		assertEquals("[pSTSK, SpTSK, STpSK]", PTMTools.createModifiedVariants(modified, counts).toString());
		assertTrue(PTMTools.hasModifiedVariants(modified, modified.getPTMTypesCount(true)));

		PTM[] ptms = {phospho, PTMMap.getPTM("Oxidation (M)")};
		AminoAcidSequence sm = new AminoAcidSequence("SMS");
		// The sites S, M and S give 7 = 1 + 3 + 3 ways to modify at most two of them, and 4 = 1 +
		// 3 ways to modify at most one.
		assertEquals(7, PTMTools.createModifiedVariants(sm, ptms, 2, 2, false).size());
		assertEquals(4, PTMTools.createModifiedVariants(sm, ptms, 1, 2, false).size());
		assertEquals(5, PTMTools.createModifiedVariants(sm, ptms, 2, 2, true).size());
	}

	@Test
	public void isotopeRules() {
		MassCalc mc = new MassCalc();
		IsotopicDistribution plain = mc.getIsotopicDistribution("PEPTCDE", 1E-29, 1E-29, false);
		mc.setFixedMods(new PTM[] {PTMMap.getPTM("Carbamidomethyl (C)")});
		IsotopicDistribution fixed = mc.getIsotopicDistribution("PEPTCDE", 1E-29, 1E-29, false);
		double sum = 0;
		for (IsotopicPeak peak : fixed.mPeaks) sum += peak.mProb;
		assertEquals(1, sum, 1E-12);
		// The fixed carbamidomethyl on the one C moves the lightest peak by 57.021464. Without it,
		// that peak sits at the monoisotopic mass, and the peak probabilities sum to 1.
		assertEquals(57.021464, fixed.mPeaks.get(0).mMass - plain.mPeaks.get(0).mMass, 1E-5);
		assertEquals(new AminoAcidSequence("PEPTCDE").getMonoMass(), plain.mPeaks.get(0).mMass, 1E-6);
		// With the last flag set to true, the same thresholds give more peaks.
		assertTrue(mc.getIsotopicDistribution("PEPTCDE", 1E-29, 1E-29, true).mPeaks.size() > fixed.mPeaks.size());
	}
}
