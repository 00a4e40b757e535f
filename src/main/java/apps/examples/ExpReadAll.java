package apps.examples;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.ms.exp.Experiment;
import ixvevo.ms.exp.io.ExpFile;
import ixvevo.ms.exp.io.ExpFileReader;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.families.MsMsProteinFamily;
import ixvevo.ms.msms.families.MsMsProteinFamilyTools;
import ixvevo.system.MScanSystemTools;

/**
 * This class is an example which shows how to read an MScan experiment file and perform
 * some simple operations.<br>
 * This class takes an experiment file as input (its full path and name) and writes up to
 * four additional text files:
 * <ul>
 * <li>filename.families.txt: the list of all the families</li>
 * <li>filename.families_map.txt: a mapping between proteins and families</li>
 * <li>filename.proteins.txt: the list of all the proteins</li>
 * <li>filename.peptides.txt: the list of all the peptides</li>
 * </ul>
 */
public final class ExpReadAll
{
  /**
   * The constructor does all the work. Reading and writing errors are only printed, not rethrown,
   * so a failed run still returns normally.
   */
  public ExpReadAll(String filename)
  {
    Experiment experiment = null;

    try
    {
      // initialize mass maps
      MassTools.initMaps();

      System.out.println("Reading experiment file: " + filename);

      // read the experiment
      experiment = readExperiment(filename);
      // A null experiment from the reader writes no files at all.
      if (experiment != null)
        writeExperiment(experiment, filename);
    }
    catch (MScanException mse)
    {
      System.out.println("ERROR: " + mse.toString());
    }
    catch (IOException ioe)
    {
      System.out.println("ERROR: " + ioe.toString());
    }
  }

  /**
   * Writes the families, the mapping, the proteins and the peptides of the experiment
   */
  private void writeExperiment(Experiment experiment, String filename)
          throws IOException
  {
    LinkedHashMap<String, MsMsProteinFamily> families = null;
    HashMap<String, Vector<MsMsProteinFamily>> familiesMapping = null;
    LinkedHashMap<String, MsMsProteinHit> proteinHits = null;
    LinkedHashMap<String, MsMsPeptideHit> peptideHits = null;

    // retrieve the protein families from the experiment
    families = experiment.getFamilies();
    // write the protein families (here we write the family's name/id and the
    // proteins that it contains)
    writeFamilies(filename, families);

    // retrieve the mapping between proteins and families
    familiesMapping = MsMsProteinFamilyTools.getProteins2FamiliesMapping(families);
    // write the mapping
    writeFamiliesMapping(filename, familiesMapping);

    // get a list of the proteins
    proteinHits = new LinkedHashMap<String, MsMsProteinHit>();
    // The map is filled by the call rather than returned, so it has to be created before the call.
    experiment.getProteins(proteinHits, -1, -1);
    // write the proteins
    writeProteins(filename, proteinHits);

    // get a list of the peptides
    peptideHits = new LinkedHashMap<String, MsMsPeptideHit>();
    experiment.getPeptides(peptideHits, null, -1, -1);
    // write the peptides
    writePeptides(filename, peptideHits);

    // Only reached when all four writers finish; an IOException from any of them skips the rest
    // and this message.
    System.out.println("Done.");
  }

  /**
   * Writes the protein families
   */
  private void writeFamilies(String filename,
                             LinkedHashMap<String, MsMsProteinFamily> familiesHash)
          throws IOException
  {
    BufferedWriter writer = null;
    StringBuffer line = null;

    // The path is printed before the empty check, so it appears even when no file is created.
    System.out.println("Writing families file: "
                       + MScanSystemTools.replaceExtension(filename, "families.txt"));
    if ( (familiesHash == null) || (familiesHash.size() == 0))
      return;

    // FileWriter replaces any existing file of the same name.
    writer = new BufferedWriter(new FileWriter(MScanSystemTools.replaceExtension(
            filename, "families.txt")));

    // iterate through the families
    for (MsMsProteinFamily family : familiesHash.values())
    {
      line = new StringBuffer("Family: ");
      line.append(family.getId());
      line.append("\t");
      line.append(family.getName());
      writeLine(writer, line.toString());

      // iterate through the proteins in the family
      for (MsMsProteinHit proteinHit : family.getProteins().values())
      {
        line = new StringBuffer("Protein: ");
        line.append(proteinHit.getId());
        line.append("\t");
        line.append(proteinHit.getName());
        writeLine(writer, line.toString());
      }
    }

    writer.close();
  }

  /**
   * Writes the mapping between proteins and families
   */
  private void writeFamiliesMapping(String filename,
                                    HashMap<String, Vector<MsMsProteinFamily>> mapping)
          throws IOException
  {
    BufferedWriter writer = null;
    StringBuffer line = null;
    Vector<MsMsProteinFamily> list = null;

    System.out.println("Writing families mapping file: "
                       + MScanSystemTools.replaceExtension(filename, "families_map.txt"));
    if ( (mapping == null) || (mapping.size() == 0))
      return;

    // The mapping is a HashMap, so its lines come out in no defined order, unlike the other three
    // files.
    writer = new BufferedWriter(new FileWriter(MScanSystemTools.replaceExtension(
            filename, "families_map.txt")));

    // iterate through the mapping table entries
    for (Map.Entry<String, Vector<MsMsProteinFamily>> entry : mapping.entrySet())
    {
      list = entry.getValue();
      // One line per key, followed by the family count and each family id, e.g. key "A" with
      // families 3 and 7 gives "A(2): [3] [7]".
      line = new StringBuffer(entry.getKey() + "(" + list.size() + "):");

      // iterate through the families for each protein
      for (int i = 0; i < list.size(); i++)
        line.append(" [" + list.get(i).getId() + "]");
      writeLine(writer, line.toString());
    }

    writer.close();
  }

  /**
   * Writes the protein hits
   */
  private void writeProteins(String filename, LinkedHashMap<String, MsMsProteinHit> proteinHits)
          throws IOException
  {
    BufferedWriter writer = null;
    StringBuffer line = null;

    System.out.println("Writing proteins file: "
                       + MScanSystemTools.replaceExtension(filename, "proteins.txt"));
    if ( (proteinHits == null) || (proteinHits.size() == 0))
      return;

    writer = new BufferedWriter(new FileWriter(MScanSystemTools.replaceExtension(
            filename, "proteins.txt")));

    // iterate through proteins
    for (MsMsProteinHit proteinHit : proteinHits.values())
    {
      writeLine(writer, "Protein id", proteinHit.getId());
      writeLine(writer, "Protein name", proteinHit.getName());
      writeLine(writer, "Protein score", String.valueOf(proteinHit.getScore()));
      writeLine(writer, "Protein experimental peptides:");

    // iterate through the peptides in the protein
      for (MsMsPeptideHit peptideHit : proteinHit.getPeptides().values())
      {
        line = new StringBuffer(peptideHit.getSequence());
        line.append("\t");
        // Only the score of the query at index 0 is written for each peptide.
        line.append(peptideHit.getQuery(0).getScore());
        writeLine(writer, line.toString());
      }

      // A blank line separates one protein block from the next.
      writeLine(writer, "");

    }

    writer.close();
  }

  /**
   * Writes the peptide hits
   */
  private void writePeptides(String filename,
                             LinkedHashMap<String, MsMsPeptideHit> peptideHits)
          throws IOException
  {
    BufferedWriter writer = null;

    System.out.println("Writing peptides file: "
                       + MScanSystemTools.replaceExtension(filename, "peptides.txt"));
    if ( (peptideHits == null) || (peptideHits.size() == 0))
      return;

    writer = new BufferedWriter(new FileWriter(MScanSystemTools.replaceExtension(
            filename, "peptides.txt")));

    // iterate through peptides
    for (MsMsPeptideHit peptideHit : peptideHits.values())
    {
      writeLine(writer, "Peptide sequence", peptideHit.getSequence());
      writeLine(writer, "Peptide sequence key", peptideHit.getSequenceKey());
      // As in the proteins file, the score is taken from the query at index 0.
      writeLine(writer, "Peptide score",
                String.valueOf(peptideHit.getQuery(0).getScore()));
      writeLine(writer, "Peptide proteins:");

    // iterate through the proteins for each peptide
      for (MsMsProteinHit proteinHit : peptideHit.getProteins().values())
        writeLine(writer, proteinHit.getId());

      writeLine(writer, "");
    }

    writer.close();
  }

  private void writeLine(BufferedWriter writer, String line)
          throws IOException
  {
    writer.write(line);
    // newLine() uses the platform line separator, so the files differ between systems.
    writer.newLine();
  }

  private void writeLine(BufferedWriter writer, String fieldName, String fieldValue)
          throws IOException
  {
    // Writes one "name: value" line, e.g. "Protein id: X".
    writeLine(writer, fieldName + ": " + fieldValue);
  }

  /**
   * Reads an experiment from file
   */
  private Experiment readExperiment(String filename)
          throws MScanException
  {
    Experiment experiment = null;
    ExpFileReader reader = null;
    int fileFormat = -1;

    // get the file format given the extension
    fileFormat = ExpFile.getFileFormat(MScanSystemTools.getExtension(filename));

    // create a file reader
    reader = ExpFile.getFileReader(filename, fileFormat);
    // read the experiment
    reader.readFile();
    // May return null; the caller checks for it before writing.
    experiment = reader.getExperiment();

    return experiment;
  }

  public static void main(String[] args)
  {
    // With no argument, the program exits without any message.
    if ( (args == null) || (args.length < 1))
      return;
    new ExpReadAll(args[0]);
  }
}
