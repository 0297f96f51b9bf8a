/*
 * Maps each Priority constant to a small integer and back. The static block builds both tables
 * once: the HashMap gives DEFAULT 0, VERY_LOW 1 and HIGHEST 2, and the SparseArray is filled as
 * its inverse. For example, toValue(HIGHEST) gives 2 and fromValue(1) gives VERY_LOW. Both lookups
 * throw rather than return null for anything unmapped.
 */
package priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

import model.Priority;

public abstract class PriorityMapping {
    public static final HashMap<Priority, Integer> valueByPriority = new HashMap<>();
    public static final SparseArray<Priority> priorityByValue;

    static {
        priorityByValue = new SparseArray<>();
        valueByPriority.put(Priority.DEFAULT, 0);
        PriorityMapping.valueByPriority.put(Priority.VERY_LOW, 1);
        PriorityMapping.valueByPriority.put(Priority.HIGHEST, 2);
        Iterator<Priority> iterator = PriorityMapping.valueByPriority.keySet().iterator();

        while (iterator.hasNext()) {
            Priority priority = iterator.next();

            // HashMap key order is not fixed. SparseArray.append falls back to an ordinary insert
            // when keys arrive out of order, so the inverse stays correct.
            PriorityMapping.priorityByValue.append(PriorityMapping.valueByPriority.get(priority), priority);
        }

    }

    public static int toValue(Priority priority) {
        Integer value = PriorityMapping.valueByPriority.get(priority);

        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        } else {
            return value;
        }
    }

    public static Priority fromValue(int priorityValue) {
        Priority priority = PriorityMapping.priorityByValue.get(priorityValue);

        // Any int other than 0, 1 or 2 lands here. For example, fromValue(3) throws
        // IllegalArgumentException.
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + priorityValue);
        } else {
            return priority;
        }
    }
}
