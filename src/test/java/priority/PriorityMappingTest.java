/*
 * Checks PriorityMapping's round trip between Priority constants and ints: each constant maps back
 * to itself, HIGHEST is 2, null throws IllegalStateException and 3 throws
 * IllegalArgumentException.
 */
package priority;

import static org.junit.Assert.assertEquals;

import model.Priority;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {

    @Test
    public void mapsBothWays() {
        for (Priority p : Priority.values()) {
            assertEquals(p, PriorityMapping.fromValue(PriorityMapping.toValue(p)));
        }
        assertEquals(2, PriorityMapping.toValue(Priority.HIGHEST));
    }

    @Test(expected = IllegalStateException.class)
    public void nullPriorityFails() {
        PriorityMapping.toValue(null);
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownValueFails() {
        PriorityMapping.fromValue(3);
    }
}
