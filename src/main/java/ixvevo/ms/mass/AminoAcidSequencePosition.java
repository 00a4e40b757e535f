package ixvevo.ms.mass;

/**
 *  The AminoAcidSequencePosition class holds where a peptide lies in its protein: its first and
 *  last residue, counted from 1.
 */

public class AminoAcidSequencePosition
{
    private int mStart;
    private int mEnd;

    public AminoAcidSequencePosition(int start, int end)
    {
        mStart=start;
        mEnd=end;
    }

    public int getStart()
    {
        return mStart;
    }

    public int getEnd()
    {
        return mEnd;
    }
}
