/*
 * Runs the prediction pipeline shared by the models. makePrediction computes descriptors for each
 * line of projectFolder/descriptors.txt and loads the classifier through configureClassifier. It
 * then merges the subclass's descriptor ARFF files, drops their first attribute and appends the
 * class column from createInstanceClass. Finally it classifies each row in order. Subclasses must
 * set projectFolder and supply the three abstract hooks.
 */
package cu.prostaf.logic;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import nu.xom.ParsingException;

import tomocomd.camps.mulims.exceptions.TomocomdException;

import weka.classifiers.Classifier;
import weka.core.Instances;

public abstract class Model {

	File root ;
	String modelPath;
	File projectFolder;
	
    public Model(String modelPath){
        this.modelPath = modelPath;
    }

    abstract Instances createInstanceClass(Instances instance);
    
    abstract Classifier configureClassifier(File model) throws IOException, Throwable, Exception;
    
    protected abstract File[] loadDescriptorsForProjects() throws IOException;
    
	 public File[] load3DRepresentationFolder() throws IOException{
		 
		    // Each line reads "descriptor,project", and identical lines are kept once. The folder
		    // is the text before the first comma and the first underscore, so
		    // "CA_N1_F_M5_NS1_T_KA_MM_MCoMPAs,x" maps to Data/3DRep/CA. Two different lines with
		    // the same prefix still give two entries for that folder.
		    List<String> descriptors = Files.readAllLines(Paths.get(projectFolder.toPath() + "/descriptors.txt"), StandardCharsets.UTF_8);
		    List<String> desc = new ArrayList<>();
		    for(int i = 0; i < descriptors.size(); i++){
		    		if(!desc.contains(descriptors.get(i))){
		    			desc.add(descriptors.get(i));
		    		}
		    }
		    
		    File[] proteinDatasetFolders = new File[desc.size()];
		    for (int i = 0; i < desc.size(); i++) {
		        String folderName = desc.get(i).split(",")[0].split("_")[0];
		        proteinDatasetFolders[i] = new File(root, "Data/3DRep/" + folderName);
		    }
	        return proteinDatasetFolders;
	 }

    public void computeDescriptors() throws IOException, ParsingException, TomocomdException,Exception {
        // The processor count is passed to Util.calculateDescriptors for each line.
        int processors = Runtime.getRuntime().availableProcessors();

            List<String> descriptors = Files.readAllLines(Paths.get(projectFolder.toPath() + "/descriptors.txt"), StandardCharsets.UTF_8);
            for (String dsc : descriptors) {
                // Every line needs a comma; a line without one throws
                // ArrayIndexOutOfBoundsException at split[1].
                String[] split = dsc.split(",");
                String desc = split[0];
                String proj = split[1];
                List<File> projects = new ArrayList<>();
                projects.add(new File(projectFolder, proj));
                File[] representationFolder = {new File(root, "Data/3DRep/" + desc.split("_")[0])};
                Util.calculateDescriptors(processors, representationFolder, projects);
            }
    }

    public Instances loadDescriptorDataSet() throws Exception {

        File[] filestomerge = loadDescriptorsForProjects();
        Instances dataset = Util.mergeArffFiles(filestomerge);
        dataset = Util.removeAttributes(dataset, new int[]{0});
        return dataset;
    }
    
    public Instances addClassAtribute() throws Exception {

        Instances mergeInstances = loadDescriptorDataSet();
        Instances instancewithclass = createInstanceClass(mergeInstances);
        
        for (int i = 0; i < mergeInstances.size(); i++) {
            instancewithclass = Util.removeDuplicatedAttributes(instancewithclass,Util.getAttributesNames(mergeInstances));
            if (instancewithclass.numInstances() == instancewithclass.numInstances()) {
                instancewithclass = Instances.mergeInstances(mergeInstances, instancewithclass);
            }
        }
        
        // The class column from createInstanceClass is merged after the descriptors, so it is the
        // last attribute.
        instancewithclass.setClassIndex(instancewithclass.numAttributes() - 1);
        return instancewithclass;
    }

    protected double[] makePrediction() throws IOException, Throwable, Exception{

        computeDescriptors();
        File model = new File(root, modelPath);
        Classifier cls = configureClassifier(model);
        Instances instances = addClassAtribute();
        // There is one prediction per merged row, in ARFF row order, and the callers read [0] when
        // they predict a single file.
        double[] predictions = new double[instances.size()];
        for (int i = 0; i < instances.size(); i++) {

            predictions[i] = cls.classifyInstance(instances.instance(i));
        }

        return predictions;
    }
}
