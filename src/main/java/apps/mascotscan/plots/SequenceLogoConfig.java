package apps.mascotscan.plots;

/**
 * Settings of SequenceLogoWorker (the codes are those of SequenceLogoTools.getLogoData).
 */
public final class SequenceLogoConfig {

    /** Residues taken before and after each peptide's start and end. */
    public int      mLogoSize         = 5;
    /** Sequence type: 0 protein. */
    public int      mSequenceType     = 0;
    /** Background frequency of each residue (AminoAcid.SYMBOLS order), null for equal ones. */
    public double[] mFreqs            = null;
    /** Information content: 0 against equal frequencies, 1 against mFreqs. */
    public int      mInfoContenetType = 0;
    /** Residue weights: 0 the frequency, 1 the frequency over mFreqs. */
    public int      mWeightsType      = 0;

}
