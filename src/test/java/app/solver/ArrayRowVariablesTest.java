package app.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class ArrayRowVariablesTest {
    private final VariablePool pool = new VariablePool(64);

    private SolverVariable variable(int id) {
        SolverVariable variable = new SolverVariable();
        variable.id = id;
        pool.indexedVariables[id] = variable;
        return variable;
    }

    private static String terms(LinearRow row) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.variables.getSize(); i++) {
            text.append(row.variables.getVariable(i).id).append('=').append(row.variables.getValueAt(i)).append(' ');
        }
        return text.toString().trim();
    }

    private static int slots(LinearRow row) throws Exception {
        Field field = ArrayRowVariables.class.getDeclaredField("variableIds");
        field.setAccessible(true);
        return ((int[]) field.get(row.variables)).length;
    }

    @Test
    public void addsUpdatesAndRemovesTermsInIdOrder() {
        LinearRow row = new LinearRow(pool);
        SolverVariable a = variable(5), b = variable(1), c = variable(3);
        row.variables.addVariable(a, 2f);
        row.variables.addVariable(b, 4f);
        row.variables.updateVariable(c, 1f, true);
        assertEquals("1=4.0 3=1.0 5=2.0", terms(row));
        assertTrue(a.rows.contains(row));

        row.variables.addVariable(b, 7f);
        row.variables.updateVariable(c, 0.5f, true);
        assertEquals("1=7.0 3=1.5 5=2.0", terms(row));
        assertEquals(0f, row.variables.getValueAt(3), 0f);
        assertNull(row.variables.getVariable(3));

        assertEquals(1.5f, row.variables.removeVariable(c, true), 0f);
        assertEquals(0f, row.variables.removeVariable(c, true), 0f);
        assertFalse(row.variables.contains(c));
        assertFalse(c.rows.contains(row));
        assertEquals("1=7.0 5=2.0", terms(row));

        row.variables.clear();
        assertEquals(0, row.variables.getSize());
        assertFalse(row.variables.contains(a));
        assertFalse(a.rows.contains(row));
        assertFalse(b.rows.contains(row));
    }

    @Test
    public void dropsTermsThatReachZero() {
        LinearRow row = new LinearRow(pool);
        SolverVariable a = variable(1), b = variable(2), c = variable(3), d = variable(4);
        row.variables.addVariable(a, 1f);
        row.variables.addVariable(b, 0.5f);
        row.variables.addVariable(c, 3f);

        row.variables.updateVariable(a, -1f, true);
        row.variables.updateVariable(b, -0.4995f, false);
        row.variables.addVariable(c, 0f);
        row.variables.updateVariable(d, 0.0005f, true);

        assertEquals(0, row.variables.getSize());
        assertFalse(a.rows.contains(row));
        assertTrue(b.rows.contains(row));
        assertFalse(c.rows.contains(row));
        assertFalse(d.rows.contains(row));
    }

    @Test
    public void growsPastCapacityAndReusesFreedSlots() throws Exception {
        LinearRow row = new LinearRow(pool);
        for (int id = 20; id >= 1; id--) {
            row.variables.addVariable(variable(id), id);
        }
        assertEquals(20, row.variables.getSize());
        for (int i = 0; i < 20; i++) {
            assertEquals(i + 1, row.variables.getVariable(i).id);
            assertEquals(i + 1, row.variables.getValueAt(i), 0f);
        }

        LinearRow full = new LinearRow(pool);
        for (int id = 1; id <= 8; id++) {
            full.variables.addVariable(pool.indexedVariables[id], 1f);
        }
        full.variables.removeVariable(pool.indexedVariables[4], true);
        full.variables.addVariable(variable(30), 2f);
        full.variables.updateVariable(pool.indexedVariables[2], -1f, true);
        full.variables.updateVariable(variable(0), 3f, true);
        assertEquals(8, slots(full));
        assertEquals("0=3.0 1=1.0 3=1.0 5=1.0 6=1.0 7=1.0 8=1.0 30=2.0", terms(full));
    }

    @Test
    public void substitutingADefinitionScalesAndMergesItsTerms() {
        SolverVariable x = variable(1), y = variable(2), z = variable(3), w = variable(4);
        LinearRow row = new LinearRow(pool);
        row.variables.addVariable(x, 2f);
        row.variables.addVariable(y, 1f);
        row.variables.addVariable(w, -6f);
        LinearRow definition = new LinearRow(pool);
        definition.variable = x;
        definition.variables.addVariable(y, 3f);
        definition.variables.addVariable(z, 4f);
        definition.variables.addVariable(w, 3f);

        assertEquals(2f, row.variables.addRowVariables(definition, true), 0f);
        assertEquals("2=7.0 3=8.0", terms(row));
        assertFalse(x.rows.contains(row));
        assertFalse(w.rows.contains(row));
        assertSame(x, definition.variable);
        assertEquals("2=3.0 3=4.0 4=3.0", terms(definition));
    }

    @Test
    public void dividesAndInvertsEveryTerm() {
        LinearRow row = new LinearRow(pool);
        row.variables.addVariable(variable(1), 4f);
        row.variables.addVariable(variable(2), -2f);
        row.variables.divideByAmount(2f);
        row.variables.invert();
        assertEquals("1=-2.0 2=1.0", terms(row));
    }
}
