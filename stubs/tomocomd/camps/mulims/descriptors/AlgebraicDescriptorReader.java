/*
 * Stand-in for the descriptor calculator's project reader (outside code that no registry serves);
 * see the README. A project file in this stand-in's own plain format:
 *   <project name="CLASS_CA" type="contact|distance" nuples="2" metric="euclidean|manhattan|chebyshev"
 *            cutoff="6.5" atomBased="false" standardized="true" invariants="sum var">
 *     <descriptor name="HYD" weight="hydrophobicity|mass|unit"/>
 *   </project>
 */
package tomocomd.camps.mulims.descriptors;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nu.xom.Builder;
import nu.xom.Element;
import nu.xom.Elements;
import nu.xom.ParsingException;

public class AlgebraicDescriptorReader {

    private static final List<String> CLASSIC = Arrays.asList("sum", "mean", "max", "min");

    private Element project;

    public void readProjectFile(File file) throws IOException, ParsingException {
        project = new Builder().build(file).getRootElement();
    }

    public String getMulimsType() {
        return project.getAttributeValue("type");
    }

    public int getNuples() {
        return Integer.parseInt(project.getAttributeValue("nuples"));
    }

    public boolean isAtomBased() {
        return Boolean.parseBoolean(project.getAttributeValue("atomBased"));
    }

    public boolean isStandarizedInvartiants() {
        return Boolean.parseBoolean(project.getAttributeValue("standardized"));
    }

    public List<String> getInvariants() {
        return Arrays.asList(project.getAttributeValue("invariants").trim().split("\\s+"));
    }

    public List<String> getClassicInvariants() {
        List<String> classic = new ArrayList<>(getInvariants());
        classic.retainAll(CLASSIC);
        return classic;
    }

    public List<String> getNoClassicInvariants() {
        List<String> noClassic = new ArrayList<>(getInvariants());
        noClassic.removeAll(CLASSIC);
        return noClassic;
    }

    public String getMetrics() {
        return project.getAttributeValue("metric");
    }

    public double getCutConfig() {
        return Double.parseDouble(project.getAttributeValue("cutoff"));
    }

    /** Slots: type, project name, cut-off, metric, and one left for the caller's folder path. */
    public Object[] getNewParameters() {
        return new Object[] {getMulimsType(), project.getAttributeValue("name"), getCutConfig(), getMetrics(), null};
    }

    /** Name and weight of each descriptor the project names. */
    List<String[]> getDescriptors() {
        List<String[]> descriptors = new ArrayList<>();
        Elements elements = project.getChildElements("descriptor");
        for (int i = 0; i < elements.size(); i++) {
            descriptors.add(new String[] {elements.get(i).getAttributeValue("name"), elements.get(i).getAttributeValue("weight")});
        }
        return descriptors;
    }
}
