/*
 * Structural-class model for the shared prediction pipeline. It loads a LibSVM classifier from a
 * Java-serialized file. It collects the descriptor ARFF files whose names contain "CLASS" from the
 * folders listed for its project. It builds a nominal class column whose rows all hold the unknown
 * label, so the merged test set has an attribute to predict.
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
import weka.classifiers.functions.LibSVM;
import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instances;

public class ClassificationModel extends Model{
	
	public ClassificationModel(String modelPath) {
		super(modelPath);
		// Model reads descriptors.txt from this folder to decide which descriptors to compute and
		// which folders to read.
		projectFolder = new File(root, "Data/Projects/Classification/M1");
	}


	@Override
	public Instances createInstanceClass(Instances instance){
		ArrayList<Attribute> atts=new ArrayList<Attribute>(1);
		ArrayList<String> classVal = new ArrayList<>(5);
		classVal.add("A+B");
		classVal.add("A/B");
		classVal.add("ALL_A");
		classVal.add("ALL_B");
		classVal.add("?");
		atts.add(new Attribute("class",classVal));
		Instances instanceClass=new Instances("TestInstances",atts,0);
		for(int i=0;i<instance.size();i++){
				double []instanceValue=new double[instanceClass.numAttributes()];
				// Index 4 is "?", so every row gets the unknown label. There is one row per
				// descriptor row, so the two sets line up when merged.
				instanceValue[0] = 4;
				instanceClass.add(new DenseInstance(1.0,instanceValue));
		}
		return instanceClass;
	}


	@Override
	Classifier configureClassifier(File model) throws FileNotFoundException, IOException, ClassNotFoundException{
		LibSVM svmModel;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(model))) {
			svmModel = (LibSVM) in.readObject();
		}
		// Tells LibSVM to pass missing values through instead of replacing them before
		// classifying.
		svmModel.setDoNotReplaceMissingValues(true);
		return svmModel;
	}


	@Override
	protected File[] loadDescriptorsForProjects() throws IOException {
		File[] rep = load3DRepresentationFolder();
		File[] descriptorsforprojects = null;
		List<File> aux = new ArrayList<>();
		for (int i = 0; i < rep.length; i++) {
			File descriptors = new File(root, "Data/3DRep/" + rep[i].getName());
			descriptorsforprojects= descriptors.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.contains("CLASS") && name.endsWith(".arff");
				}
			});
			// listFiles gives null when the folder is missing or unreadable, and such folders are
			// skipped.
			if (descriptorsforprojects != null) {
				for(int j=0;j<descriptorsforprojects.length;j++){
					aux.add(descriptorsforprojects[j]);
				}
			}
		}
		return aux.toArray(new File[aux.size()]);
	}

}
