/*
 * Implements the regression flavour of the model: it points the project folder at a fixed
 * regression subfolder under the root, reads a serialized LinearRegression from disk, and collects
 * RLM descriptor files. It prepares unseen data for prediction by copying every input attribute
 * and appending a numeric "foldrate" target filled with 0. Descriptor files are gathered from a
 * per-representation folder under Data/3DRep, named after each entry that
 * load3DRepresentationFolder returns.
 */
package cu.prostaf.logic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import weka.classifiers.Classifier;
import weka.classifiers.functions.LinearRegression;
import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instances;

public class RegressionModel extends Model {

  public RegressionModel(final String modelPath) {
    super(modelPath);
    projectFolder = new File(root, "Data/Projects/Regression/M1/");
  }

  @Override
  public Instances createInstanceClass(final Instances instance) {
    // Capacity is one larger than the input because the target attribute is appended after all
    // copied attributes.
    final ArrayList<Attribute> atts = new ArrayList<Attribute>(instance.numAttributes() + 1);
    for (int i = 0; i < instance.numAttributes(); i++) {
      atts.add(i, instance.attribute(i));
    }
    // This constructor makes a numeric attribute; its index equals the old attribute count, so it
    // sits last, e.g. input with 5 attributes gives "foldrate" at index 5.
    atts.add(new Attribute("foldrate", instance.numAttributes()));
    final Instances instanceClass = new Instances("TestInstances", atts, 0);

    double[] instanceValue;
    for (int i = 0; i < instance.size(); i++) {
      instanceValue = new double[instance.numAttributes() + 1];
      for (int j = 0; j < instance.numAttributes(); j++) {
        // attributeToDoubleArray rebuilds the whole column on every call and only row i is kept,
        // so the copy costs rows × attributes × rows.
        instanceValue[j] = instance.attributeToDoubleArray(j)[i];
      }
      // The target is unknown for data to be predicted, so 0 fills its slot; each row gets weight
      // 1.
      instanceValue[instanceValue.length - 1] = 0;
      instanceClass.add(new DenseInstance(1, instanceValue));
    }

    return instanceClass;

  }

  @Override
  Classifier configureClassifier(final File model) throws FileNotFoundException, IOException, ClassNotFoundException {
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(model))) {
      // A file holding any other classifier type fails this cast with ClassCastException;
      // try-with-resources closes the stream either way.
      return (LinearRegression) in.readObject();
    }
  }

  @Override
  protected File[] loadDescriptorsForProjects() throws IOException {
    final File[] rep = load3DRepresentationFolder();
    File[] descriptorsforprojects = null;
    final List<File> aux = new ArrayList<>();
    for (int i = 0; i < rep.length; i++) {
      final File descriptors = new File(root, "Data/3DRep/" + rep[i].getName());
      descriptorsforprojects = descriptors.listFiles(new FilenameFilter() {
        @Override
        public boolean accept(final File dir, final String name) {
          return name.contains("RLM") && name.endsWith(".arff");
        }
      });

      // listFiles returns null when the folder is missing or unreadable, so such representations
      // contribute no files instead of failing.
      if (descriptorsforprojects != null) {

        for (int j = 0; j < descriptorsforprojects.length; j++) {
          aux.add(descriptorsforprojects[j]);
        }
      }
    }
    return aux.toArray(new File[aux.size()]);
  }

}
