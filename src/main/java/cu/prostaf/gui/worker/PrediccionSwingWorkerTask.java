/*
 * Runs predictions off the Swing event thread, one input file at a time. For each file it clears
 * the temporary representation, builds a new one, and asks frame.predict for a class, a fold rate
 * or both, depending on frame.taskType. Each result is stored at the file's index, and progress is
 * reported as a percentage. When the work ends, done() runs and takes one of three paths. On
 * cancel it restores the frame. With no errors it writes the results into frame.mymodel and
 * reports success. If any file failed it restores the frame and lists the messages in an
 * ExceptionListDialog.
 */
package cu.prostaf.gui.worker;

import cu.prostaf.gui.CI_Prediccion;
import cu.prostaf.gui.ExceptionListDialog;
import cu.prostaf.gui.MyTableModel;
import cu.prostaf.logic.CC_Prediction;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class PrediccionSwingWorkerTask extends SwingWorker<Void,Void>{

    private final CI_Prediccion frame;
    private final CC_Prediction predict;
    private final MyTableModel mymodel;
    private final File[] files;
    /**
     * One slot per input file, in the same order as files. A slot stays null or 0.0 if its file
     * failed or its result was not requested.
     */
    private final String[] classpredicted;
    private final double[] foldratepredicted;
    /**
     * One message per failed file. done() shows results only if this list is empty.
     */
    ArrayList<String> exceptionList;


    public PrediccionSwingWorkerTask(File[] files, CI_Prediccion frame, MyTableModel mymodel,CC_Prediction predict){
        this.files=files;
        this.frame=frame;
        this.mymodel=mymodel;
        this.predict=predict;
        classpredicted = new String[files.length];
        foldratepredicted = new double[files.length];
        exceptionList=new ArrayList<>();
    }

    @Override
    protected Void doInBackground(){

        setProgress(0);
        int prog=0;

        frame.setPredictButonsDisable();

        for (int i=0;i<files.length;i++){

            // Cancellation is checked once per file, so a file that has already started runs to
            // the end before the loop stops.
            if(isCancelled()){
                return null;
            }
            // Each file is wrapped in a one-element array, so a prediction covers only that file
            // and index [0] of each result is its only value.
            File[] tempfile=new File[1];
            tempfile[0]=files[i];
            // Removes the previous file's representation first, so the models read only this
            // file's descriptors.
            frame.predict.deleteTemporalFiles();

            try {
                frame.predict.create3DRepresentation(tempfile);
                if(frame.taskType==TaskType.CLASS_AND_FOLDRATE){
                    classpredicted[i] = frame.predict.predictClass()[0];
                    foldratepredicted[i] = frame.predict.predictFoldRate()[0];
                }
                if(frame.taskType==TaskType.CLASS){
                    classpredicted[i] =frame.predict.predictClass()[0];
                }
                if(frame.taskType==TaskType.FOLDRATE){
                    foldratepredicted[i] = frame.predict.predictFoldRate()[0];
                }
            }catch(Throwable ex) {
            		exceptionList.add(ex.getMessage());
            		ex.printStackTrace();
            }
            prog++;
            // Integer percentage of files done. With 3 files this gives 33, 66 and then 100.
            setProgress(prog*100/files.length);

        }
        return null;

    }

    @Override
    protected void done(){
    	
        // done() runs on the event thread after doInBackground returns or the task is cancelled,
        // so it can update dialogs and the table directly.
        if(isCancelled()){
            cancelPrediction();
            JOptionPane.showMessageDialog(frame, "Prediction cancelled", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
        else{
        		// A single failed file discards every result, and none are written to the table.
        		if(exceptionList.isEmpty()){
        			showPredictionResult();
            JOptionPane.showMessageDialog(frame,"Predicting tasks finished correctly","Information",JOptionPane.INFORMATION_MESSAGE);
        		}else{
        			cancelPrediction();
        			ExceptionListDialog eld=new ExceptionListDialog(exceptionList,"Error");
        			eld.setVisible(true);
        		}
        	
        }
    }

    /**
     * Calls the frame's cancel handler that matches the task type. A null task type does nothing.
     */
    private void cancelPrediction(){

        if(null!=frame.taskType) {
            switch (frame.taskType) {
                case CLASS_AND_FOLDRATE:
                    frame.canceledClassAndFoldRate();
                    break;
                case CLASS:
                    frame.canceledClass();
                    break;
                case FOLDRATE:
                    frame.canceledFoldRate();
                    break;
            }
        }
    }
    
    /**
     * Chooses the display routine for the task type. With a null type nothing is shown, although
     * the success message still appears.
     */
    private void showPredictionResult(){

        if(null!=frame.taskType) {
            switch (frame.taskType) {
                case CLASS_AND_FOLDRATE:
                    showClassAndFoldratePrediction();
                    break;
                case CLASS:
                	showClassPrediction();
                    break;
                case FOLDRATE:
                	showFoldratePrediction();
                    break;
            }
        }
    }
    
    private void showClassAndFoldratePrediction(){
    	
    	for (int i = 0; i < files.length; i++) {
        // Result i goes to the row given by the i-th RowData's position, with the class in column
        // 1 and the fold rate as text in column 2. This assumes the model's data list holds the
        // files in the same order.
        frame.mymodel.setValueAt(classpredicted[i], frame.mymodel.getData().get(i).getPosition(), 1);
        frame.mymodel.setValueAt(Double.toString(foldratepredicted[i]),frame.mymodel.getData().get(i).getPosition(), 2);
			 }
		// The table is refreshed once, after all cells are set.
		frame.mymodel.fireTableDataChanged();
        frame.doneClassAndFoldRate();
    }
    
    private void showClassPrediction(){
    	
    	for (int i = 0; i < files.length; i++) {
            frame.mymodel.setValueAt(classpredicted[i], frame.mymodel.getData().get(i).getPosition(), 1);
			 }
		 frame.mymodel.fireTableDataChanged();
        frame.doneClass();
    }
    
    private void showFoldratePrediction(){
    	
    	for (int i = 0; i < files.length; i++) {
    	frame.mymodel.setValueAt(Double.toString(foldratepredicted[i]), frame.mymodel.getData().get(i).getPosition(), 2);
			 }
		 frame.mymodel.fireTableDataChanged();
        frame.doneFoldRate();
    }



}
