package app.solver;

import java.util.ArrayList;
import java.util.List;

/**
 * A variable of the linear solver, which keeps the rows it stands in.
 */
public class SolverVariable {
    public int id = -1;
    public int rowUsageCount = 0;
    final List<LinearRow> rows = new ArrayList<>();

    public final void addToRow(LinearRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    public final void removeFromRow(LinearRow row) {
        rows.remove(row);
    }
}
