package app.solver;

/**
 * A row of the linear solver: the variable it defines and its terms.
 */
public class LinearRow {
    public SolverVariable variable = null;
    public final RowVariables variables;

    public LinearRow(VariablePool pool) {
        variables = new ArrayRowVariables(this, pool);
    }

    /**
     * The terms of a row: variables with their coefficients, in ascending id order.
     */
    public interface RowVariables {
        float getValueAt(int index);

        void addVariable(SolverVariable variable, float value);

        void updateVariable(SolverVariable variable, float addValue, boolean removeFromDefinition);

        void clear();

        boolean contains(SolverVariable variable);

        float addRowVariables(LinearRow definition, boolean removeFromDefinition);

        int getSize();

        SolverVariable getVariable(int index);

        float removeVariable(SolverVariable variable, boolean removeFromDefinition);

        float valueOf(SolverVariable variable);

        void divideByAmount(float amount);

        void invert();
    }
}
