/*
 * Copies the records of one organism from a FASTA file into a new FASTA file, or, when exclude is
 * set, copies the records of every other organism instead. The input is parsed by FastaFileReader
 * under a FastaImportConfig built from dbFormat, filtered in one pass into a vector, and written
 * by DBFileWriter using the same format code, opening, writing and closing it in that order.
 */
package apps.examples;

import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.ms.db.DBRecord;
import ixvevo.ms.db.FastaRecord;
import ixvevo.ms.db.io.DBFileWriter;
import ixvevo.ms.db.io.DBFileWriterConfig;
import ixvevo.ms.db.io.FastaFileReader;
import ixvevo.ms.db.io.FastaImportConfig;
import ixvevo.ms.mass.MassTools;
import ixvevo.system.MScanSystemTools;

public class FastaReadWrite
{
   public FastaReadWrite(String filename)
   {
      FastaImportConfig fastaConfig = null;
      FastaFileReader fastaReader = null;
      Vector<FastaRecord> inFastaRecords = null;
      FastaRecord inFastaRecord = null;
      DBFileWriterConfig dbConfig = null;
      DBFileWriter dbWriter = null;
      Vector<DBRecord> dbRecords = null;
      int dbFormat = 2;
      String organism = "Homo sapiens";
      // When false only records of the organism are kept; when true only records of other
      // organisms.
      boolean exclude = false;

      try
      {
         // initialize mass maps
         MassTools.initMaps();

         // for the plain format, set the regular expressions for id and name
         fastaConfig = new FastaImportConfig(dbFormat);
         // Only format code 0 uses these patterns, which take the id from between ">sp|" and the
         // next "|".
         if (dbFormat == 0)
         {
            fastaConfig.mIdRegExp = ">sp\\|([^\\|]*)";
            fastaConfig.mNameRegExp = "[^ ]*\\|(.*)";
         }

         // open and read Fasta file
         System.out.print("Reading FASTA file: " + filename + "...");
         fastaReader = new FastaFileReader(filename, fastaConfig);
         inFastaRecords = fastaReader.readRecords();
         System.out.println(" (" + inFastaRecords.size() + " records)");

         // collect the records of the specified species (or, if excluding, of all other species)
         dbRecords = new Vector<>();

         for (int i = 0; i < inFastaRecords.size(); i++)
         {
            inFastaRecord = inFastaRecords.get(i);
            // A record with no organism fails both branches, so it is left out whatever exclude is
            // set to; the name comparison is exact and case-sensitive.
            if (inFastaRecord.getOrganism() != null &&
                ( (!exclude && inFastaRecord.getOrganism().equals(organism)) ||
                 (exclude && !inFastaRecord.getOrganism().equals(organism))))
              dbRecords.add(inFastaRecord);
         }

         // write records
         if (dbRecords.size() > 0)
         {
            // write records to file...
            filename = MScanSystemTools.replaceExtension(filename,
              (exclude ? "no_" : "") + organism +
              ".fasta");
            // With exclude false the new extension is "Homo sapiens.fasta", with exclude true
            // "no_Homo sapiens.fasta"; nothing is written when no record qualified.
            System.out.print("Writing FASTA file: " + filename);
            dbConfig = new DBFileWriterConfig();
            dbConfig.mFormat = 0;
            dbConfig.mDb = dbFormat;
            dbConfig.mLineLength = 60;
            dbWriter = new DBFileWriter(filename, dbConfig);
            dbWriter.openFile();
            dbWriter.writeRecords(dbRecords);
            dbWriter.closeFile();
            System.out.println(" (" + dbRecords.size() + " records)");
         }
      }
      catch (MScanException mse)
      {
         System.out.println(mse);
      }
   }

   public static void main(String[] args)
   {
      if ( (args == null) || (args.length < 1))
        return;
      new FastaReadWrite(args[0]);
   }
}
