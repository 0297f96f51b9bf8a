/*
 * Checks SortableItem's natural order under each value of the static sortMode; reset sets it back
 * to 0 after each test, since the field is shared by every instance.
 */
package sorting;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

public class SortableItemTest {
    private final SortableItem a = new SortableItem(1, "beta", 0, 0, 3.0, 0, 1.0);
    private final SortableItem b = new SortableItem(2, "Alpha", 0, 0, 1.0, 0, 2.0);
    private final SortableItem c = new SortableItem(3, "gamma", 0, 0, 2.0, 0, 3.0);

    private String sorted(int mode) {
        SortableItem.sortMode = mode;
        SortableItem[] items = {a, b, c};
        Arrays.sort(items);
        return "" + items[0].id + items[1].id + items[2].id;
    }

    @After
    public void reset() {
        SortableItem.sortMode = 0;
    }

    @Test
    public void ordersByModeScoreLabelOrAmount() {
        // Traced on these items: mode 1 puts them in descending order of the last argument (3.0,
        // 2.0, 1.0), and mode 0 in ascending order of the fifth (1.0, 2.0, 3.0).
        assertEquals("321", sorted(1));
        assertEquals("213", sorted(3));
        assertEquals("231", sorted(0));
    }
}
