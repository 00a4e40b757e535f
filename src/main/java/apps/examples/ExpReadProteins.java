package apps.examples;

import java.util.LinkedHashMap;

import ixvevo.common.MScanException;
import ixvevo.ms.exp.Experiment;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.exp.SamplesGroup;
import ixvevo.ms.exp.io.ExpFile;
import ixvevo.ms.exp.io.ExpFileReader;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.system.MScanSystemTools;

/**
 * This class is an example which shows how to read an MScan experiment file and write out the proteins.<br>
 * Proteins are first written out from the top protein list, then proteins are written out for each sample.
 */
public class ExpReadProteins
{
  /**
   * Lists proteins twice: first the experiment-wide list, then the list of each sample of each
   * group. Errors are only printed.
   */
  public ExpReadProteins(String filename)
  {
    Experiment experiment = null;
    LinkedHashMap<String, MsMsProteinHit> proteinHits = null;
    SamplesGroup group = null;
    Sample sample = null;

    try
    {
      // initialize mass maps
      MassTools.initMaps();

      System.out.println("Reading experiment file: " + filename);

      // read the experiment
      experiment = readExperiment(filename);
      if (experiment != null)
      {
        // get a list of all proteins
        System.out.println("Listing all proteins in experiment");
        proteinHits = new LinkedHashMap<String, MsMsProteinHit>();
        // This one-argument overload fills the map in place, so the map is created first.
        experiment.getProteins(proteinHits);
        // write the proteins
        for (MsMsProteinHit proteinHit : proteinHits.values())
          System.out.println("Protein: " + proteinHit.getId() + " " + proteinHit.getName() +
                  " " + proteinHit.getScore());

        // write proteins so that the object tree is explored via groups/samples
        System.out.println("\n\nListing proteins in samples");

        // Groups and samples are walked by index, from 0 to each count.
        for (int i = 0; i < experiment.getGroupsCount(); i++)
        {
          group = experiment.getGroup(i);
          System.out.println("\nGroup: " + group.getName());

          for (int j = 0; j < group.getSamplesCount(); j++)
          {
            sample = group.getSample(j);
            System.out.println("\nSample: " + sample.getName());

            // get the proteins of the sample
            proteinHits = sample.getProteins();
            // write the proteins
            for (MsMsProteinHit proteinHit : proteinHits.values())
              System.out.println("Protein: " + proteinHit.getId() + " " + proteinHit.getName() +
                                 " " + proteinHit.getScore() + " " + proteinHit.getPeptidesCount());
          }
        }
      }
    }
    catch (MScanException mse)
    {
      System.out.println("ERROR: " + mse.toString());
    }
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
    experiment = reader.getExperiment();

    return experiment;
  }

  public static void main(String[] args)
  {
    if ( (args == null) || (args.length < 1))
      return;
    new ExpReadProteins(args[0]);
  }
}
