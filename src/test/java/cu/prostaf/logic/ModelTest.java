/*
 * Tests two logic helpers: merging ARFF files into one Instances set, and reading which 3D
 * representation folders a model's descriptor list needs.
 */
package cu.prostaf.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weka.core.Instances;

public class ModelTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void mergeDropsRepeatedColumnsAndSkipsOtherRowCounts() throws Exception {
        File first = arff("first", "A", "'p1',1\n'p2',2");
        File second = arff("second", "A,B", "'p1',9,3\n'p2',9,4");
        File third = arff("third", "C", "'p1',5");
        // The repeated A in second is dropped, so A keeps first's 1 and 2, not 9; third has one
        // row against two and is skipped, so C never appears.
        Instances merged = Util.mergeArffFiles(new File[] {first, second, third});
        assertEquals("[Protein, A, B]", Util.getAttributesNames(merged).toString());
        assertArrayEquals(new double[] {1, 2}, merged.attributeToDoubleArray(1), 0);
        assertArrayEquals(new double[] {3, 4}, merged.attributeToDoubleArray(2), 0);
    }

    @Test
    public void representationFoldersComeOnceInFileOrder() throws Exception {
        Model model = new ClassificationModel("unused");
        model.projectFolder = temp.getRoot();
        // Text before the first underscore names the folder under Data/3DRep; the repeated CB line
        // must yield CB once, ahead of CA.
        Files.write(new File(temp.getRoot(), "descriptors.txt").toPath(), Arrays.asList("CB_X,P.xml", "CB_X,P.xml", "CA_Y,Q.xml"));
        File[] folders = model.load3DRepresentationFolder();
        assertArrayEquals(new File[] {new File("Data/3DRep/CB"), new File("Data/3DRep/CA")}, folders);
    }

    /**
     * Writes a relation with a string Protein attribute followed by one numeric attribute per
     * comma-separated column name.
     */
    private File arff(String name, String columns, String data) throws Exception {
        StringBuilder text = new StringBuilder("@relation " + name + "\n@attribute Protein string\n");
        for (String column : columns.split(",")) {
            text.append("@attribute ").append(column).append(" numeric\n");
        }
        File file = temp.newFile(name + ".arff");
        Files.write(file.toPath(), (text + "@data\n" + data + "\n").getBytes());
        return file;
    }
}
