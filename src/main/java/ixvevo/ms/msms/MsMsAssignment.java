package ixvevo.ms.msms;

import java.util.Iterator;
import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.AminoAcidSequencePosition;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;

/**
 *  The MsMsAssignment class represents a peptide assigned to an MS/MS query: the sequence, its
 *  PTM string, the score and the proteins that hold the peptide. An assignment without a
 *  sequence is an NA one (no match).
 */

public class MsMsAssignment
{
    private String                              mSequence;
    private String                              mPTMsString;
    private double                              mScore;
    private double                              mCalcMass;
    private double                              mEValue;
    private int                                 mDecoy;
    private Vector<MsMsProteinHit>              mProteinHits;
    private Vector<AminoAcidSequencePosition>   mPositions;

    /**
     * @param sequence the peptide sequence, or null for an NA assignment
     * @param ptmsString its PTM string
     */
    public MsMsAssignment(String sequence, String ptmsString)
    {
        mSequence=sequence;
        mPTMsString=ptmsString;
        mDecoy=-1;
        mProteinHits=new Vector<>();
        mPositions=new Vector<>();
    }

    /**
     * @return the peptide sequence, or "NA" for an NA assignment
     */
    public String getSequence()
    {
        return mSequence==null?"NA":mSequence;
    }

    /**
     * @param residuesOnly whether an NA assignment gives an empty string rather than "NA"
     * @return the peptide sequence
     */
    public String getSequence(boolean residuesOnly)
    {
        return residuesOnly && mSequence==null?"":getSequence();
    }

    public String getPTMsString()
    {
        return mPTMsString;
    }

    public boolean isNA()
    {
        return mSequence==null;
    }

    /**
     * @return whether the PTM string marks a PTM
     */
    public boolean isModified()
    {
        return mPTMsString!=null && mPTMsString.replace("0","").length()>0;
    }

    public double getScore()
    {
        return mScore;
    }

    public void setScore(double score)
    {
        mScore=score;
    }

    public double getCalcMass()
    {
        return mCalcMass;
    }

    public void setCalcMass(double mass)
    {
        mCalcMass=mass;
    }

    public double getEValue()
    {
        return mEValue;
    }

    public void setEValue(double eValue)
    {
        mEValue=eValue;
    }

    /**
     * @return 0 target, 1 decoy, 2 both, -1 unknown
     */
    public int isDecoy()
    {
        return mDecoy;
    }

    public void setDecoy(int decoy)
    {
        mDecoy=decoy;
    }

    /**
     * @param hit a protein that holds the peptide
     * @param position where the peptide lies in it, or null
     */
    public void addProteinHit(MsMsProteinHit hit, AminoAcidSequencePosition position)
    {
        mProteinHits.add(hit);
        mPositions.add(position);
    }

    public Vector<MsMsProteinHit> getProteinHits()
    {
        return mProteinHits;
    }

    public Iterator<MsMsProteinHit> getProteinHitsIterator()
    {
        return mProteinHits.iterator();
    }

    /**
     * @param index the index of a protein hit
     * @return where the peptide lies in that protein, or null
     */
    public AminoAcidSequencePosition getPosition(int index)
    {
        return mPositions.get(index);
    }

    /**
     * @return whether the PTM string marks an error-tolerant residue (X: a substitution or an
     * unlisted PTM)
     */
    public boolean isErrorTolerant()
    {
        return mPTMsString!=null && mPTMsString.indexOf('X')>=0;
    }

    /**
     * The sequence as HTML: the PTM symbols in red before their residues (see
     * AminoAcidSequence.getSequenceHTML), error-tolerant residues underlined in blue.
     * @param fixedPTMs the fixed PTMs to show, or null
     * @param htmlTags whether the text is wrapped in html tags
     * @param bold whether the sequence is bold
     * @param errorTolerant whether the error-tolerant residues are marked
     * @param before the text before the sequence (e.g. the residue before the peptide), or null
     * @param after the text after the sequence, or null
     * @param variablePTMsMap the variable PTMs that the PTM string names
     * @return the HTML text, empty for an NA assignment
     */
    public String getSequenceHTML(PTM[] fixedPTMs, boolean htmlTags, boolean bold, boolean errorTolerant, String before, String after, PTMMap variablePTMsMap)
    {
        String text=new AminoAcidSequence(getSequence(true),mPTMsString,variablePTMsMap,fixedPTMs).getSequenceHTML(false);
        StringBuilder html=new StringBuilder(before==null?"":before);
        int residue=0, depth=0;
        
        // residues are the upper-case letters outside tags (PTM symbols are lower case)
        for (char c: text.toCharArray())
        {
            depth+=c=='<'?1:c=='>'?-1:0;
            if (depth==0 && Character.isUpperCase(c) && errorTolerant && mPTMsString.charAt(++residue)=='X')
                html.append("<u><font color=\"blue\">").append(c).append("</font></u>");
            else
                html.append(c);
        }
        html.append(after==null?"":after);
        text=bold?"<b>"+html+"</b>":html.toString();
        return htmlTags?"<html>"+text+"</html>":text;
    }
}
