package ixvevo.ms.mass;

/**
 *  The Protein class represents a protein of a sequence database: id, name and sequence. Two
 *  proteins with the same id are equal.
 */

public class Protein
{
    private String  mId;
    private String  mName;
    private String  mSequence;

    public Protein(String id, String name, String sequence)
    {
        mId=id;
        mName=name;
        mSequence=sequence;
    }

    public String getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public String getSequence()
    {
        return mSequence;
    }

    public boolean hasSequence()
    {
        return mSequence!=null && mSequence.length()>0;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Protein && mId.equals(((Protein)obj).mId);
    }

    @Override
    public int hashCode()
    {
        return mId.hashCode();
    }
}
