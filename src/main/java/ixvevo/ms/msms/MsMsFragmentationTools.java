package ixvevo.ms.msms;

import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.Composition;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;

/**
 * Computes the theoretical fragment ions of peptides. Theoretical ions have intensity 1.
 */
public class MsMsFragmentationTools {

	/** What each ion type adds to the sum of its residues: a -CO, b none, c +NH3, x +CO2, y +H2O, z +H2O-NH3. */
	private static final String[] ION_OFFSETS = {"C-1O-1", "", "NH3", "CO2", "H2O", "ON-1H-1"};
	/** The residues that can lose each neutral loss (H2O, NH3). */
	private static final String[] NL_SITES = {"STED", "RKNQ"};

	/**
	 * Computes one ion series.
	 * @param sequence the peptide, with its PTMs
	 * @param ionType the ion type (0 a, 1 b, 2 c, 3 x, 4 y, 5 z)
	 * @param charge the fragment charge
	 * @param neutralLoss the neutral loss (0 H2O, 1 NH3), or null for none; only fragments that
	 * hold a residue able to lose it are kept
	 * @param fullInfo whether each ion carries its fragment sequence
	 * @return the ions from the shortest fragment to the longest
	 */
	public static Vector<MsMsIonPeak> getFragmentIonsList(AminoAcidSequence sequence, int ionType, int charge, Integer neutralLoss, boolean fullInfo) {
		Vector<MsMsIonPeak> ions = new Vector<MsMsIonPeak>();
		int n = sequence.length(), from, to;
		double mass = new Composition(ION_OFFSETS[ionType]).getMonoMass();
		String label;
		if (neutralLoss != null) mass -= new Composition(MsMsFragmentationConfig.NEUTRAL_LOSSES[neutralLoss]).getMonoMass();
		for (int i = 1; i < n; i++) {
			// N-terminal fragments (a, b, c) grow from the first residue, the others from the last
			from = ionType < 3 ? 0 : n - i;
			to = ionType < 3 ? i : n;
			mass += getResidueMass(sequence, ionType < 3 ? i - 1 : n - i);
			if (neutralLoss == null || hasNLSite(sequence.getSequence().substring(from, to), neutralLoss)) {
				label = MsMsFragmentationConfig.ION_TYPES[ionType] + i + (neutralLoss == null ? "" : "-" + MsMsFragmentationConfig.NEUTRAL_LOSSES[neutralLoss]);
				ions.add(new MsMsIonPeak(MassTools.getMz(mass, charge), 1f, label + getChargeText(charge), fullInfo ? getFragment(sequence, from, to) : null, 0));
			}
		}
		return ions;
	}

	/**
	 * Computes all the ion series of a config: each ion type at each configured charge up to the
	 * parent charge, without and with its neutral losses, and the precursor with its neutral
	 * losses when the config asks for them.
	 */
	public static Vector<MsMsIonPeak> getIonsList(AminoAcidSequence sequence, int parentCharge, MsMsFragmentationConfig config) {
		Vector<MsMsIonPeak> ions = new Vector<MsMsIonPeak>();
		boolean fullInfo = config.isFullPeaksInfo();
		for (int type : config.getIonTypes()) {
			for (int charge : config.getCharges()) {
				if (charge <= parentCharge) {
					ions.addAll(getFragmentIonsList(sequence, type, charge, null, fullInfo));
					for (int nl = 0; nl < MsMsFragmentationConfig.NEUTRAL_LOSSES.length; nl++) {
						if (config.hasFragmentNL(nl, type)) ions.addAll(getFragmentIonsList(sequence, type, charge, nl, fullInfo));
					}
				}
			}
		}
		if (config.isPrecursorNLPeaks()) {
			for (String nl : MsMsFragmentationConfig.NEUTRAL_LOSSES) {
				ions.add(new MsMsIonPeak(MassTools.getMz(sequence.getMonoMass() - new Composition(nl).getMonoMass(), parentCharge), 1f,
						"M-" + nl + getChargeText(parentCharge), fullInfo ? sequence.toString() : null, 0));
			}
		}
		return ions;
	}

	/** The residue mass with its PTM, and with the terminal PTM for a terminal residue. */
	private static double getResidueMass(AminoAcidSequence sequence, int index) {
		double mass = sequence.getAminoAcid(index).getMonoMass() + getPTMMass(sequence, index);
		if (index == 0) mass += getPTMMass(sequence, -1);
		if (index == sequence.length() - 1) mass += getPTMMass(sequence, sequence.length());
		return mass;
	}

	private static double getPTMMass(AminoAcidSequence sequence, int index) {
		return sequence.getPTM(index) == null ? 0 : sequence.getPTM(index).getMonoMass();
	}

	private static boolean hasNLSite(String residues, int neutralLoss) {
		for (char residue : residues.toCharArray()) {
			if (NL_SITES[neutralLoss].indexOf(residue) >= 0) return true;
		}
		return false;
	}

	/** The fragment from position from to position to (excluded), with its PTMs. */
	private static String getFragment(AminoAcidSequence sequence, int from, int to) {
		AminoAcidSequence fragment = new AminoAcidSequence(sequence.getSequence().substring(from, to));
		for (int i = from; i < to; i++) fragment.setPTM(sequence.getPTM(i), i - from);
		if (from == 0) fragment.setPTM(sequence.getPTM(-1), -1);
		if (to == sequence.length()) fragment.setPTM(sequence.getPTM(to), to - from);
		return fragment.toString();
	}

	/** "+" repeated for each charge above 1. */
	private static String getChargeText(int charge) {
		return charge > 1 ? "+".repeat(charge) : "";
	}
}
