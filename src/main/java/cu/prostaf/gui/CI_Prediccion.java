/*
 * Loads protein structure files (.pdb or .ent), predicts their structural class and/or folding
 * rate, shows the results in a three-column table, and saves them to an .xls file. Loading runs
 * testFiles on a background thread, which asks CC_Prediction to build a 3D representation of each
 * file; files that pass go into filestopredict and become table rows. Predict goes through
 * predictFeature, then the run* methods, which set taskType before calling actionPerformed; that
 * starts a PrediccionSwingWorkerTask whose progress events reach propertyChange and drive a
 * ProgressMonitor. The public done* and canceled* methods reset the controls and record in
 * classprot and foldrateprot which results the table holds; clearTable resets all of it on each
 * new load.
 */
package cu.prostaf.gui;

import cu.prostaf.gui.worker.PrediccionSwingWorkerTask;
import cu.prostaf.gui.worker.TaskType;
import cu.prostaf.logic.CC_Prediction;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.openscience.cdk.exception.CDKException;

/**************Ventana principal para la prediccion de clase estructural y velocidad de plegamiento de proteinas.**************/

public class CI_Prediccion extends JFrame implements ActionListener, PropertyChangeListener {

    /**
     * Names of files whose 3D representation failed with an exception other than CDKException;
     * testFiles fills it, showErrors lists it, and it is cleared after every load.
     */
    private final ArrayList<String> fileswitherror;
    /**
     * classprot and foldrateprot become true once that attribute's results are in the table, and
     * saveToFile passes them on. classandfoldrate is set when a combined run starts and stays true
     * until clearTable or canceledClassAndFoldRate.
     */
    private boolean classprot, foldrateprot, classandfoldrate;
    /**
     * The chooser's latest selection, including files that later fail the check.
     */
    private File[] files;
    /**
     * Recreated for every prediction run in actionPerformed; propertyChange updates it.
     */
    private ProgressMonitor progressMonitor;
    /**
     * Shared with the worker; also builds the 3D representations, deletes temporary files and
     * writes the .xls file.
     */
    public CC_Prediction predict;
    /**
     * Parent folder for the manual in showHelp; nothing in this class assigns it.
     */
    public File root;
    /**
     * Becomes the table's model on the first fillTable call, replacing the designer model built in
     * initComponents.
     */
    public MyTableModel mymodel;
    private PrediccionSwingWorkerTask task;
    /**
     * Chooses the progress title in nameOfPredictionTask; set by a run* method just before
     * actionPerformed and reset to null by every done* and canceled* method.
     */
    public TaskType taskType;
    /**
     * Row index given to the next RowData; it grows only when a row is added and clearTable resets
     * it to 0.
     */
    int position;
    /**
     * Files that passed the check, in selection order; a fresh list is made on each load and
     * handed to the worker as an array.
     */
    List<File> filestopredict;
    PopUp popup = new PopUp();
    private JButton jButtonPredict;
    private JCheckBox jCheckBoxClass;
    private JCheckBox jCheckBoxFoldRate;
    private JMenuBar jMenuBar1;
    private JMenu jMenuFile;
    private JMenu jMenuHelp;
    private JMenuItem jMenuItemAbout;
    private JMenuItem jMenuItemClose;
    private JMenuItem jMenuItemLoadFile;
    private JMenuItem jMenuItemManual;
    private JMenuItem jMenuItemPredict;
    private JMenuItem jMenuItemSave;
    private JPanel jPanelData;
    private JPanel jPanelSelCharacteristics;
    private JScrollPane jScrollPane1;
    private JTable jTableData;

    /**
     * initComponents must run first because every component field is null until it does, and
     * centerTableHeader needs jTableData. Predict and Save start disabled in the menu; the Predict
     * button stays enabled, but predictFeature warns while the table is empty.
     */
    public CI_Prediccion() {
        initComponents();
        this.setLocationRelativeTo(null);
        centerTableHeader();
        this.fileswitherror = new ArrayList<>();
        this.jMenuItemPredict.setEnabled(false);
        this.jMenuItemSave.setEnabled(false);
        this.mymodel = new MyTableModel();
        jTableData.getTableHeader().setReorderingAllowed(false);
        this.position = 0;
        this.predict = new CC_Prediction();
        this.jCheckBoxClass.setToolTipText("SVM-Model, Variables : 5, ACC_Train/Test(%): 98/98.2");
        this.jCheckBoxFoldRate.setToolTipText("MLR-Model, Variables : 4, Q2loo:74.77%, Q2ext:72.77%");
    }

    // Metodo que realiza la carga de los archivos
    private void loadFiles(boolean multipleSelection) {
        final JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Select File(s)");
        fileChooser.setApproveButtonText("Load");
        fileChooser.setAcceptAllFileFilterUsed(false);
        // Only files with these two extensions are listed; the catch-all filter is removed.
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(".ent .pdb", "ent", "pdb"));
        fileChooser.setMultiSelectionEnabled(multipleSelection);
        int status = fileChooser.showOpenDialog(this);
        if (status == JFileChooser.APPROVE_OPTION) {
            // An approved dialog can still leave the selection empty, in which case nothing
            // happens.
            if (fileChooser.getSelectedFiles().length > 0) {
                popup.show();
                // The frame is disabled so no other action can start while the check runs;
                // testFiles enables it again at the end.
                setEnabled(false);
                popup.setEnabled(false);

                // The check runs on its own thread so the popup stays up, and hands its Swing steps
                // to the event thread; the frame stays disabled until testFiles calls
                // setEnabled(true).
                Runnable checkFiles = new Runnable() {
                    @Override
                    public void run() {
                        testFiles(fileChooser);
                    }
                };
                new Thread(checkFiles).start();
            }
        }
    }

    // Metodo privado para comprobar si lo archivos seleccionados son correctos
    private void testFiles(JFileChooser fileChooser) {
        // Every Swing step here goes through onEventThread because this method runs off the event
        // thread. The load item stays disabled until the check finishes.
        onEventThread(() -> jMenuItemLoadFile.setEnabled(false));
        // Temporary files from the previous load are deleted before the new check creates its own.
        predict.deleteTemporalFiles();
        // clearTable also resets position and the prediction flags, so row numbering restarts at 0
        // and earlier results no longer block new predictions.
        onEventThread(this::clearTable);
        files = fileChooser.getSelectedFiles();
        filestopredict = new ArrayList<>(1);
        // Each file is checked on its own in a one-element array, so a failure drops only that
        // file. Example: selecting a.pdb and b.ent where b.ent throws gives one row for a at
        // position 0, with b.ent either reported in a dialog or listed as an error.
        for (int i = 0; i < files.length; i++) {
            boolean error = false;
            File tempfile[] = new File[1];
            tempfile[0] = files[i];
            try {
                predict.create3DRepresentation(tempfile);
            } //En caso de ocurrir un error lanza mensaje de su procedencia
            catch (CDKException ex) {
                // A CDKException is shown at once, one dialog per file, and is not added to
                // fileswitherror; other exceptions are collected for a single list at the end.
                onEventThread(() -> JOptionPane.showMessageDialog(this, ex.getMessage(), "ProStAF", JOptionPane.ERROR_MESSAGE));
                error = true;
            } catch (Exception ex) {
                this.fileswitherror.add(tempfile[0].getName());
                error = true;
            }
            if (!error) {
                filestopredict.add(this.files[i]);
                // The file is copied into a local that is never reassigned so the lambda can
                // capture it; the loop index cannot be captured.
                File loaded = this.files[i];
                onEventThread(() -> fillTable(loaded));
            }
            // Runs after every file, even a failed one. Both table models use the same headers, so
            // the column lookups succeed before any row exists.
            onEventThread(this::setColumnWidth);
        }
        // The rest changes the table, the frame and its dialogs, so it runs on the event thread.
        onEventThread(() -> {
            mymodel.fireTableDataChanged();
            popup.dispose();
            setEnabled(true);

            // En caso de que existan archivos con errores se muestra una lista
            if (!fileswitherror.isEmpty()) {
                showErrors();
            }
            this.jMenuItemLoadFile.setEnabled(true);
            fileswitherror.clear();
            // After any load both checkboxes are enabled and cleared and Predict is enabled, even
            // when no file was accepted; Save stays disabled until a prediction finishes.
            this.jMenuItemPredict.setEnabled(true);
            this.jCheckBoxClass.setEnabled(true);
            this.jCheckBoxClass.setSelected(false);
            this.jCheckBoxFoldRate.setEnabled(true);
            this.jCheckBoxFoldRate.setSelected(false);
            this.jButtonPredict.setEnabled(true);
            this.jMenuItemPredict.setEnabled(true);
            this.jMenuItemSave.setEnabled(false);
        });
    }

    // testFiles runs on its own thread, so each of its Swing steps runs here on the event thread,
    // in order, and testFiles waits for it.
    private void onEventThread(Runnable step) {
        // invokeAndWait runs the step on the event thread and blocks until it ends, which keeps
        // the steps in order. Calling it from the event thread itself throws an Error, so only
        // background code may use this method. An interrupt or an exception inside the step is
        // rethrown unchecked, which ends testFiles at that point.
        try {
            java.awt.EventQueue.invokeAndWait(step);
        } catch (InterruptedException | java.lang.reflect.InvocationTargetException ex) {
            throw new RuntimeException(ex);
        }
    }

    // Método que rellena la tabla con los valores de cada proteína
    private void fillTable(File file) {
        // The first call replaces the designer model with mymodel; from then on the same model is
        // set again.
        jTableData.setModel(mymodel);
        // The chooser's filter accepts the extensions in any case, so they are matched in any case.
        if (file.getName().toLowerCase().endsWith(".pdb")) {
            // replaceAll drops every ".pdb" in the name, not only the suffix: "a.pdb.pdb" becomes
            // "a".
            RowData data = new RowData(file.getName().replaceAll("(?i)\\.pdb", ""), "", "", this.position);
            mymodel.addRow(data);
            // A name that ends in neither extension adds no row and leaves position unchanged.
            this.position++;
        }
        else if (file.getName().toLowerCase().endsWith(".ent")) {
            RowData data = new RowData(file.getName().replaceAll("(?i)\\.ent", ""), "", "", this.position);
            mymodel.addRow(data);
            this.position++;
        }
    }

    // Método que limpia la tabla .      
    private void clearTable() {
        // Results are dropped together with their flags, so a new load can predict both attributes
        // again; Save is disabled because there is nothing to save.
        mymodel.clear();
        mymodel.fireTableDataChanged();
        this.position = 0;
        this.classprot = false;
        this.foldrateprot = false;
        this.classandfoldrate = false;
        this.jMenuItemSave.setEnabled(false);
    }

    // Método que muestra los errores en una ventana
    private void showErrors() 
    {
        // The dialog gets the list itself, and the beep announces it.
        ExceptionListDialog eld = new ExceptionListDialog(this.fileswitherror, "Files with errors");
        eld.setLocationRelativeTo(this);
        java.awt.Toolkit.getDefaultToolkit().beep();
        eld.setVisible(true);
    }

    // Método que guarda en un archivo .xls los resultados obtenidos
    private void saveToFile() {
        // Does nothing while the table is empty.
        if (this.mymodel.getRowCount() > 0) {
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle("Save file");
            chooser.setMultiSelectionEnabled(false);
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.addChoosableFileFilter(new FileNameExtensionFilter(".xls", "xls"));
            File savefile;
            boolean filewithextencion;
            if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                // This check is case-sensitive, unlike the one in fillTable: "out.XLS" becomes
                // "out.XLS.xls".
                if (chooser.getSelectedFile().getPath().endsWith(".xls")) {
                    savefile = new File(chooser.getSelectedFile().getPath());
                    filewithextencion = true;
                } else {
                    savefile = new File(chooser.getSelectedFile().getPath().concat(".xls"));
                    filewithextencion = false;
                }

                // The existence check uses the path with the extension, but SaveToXlsFile receives
                // the raw chosen path plus filewithextencion, so adding the extension is left to
                // CC_Prediction.
                if (savefile.exists()) {
                    int opt = JOptionPane.showConfirmDialog(this, "File already exists, overwrite?", "ProStAF", JOptionPane.YES_NO_OPTION);
                    if (opt == JOptionPane.YES_OPTION) {
                        // The old file is deleted before the new one is written.
                        savefile.delete();
                        // classprot and foldrateprot tell the writer which result columns hold
                        // values.
                        predict.SaveToXlsFile(chooser.getSelectedFile().getPath(), this.mymodel.getData(), this.classprot, foldrateprot, filewithextencion);
                    }
                    // No reopens the save dialog by calling this method again; closing the
                    // confirmation instead matches neither branch, and nothing is saved.
                    if (opt == JOptionPane.NO_OPTION) {
                        this.saveToFile();
                    }
                } else {
                    predict.SaveToXlsFile(chooser.getSelectedFile().getPath(), this.mymodel.getData(), this.classprot, foldrateprot, filewithextencion);
                }
            }
        }
    }

    //Metodo donde se realizan las llamadas a las diferentes tareas
    // de prediccion
    private void predictFeature(ActionEvent evt)  
    {
        // A row exists only after a load has assigned filestopredict, so this check also keeps
        // actionPerformed from reading an unassigned list.
        if (mymodel.getRowCount() <= 0) {
            JOptionPane.showMessageDialog(this, "You must load at least one file to perform prediction", "Warning", JOptionPane.WARNING_MESSAGE, null);
        } else if (!jCheckBoxClass.isSelected() && !this.jCheckBoxFoldRate.isSelected()) {
            JOptionPane.showMessageDialog(this, "Select an attribute to predict", "Warning", JOptionPane.WARNING_MESSAGE, null);
        } else if (!jCheckBoxClass.isSelected() && this.foldrateprot) {
            JOptionPane.showMessageDialog(this, "Select an attribute to predict", "Warning", JOptionPane.WARNING_MESSAGE, null);
        } else if (!jCheckBoxFoldRate.isSelected() && this.classprot) {
            JOptionPane.showMessageDialog(this, "Select an attribute to predict", "Warning", JOptionPane.WARNING_MESSAGE, null);
        } else {
            // At most one task starts per click: the combined run sets classandfoldrate so the
            // other two skip; otherwise only one box is ticked, and only one of runClass and
            // runFoldrate can pass its check.
            runClassandFoldrate(evt);
            runClass(evt);
            runFoldrate(evt);
        }
    }

    //Metodo para realizar la accion de predecir con Structural class y Folding Rate
    private void runClassandFoldrate(ActionEvent evt) {
        // The flag is set before actionPerformed so the runClass and runFoldrate calls that follow
        // in predictFeature skip. Both checkboxes and the load item stay disabled until a done* or
        // canceled* method enables them again.
        if (!this.classandfoldrate && jCheckBoxClass.isSelected() && jCheckBoxFoldRate.isSelected()) {
            this.classandfoldrate = true;
            jCheckBoxClass.setEnabled(false);
            jCheckBoxFoldRate.setEnabled(false);
            jMenuItemLoadFile.setEnabled(false);
            // Must be set before actionPerformed, which reads it through nameOfPredictionTask to
            // title the progress monitor.
            this.taskType = TaskType.CLASS_AND_FOLDRATE; 
            actionPerformed(evt);
        }
    }

    //Metodo para realizar la accion de predecir Structural class
    private void runClass(ActionEvent evt) {
        // Skips when class results already exist or a combined run has been flagged.
        if (!this.classprot && !this.classandfoldrate && jCheckBoxClass.isSelected()) {
            jCheckBoxClass.setEnabled(false);
            jMenuItemLoadFile.setEnabled(false);
            this.taskType = TaskType.CLASS; 
            actionPerformed(evt);

        }
    }

    //Metodo para realizar la accion de predecir Folding Rate
    private void runFoldrate(ActionEvent evt) {
        // Same checks as runClass, applied to folding rate.
        if (!this.foldrateprot && !this.classandfoldrate && jCheckBoxFoldRate.isSelected()) {
            jCheckBoxFoldRate.setEnabled(false);
            jMenuItemLoadFile.setEnabled(false);
            this.taskType = TaskType.FOLDRATE; 
            actionPerformed(evt);
        }

    }

    //Metodo para habilitar los botones para predecir atributos
    public void setPredictButonsEnable() {
        jButtonPredict.setEnabled(true);
        jMenuItemPredict.setEnabled(true);
    }

    //Metodo para deshabilitar los botones para predecir atributos
    public void setPredictButonsDisable() {
        jButtonPredict.setEnabled(false);
        jMenuItemPredict.setEnabled(false);
    }

    //Metodo  reccion a la accion de cancelar la prediccion de Structural Class y Folding Rate 
    public void canceledClassAndFoldRate() {
        // Clearing the flag lets a later click start the combined run again.
        this.classandfoldrate = false;
        this.jCheckBoxClass.setEnabled(true);
        this.jCheckBoxFoldRate.setEnabled(true);
        this.jMenuItemLoadFile.setEnabled(true);
        setPredictButonsEnable();
        this.taskType = null;
    }

    //Metodo  reccion a la accion de cancelar la prediccion de Structural Class
    public void canceledClass() {
        // Only the class checkbox is enabled again; the folding-rate controls keep their state.
        this.jCheckBoxClass.setEnabled(true);
        this.jMenuItemLoadFile.setEnabled(true);
        setPredictButonsEnable();
        this.taskType = null;
    }

    //Metodo  reccion a la accion de cancelar la prediccion de Folding Rate 
    public void canceledFoldRate() {
        this.jCheckBoxFoldRate.setEnabled(true);
        this.jMenuItemLoadFile.setEnabled(true);
        setPredictButonsEnable();
        this.taskType = null;
    }

    //Metodo que realiza la reaccion a la prediccion de Structural Class y Folding Rate 
    public void doneClassAndFoldRate() {
        // Both results now exist, so Predict is disabled and Save enabled. classandfoldrate is
        // left true until the next clearTable.
        this.jMenuItemLoadFile.setEnabled(true);
        this.jCheckBoxClass.setSelected(false);
        this.jCheckBoxClass.setEnabled(false);
        this.jCheckBoxFoldRate.setSelected(false);
        this.jCheckBoxFoldRate.setEnabled(false);
        this.jMenuItemSave.setEnabled(true);
        setPredictButonsDisable();
        this.classprot = true;
        this.foldrateprot = true;
        this.taskType = null;
    }

    //Metodo que realiza  reaccion a la prediccion de Structural Class
    public void doneClass() {
        // Predict is enabled again only while folding rate is still missing. Example: after an
        // earlier doneFoldRate, foldrateprot is already true, so this call ends with Predict
        // disabled.
        this.jMenuItemLoadFile.setEnabled(true);
        this.jCheckBoxClass.setSelected(false);
        this.jCheckBoxClass.setEnabled(false);
        this.jMenuItemSave.setEnabled(true);
        this.classprot = true;
        this.taskType = null;
        setPredictButonsEnable();
        if (this.classprot && this.foldrateprot) {
            setPredictButonsDisable();
        }
    }

    //Metodo  reccion a la prediccion de Folding Rate 
    public void doneFoldRate() {
        // Mirror of doneClass: Predict stays enabled only while class results are missing.
        this.jMenuItemLoadFile.setEnabled(true);
        this.jCheckBoxFoldRate.setSelected(false);
        this.jCheckBoxFoldRate.setEnabled(false);
        this.jMenuItemSave.setEnabled(true);
        this.foldrateprot = true;
        this.taskType = null;
        setPredictButonsEnable();
        if (this.classprot && this.foldrateprot) {
            setPredictButonsDisable();
        }
    }

    /**
     * With root null, File(root, child) behaves like File(child) and resolves against the working
     * directory. A missing manual does nothing; an IOException from opening it goes to the caller,
     * which logs it.
     */
    private void showHelp() throws IOException {
        File help = new File(root, "Data/Help/Manual.pdf");
        if (help.exists()) {
            Desktop.getDesktop().open(help);
        }
    }
 
    /*Metodo para establecer el nombre de la tarea de prediccion a 
    mostrar en el monitor de progreso de cada atributo*/
    private String nameOfPredictionTask() 
    {
        // Returns null when taskType is null, leaving the progress monitor without a title
        // message.
        String nameofprogress = null;
        if (null != this.taskType) 
        {
            switch (this.taskType) 
            {
                case CLASS_AND_FOLDRATE:
                    nameofprogress = "Predicting Attributes";
                    break;
                case CLASS:
                    nameofprogress = "Predicting Structural Class";
                    break;
                case FOLDRATE:
                    nameofprogress = "Predicting Folding Rate";
                    break;
            }
        }
        return nameofprogress;
    }  
   

    private void setColumnWidth() 
    {
        // Each column is fixed at 162 pixels by making preferred, minimum and maximum equal, and
        // gets a centered renderer. getColumn looks columns up by header name and throws
        // IllegalArgumentException if one is missing. The renderers are set by view index, which
        // matches the header order because column reordering is disabled.
        DefaultTableCellRenderer alinear = new DefaultTableCellRenderer();
        alinear.setHorizontalAlignment(SwingConstants.CENTER);
        TableColumn column1 = jTableData.getColumn("Proteins");
        column1.setPreferredWidth(162);
        column1.setMinWidth(162);
        column1.setMaxWidth(162);
        jTableData.getColumnModel().getColumn(0).setCellRenderer(alinear);
        TableColumn column2 = jTableData.getColumn("Structural Class");
        column2.setPreferredWidth(162);
        column2.setMinWidth(162);
        column2.setMaxWidth(162);
        jTableData.getColumnModel().getColumn(1).setCellRenderer(alinear);
        TableColumn column3 = jTableData.getColumn("Folding Rate");
        column3.setPreferredWidth(162);
        column3.setMinWidth(162);
        column3.setMaxWidth(162);
        jTableData.getColumnModel().getColumn(2).setCellRenderer(alinear);
    }

    /**
     * Metodo para centrar los encabezados en la tabla
     */
    private void centerTableHeader() {
        // The cast assumes the header's default renderer is a JLabel, as the standard one is; a
        // renderer of another type would throw ClassCastException here.
        TableCellRenderer rendererFromHeader = jTableData.getTableHeader().getDefaultRenderer();
        JLabel headerLabel = (JLabel) rendererFromHeader;
        headerLabel.setHorizontalAlignment(JLabel.CENTER);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Form"> 
    private void initComponents() {
        jPanelSelCharacteristics = new JPanel();
        jButtonPredict = new JButton();
        jCheckBoxClass = new JCheckBox();
        jCheckBoxFoldRate = new JCheckBox();
        jPanelData = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTableData = new JTable();
        jMenuBar1 = new JMenuBar();
        jMenuFile = new JMenu();
        jMenuItemLoadFile = new JMenuItem();
        jMenuItemPredict = new JMenuItem();
        jMenuItemSave = new JMenuItem();
        jMenuItemClose = new JMenuItem();
        jMenuHelp = new JMenu();
        jMenuItemAbout = new JMenuItem();
        jMenuItemManual = new JMenuItem();

        // Closing the window does nothing by default, so processWindowEvent can ask for
        // confirmation before exiting.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("ProStAF");
        setName("frameprincipal"); // NOI18N
        setResizable(false);

        jPanelSelCharacteristics.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(156, 176, 117)), "Attribute", TitledBorder.CENTER, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 12))); // NOI18N

        jButtonPredict.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jButtonPredict.setText("Predict");  
        jButtonPredict.setBorder(new SoftBevelBorder(BevelBorder.RAISED, null, null, new Color(156, 176, 117), new Color(156, 176, 117)));
        jButtonPredict.setMaximumSize(new Dimension(119, 23));
        jButtonPredict.setMinimumSize(new Dimension(119, 23));
        jButtonPredict.setPreferredSize(new Dimension(119, 23));
        // The button and the Predict menu item both lead to predictFeature.
        jButtonPredict.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPredictActionPerformed(evt);
            }
        });

        jCheckBoxClass.setText("Structural Class");
         
        jCheckBoxFoldRate.setText("Folding Rate");
         

        GroupLayout jPanelSelCharacteristicsLayout = new GroupLayout(jPanelSelCharacteristics);
        jPanelSelCharacteristics.setLayout(jPanelSelCharacteristicsLayout);
        jPanelSelCharacteristicsLayout.setHorizontalGroup(
            jPanelSelCharacteristicsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelSelCharacteristicsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSelCharacteristicsLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCheckBoxClass)
                    .addComponent(jCheckBoxFoldRate))
                .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addComponent(jButtonPredict, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()
            )
        );
        jPanelSelCharacteristicsLayout.setVerticalGroup(
            jPanelSelCharacteristicsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanelSelCharacteristicsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSelCharacteristicsLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jButtonPredict, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelSelCharacteristicsLayout.createSequentialGroup()
                        .addComponent(jCheckBoxClass)
                        .addPreferredGap(ComponentPlacement.UNRELATED, 14, Short.MAX_VALUE)
                        .addComponent(jCheckBoxFoldRate)))
                .addContainerGap()
            )
        );

        jPanelData.setBorder(BorderFactory.createTitledBorder(null, "Output", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION)); // NOI18N

        // Placeholder model with three String columns. fillTable replaces it with mymodel, and its
        // headers must match the names setColumnWidth looks up.
        jTableData.setModel(new DefaultTableModel(
            new Object[][] {},
            new String[] {
                "Proteins", "Structural Class", "Folding Rate"
            }
        ) {
            Class[] types = new Class[] {String.class, String.class, String.class};
            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jTableData.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jScrollPane1.setViewportView(jTableData);
        if (jTableData.getColumnModel().getColumnCount() > 0) {
            jTableData.getColumnModel().getColumn(0).setResizable(false);
            jTableData.getColumnModel().getColumn(1).setResizable(false);
            jTableData.getColumnModel().getColumn(2).setResizable(false);
        }

        GroupLayout jPanelDataLayout = new GroupLayout(jPanelData);
        jPanelData.setLayout(jPanelDataLayout);
        jPanelDataLayout.setHorizontalGroup(
            jPanelDataLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 496, Short.MAX_VALUE)
        );
        jPanelDataLayout.setVerticalGroup(
            jPanelDataLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE)
        );

        jMenuBar1.setBorder(BorderFactory.createLineBorder(new Color(156, 176, 117)));

        jMenuFile.setText("File");

        jMenuItemLoadFile.setText("Load file(s)");
        jMenuItemLoadFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemLoadFileActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuItemLoadFile);

        jMenuItemPredict.setText("Predict");
        jMenuItemPredict.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemPredictActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuItemPredict);

        jMenuItemSave.setText("Save results");
        jMenuItemSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemSaveActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuItemSave);

        jMenuItemClose.setText("Exit"); // NOI18N
        jMenuItemClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemCloseActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuItemClose);

        jMenuBar1.add(jMenuFile);

        jMenuHelp.setText("Help");

        jMenuItemAbout.setText("About"); // NOI18N
        jMenuItemAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemAboutActionPerformed(evt);
            }
        });
        jMenuHelp.add(jMenuItemAbout);

        jMenuItemManual.setText("Manual");
        jMenuItemManual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemManualActionPerformed(evt);
            }
        });
        jMenuHelp.add(jMenuItemManual);

        jMenuBar1.add(jMenuHelp);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanelData, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelSelCharacteristics, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(jPanelSelCharacteristics, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanelData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        jPanelSelCharacteristics.getAccessibleContext().setAccessibleName("SelecCarac");
        jPanelSelCharacteristics.getAccessibleContext().setAccessibleDescription("");

        pack();
    }
// </editor-fold> 

    private void jMenuItemCloseActionPerformed(ActionEvent evt) {
        // Temporary files are deleted before exit; choosing No or closing the dialog keeps the
        // program running.
        int opt = JOptionPane.showConfirmDialog(this, "Exit program?", "ProStAF", JOptionPane.YES_NO_OPTION);
        if (opt == JOptionPane.YES_OPTION) {
            predict.deleteTemporalFiles();
            System.exit(0);
        }
    }

    private void jButtonPredictActionPerformed(ActionEvent evt) {
        predictFeature(evt);
    }

    private void jMenuItemLoadFileActionPerformed(ActionEvent evt) {
        loadFiles(true);
    }

    private void jMenuItemSaveActionPerformed(ActionEvent evt) {
        this.saveToFile();
    }

    private void jMenuItemPredictActionPerformed(ActionEvent evt) {
        predictFeature(evt);
    }

    private void jMenuItemAboutActionPerformed(ActionEvent evt) {
        // Because a custom options array is given, the dialog shows only this one button whatever
        // option type is passed.
        Object[] options = {"Close"};
        JOptionPane.showOptionDialog(null, "ProStAF v 1.0 \nDevelopers: \nEng. Developer One \nMSc. Developer Two\n\n Contact information: \ncontact@mail.example \n", "About", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
     
    }

    private void jMenuItemManualActionPerformed(ActionEvent evt) {
        try {
            showHelp();
        } catch (IOException ex) {
            Logger.getLogger(CI_Prediccion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void main(String args[]) 
    {
        // The first installed look and feel named "Windows" is used; without one, or if setting it
        // fails (the failure is logged), startup continues with the default.
        try
        {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) 
            {
                if ("Windows".equals(info.getName())) 
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException ex) 
        {
            Logger.getLogger(CI_Prediccion.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (InstantiationException ex) 
        {
            Logger.getLogger(CI_Prediccion.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (IllegalAccessException ex) 
        {
            Logger.getLogger(CI_Prediccion.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (javax.swing.UnsupportedLookAndFeelException ex) 
        {
            Logger.getLogger(CI_Prediccion.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The splash and the main frame are built on the event thread.
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                Splash spl = new Splash();   
                spl.setVisible(true);    
                // A one-shot timer holds the splash about two seconds before the main frame is
                // built, so the event thread stays free to paint it meanwhile.
                javax.swing.Timer wait = new javax.swing.Timer(2000, new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        spl.setVisible(false);
                        System.gc();
                        new CI_Prediccion().setVisible(true);
                    }
                });
                wait.setRepeats(false);
                wait.start();
            }
        });
    }

    @Override
    protected void processWindowEvent(WindowEvent e) 
    {
        // super runs first; with DO_NOTHING_ON_CLOSE it does not hide the frame, so choosing No
        // leaves it open. The title-bar close and the Exit item follow the same confirm, delete
        // and exit steps.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) 
        {
            int opt = JOptionPane.showConfirmDialog(this, "Exit Program?", "ProStAF", JOptionPane.YES_NO_OPTION);
            if (opt == JOptionPane.YES_OPTION) 
            {
                predict.deleteTemporalFiles();
                System.exit(0);
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // A new monitor is made for each run. Popup delays of 10 and 100 milliseconds make it
        // appear almost at once; its range 0 to 100 matches the bounds of the SwingWorker progress
        // property.
        progressMonitor = new ProgressMonitor(this, nameOfPredictionTask(), "", 0, 100);
        progressMonitor.setMillisToDecideToPopup(10);
        progressMonitor.setMillisToPopup(100);
        progressMonitor.setProgress(0);
        if (!this.filestopredict.isEmpty()) 
        {
            File[] array = new File[filestopredict.size()];
            this.filestopredict.toArray(array);
            // The worker gets the accepted files, this frame, the table model and the shared
            // predictor; this frame listens for its property changes.
            task = new PrediccionSwingWorkerTask(array, this, mymodel, predict);
            task.addPropertyChangeListener(this);
            task.execute();

        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)  
    {
        // Only progress events are handled; the worker's state-change events are ignored.
        if ("progress" == evt.getPropertyName())
        {
            // Example: a progress of 45 moves the bar to 45 and sets the note to "Completed 45%.".
            int progress = (Integer) evt.getNewValue();
            progressMonitor.setProgress(progress);
            String message = String.format("Completed %d%%.\n", progress);
            progressMonitor.setNote(message);
            // Cancel is noticed only when the next progress event arrives, because the check runs
            // inside this handler. cancel(true) may interrupt the worker thread.
            if (progressMonitor.isCanceled() || task.isDone())
            {
                java.awt.Toolkit.getDefaultToolkit().beep();
                if (progressMonitor.isCanceled()) {
                    task.cancel(true);
                }
            }
        }
    }
}
