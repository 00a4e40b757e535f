package ixvevo.ms.msms.io;

/**
 *  The QueriesFileWriterConfig class tells a queries file writer what to write.
 */

public class QueriesFileWriterConfig
{
    /** Whether an MGF title holds the whole label (else only its first word). */
    public boolean mMgfWriteFullLabel=true;
    /** Whether the proteins section is written. */
    public boolean mWriteProteins=false;
}
