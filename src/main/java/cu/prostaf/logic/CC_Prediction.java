/*
 * Drives the prediction pipeline and the spreadsheet export. create3DRepresentation writes
 * representations of the given files under Data/3DRep, and deleteTemporalFiles clears those
 * folders between runs. predictClass and predictFoldRate run the classification and regression
 * models over whatever is in those folders at the time. So the order for each file is delete,
 * create, then predict. SaveToXlsFile writes result rows to an .xls workbook through Apache POI,
 * and the columns depend on which results are included.
 */
package cu.prostaf.logic;

import cu.prostaf.gui.RowData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import nu.xom.ParsingException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.openscience.cdk.exception.CDKException;

import tomocomd.camps.mulims.exceptions.TomocomdException;
import tomocomd.camps.mulims.pdbfilter.PDBFilter;

public class CC_Prediction {

    /**
     * Parent of every data path. Left null, new File(root, path) resolves relative to the working
     * directory.
     */
    File root ;
    ClassificationModel classificationModel;
    RegressionModel regressionModel;

    public CC_Prediction(){
        // Both models are built once here; each prediction loads its model file and computes
        // descriptors afresh.
        classificationModel = new ClassificationModel("Data/Model/SVM_SC.model");
        regressionModel = new RegressionModel("Data/Model/MLR_fold.model");
    }

    public void create3DRepresentation(File[] file)throws IOException, CDKException, Exception {

        PDBFilter pdbFilter = new PDBFilter();
        List<String> descriptors = new ArrayList<>();

        // The text before the first underscore (CA, CB, AB, AVG) names the subfolder, as the
        // cleanup filter and Model.load3DRepresentationFolder expect.
        descriptors.add("CA_N1_F_M5_NS1_T_KA_MM_MCoMPAs");
        descriptors.add("CB_N1_F_M5_NS1_T_KA_MM_MCoMPAs");
        descriptors.add("AB_N1_F_M5_NS1_T_KA_MM_MCoMPAs");
        descriptors.add("AVG_N1_F_M5_NS1_T_KA_MM_MCoMPAs");

        File representationFolder = new File(root, "Data/3DRep");
        pdbFilter.generateRepresentations(descriptors, file, representationFolder);
    }

    public void deleteTemporalFiles (){

        File representationFolder = new File(root, "Data/3DRep");

        // If the folder is missing there is nothing to clean, which is the case on the first run.
        if(representationFolder.exists()) {

            File[] proteinDatasetFolders = representationFolder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.equals("CA") || name.equals("CB") || name.equals("AB") || name.equals("AVG");
                }
            });

            if (proteinDatasetFolders.length > 0) {

                for (int i = 0; i < proteinDatasetFolders.length; i++) {

                    // The files are deleted first because File.delete removes only empty
                    // directories. Anything inside that cannot be deleted leaves the folder in
                    // place.
                    File filesforfolder = new File(root, "Data/3DRep/" + proteinDatasetFolders[i].getName());
                    File[] filestodelete = filesforfolder.listFiles();

                    if (filestodelete.length > 0) {

                        for (File file : filestodelete) {
                            file.delete();
                        }
                    }

                    filesforfolder.delete();
                }
            }
        }

    }

    public String[] predictClass() throws ParsingException, TomocomdException, ClassNotFoundException, Exception, Throwable {

        // makePrediction returns one value per descriptor row; the worker uses index [0].
        double[] result = classificationModel.makePrediction();
        return convertResult(result);
    }

    /**
     * Maps class indices to labels in the order of ClassificationModel's class values, so 2.0
     * becomes "All-α". Any value other than 0 to 3 leaves that slot null.
     */
    private String[] convertResult(double[] result) {

        String[] predict = new String[result.length];
        for (int i = 0; i < result.length; i++) {

            if (result[i] == 0) {
                predict[i] = "α+β";
            } else if (result[i] == 1) {
                predict[i] = "α/β";
            } else if (result[i] == 2) {
                predict[i] = "All-α";
            } else if (result[i] == 3) {
                predict[i] = "All-β";
            }
        }
        return predict;
    }


    public double[] predictFoldRate()throws ParsingException, TomocomdException, ClassNotFoundException,Exception,Throwable{
        double[] result=regressionModel.makePrediction();
        return makeRound(result);
    }

    /**
     * Rounds to three decimals with Math.rint: 1.23456 becomes rint(1234.56) = 1235, then 1.235.
     * Exact halves round to the even neighbour.
     */
    private  double[] makeRound(double[] result){

        double[] predict = new double [result.length];
        for(int i=0;i<result.length;i++){
            predict[i]=Math.rint(1000.0 * result[i])/1000.0 ;
        }
        return predict;
    }
    
    /**
     * Writes a header row and then one row per RowData, with columns chosen by classprot and
     * foldrateprot. When filewithextencion is false, ".xls" is appended to dir.
     */
    public void SaveToXlsFile(String dir,List<RowData> export,boolean classprot,boolean foldrateprot,boolean filewithextencion){

		int rowIndex = 0;
		
		// Crear el trabajo sobre Excel y la hoja
		HSSFWorkbook workbook = new HSSFWorkbook();

		HSSFFont headerFont = createFont(workbook,IndexedColors.WHITE.getIndex(), (short) 12, true);
		HSSFFont contentFont = createFont(workbook,IndexedColors.BLACK.getIndex(), (short) 10, false);

		HSSFCellStyle headerStyle = createStyle(workbook,headerFont, HSSFCellStyle.ALIGN_CENTER, IndexedColors.SEA_GREEN.getIndex(), true, IndexedColors.WHITE.getIndex());
		HSSFCellStyle contentStyle = createStyle(workbook,contentFont, HSSFCellStyle.ALIGN_CENTER, IndexedColors.WHITE.getIndex(), true, IndexedColors.GREY_80_PERCENT.getIndex());

		HSSFSheet sheet = workbook.createSheet("Predictions");
		HSSFRow headerRow = sheet.createRow(rowIndex++);

		List<String> headerValues = getTableHeaders(classprot,foldrateprot);
		HSSFCell headerCell = null;
		for (int i = 0; i < headerValues.size(); i++) {
			headerCell = headerRow.createCell(i);
			headerCell.setCellStyle(headerStyle);
			headerCell.setCellValue(headerValues.get(i));
		}
		HSSFRow contentRow = null;
		HSSFCell contentCell = null;
		List<List<String>> contentRowValues = getTableContent(export,classprot,foldrateprot);
		for (List<String> rowValues : contentRowValues) {
			contentRow = sheet.createRow(rowIndex++);
			for (int i = 0; i < rowValues.size(); i++) {
				contentCell = contentRow.createCell(i);
				// Column 0 holds the protein name as text. Without a class column the fold rate
				// moves into column 1, so it is parsed as a number there. Column 2 is always the
				// fold rate, and a non-numeric value throws NumberFormatException.
				if(i==0){
					contentCell.setCellValue(rowValues.get(i));
				}
				if(i==1){
					if(classprot){
						contentCell.setCellValue(rowValues.get(i));
					}else if(!classprot){
						contentCell.setCellValue(Double.parseDouble(rowValues.get(i)));
					}
				}else if(i==2){
					contentCell.setCellValue(Double.parseDouble(rowValues.get(i)));
				}
					// Every content cell shares the one style, since POI styles belong to the
					// workbook.
					contentCell.setCellStyle(contentStyle);
			}
		}

		// Columns are autosized after all rows are written, so the widths fit the content.
		for (int i = 0; i < headerValues.size(); i++) {
			sheet.autoSizeColumn(i);
		}
		
		saveFile(dir,filewithextencion,workbook);
		
	}
	
	private HSSFFont createFont(HSSFWorkbook workbook,short fontColor, short fontHeight, boolean fontBold) {
		HSSFFont font = workbook.createFont();
		font.setBold(fontBold);
		font.setColor(fontColor);
		font.setFontName("Arial");
		font.setFontHeightInPoints(fontHeight);
		return font;
	}

	/**
	 * A solid fill pattern is needed for the fill colour to show as the cell background. The
	 * border colour is applied only when cellBorder is true.
	 */
	private HSSFCellStyle createStyle(HSSFWorkbook workbook,HSSFFont font,
			short cellAlign, short cellColor, boolean cellBorder,
			short cellBorderColor) {
		HSSFCellStyle style = workbook.createCellStyle();
		style.setFont(font);
		style.setAlignment(cellAlign);
		style.setFillForegroundColor(cellColor);
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		if (cellBorder) {
			style.setBorderTop(HSSFCellStyle.BORDER_THIN);
			style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			style.setBorderRight(HSSFCellStyle.BORDER_THIN);
			style.setBorderBottom(HSSFCellStyle.BORDER_THIN);

			style.setTopBorderColor(cellBorderColor);
			style.setLeftBorderColor(cellBorderColor);
			style.setRightBorderColor(cellBorderColor);
			style.setBottomBorderColor(cellBorderColor);
		}
		return style;
	}
	
	/**
	 * "Proteins" always comes first. With both flags false only that column exists, and with both
	 * true there are three columns.
	 */
	public static List<String> getTableHeaders(boolean classprot,boolean foldrateprot) {
	    List<String> tableHeader = new ArrayList<>();//lista de cadenas para los encabezados de todas las columnas
	            tableHeader.add("Proteins");

	           	if(classprot){
	           		tableHeader.add("Structural Class");
	           	} 
	           	
	           	if(foldrateprot){
	           		tableHeader.add("Folding Rate");
	           	}
	    return(tableHeader);
	}
	
	/**
	 * Each row matches the headers from getTableHeaders for the same flags. An empty export gives
	 * no rows.
	 */
	public static List<List<String>> getTableContent(List<RowData> export,boolean classprot,boolean foldrateprot){
	    List<List<String>> tableContent = new ArrayList<>();
	    List<String> row = null;
	    
	    for (int i=0; i<export.size(); i++) {
	        tableContent.add(row = new ArrayList<>());
	            row.add(export.get(i).getProtein());
	            	if(classprot){
	            		row.add(export.get(i).getResultclass());
	            	}
	            	if(foldrateprot){
	            		row.add(export.get(i).getResultfoldrate());
	            	}
	    }
	    return(tableContent);
	}
	/**
	 * Any write failure is caught here and reported in a dialog, not thrown. On success the stream
	 * is also closed by the try block.
	 */
	private void saveFile(String dir,boolean filewithextencion,HSSFWorkbook workbook){
		
		File archivo=null;
		
		if(filewithextencion){
			archivo=  new File(dir);
		}else if(!filewithextencion){
			archivo=  new File(dir.concat(".xls"));
		}
		
		try (FileOutputStream salida = new FileOutputStream(archivo)) {
			workbook.write(salida);
			workbook.close();
			salida.flush();
			salida.close();
			JOptionPane.showMessageDialog(null,
					"Data saved correctly", "ProStAF", JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					"An error occurred saving the data", "ProStAF", JOptionPane.ERROR_MESSAGE);
		}
	}

}
