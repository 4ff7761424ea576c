/*
 * Stores the nonzero coefficients of one solver row as a singly linked list kept in ascending
 * variable id order, threaded through three parallel arrays: variableIds, values and nextIndices
 * hold one entry per slot, head is the first slot, and nextIndices links each slot to the next,
 * with -1 ending the list. A removed entry frees its slot by setting its id to -1, and later
 * inserts reuse such slots before the arrays are doubled. Every add or remove also adjusts the
 * variable's rowUsageCount and its row membership through addToRow and removeFromRow, so the
 * variable side stays in step with this list.
 */
package app.solver;

import java.util.Arrays;

/**
 * Variables of a row stored as a linked list, sorted by variable id, inside
 * parallel arrays of ids, values and next indices.
 */
public class ArrayRowVariables implements LinearRow.RowVariables {
    /**
     * Coefficients whose magnitude is below this are treated as zero by updateVariable, both for
     * the increment and for the resulting sum.
     */
    private static float EPSILON = 0.001f;
    /**
     * Number of live entries; every list walk stops after this many steps even if links continue.
     */
    int count = 0;
    /**
     * Current length of the three arrays; it is doubled whenever no free slot is left.
     */
    private int capacity = 8;
    private SolverVariable cachedVariable = null;
    private int[] variableIds = new int[capacity];
    private int[] nextIndices = new int[capacity];
    private float[] values = new float[capacity];
    /**
     * Slot of the entry with the smallest id, or -1 when the row holds no entries.
     */
    private int head = -1;
    /**
     * While full is false, tail is the highest slot handed out so far; once full is set, tail
     * instead points at the most recently freed slot, which the next insert tries first.
     */
    private int tail = -1;
    private boolean full = false;
    protected final VariablePool variables;
    private final LinearRow owner;

    ArrayRowVariables(LinearRow row, VariablePool pool) {
        owner = row;
        variables = pool;
    }

    /**
     * Walks the list from head, so index is a position in ascending id order, not a slot number;
     * an index at or past count gives 0.
     */
    @Override
    public float getValueAt(int index) {
        int count = 0;

        int nextIndex = head;
        while (nextIndex != -1 && count < this.count) {
            if (count == index) {
                return values[nextIndex];
            }
            nextIndex = nextIndices[nextIndex];
            count++;
        }
        return 0;
    }

    @Override
    public final void addVariable(SolverVariable variable, float value) {
        // A zero coefficient is stored as absence, so adding 0 removes the variable and detaches
        // it from the row.
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }
        // With an empty list the entry goes into slot 0 and becomes head.
        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.rowUsageCount++;
            variable.addToRow(owner);
            count++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        // Looks for an existing entry to overwrite, and otherwise remembers in previousIndex the
        // last entry with a smaller id, which becomes the new entry's predecessor; with ids 2 and
        // 7 stored, inserting 5 leaves previousIndex at the slot of 2.
        int count = 0;
        int nextIndex = head;
        int previousIndex = -1;
        while (nextIndex != -1 && count < this.count) {
            if (variableIds[nextIndex] == variable.id) {
                values[nextIndex] = value;
                return;
            }
            if (variableIds[nextIndex] < variable.id) {
                previousIndex = nextIndex;
            }
            nextIndex = nextIndices[nextIndex];
            count++;
        }

        // When not full, the slot after tail is used; when full, the freed slot that tail points
        // to is used if its id is -1, and otherwise a value past the end forces the search or
        // growth below.
        int availableSlot = 0;
        if (full) {
            if (variableIds[tail] == -1) {
                availableSlot = tail;
            } else {
                availableSlot = variableIds.length;
            }
        }
        else {
            availableSlot = tail + 1;
        }

        // Fewer entries than slots means some slot has been freed, so the first slot whose id is
        // -1 is taken.
        if (availableSlot >= variableIds.length && this.count < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    availableSlot = i;
                    break;
                }
            }
        }

        // No free slot remains, so the arrays are doubled and the entry is placed at the old
        // length; with 8 slots all in use, it lands in slot 8 of 16 and tail becomes 8 after the
        // increment below.
        if (availableSlot >= variableIds.length) {
            availableSlot = variableIds.length;
            capacity = capacity * 2;
            full = false;
            tail = availableSlot - 1;

            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }

        variableIds[availableSlot] = variable.id;
        values[availableSlot] = value;

        // The new slot is linked after its predecessor, or in front of head when every stored id
        // is larger, which keeps the ids in ascending order.
        if (previousIndex != -1) {
            nextIndices[availableSlot] = nextIndices[previousIndex];
            nextIndices[previousIndex] = availableSlot;
        } else {
            nextIndices[availableSlot] = head;
            head = availableSlot;
        }

        variable.rowUsageCount++;
        variable.addToRow(owner);
        this.count++;

        if (!full) {
            tail++;
        }

        // Marks the arrays full once the live entries fill every slot or tail reaches the last
        // slot, which switches slot choice to freed slots.
        if (this.count >= variableIds.length) {
            full = true;
        }

        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }

    }

    @Override
    public void updateVariable(SolverVariable variable, float addValue, boolean removeFromDefinition) {
        // An increment smaller in magnitude than EPSILON is dropped and leaves the row unchanged.
        if (addValue > -EPSILON && addValue < EPSILON) {
            return;
        }
        if (head == -1) {
            head = 0;
            values[head] = addValue;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.rowUsageCount++;
            variable.addToRow(owner);
            count++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int count = 0;
        int nextIndex = head;
        int previousIndex = -1;
        while (nextIndex != -1 && count < this.count) {
            // Adds to the existing coefficient; a sum within EPSILON of zero is snapped to 0 and
            // its entry is unlinked, so 0.3 plus -0.3005 gives -0.0005 and the variable leaves the
            // row.
            if (variableIds[nextIndex] == variable.id) {
                values[nextIndex] += addValue;
                if (values[nextIndex] > -EPSILON && values[nextIndex] < EPSILON) {
                    values[nextIndex] = 0;
                }
                if (values[nextIndex] == 0) {
                    if (nextIndex == head) {
                        head = nextIndices[nextIndex];
                    } else {
                        // previousIndex is the last entry with a smaller id, which in the sorted
                        // list is the direct predecessor of the matched entry.
                        nextIndices[previousIndex] = nextIndices[nextIndex];
                    }
                    // The variable's row membership is dropped only on request, while its usage
                    // count always goes down.
                    if (removeFromDefinition) {
                        variable.removeFromRow(owner);
                    }

                    variableIds[nextIndex] = -1;
                    if (full) {
                        tail = nextIndex;
                    }
                    variable.rowUsageCount--;
                    this.count--;
                }
                return;
            }
            if (variableIds[nextIndex] < variable.id) {
                previousIndex = nextIndex;
            }
            nextIndex = nextIndices[nextIndex];
            count++;
        }

        // From here the variable is new to the row and is placed and linked exactly as in
        // addVariable, with addValue as its coefficient.
        int availableSlot = 0;
        if (full) {
            if (variableIds[tail] == -1) {
                availableSlot = tail;
            } else {
                availableSlot = variableIds.length;
            }
        }
        else {
            availableSlot = tail + 1;
        }
        if (availableSlot >= variableIds.length && this.count < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    availableSlot = i;
                    break;
                }
            }
        }
        if (availableSlot >= variableIds.length) {
            availableSlot = variableIds.length;
            capacity = capacity * 2;
            full = false;
            tail = availableSlot - 1;

            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }

        variableIds[availableSlot] = variable.id;
        values[availableSlot] = addValue;

        if (previousIndex != -1) {
            nextIndices[availableSlot] = nextIndices[previousIndex];
            nextIndices[previousIndex] = availableSlot;
        } else {
            nextIndices[availableSlot] = head;
            head = availableSlot;
        }

        variable.rowUsageCount++;
        variable.addToRow(owner);

        this.count++;
        if (!full) {
            tail++;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }

    }

    @Override
    public final void clear() {
        // Detaches every live variable from the owner row, looking each one up in the pool by its
        // id, then resets the list to empty; the slot arrays keep their contents and are
        // overwritten by later inserts that start again at slot 0.
        int count = 0;
        int nextIndex = head;
        while (nextIndex != -1 && count < this.count) {
            SolverVariable variable = variables.indexedVariables[variableIds[nextIndex]];
            if (variable != null) {
                variable.removeFromRow(owner);
            }
            nextIndex = nextIndices[nextIndex];
            count++;
        }
        head = -1;
        tail = -1;
        full = false;
        this.count = 0;
    }

    @Override
    public boolean contains(SolverVariable variable) {
        if (head == -1) {
            return false;
        }
        int count = 0;
        int nextIndex = head;
        while (nextIndex != -1 && count < this.count) {
            if (variableIds[nextIndex] == variable.id) {
                return true;
            }
            nextIndex = nextIndices[nextIndex];
            count++;
        }
        return false;
    }

    /**
     * Substitutes a defining row for its variable: reads this row's coefficient of
     * definition.variable, removes that variable, and adds each term of the definition scaled by
     * it. With a coefficient of 2 and a definition holding y at 3 and z at -1, y gains 6 and z
     * gains -2, and terms that cancel to near zero are removed by updateVariable. Returns the
     * coefficient, or 0 when the variable was absent.
     */
    @Override
    public float addRowVariables(LinearRow definition, boolean removeFromDefinition) {
        float value = valueOf(definition.variable);

        removeVariable(definition.variable, removeFromDefinition);

        var rowVariables = definition.variables;

        int size = rowVariables.getSize();

        for (int i = 0; i < size; i++) {
            SolverVariable variable = rowVariables.getVariable(i);
            updateVariable(variable, rowVariables.valueOf(variable) * value, removeFromDefinition);
        }
        return value;
    }

    @Override
    public int getSize() {
        return count;
    }

    /**
     * Returns the variable at a position in id order, looked up in the pool by its id; a position
     * at or past count gives null.
     */
    @Override
    public SolverVariable getVariable(int index) {
        int count = 0;
        int nextIndex = head;
        while (nextIndex != -1 && count < this.count) {
            if (count == index) {
                return variables.indexedVariables[variableIds[nextIndex]];
            }
            nextIndex = nextIndices[nextIndex];
            count++;
        }
        return null;
    }

    /**
     * Unlinks the variable's entry and returns its coefficient, or 0 when it is absent or the list
     * is empty. The freed slot's id becomes -1 so inserts can reuse it, and while full the slot is
     * kept in tail for the next insert.
     */
    @Override
    public final float removeVariable(SolverVariable variable, boolean removeFromDefinition) {
        if (cachedVariable == variable) {
            cachedVariable = null;
        }
        if (head == -1) {
            return 0;
        }

        int count = 0;
        int nextIndex = head;
        int previousIndex = -1;
        while (nextIndex != -1 && count < this.count) {
            if (variableIds[nextIndex] == variable.id) {
                if (nextIndex == head) {
                    head = nextIndices[nextIndex];
                } else {
                    nextIndices[previousIndex] = nextIndices[nextIndex];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(owner);
                }
                variable.rowUsageCount--;
                this.count--;
                variableIds[nextIndex] = -1;
                if (full) {
                    tail = nextIndex;
                }
                return values[nextIndex];
            }
            previousIndex = nextIndex;
            nextIndex = nextIndices[nextIndex];
            count++;
        }

        return 0;
    }

    /**
     * Linear search by id; an absent variable reads as 0, matching the rule that zero coefficients
     * are never stored.
     */
    @Override
    public final float valueOf(SolverVariable variable) {
        int count = 0;
        int nextIndex = head;
        while (nextIndex != -1 && count < this.count) {
            if (variableIds[nextIndex] == variable.id) {
                return values[nextIndex];
            }
            nextIndex = nextIndices[nextIndex];
            count++;
        }
        return 0;
    }

    /**
     * Divides each live coefficient in place; no entry is removed here, even when a result becomes
     * tiny.
     */
    @Override
    public void divideByAmount(float amount) {
        int count = 0;
        int nextIndex = head;
        while (nextIndex != -1 && count < this.count) {
            values[nextIndex] /= amount;
            nextIndex = nextIndices[nextIndex];
            count++;
        }
    }

    /**
     * Negates each coefficient and leaves ids and links unchanged.
     */
    @Override
    public void invert() {
        int count = 0;
        int nextIndex = head;
        while (nextIndex != -1 && count < this.count) {
            values[nextIndex] *= -1;
            nextIndex = nextIndices[nextIndex];
            count++;
        }

    }

    /**
     * Lists the entries in id order as " -> value : variable" pairs.
     */
    public String toString() {
        String str = "";
        int count = 0;
        int nextIndex = head;
        while (nextIndex != -1 && count < this.count) {
            str += " -> " + values[nextIndex] + " : ";
            str += variables.indexedVariables[variableIds[nextIndex]];
            nextIndex = nextIndices[nextIndex];
            count++;
        }
        return str;
    }
}
