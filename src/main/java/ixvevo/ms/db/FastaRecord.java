package ixvevo.ms.db;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  The FastaRecord class represents a FASTA record: the header line (description, with its >)
 *  and the id, accession and name that regular expressions take from it (group 1 of each), and
 *  the organism of its OS= field.
 */

public class FastaRecord extends DBRecord
{
    protected String    mId;
    protected String    mAcc;
    protected String    mName;
    protected String    mOrganism;

    /**
     * @param description the header line
     * @param idRegExp the expression of the id
     * @param accRegExp the expression of the accession
     * @param nameRegExp the expression of the name
     */
    public FastaRecord(String description, String idRegExp, String accRegExp, String nameRegExp)
    {
        super(description);
        mId=find(idRegExp,description);
        mAcc=find(accRegExp,description);
        mName=find(nameRegExp,description);
        mOrganism=find("OS=(.*?)(?= [A-Z]{2}=|$)",description);
    }

    private static String find(String regExp, String text)
    {
        Matcher matcher=Pattern.compile(regExp).matcher(text);
        
        return matcher.find()?matcher.group(1):null;
    }

    public String getId()
    {
        return mId;
    }

    public String getAcc()
    {
        return mAcc;
    }

    public String getName()
    {
        return mName;
    }

    /**
     * @return the organism of the OS= field, or null
     */
    public String getOrganism()
    {
        return mOrganism;
    }
}
