package ixvevo.ms.msms;

import java.util.Vector;

/**
 * Settings of the theoretical fragmentation: the ion types (0 a, 1 b, 2 c, 3 x, 4 y, 5 z), the
 * fragment charges, the neutral losses of each ion type (0 H2O, 1 NH3), whether the precursor
 * with its neutral losses is added and whether the ions carry their fragment sequence.
 */
public class MsMsFragmentationConfig {

	/** Ion type names, by code. */
	static final String[] ION_TYPES = {"a", "b", "c", "x", "y", "z"};
	/** Neutral loss names, by code. */
	static final String[] NEUTRAL_LOSSES = {"H2O", "NH3"};

	/** The usual instruments: name, ion types, fragment charges, ion types with neutral losses. */
	private static final String[][] INSTRUMENTS = {
		{"Default", "014", "12", "014"},
		{"ESI-QUAD-TOF", "014", "12", "14"},
		{"ESI-TRAP", "014", "12", "14"},
		{"ESI-QUAD", "014", "12", "14"},
		{"ESI-FTICR", "014", "12", "14"},
		{"MALDI-TOF-PSD", "014", "1", "014"},
		{"MALDI-TOF-TOF", "014", "1", "014"},
		{"ETD-TRAP", "245", "12", ""}};

	private String mInstrument = null;
	private Vector<Integer> mIonTypes = new Vector<Integer>();
	private Vector<Integer> mCharges = new Vector<Integer>();
	private boolean[][] mFragmentNLs = new boolean[NEUTRAL_LOSSES.length][ION_TYPES.length];
	private boolean mFullPeaksInfo = false;
	private boolean mPrecursorNLPeaks = false;

	/**
	 * @return a config with the ion series of the Default instrument
	 */
	public static MsMsFragmentationConfig getDefaultConfig() {
		MsMsFragmentationConfig config = new MsMsFragmentationConfig();
		config.setInstrument("Default");
		return config;
	}

	/**
	 * Sets the instrument and its ion types, charges and neutral losses; an unknown name gets
	 * those of the Default instrument.
	 */
	public void setInstrument(String instrument) {
		String[] series = INSTRUMENTS[0];
		for (String[] row : INSTRUMENTS) {
			if (row[0].equalsIgnoreCase(instrument)) series = row;
		}
		mInstrument = instrument;
		mIonTypes.clear();
		this.setCharges(null);
		this.setFragmentNLs(null);
		for (char type : series[1].toCharArray()) this.addIonType(type - '0');
		for (char charge : series[2].toCharArray()) this.addCharge(charge - '0');
		for (char type : series[3].toCharArray()) {
			this.addFragmentNL(0, type - '0');
			this.addFragmentNL(1, type - '0');
		}
	}

	public String getInstrument() {
		return mInstrument;
	}

	public void addIonType(int ionType) {
		if (!mIonTypes.contains(ionType)) mIonTypes.add(ionType);
	}

	public boolean hasIonType(int ionType) {
		return mIonTypes.contains(ionType);
	}

	public boolean hasIonTypes() {
		return !mIonTypes.isEmpty();
	}

	public Vector<Integer> getIonTypes() {
		return mIonTypes;
	}

	public void addCharge(int charge) {
		if (!mCharges.contains(charge)) mCharges.add(charge);
	}

	public boolean hasCharges() {
		return !mCharges.isEmpty();
	}

	public Vector<Integer> getCharges() {
		return mCharges;
	}

	/**
	 * @param charges the fragment charges; null for none
	 */
	public void setCharges(Vector<Integer> charges) {
		mCharges = charges == null ? new Vector<Integer>() : charges;
	}

	/**
	 * @param nl the neutral loss (0 H2O, 1 NH3)
	 * @param ionType the ion type that loses it
	 */
	public void addFragmentNL(int nl, int ionType) {
		mFragmentNLs[nl][ionType] = true;
	}

	public boolean hasFragmentNL(int nl, int ionType) {
		return mFragmentNLs[nl][ionType];
	}

	/**
	 * @param nls for each neutral loss, the ion types that lose it; null for none
	 */
	public void setFragmentNLs(boolean[][] nls) {
		mFragmentNLs = nls == null ? new boolean[NEUTRAL_LOSSES.length][ION_TYPES.length] : nls;
	}

	public boolean isFullPeaksInfo() {
		return mFullPeaksInfo;
	}

	public void setFullPeaksInfo(boolean fullPeaksInfo) {
		mFullPeaksInfo = fullPeaksInfo;
	}

	public boolean isPrecursorNLPeaks() {
		return mPrecursorNLPeaks;
	}

	public void setPrecursorNLPeaks(boolean precursorNLPeaks) {
		mPrecursorNLPeaks = precursorNLPeaks;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("Fragmentation:" + (mInstrument == null ? "" : "\n  Instrument: " + mInstrument) + "\n  Ion types:");
		for (int type : mIonTypes) text.append(" ").append(ION_TYPES[type]);
		text.append("\n  Charges:");
		for (int charge : mCharges) text.append(" ").append(charge).append("+");
		text.append("\n  Neutral losses:");
		for (int nl = 0; nl < mFragmentNLs.length; nl++) {
			for (int type = 0; type < ION_TYPES.length; type++) {
				if (mFragmentNLs[nl][type]) text.append(" ").append(ION_TYPES[type]).append("-").append(NEUTRAL_LOSSES[nl]);
			}
		}
		return text.append("\n  Precursor neutral losses: " + mPrecursorNLPeaks + "\n  Full peaks info: " + mFullPeaksInfo).toString();
	}
}
