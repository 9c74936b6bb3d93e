/*
 * Stand-in for the descriptor calculator's descriptor factory (outside code that no registry
 * serves); see the README.
 */
package tomocomd.camps.mulims.descriptors;

import java.util.ArrayList;
import java.util.List;

import org.openscience.cdk.IImplementationSpecification;
import org.openscience.cdk.interfaces.IChemObjectBuilder;
import org.openscience.cdk.qsar.IDescriptor;

public class AlgebraicDescriptorFactory {

    public static List<IDescriptor> getAlgebraicDescriptorsV(AlgebraicDescriptorReader reader) {
        List<IDescriptor> descriptors = new ArrayList<>();
        for (String[] descriptor : reader.getDescriptors()) {
            descriptors.add(new AlgebraicDescriptor(descriptor[0], descriptor[1]));
        }
        return descriptors;
    }

    /** One descriptor: its name and the residue weight (its only parameter). */
    private static class AlgebraicDescriptor implements IDescriptor {

        private final String name;
        private Object[] parameters;

        AlgebraicDescriptor(String name, String weight) {
            this.name = name;
            this.parameters = new Object[] {weight};
        }

        @Override
        public void initialise(IChemObjectBuilder builder) {
        }

        @Override
        public IImplementationSpecification getSpecification() {
            return null;
        }

        @Override
        public String[] getParameterNames() {
            return new String[] {"weight"};
        }

        @Override
        public Object getParameterType(String parameterName) {
            return "";
        }

        @Override
        public void setParameters(Object[] parameters) {
            this.parameters = parameters;
        }

        @Override
        public Object[] getParameters() {
            return parameters;
        }

        @Override
        public String[] getDescriptorNames() {
            return new String[] {name};
        }
    }
}
