package ixvevo.ms.mass;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 *  The AminoAcidSequence class represents a peptide or protein sequence with its PTMs. Residue
 *  positions count from 0; position -1 is the N-terminus and position length() the C-terminus.
 *  A PTM string has one character per residue plus one before and one after (the termini):
 *  0 unmodified, k the k-th PTM of a variable PTMs map.
 */

public class AminoAcidSequence
{
    private String      mSequence;
    private PTM[]       mPTMs;
    private boolean[]   mFixed;

    public AminoAcidSequence(String sequence)
    {
        mSequence=sequence;
        mPTMs=new PTM[sequence.length()+2];
        mFixed=new boolean[sequence.length()+2];
    }

    /**
     * Creates a modified sequence.
     * @param sequence the residues
     * @param ptmsString the PTM string of the variable PTMs
     * @param variablePTMsMap the variable PTMs that the digits of the string name
     * @param fixedPTMs the fixed PTMs, or null
     */
    public AminoAcidSequence(String sequence, String ptmsString, PTMMap variablePTMsMap, PTM[] fixedPTMs)
    {
        this(sequence);
        setVariablePTMs(ptmsString,variablePTMsMap);
        setFixedPTMs(fixedPTMs);
    }

    public AminoAcidSequence(AminoAcidSequence sequence)
    {
        mSequence=sequence.mSequence;
        mPTMs=sequence.mPTMs.clone();
        mFixed=sequence.mFixed.clone();
    }

    public int length()
    {
        return mSequence.length();
    }

    public String getSequence()
    {
        return mSequence;
    }

    /**
     * @param index the position, from 0
     * @return the amino acid at that position, or null for a letter the map lacks
     */
    public AminoAcid getAminoAcid(int index)
    {
        return AminoAcidMap.getAminoAcid(mSequence.charAt(index));
    }

    /**
     * Sets a variable PTM (null removes the PTM).
     * @param ptm the PTM
     * @param index the position, from 0 (-1 N-terminus, length() C-terminus)
     */
    public void setPTM(PTM ptm, int index)
    {
        mPTMs[index+1]=ptm;
        mFixed[index+1]=false;
    }

    /**
     * @param index the position, from 0 (-1 N-terminus, length() C-terminus)
     * @return the PTM at that position, or null
     */
    public PTM getPTM(int index)
    {
        return mPTMs[index+1];
    }

    /**
     * @param index the position, from 0 (-1 N-terminus, length() C-terminus)
     * @return whether the PTM at that position is a fixed one
     */
    public boolean isFixed(int index)
    {
        return mFixed[index+1];
    }

    /**
     * @param ptm a PTM
     * @return the positions the PTM may take: the residues its sites name, or the terminus for a
     * terminal PTM whose sites name the terminal residue
     */
    public Vector<Integer> getPTMSites(PTM ptm)
    {
        Vector<Integer> sites=new Vector<>();
        int last=mSequence.length()-1;
        
        if (last<0)
            return sites;
        if (ptm.getPosition()==1 && ptm.isSite(mSequence.charAt(0)))
            sites.add(-1);
        else if (ptm.getPosition()==2 && ptm.isSite(mSequence.charAt(last)))
            sites.add(last+1);
        else if (ptm.getPosition()==0)
            for (int i=0;i<=last;i++)
                if (ptm.isSite(mSequence.charAt(i)))
                    sites.add(i);
        return sites;
    }

    /**
     * Applies fixed PTMs to every free position their sites name.
     * @param ptms the fixed PTMs, or null
     */
    public void setFixedPTMs(PTM[] ptms)
    {
        if (ptms!=null)
            for (PTM ptm: ptms)
                if (ptm!=null)
                    for (int index: getPTMSites(ptm))
                        if (mPTMs[index+1]==null)
                        {
                            mPTMs[index+1]=ptm;
                            mFixed[index+1]=true;
                        }
    }

    /**
     * Sets the variable PTMs from a PTM string.
     * @param ptmsString the PTM string, or null
     * @param map the variable PTMs that its digits name
     */
    public void setVariablePTMs(String ptmsString, PTMMap map)
    {
        PTM ptm;
        
        if (ptmsString!=null && map!=null)
            for (int i=0;i<ptmsString.length() && i<mPTMs.length;i++)
                if ((ptm=map.getPTM(Character.digit(ptmsString.charAt(i),36)))!=null)
                    setPTM(ptm,i-1);
    }

    /**
     * @param map the variable PTMs
     * @return the PTM string of the PTMs that the map holds
     */
    public String getPTMsString(PTMMap map)
    {
        StringBuilder text=new StringBuilder();
        int index;
        
        for (PTM ptm: mPTMs)
        {
            index=ptm==null || map==null?0:map.getIndex(ptm);
            text.append(Character.toUpperCase(Character.forDigit(index,36)));
        }
        return text.toString();
    }

    /**
     * @param variableOnly whether fixed PTMs are left out
     * @return whether the sequence carries a PTM
     */
    public boolean isModified(boolean variableOnly)
    {
        return getPTMTypesCount(variableOnly).size()>0;
    }

    /**
     * @param variableOnly whether fixed PTMs are left out
     * @return the PTMs the sequence carries, each with its count
     */
    public LinkedHashMap<PTM,Integer> getPTMTypesCount(boolean variableOnly)
    {
        LinkedHashMap<PTM,Integer> counts=new LinkedHashMap<>();
        
        for (int i=0;i<mPTMs.length;i++)
            if (mPTMs[i]!=null && !(variableOnly && mFixed[i]))
                counts.merge(mPTMs[i],1,Integer::sum);
        return counts;
    }

    /**
     * @return the elemental composition of the peptide (residues, PTMs and water); ambiguous
     * residues add nothing
     */
    public Composition getComposition()
    {
        Composition composition=new Composition("H2O");
        
        for (int i=0;i<mSequence.length();i++)
            if (getAminoAcid(i)!=null)
                composition.add(getAminoAcid(i).getComposition(),1);
        for (PTM ptm: mPTMs)
            if (ptm!=null)
                composition.add(ptm.getComposition(),1);
        return composition;
    }

    /**
     * @return the monoisotopic mass of the peptide [Da]
     */
    public double getMonoMass()
    {
        return getMass(true);
    }

    /**
     * @return the average mass of the peptide [Da]
     */
    public double getAvgMass()
    {
        return getMass(false);
    }

    private double getMass(boolean mono)
    {
        Composition water=new Composition("H2O");
        double mass=mono?water.getMonoMass():water.getAvgMass();
        AminoAcid aa;
        
        for (int i=0;i<mSequence.length();i++)
            if ((aa=getAminoAcid(i))!=null)
                mass+=mono?aa.getMonoMass():aa.getAvgMass();
        for (PTM ptm: mPTMs)
            if (ptm!=null)
                mass+=mono?ptm.getMonoMass():ptm.getAvgMass();
        return mass;
    }

    /**
     * The sequence with each modified residue marked: the PTM symbol before the residue
     * (e.g. PEPpTIDE), "symbol-" before the sequence and "-symbol" after it for terminal PTMs.
     */
    private String toString(String before, String after)
    {
        StringBuilder text=new StringBuilder();
        int n=mSequence.length();
        
        if (mPTMs[0]!=null)
            text.append(before).append(mPTMs[0].getSymbol()).append(after).append("-");
        for (int i=0;i<n;i++)
        {
            if (mPTMs[i+1]!=null)
                text.append(before).append(mPTMs[i+1].getSymbol()).append(after);
            text.append(mSequence.charAt(i));
        }
        if (mPTMs[n+1]!=null)
            text.append("-").append(before).append(mPTMs[n+1].getSymbol()).append(after);
        return text.toString();
    }

    /**
     * @param htmlTags whether the text is wrapped in html tags
     * @return the sequence with the PTM symbols in red
     */
    public String getSequenceHTML(boolean htmlTags)
    {
        String text=toString("<font color=\"red\">","</font>");
        
        return htmlTags?"<html>"+text+"</html>":text;
    }

    @Override
    public String toString()
    {
        return toString("","");
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof AminoAcidSequence && mSequence.equals(((AminoAcidSequence)obj).mSequence) &&
               Arrays.equals(mPTMs,((AminoAcidSequence)obj).mPTMs);
    }

    @Override
    public int hashCode()
    {
        return 31*mSequence.hashCode()+Arrays.hashCode(mPTMs);
    }
}
