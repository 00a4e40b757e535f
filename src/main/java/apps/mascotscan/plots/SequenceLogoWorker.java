/*
 * Builds a sequence-logo matrix from the protein context around identified peptides. The
 * constructor stores the samples, a protein-info map keyed by protein id, and the logo settings.
 * construct() gathers unique peptides from every sample and finds each peptide in its first
 * protein's sequence. It counts the residues in a window around the peptide's start, and around
 * its end when both windows fit. It then normalises each window position to frequencies and hands
 * them to SequenceLogoTools for the final values. getLogoData() returns the matrix, which is null
 * until construct() has run.
 */
package apps.mascotscan.plots;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ixvevo.math.MathFun;
import ixvevo.ms.align.logo.SequenceLogoTools;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.mass.AminoAcid;
import ixvevo.ms.mass.Protein;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.threads.MScanWorker;

public final class SequenceLogoWorker extends MScanWorker {

    // === fields ===
    HashMap<String,Protein> mProteinsInfo = null;
    private Sample[]        mSamples      = null;
    /**
     * Holds raw residue counts, then per-position frequencies, and finally the values returned by
     * SequenceLogoTools.getLogoData.
     */
    private double [][]     mLogoData     = null;
    private SequenceLogoConfig mConfig    = null;

    // === initializer ===

    public SequenceLogoWorker (MScanAppFrame parent, Sample[] samples, HashMap<String,Protein> proteinsInfo, SequenceLogoConfig config) {

        super(parent);

        mSamples      = samples;
        mProteinsInfo = proteinsInfo;
        mConfig = config;

    }

    // === public methods ===

    public Object construct () {

        LinkedHashMap<String,MsMsPeptideHit> peptidesHash = null;
        Iterator<Map.Entry<String,MsMsPeptideHit>> iterator = null;
        MsMsPeptideHit currentPeptide = null;
        MsMsProteinHit currentProtein = null;
        Protein currentProteinInfo    = null;
        String peptideSequence = null;
        int peptideIndex = -1;
        int aa = -1;
        int counter = 0;
        int logoSize = 0;
        double sum = -1.0;

        //// initialize frequency object

        logoSize = mConfig.mLogoSize;
        // Rows are window positions and columns are residue symbols: amino acids when
        // mSequenceType is 0, otherwise the 4 nucleotides A, C, G, T. For example, logoSize 5
        // gives 10 rows, covering offsets -5..4.
        mLogoData = new double [2*logoSize][mConfig.mSequenceType == 0 ? AminoAcid.SYMBOLS.length : 4];

        //// use hashmap to collect unique peptides

        peptidesHash = new LinkedHashMap<String,MsMsPeptideHit>();

        // Every sample adds its peptides to the same linked map, so a peptide string seen in
        // several samples is kept only once, in first-seen order.
        for (int i = 0; i < mSamples.length; i++)
            mSamples[i].getPeptides(peptidesHash,null);

        //// do not proceed if there are no peptides

        if (peptidesHash.size() <= 0) {
            // With no peptides the matrix stays all zeros and the logo conversion is skipped.
            updateProgress("Done...",100.0);
            return "Done";
        }

        //// iterate over unique peptides

        iterator = peptidesHash.entrySet().iterator();

        while (iterator.hasNext()) {

            currentPeptide = iterator.next().getValue();

            // Peptides and proteins flagged as NA are skipped, as are proteins with no entry or no
            // sequence in the info map.
            if (currentPeptide.isNA())
                continue;

            peptideSequence = currentPeptide.getSequence(true);
            // Only the peptide's first protein is used for context, even when it maps to several.
            currentProtein  = currentPeptide.getProtein(0);

            if (currentProtein.isNA())
                continue;

            if ((currentProteinInfo = mProteinsInfo.get(currentProtein.getId())) == null)
                continue;

            if (!currentProteinInfo.hasSequence())
                continue;

            // indexOf finds the first occurrence only, so a peptide repeated in the protein is
            // counted once, at its earliest position.
            peptideIndex = currentProteinInfo.getSequence().indexOf(peptideSequence);

            if (peptideIndex == -1)
                continue;

            //// N-terminus

            if (peptideIndex - logoSize >= 0 && peptideIndex + logoSize < currentProteinInfo.getSequence().length()) {

                // Row i+logoSize counts the residue at offset i from the peptide start; for
                // example, logoSize 5 with the peptide at index 7 covers protein positions 2..11.
                // Symbols that getIndex does not recognise add nothing.
                for (int i = -logoSize; i < logoSize; i++) {

                    if ((aa = getIndex(currentProteinInfo.getSequence().charAt(peptideIndex+i))) != -1)
                        mLogoData[i + logoSize][aa] += 1.0;

                }

                // counter is the number of windows counted, and it is passed to the logo
                // calculation as the sample size.
                counter++;

                //// C-terminus (only when the N-terminus window fits)

                peptideIndex += peptideSequence.length();

                // The end window is centred on the first residue after the peptide; a peptide of
                // length 8 at index 7 gives 15, covering positions 10..19 in the same rows as the
                // start window.
                if (peptideIndex - logoSize >= 0 && peptideIndex + logoSize < currentProteinInfo.getSequence().length()) {

                    for (int i = -logoSize; i < logoSize; i++) {

                        if ((aa = getIndex(currentProteinInfo.getSequence().charAt(peptideIndex+i))) != -1)
                            mLogoData[i + logoSize][aa] += 1.0;

                    }

                    counter++;

                }

            }

        }

        //// normalization

        for (int i = 0; i < mLogoData.length; i++)
            if ((sum = MathFun.sum(mLogoData[i])) != 0.0)
                for (int j = 0; j < mLogoData[i].length; j++)
                    mLogoData[i][j] /= sum;

        // create logo data

        mLogoData = SequenceLogoTools.getLogoData(mLogoData,mConfig.mFreqs,counter,mConfig.mSequenceType,mConfig.mInfoContenetType,mConfig.mWeightsType);

        //// update progress

        updateProgress("Done...",100.0);

        return "Done";

    }

    /**
     * Called once the work is done and passes the completion on through notifyFinished().
     */
    public void finished () {

        notifyFinished();

    }

    /**
     * Returns the column of a residue symbol: its AminoAcid.SYMBOLS index for proteins, else its
     * index in "ACGT"; -1 for another symbol.
     */
    private int getIndex (char symbol) {
        return mConfig.mSequenceType == 0 ? AminoAcid.getIndex(symbol) : "ACGT".indexOf(symbol);
    }

    /**
     * Read only after construct() has returned, because the field is replaced during that call.
     */
    public double [][] getLogoData () { return mLogoData; }

}
