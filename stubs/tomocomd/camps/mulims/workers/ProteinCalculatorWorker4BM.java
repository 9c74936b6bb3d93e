/*
 * Stand-in for the descriptor calculator's worker (outside code that no registry serves); see the
 * README. For each protein it links every two points closer than the cut-off (1 for "contact",
 * 1/distance for "distance"; with atomBased false, points of one residue are not linked), then
 * repeats nuples - 1 times: value(i) = weight(i) * sum of the linked values, starting from the
 * weights. Each invariant of these per-point values (divided by the point count when
 * standardized) is one ARFF column.
 */
package tomocomd.camps.mulims.workers;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openscience.cdk.qsar.IDescriptor;

import tomocomd.camps.mulims.exceptions.TomocomdException;
import weka.core.Utils;

public class ProteinCalculatorWorker4BM {

    /** Kyte-Doolittle hydrophobicity and residue mass of each amino acid. */
    private static final String WEIGHTS = "ALA 1.8 71.08 ARG -4.5 156.19 ASN -3.5 114.10 ASP -3.5 115.09 CYS 2.5 103.14 "
        + "GLN -3.5 128.13 GLU -3.5 129.12 GLY -0.4 57.05 HIS -3.2 137.14 ILE 4.5 113.16 LEU 3.8 113.16 LYS -3.9 128.17 "
        + "MET 1.9 131.19 PHE 2.8 147.18 PRO -1.6 97.12 SER -0.8 87.08 THR -0.7 101.10 TRP -0.9 186.21 TYR -1.3 163.18 VAL 4.2 99.13";
    private static final Map<String, double[]> RESIDUE_WEIGHTS = new HashMap<>();

    static {
        String[] fields = WEIGHTS.split(" ");
        for (int i = 0; i < fields.length; i += 3) {
            RESIDUE_WEIGHTS.put(fields[i], new double[] {Double.parseDouble(fields[i + 1]), Double.parseDouble(fields[i + 2])});
        }
    }

    private final String type;
    private final List<IDescriptor> descriptors;
    private final File[] proteins;
    private final File output;
    private final int nuples;
    private final String name;
    private final String datasetName;
    private final boolean atomBased;
    private final boolean standardized;
    private final List<String> invariants;
    private final String metric;
    private final double cutoff;

    public ProteinCalculatorWorker4BM(String type, List<IDescriptor> descriptors, File[] proteins, File output, String format, int nuples,
        int processors, String name, String datasetName, boolean atomBased, boolean standardized, Object[] parameters, List<String> invariants,
        List<String> classicInvariants, List<String> noClassicInvariants, String metric, double cutoff) {
        this.type = type;
        this.descriptors = descriptors;
        this.proteins = proteins;
        this.output = output;
        this.nuples = nuples;
        this.name = name;
        this.datasetName = datasetName;
        this.atomBased = atomBased;
        this.standardized = standardized;
        this.invariants = invariants;
        this.metric = metric;
        this.cutoff = cutoff;
    }

    /** Writes the ARFF file: the protein's name, then one column per descriptor and invariant. */
    public void go() throws IOException, TomocomdException {
        Arrays.sort(proteins);
        try (PrintWriter out = new PrintWriter(output, "UTF-8")) {
            out.println("@relation " + Utils.quote(name));
            out.println("@attribute Protein string");
            for (IDescriptor descriptor : descriptors) {
                for (String invariant : invariants) {
                    out.println("@attribute " + Utils.quote(datasetName + "_" + descriptor.getDescriptorNames()[0] + "_" + invariant) + " numeric");
                }
            }
            out.println("@data");
            for (File protein : proteins) {
                List<String[]> points = new ArrayList<>();
                for (String line : Files.readAllLines(protein.toPath(), StandardCharsets.UTF_8)) {
                    points.add(line.trim().split("\\s+"));
                }
                List<Map<Integer, Double>> links = link(points);
                StringBuilder row = new StringBuilder(Utils.quote(protein.getName().replace(".pdbx", "")));
                for (IDescriptor descriptor : descriptors) {
                    double[] values = values(points, links, (String) descriptor.getParameters()[0]);
                    for (String invariant : invariants) {
                        row.append(',').append(invariant(values, invariant));
                    }
                }
                out.println(row);
            }
        }
    }

    private List<Map<Integer, Double>> link(List<String[]> points) throws TomocomdException {
        double[][] coordinates = new double[points.size()][3];
        for (int i = 0; i < coordinates.length; i++) {
            for (int k = 0; k < 3; k++) {
                coordinates[i][k] = Double.parseDouble(points.get(i)[k + 2]);
            }
        }
        List<Map<Integer, Double>> links = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            Map<Integer, Double> linked = new HashMap<>();
            for (int j = 0; j < points.size(); j++) {
                double d = distance(coordinates[i], coordinates[j]);
                if (i != j && d <= cutoff && (atomBased || !points.get(i)[1].equals(points.get(j)[1]))) {
                    linked.put(j, "distance".equals(type) ? 1 / d : 1.0);
                }
            }
            links.add(linked);
        }
        return links;
    }

    private double distance(double[] a, double[] b) throws TomocomdException {
        double d = 0;
        for (int k = 0; k < 3; k++) {
            double delta = Math.abs(a[k] - b[k]);
            switch (metric) {
                case "euclidean":
                    d += delta * delta;
                    break;
                case "manhattan":
                    d += delta;
                    break;
                case "chebyshev":
                    d = Math.max(d, delta);
                    break;
                default:
                    throw new TomocomdException("Unknown metric " + metric);
            }
        }
        return "euclidean".equals(metric) ? Math.sqrt(d) : d;
    }

    private double[] values(List<String[]> points, List<Map<Integer, Double>> links, String weight) throws TomocomdException {
        double[] weights = new double[points.size()];
        for (int i = 0; i < weights.length; i++) {
            double[] residue = RESIDUE_WEIGHTS.getOrDefault(points.get(i)[0], new double[2]);
            switch (weight) {
                case "hydrophobicity":
                    weights[i] = residue[0];
                    break;
                case "mass":
                    weights[i] = residue[1];
                    break;
                case "unit":
                    weights[i] = 1;
                    break;
                default:
                    throw new TomocomdException("Unknown weight " + weight);
            }
        }
        double[] values = weights.clone();
        for (int n = 1; n < nuples; n++) {
            double[] next = new double[values.length];
            for (int i = 0; i < values.length; i++) {
                for (Map.Entry<Integer, Double> link : links.get(i).entrySet()) {
                    next[i] += link.getValue() * values[link.getKey()];
                }
                next[i] *= weights[i];
            }
            values = next;
        }
        for (int i = 0; standardized && i < values.length; i++) {
            values[i] /= values.length;
        }
        return values;
    }

    private static double invariant(double[] values, String invariant) throws TomocomdException {
        double sum = 0;
        double squares = 0;
        for (double value : values) {
            sum += value;
            squares += value * value;
        }
        double mean = values.length == 0 ? 0 : sum / values.length;
        switch (invariant) {
            case "sum":
                return sum;
            case "mean":
                return mean;
            case "max":
                return Arrays.stream(values).max().orElse(0);
            case "min":
                return Arrays.stream(values).min().orElse(0);
            case "var":
                return values.length == 0 ? 0 : squares / values.length - mean * mean;
            default:
                throw new TomocomdException("Unknown invariant " + invariant);
        }
    }
}
