/*
 * Stand-in for the descriptor calculator's PDB filter (outside code that no registry serves);
 * see the README. It reads the ATOM records of PDB files and writes, per representation, one
 * .pdbx file per protein: a line "residue-name residue-key x y z" per point.
 */
package tomocomd.camps.mulims.pdbfilter;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tomocomd.camps.mulims.exceptions.TomocomdException;

public class PDBFilter {

    /**
     * The text before the first '_' of each descriptor (CA, CB, AB or AVG) names the
     * representation and its subfolder of representationFolder.
     */
    public void generateRepresentations(List<String> descriptors, File[] files, File representationFolder) throws IOException, TomocomdException {
        for (File file : files) {
            Map<String, Residue> residues = readResidues(file);
            if (residues.isEmpty()) {
                throw new TomocomdException("No ATOM records in " + file.getName());
            }
            String name = file.getName().replaceFirst("(?i)\\.(pdb|ent)$", "");
            for (String descriptor : descriptors) {
                String representation = descriptor.split("_")[0];
                File folder = new File(representationFolder, representation);
                folder.mkdirs();
                try (PrintWriter out = new PrintWriter(new File(folder, name + ".pdbx"), "UTF-8")) {
                    for (Map.Entry<String, Residue> entry : residues.entrySet()) {
                        for (double[] p : entry.getValue().points(representation)) {
                            out.printf(Locale.ROOT, "%s %s %.3f %.3f %.3f%n", entry.getValue().name, entry.getKey(), p[0], p[1], p[2]);
                        }
                    }
                }
            }
        }
    }

    /** ATOM records of the first model, grouped by chain, residue number and insertion code. */
    private static Map<String, Residue> readResidues(File file) throws IOException {
        Map<String, Residue> residues = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1)) {
            if (line.startsWith("ENDMDL")) {
                break;
            }
            char altLoc = line.length() > 16 ? line.charAt(16) : ' ';
            if (!line.startsWith("ATOM") || (altLoc != ' ' && altLoc != 'A')) {
                continue;
            }
            String key = line.substring(21, 27).replace(' ', '_');
            Residue residue = residues.computeIfAbsent(key, k -> new Residue(line.substring(17, 20).trim()));
            double[] point = {Double.parseDouble(line.substring(30, 38).trim()),
                Double.parseDouble(line.substring(38, 46).trim()), Double.parseDouble(line.substring(46, 54).trim())};
            residue.atoms.put(line.substring(12, 16).trim(), point);
        }
        return residues;
    }

    private static class Residue {

        final String name;
        final Map<String, double[]> atoms = new LinkedHashMap<>();

        Residue(String name) {
            this.name = name;
        }

        /** CA: the α-carbon; CB: the β-carbon, or the α-carbon without one; AB: both; AVG: the mean. */
        List<double[]> points(String representation) throws TomocomdException {
            List<double[]> points = new ArrayList<>();
            double[] ca = atoms.get("CA");
            double[] cb = atoms.containsKey("CB") ? atoms.get("CB") : ca;
            switch (representation) {
                case "CA":
                    points.add(ca);
                    break;
                case "CB":
                    points.add(cb);
                    break;
                case "AB":
                    points.add(ca);
                    if (cb != ca) {
                        points.add(cb);
                    }
                    break;
                case "AVG":
                    double[] mean = new double[3];
                    for (double[] atom : atoms.values()) {
                        for (int i = 0; i < 3; i++) {
                            mean[i] += atom[i] / atoms.size();
                        }
                    }
                    points.add(mean);
                    break;
                default:
                    throw new TomocomdException("Unknown representation " + representation);
            }
            points.remove(null);
            return points;
        }
    }
}
