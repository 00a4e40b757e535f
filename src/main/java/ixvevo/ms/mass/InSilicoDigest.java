package ixvevo.ms.mass;

import java.util.HashSet;
import java.util.Vector;

/**
 *  The InSilicoDigest class cleaves a protein sequence into its peptides.
 */

public class InSilicoDigest
{
    /**
     * Digests a sequence: cleaves it where the enzyme cuts, up to the missed cleavages of the
     * config, and keeps the peptides (with their fixed PTMs and variable PTM variants) that lie
     * in the config's length, mass and m/z ranges.
     * @param sequence the protein sequence
     * @param config the digest settings
     * @return the peptides
     */
    public static HashSet<AminoAcidSequence> digestSequence(String sequence, InSilicoDigestConfig config)
    {
        HashSet<AminoAcidSequence> peptides=new HashSet<>();
        Vector<Integer> sites=new Vector<>();
        PTM[] variablePTMs=config.mVariablePTMsMap.getPTMsList().toArray(new PTM[0]);
        Enzyme enzyme=config.mEnzyme;
        String peptide;
        char before, after;
        
        sites.add(0);
        for (int i=1;i<sequence.length();i++)
        {
            before=sequence.charAt(i-1);
            after=sequence.charAt(i);
            if ((enzyme.getCleavageAfter().indexOf(before)>=0 || enzyme.getCleavageBefore().indexOf(after)>=0) &&
                enzyme.getRestrictionAfter().indexOf(before)<0 && enzyme.getRestrictionBefore().indexOf(after)<0)
                sites.add(i);
        }
        sites.add(sequence.length());
        for (int i=0;i<sites.size()-1;i++)
            for (int j=i+1;j<sites.size() && j<=i+1+config.mMissedCleavages;j++)
            {
                peptide=sequence.substring(sites.get(i),sites.get(j));
                if (peptide.length()>=config.mLengthRange[0] && peptide.length()<=config.mLengthRange[1])
                    for (AminoAcidSequence residues: getResidueVariants(peptide,config))
                        for (AminoAcidSequence variant: PTMTools.createModifiedVariants(residues,variablePTMs,config.mMaxTotalVarPTMs,config.mMaxSingleVarPTM,config.mSingleVariantVarPTM))
                            if (isInRanges(variant,config))
                                peptides.add(variant);
            }
        return peptides;
    }

    /**
     * @return the peptide with its fixed PTMs; for a peptide with B, Z or X its residue variants,
     * or none, as the config says
     */
    private static Vector<AminoAcidSequence> getResidueVariants(String peptide, InSilicoDigestConfig config)
    {
        AminoAcidSequence sequence=new AminoAcidSequence(peptide);
        Vector<AminoAcidSequence> variants=new Vector<>();
        int bz=peptide.replaceAll("[^BZ]","").length(), x=peptide.replaceAll("[^X]","").length();
        
        if (bz+x==0)
            variants.add(sequence);
        else if (config.mBxzSequences==1 && bz<=config.mBxzSequencesMaxBZ && x<=config.mBxzSequencesMaxX)
            variants=AminoAcidSequenceTools.createBXZVariants(sequence,config.mBxzSequencesWithOU);
        for (AminoAcidSequence variant: variants)
            variant.setFixedPTMs(config.mFixedPTMs);
        return variants;
    }

    /**
     * @return whether the peptide's mass lies in the mass range and its m/z at one of the charges
     * in the m/z range
     */
    private static boolean isInRanges(AminoAcidSequence peptide, InSilicoDigestConfig config)
    {
        double mass=peptide.getMonoMass(), mz;
        
        if (mass<config.mMassRange[0] || mass>config.mMassRange[1])
            return false;
        for (int charge: config.mCharges)
            if ((mz=MassTools.getMz(mass,charge))>=config.mMzRange[0] && mz<=config.mMzRange[1])
                return true;
        return false;
    }
}
