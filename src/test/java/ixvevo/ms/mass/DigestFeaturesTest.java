/*
 * Checks ProteinDigest and AAFeatures output line by line. It then runs InSilicoDigest and
 * AminoAcidFeatures directly on small sequences to pin down each digest filter and the error cases
 * of feature and predictor lookup.
 */
package ixvevo.ms.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import apps.examples.AAFeatures;
import apps.examples.ProteinDigest;
import ixvevo.TestTools;
import ixvevo.common.MScanException;
import ixvevo.ms.rt.RTPredictor;

public class DigestFeaturesTest {

	@BeforeClass
	public static void init() throws Exception {
		MassTools.initMaps();
	}

	@Test
	public void proteinDigestJob() throws Exception {
		String[] lines = TestTools.out(() -> ProteinDigest.main(null)).trim().split("\n");
		assertEquals(52, lines.length);
		for (String line : lines) {
			String[] fields = line.split(" ");
			String residues = fields[0].replaceAll("[a-z]", "");
			assertTrue(line, residues.length() >= 6 && residues.length() <= 50 && !residues.matches(".*[BZX].*"));
			// No K or R followed by anything but P before the last residue, so no line has a
			// missed cleavage.
			assertTrue(line, !residues.substring(0, residues.length() - 1).matches(".*[KR][^P].*"));
			// Every C must be written camC. Splitting with limit -1 keeps trailing empty pieces,
			// so the number of pieces less one counts the matches even at the end of the string.
			assertEquals(line, residues.replaceAll("[^C]", "").length(), fields[0].split("camC", -1).length - 1);
			int ox = fields[0].split("ox", -1).length - 1, p = fields[0].split("p", -1).length - 1;
			assertTrue(line, ox + p <= 2);
			// The mass is rebuilt from the bare residues plus 15.994915 per ox, 79.966331 per p
			// and 57.021464 per cam, and it must match the printed mass within 1e-5.
			double mass = new AminoAcidSequence(residues).getMonoMass() + ox * 15.994915 + p * 79.966331
					+ (fields[0].split("cam", -1).length - 1) * 57.021464;
			assertEquals(line, mass, Double.parseDouble(fields[1]), 1e-5);
		}
		String out = String.join("\n", lines);
		assertTrue(out.contains("oxMAFpSAQNVLK ") && out.contains("MAFSAEDVLK ") && out.contains("\nVQVEcamCPK "));
	}

	@Test
	public void aaFeaturesJob() throws Exception {
		String out = TestTools.out(() -> AAFeatures.main(null));
		assertTrue(out.contains("[Kyte-Doolittle, Eisenberg]") && out.contains("[0.62, -2.53,") && out.contains("[Emboss, Lehninger]"));
		assertTrue(out.contains("Length = 7.0") && out.contains("Monoisotopic mass = 879.3262") && out.contains("Modified residues = 1.0"));
		assertTrue(out.contains("Isoelectric point = 3.4") && out.contains("Acidic residues = 3.0") && out.contains("AAindex sum (ANDN920101) = 30.52"));
		assertTrue(out.contains("Retention time (model 0) = 14.3999") && out.contains("Length (calcFunction) = 7.0"));
	}

	@Test
	public void digestRules() {
		InSilicoDigestConfig config = new InSilicoDigestConfig();
		config.setEnzyme(EnzymeMap.getEnzyme("Trypsin"));
		// AKPAARAAK is not cut after the K that comes before P, so trypsin gives AKPAAR and AAK.
		// One missed cleavage adds the joined AKPAARAAK.
		assertEquals("[AAK, AKPAAR]", digest(config));
		config.mMissedCleavages = 1;
		assertEquals("[AAK, AKPAAR, AKPAARAAK]", digest(config));
		config.mLengthRange = new int[] {4, 100};
		config.mMassRange = new double[] {0, 700};
		// A minimum length of 4 drops AAK. AKPAARAAK, near 882.5 Da, fails the 700 Da cap, while
		// AKPAAR, near 612.4 Da, passes.
		assertEquals("[AKPAAR]", digest(config));
		config.mMassRange = new double[] {0, 2000};
		config.mMzRange = new double[] {0, 300};
		config.mCharges = new int[] {1, 2};
		// With an m/z cap of 300, charge 2 still puts AKPAAR at about 307.2, so nothing passes. At
		// charge 3, AKPAAR is about 205.1 and AKPAARAAK about 295.2, so both fall inside.
		assertEquals("[]", digest(config));
		config.mCharges = new int[] {3};
		assertEquals("[AKPAAR, AKPAARAAK]", digest(config));
		config = new InSilicoDigestConfig();
		config.setEnzyme(EnzymeMap.getEnzyme("Trypsin"));
		config.setFixedPTMs(new PTM[] {PTMMap.getPTM("Carbamidomethyl (C)")});
		config.mBxzSequences = 1;
		config.mBxzSequencesMaxX = 1;
		TreeSet<String> peptides = new TreeSet<>();
		for (AminoAcidSequence peptide : InSilicoDigest.digestSequence("EXVMNPSTR", config)) peptides.add(peptide.toString());
		// Swapping C in for the one X brings the fixed carbamidomethyl with it, so no bare C
		// appears.
		assertTrue(peptides.toString(), peptides.contains("EcamCVMNPSTR") && !peptides.contains("ECVMNPSTR"));
	}

	private static String digest(InSilicoDigestConfig config) {
		TreeSet<String> peptides = new TreeSet<>();
		for (AminoAcidSequence peptide : InSilicoDigest.digestSequence("AKPAARAAK", config)) peptides.add(peptide.toString());
		return peptides.toString();
	}

	@Test
	public void featureRules() throws Exception {
		AminoAcidFeaturesConfig config = new AminoAcidFeaturesConfig();
		config.addFeature(30);
		config.addFeature(30, AminoAcidFeatures.loadFeatureTable2D(30, "Lehninger"));
		config.addFeature(29);
		double[] basic = AminoAcidFeatures.getProperties("KPKRAK", config), acidic = AminoAcidFeatures.getProperties("DDEAE", config);
		// The first two values come from one feature number, once with its default table and once
		// with a named table. Both exceed 10 for the K and R rich peptide and stay below 4 for the
		// D and E rich one.
		assertTrue(basic[0] > 10 && basic[1] > 10 && acidic[0] < 4 && acidic[1] < 4);
		assertEquals(2, basic[2], 0);
		// Each bad table name or number, and RTPredictor with 1, must throw before fail() is
		// reached.
		try { config.addFeature(45, "NOPE"); fail(); } catch (IllegalArgumentException e) { }
		try { AminoAcidFeatures.loadFeatureTable1D(32, "Nope"); fail(); } catch (MScanException e) { }
		try { AminoAcidFeatures.getFeatureTableNames(26); fail(); } catch (MScanException e) { }
		try { new RTPredictor(1); fail(); } catch (MScanException e) { }
	}
}
