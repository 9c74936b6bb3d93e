/*
 * Static helpers for the descriptor pipeline: listing attribute names, dropping attributes by name
 * or index with Weka's Remove filter, and merging several ARFF files column-wise. It also sorts
 * project files and runs the descriptor calculation once for every pair of protein folder and
 * project file. mergeArffFiles relies on getAttributesNames and removeDuplicatedAttributes so that
 * each merged attribute name appears once.
 */
package cu.prostaf.logic;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nu.xom.ParsingException;

import org.openscience.cdk.qsar.IDescriptor;

import tomocomd.camps.mulims.descriptors.AlgebraicDescriptorFactory;
import tomocomd.camps.mulims.descriptors.AlgebraicDescriptorReader;
import tomocomd.camps.mulims.exceptions.TomocomdException;
import tomocomd.camps.mulims.workers.ProteinCalculatorWorker4BM;

import weka.core.Instances;
import weka.core.converters.ArffLoader;
import weka.filters.Filter;
import weka.filters.unsupervised.attribute.Remove;

public class Util {

  public static List<String> getAttributesNames(final Instances instances) {
    final List<String> attributesNames = new ArrayList<>();

    for (int i = 0; i < instances.numAttributes(); i++) {
      attributesNames.add(instances.attribute(i).name());
    }

    return attributesNames;
  }

  /**
   * The array must hold at least one file, since element 0 is read unconditionally; later files
   * are merged in array order.
   */
  public static Instances mergeArffFiles(final File[] descriptorstomerge) throws IOException, Exception {
    final ArffLoader arffloader = new ArffLoader();
    arffloader.setSource(descriptorstomerge[0]);
    Instances fusionData = arffloader.getDataSet();

    for (int i = 1; i < descriptorstomerge.length; i++) {
      final ArffLoader currentLoader = new ArffLoader();
      currentLoader.setSource(descriptorstomerge[i]);
      Instances currentInstances = currentLoader.getDataSet();
      // Attributes already present in the accumulated data are dropped from the new file, so the
      // earliest file keeps a shared name.
      currentInstances = removeDuplicatedAttributes(currentInstances, getAttributesNames(fusionData));
      // A file whose row count differs is left out entirely, e.g. files with 10, 10 and 8 rows
      // merge only the first two.
      if (currentInstances.numInstances() == fusionData.numInstances()) {
        fusionData = Instances.mergeInstances(fusionData, currentInstances);
      }
    }
    return fusionData;
  }

  /**
   * Matching is by exact, case-sensitive name; the input is returned unchanged when no name
   * matches.
   */
  public static Instances removeDuplicatedAttributes(final Instances instances, final List<String> attributesNames) throws Exception {
    final List<Integer> indexesToDelete = new ArrayList<>();

    for (int i = 0; i < instances.numAttributes(); i++) {
      if (attributesNames.contains(instances.attribute(i).name())) {
        indexesToDelete.add(i);
      }
    }

    if (!indexesToDelete.isEmpty()) {
      final int[] array = new int[indexesToDelete.size()];
      for (int i = 0; i < indexesToDelete.size(); i++) {
        array[i] = indexesToDelete.get(i);
      }
      return removeAttributes(instances, array);
    }

    return instances;
  }

  public static Instances removeAttributes(final Instances instances, final int[] attIndices) throws Exception {
    final Remove removeFilter = new Remove();
    // Indices are zero-based here, and because the selection is not inverted, the listed
    // attributes are the ones removed.
    removeFilter.setAttributeIndicesArray(attIndices);
    // The input format must be set before useFilter, which then builds a new dataset without those
    // columns.
    removeFilter.setInputFormat(instances);
    return Filter.useFilter(instances, removeFilter);
  }

  public static List<File> sortProjectsToList(final File[] projects) {
    List<File> projectsList = new ArrayList<>();

    if ((projects != null) && (projects.length > 0)) {
      // Arrays.asList wraps the caller's array, so sorting also reorders that array and the
      // returned list is fixed-size.
      projectsList = Arrays.asList(projects);
      Collections.sort(projectsList);
    } else {
      // On null or empty input the message is printed and an empty list is returned rather than
      // null.
      System.out.println("Error loading descriptor projects");
    }

    return projectsList;

  }

  public static void calculateDescriptors(final int availableProcessors, final File[] proteinDatasetsFolders, final List<File> projectsList) throws IOException, ParsingException, TomocomdException {
    for (final File currentDirectory : proteinDatasetsFolders) {
      final File[] proteins = currentDirectory.listFiles(new FilenameFilter() {
        @Override
        public boolean accept(final File dir, final String name) {
          return name.endsWith(".pdbx");
        }
      });

      for (final File project : projectsList) {
        // Output goes into the protein folder, named folder + "_" + project with .xml replaced by
        // .arff, e.g. folder "Set1" and "P.xml" give Set1/Set1_P.arff.
        final File output = new File(currentDirectory.getPath() + File.separatorChar, currentDirectory.getName() + "_" + project.getName().replace(".xml", ".arff"));
        // The project file is parsed again for each folder, so each run gets its own reader and
        // parameter array.
        final AlgebraicDescriptorReader adr = new AlgebraicDescriptorReader();
        adr.readProjectFile(project);

        final List<IDescriptor> descriptorsList = new ArrayList<>();
        descriptorsList.addAll(AlgebraicDescriptorFactory.getAlgebraicDescriptorsV(adr));

        final Object[] parameters = adr.getNewParameters();
        // Slot 4 of the project's parameters is replaced with this folder's path ending in a
        // separator before the worker receives them.
        parameters[4] = currentDirectory.getPath() + File.separatorChar;
        final ProteinCalculatorWorker4BM mc4bm = new ProteinCalculatorWorker4BM(adr.getMulimsType(), descriptorsList, proteins, output, "ARFF", adr.getNuples(), availableProcessors, (String) parameters[1],
            currentDirectory.getName(), adr.isAtomBased(), adr.isStandarizedInvartiants(), parameters, adr.getInvariants(), adr.getClassicInvariants(), adr.getNoClassicInvariants(), adr.getMetrics(), adr.getCutConfig());
        mc4bm.go();
      }
    }
  }
}
