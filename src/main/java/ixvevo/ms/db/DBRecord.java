package ixvevo.ms.db;

/**
 *  The DBRecord class represents a record of a sequence database: its description line and its
 *  sequence.
 */

public class DBRecord
{
    protected String    mDescription;
    protected String    mSequence="";

    public DBRecord(String description)
    {
        mDescription=description;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public String getSequence()
    {
        return mSequence;
    }

    public void setSequence(String sequence)
    {
        mSequence=sequence;
    }
}
