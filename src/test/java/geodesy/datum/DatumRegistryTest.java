/*
 * Checks DatumRegistry: findByCode matches codes exactly, case included, and gives null for a null
 * code, while captions, names and values each hold one entry per datum in table order.
 */
package geodesy.datum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DatumRegistryTest {

    @Test
    public void findsOnlyExactCodes() {
        assertEquals("ED50 - Mean", DatumRegistry.findByCode("EUR-M").label);
        assertNull(DatumRegistry.findByCode("eur-m"));
        assertNull(DatumRegistry.findByCode(null));
    }

    @Test
    public void arraysFollowTheTableOrder() {
        int size = DatumRegistry.datumsByCode.size();
        assertEquals(size, DatumRegistry.captions.length);
        assertEquals(size, DatumRegistry.names.length);
        // values[i] is the decimal string of i, the form AppStateTest stores as datum_index, for
        // example 65 for IRL.
        assertEquals(String.valueOf(size - 1), DatumRegistry.values[size - 1]);
        assertEquals("WGS84", DatumRegistry.captions[0]);
        assertEquals(DatumRegistry.findByCode("OGB-M").name, DatumRegistry.names[3]);
        assertEquals(DatumRegistry.findByCode("IRL").name, DatumRegistry.names[65]);
        assertEquals("Zanderij", DatumRegistry.captions[size - 1]);
    }
}
