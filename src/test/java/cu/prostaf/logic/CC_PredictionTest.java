/*
 * Exercises CC_Prediction's file work: it builds representation files under the working
 * directory's Data/3DRep and deletes them, rejects a file without atoms, and writes XLS workbooks
 * that are read back with POI. tearDown deletes generated files after every test.
 */
package cu.prostaf.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cu.prostaf.gui.DialogCloser;
import cu.prostaf.gui.RowData;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tomocomd.camps.mulims.exceptions.TomocomdException;

public class CC_PredictionTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final CC_Prediction predict = new CC_Prediction();

    @After
    public void tearDown() {
        predict.deleteTemporalFiles();
    }

    @Test
    public void loadBuildsEveryRepresentationAndDeleteRemovesThem() throws Exception {
        predict.create3DRepresentation(new File[] {new File("src/test/resources/helices.pdb")});
        // Each of the four representations gets its own folder holding helices.pdbx.
        for (String representation : new String[] {"CA", "CB", "AB", "AVG"}) {
            assertTrue(new File("Data/3DRep/" + representation + "/helices.pdbx").isFile());
        }
        predict.deleteTemporalFiles();
        assertFalse(new File("Data/3DRep/CA").exists());
    }

    @Test(expected = TomocomdException.class)
    public void loadRejectsAFileWithoutAtoms() throws Exception {
        // An empty file has no atom records, so loading must throw TomocomdException.
        predict.create3DRepresentation(new File[] {temp.newFile("empty.pdb")});
    }

    @Test
    public void saveWritesTheChosenColumns() throws Exception {
        // Started before saving because saving shows a "Data saved correctly" dialog titled
        // ProStAF, checked at the end.
        DialogCloser closer = new DialogCloser();
        List<RowData> rows = Arrays.asList(new RowData("helices", "All-α", "1.466", 0));
        String path = new File(temp.getRoot(), "both").getPath();
        // Both first flags true give all three columns; this name has no extension and the file is
        // read at path plus .xls.
        predict.SaveToXlsFile(path, rows, true, true, false);
        HSSFSheet both = read(path + ".xls");
        assertEquals("[Proteins, Structural Class, Folding Rate]", cells(both.getRow(0)));
        assertEquals("[helices, All-α, 1.466]", cells(both.getRow(1)));
        // The rate string 1.466 is stored as a numeric cell, not text.
        assertEquals(1.466, both.getRow(1).getCell(2).getNumericCellValue(), 0);

        // First flag false leaves out the class, moving the rate to column 1; this name already
        // ends in .xls and is read as given.
        predict.SaveToXlsFile(path + "-rate.xls", rows, false, true, true);
        HSSFSheet rate = read(path + "-rate.xls");
        assertEquals("[Proteins, Folding Rate]", cells(rate.getRow(0)));
        assertEquals(1.466, rate.getRow(1).getCell(1).getNumericCellValue(), 0);
        assertTrue(closer.waitFor("ProStAF: Data saved correctly"));
        closer.stop();
    }

    private static HSSFSheet read(String path) throws Exception {
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(path))) {
            return workbook.getSheetAt(0);
        }
    }

    private static String cells(HSSFRow row) {
        List<String> cells = new ArrayList<>();
        row.cellIterator().forEachRemaining(cell -> cells.add(cell.toString()));
        return cells.toString();
    }
}
