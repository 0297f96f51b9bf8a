/*
 * Builds, once, a fixed lookup table from short codes to Datum objects and answers lookups against
 * it. A static initializer fills an insertion-ordered map with one Datum per code, wraps it as
 * read-only and publishes it through the public datumsByCode field. findByCode is a typed read of
 * that same map. The class holds no instance state, and nothing can add, remove or replace entries
 * after initialization, so every caller sees the same entries in the same order. The first access
 * to the class builds the whole table; there is no other setup call to make.
 */
package geodesy.datum;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class is the registry of {@link Datum} elements. This class provides
 * ability to retrieve a {@link Datum} by its code
 * 
 * It is initialized by a big static map.
 * 
 */
public abstract class DatumRegistry {

	/**
	 * Read-only view keyed by code String with Datum values, iterated in the order the static
	 * block inserted them, so WGS84 comes first and ZAN last. Because the Map type is raw, callers
	 * reading values directly must cast to Datum, as findByCode does. Calling put, remove or clear
	 * through this view throws UnsupportedOperationException. The field is final and assigned
	 * inside the static initializer, so it is fully built before any other code can read it.
	 */
	public static final Map datumsByCode;

	/**
	 * The table in insertion order, for the preferences screen's datum list: labels, the stored
	 * values ("0", "1", ..., the index) and long names.
	 */
	public static final String[] captions;
	public static final String[] values;
	public static final String[] names;

	static {
		// A LinkedHashMap keeps insertion order, and that is the order any iteration over
		// datumsByCode, its keySet or its values returns. This local reference is the only one
		// that can change the contents, and it goes out of scope at the end of the block, so after
		// the wrap below the table is fixed. If a code were put twice, the later Datum would
		// replace the earlier one but keep the first entry's position.
		Map map = new LinkedHashMap();

		// Each entry is keyed by the same string passed as the Datum's second argument. Keep the
		// two in step when adding rows, because findByCode looks only at the map key. The first
		// integer is 0 here and 2 in every other row. This row's three numbers after the
		// two-letter string are all zero, and its last four are -90, 90, -180 and 180, the widest
		// of any row.
		map.put("WGS84", new Datum(0,
				"WGS84", "WGS84",
				"World Geodetic System 1984", "WE", 0.0, 0.0, 0.0, -90.0,
				90.0, -180.0, 180.0));
		
		// The two-letter string is not unique: "CC" recurs in several other rows and "IN" in many,
		// so it cannot serve as a lookup key. Keys are matched case-sensitively, so "nas-c" finds
		// nothing.
		map.put("NAS-C", new Datum(2,
				"NAS-C", "NAD27 - Conus",
				"NAD27 - North American Datum 1927 (Continental US)", "CC",
				-8.0, 160.0, 176.0, 15.0, 60.0, -135.0, -60.0));
		
		// Like WGS84, this row has zeros in the three numbers after the two-letter string. It
		// still carries the first integer 2, and its last four numbers are the same 15, 60, -135,
		// -60 as NAS-C above.
		map.put("NAR-C", new Datum(2,
				"NAR-C", "NAD83 - Conus",
				"NAD83 - North American Datum 1983 (Continental US)", "RF",
				0.0, 0.0, 0.0, 15.0, 60.0, -135.0, -60.0));
		
		map.put("OGB-M", new Datum(2,
				"OGB-M", "OSGB36 - Mean",
				"OSGB36 - Ordnance Survey Great Britain 1936 (Mean)", "AA",
				375.0, -111.0, 431.0, 44.0, 66.0, -14.0, 7.0));
		
		// EUR-M and EUR-D are separate keys that differ only by suffix. A lookup must use the full
		// suffixed code, because "EUR" on its own is not a key and returns null.
		map.put("EUR-M", new Datum(2,
				"EUR-M", "ED50 - Mean",
				"ED50 - European Datum 1950 (Mean)", "IN",
				-87.0, -98.0, -121.0, 30.0, 80.0, -5.0, 33.0));
		
		map.put("EUR-D", new Datum(2,
				"EUR-D", "ED50 - Spain",
				"ED50 - European Datum 1950 (Spain and Portugal)", "IN",
				-84.0, -107.0, -120.0, 30.0, 49.0, -15.0, 10.0));
		
		// AUA and AUG differ only in code, names and the three middle numbers (-133, -48, 148
		// against -134, -48, 149). Their last four numbers are identical, so those four values
		// alone do not tell the two rows apart.
		map.put("AUA", new Datum(2,
				"AUA", "AGD66",
				"AGD66 - Australian Geodetic Datum 1966", "AN",
				-133.0, -48.0, 148.0, -46.0, -4.0, 109.0, 161.0));
		
		map.put("AUG", new Datum(2,
				"AUG", "AGD84",
				"AGD84 - Australian Geodetic Datum 1984", "AN",
				-134.0, -48.0, 149.0, -46.0, -4.0, 109.0, 161.0));
		
		map.put("SAN-M", new Datum(2,
				"SAN-M", "SAD69 - Mean",
				"SAD69 - South American Datum 1969 (Mean)", "SA",
				-57.0, 1.0, -41.0, -65.0, 20.0, -90.0, -25.0));
		
		map.put("ADI-M", new Datum(2,
				"ADI-M", "Adindan - Mean",
				"Adindan - Ethiopia, Mali, Senegal, Sudan", "CD",
				-166.0, -15.0, 204.0, -5.0, 31.0, 15.0, 55.0));
		
		map.put("AFG", new Datum(2,
				"AFG", "Afgooye",
				"Afgooye - Somalia", "KA",
				-43.0, -163.0, 45.0, -8.0, 19.0, 35.0, 60.0));
		
		map.put("AIA", new Datum(2,
				"AIA", "Antigua Astro 43", "Antigua Island Astro 1943", "CD",
				-270.0, 13.0, 62.0, 16.0, 20.0, -65.0, -61.0));
		
		map.put("AIN-A", new Datum(2,
				"AIN-A", "AIN - Bahrain",
				"Ain el Abd 1970 - Bahrain Island", "IN",
				-150.0, -250.0, -1.0, 24.0, 28.0, 49.0, 53.0));
		
		// AIN-B shares its last four numbers, 8, 38, 28, 62, with NAH-C further down, while the
		// three numbers after the two-letter string differ.
		map.put("AIN-B", new Datum(2,
				"AIN-B", "AIN - Saudi Arabia",
				"Ain el Abd 1970 - Saudi Arabia", "IN",
				-143.0, -236.0, 7.0, 8.0, 38.0, 28.0, 62.0));
		
		map.put("AMA", new Datum(2,
				"AMA", "American Samoa 62",
				"American Samoa 1962", "CC",
				-115.0, 118.0, 426.0, -19.0, -9.0, -174.0, -165.0));
		
		map.put("ANO", new Datum(2,
				"ANO", "Anna 1 Astro 65",
				"Anna 1 Astro 1965 Cocos Islands", "AN",
				-491.0, -22.0, 435.0, -14.0, -10.0, 94.0, 99.0));
		
		// The description is joined with + from constant literals. The compiler folds this into
		// one constant string, so the split costs nothing at run time and the stored name carries
		// no line break.
		map.put("ARF-M", new Datum(2,
				"ARF-M", "ARC 1950 - Mean", "ARC 1950 - Botswana, Lesotho, Malawi, "
						+ "Swaziland, Zaire, Zambia, Zimbabwe",
				"CD", -143.0, -90.0, -294.0, -36.0, 10.0, 4.0, 42.0));
		
		map.put("ARS-M", new Datum(2,
				"ARS-M", "ARC 1960 - Mean",
				"ARC 1960 - Kenya, Tanzania", "CD",
				-160.0, -6.0, -302.0, -18.0, 8.0, 23.0, 47.0));

		map.put("ASC", new Datum(2,
				"ASC", "Ascension 1958",
				"Ascension Island 1958", "IN",
				-205.0, 107.0, 53.0, -9.0, -6.0, -16.0, -13.0));
		
		map.put("SHB", new Datum(2,
				"SHB", "Astro Dos 71/4",
				"Astro Dos 71/4 - St. Helena Island", "IN",
				-320.0, 550.0, -494.0, -18.0, -14.0, -7.0, -4.0));
		
		map.put("TRN", new Datum(2,
				"TRN", "Astro B4 61",
				"Astro B4 1961 - Tern Island", "IN",
				114.0, -116.0, -333.0, 22.0, 26.0, -168.0, -164.0));
		
		map.put("ATF", new Datum(2,
				"ATF", "Astro Beacon E 45",
				"Astro Beacon E 1945 - Iwo Jima", "IN",
				145.0, 75.0, -272.0, 22.0, 26.0, 140.0, 144.0));
		
		map.put("ASQ", new Datum(2,
				"ASQ", "Astro Station 52",
				"Astro Station 1952 - Marcus Island", "IN",
				124.0, -234.0, -25.0, 22.0, 26.0, 152.0, 156.0));
		
		map.put("PHA", new Datum(2,
				"PHA", "Ayabella Lighthouse",
				"Ayabella Lighthouse - Djibouti", "CD",
				-79.0, -129.0, 145.0, 5.0, 20.0, 36.0, 49.0));
		
		map.put("IBE", new Datum(2,
				"IBE", "Bellevue (IGN)",
				"Bellevue (IGN) - Efate and Erromango Islands", "IN",
				-127.0, -769.0, 472.0, -20.0, -16.0, 167.0, 171.0));
		
		map.put("BER", new Datum(2,
				"BER", "Bermuda 1957",
				"Bermuda 1957 - Bermuda Islands", "CC",
				-73.0, 213.0, 296.0, 31.0, 34.0, -66.0, -63.0));
		
		map.put("BOO", new Datum(2,
				"BOO", "Bogota Observatory",
				"Bogota Observatory - Colombia", "IN",
				307.0, 304.0, -318.0, -10.0, 16.0, -85.0, -61.0));
		
		map.put("BID", new Datum(2,
				"BID", "Bissau",
				"Bissau - Guinea Bissau", "IN",
				-173.0, 253.0, 27.0, 5.0, 19.0, -23.0, -7.0));
		
		map.put("BUR", new Datum(2,
				"BUR", "Bukit Rimpah",
				"Bukit Rimpah - Indonesia, Banka and Belitung Islands ", "BR",
				-384.0, 664.0, -48.0, -6.0, 0.0, 103.0, 110.0));
		
		map.put("CAZ", new Datum(2,
				"CAZ", "Camp Area Astro",
				"Camp Area Astro - Antarctica, Camp McMurdo Area", "IN",
				-104.0, -129.0, 239.0, -85.0, -70.0, 135.0, 180.0));
		
		map.put("CAI", new Datum(2,
				"CAI", "Campo Inchauspe 69",
				"Campo Inchauspe 1969 - Argentina", "IN",
				-148.0, 136.0, 90.0, -62.0, -20.0, -76.0, -47.0));
		
		map.put("CAO", new Datum(2,
				"CAO", "Canton Astro 66",
				"Canton Astro 1966 - Phoenix Islands", "IN",
				298.0, -304.0, -375.0, -13.0, 3.0, -180.0, -165.0));
		
		map.put("CAP", new Datum(2,
				"CAP", "Cape","Cape - South Africa", "CD",
				-136.0, -108.0, -292.0, -43.0, -15.0, 10.0, 40.0));
		
		map.put("CAC", new Datum(2,
				"CAC", "Cape Canaveral",
				"Cape Canaveral - Florida, Bahamas", "CC",
				-2.0, 151.0, 181.0, 15.0, 38.0, -94.0, -58.0));
		
		map.put("CGE", new Datum(2,
				"CGE", "Carthage","Carthage - Tunisia", "CD",
				-263.0, 6.0, 431.0, 24.0, 43.0, 2.0, 18.0));
		
		map.put("CHI", new Datum(2,
				"CHI", "Chatham Astro 71",
				"Chatham Astro 1971 - Chatham Island (New Zealand)", "IN",
				175.0, -38.0, 113.0, -46.0, -42.0, -180.0, -174.0));
		
		map.put("CHU", new Datum(2,
				"CHU", "Chua Astro",
				"Chua Astro - Paraguay", "IN",
				-134.0, 229.0, -29.0, -33.0, -14.0, -69.0, -49.0));
		
		map.put("COA", new Datum(2,
				"COA", "Corrego Alegre",
				"Corrego Alegre - Brazil", "IN",
				-206.0, 172.0, -6.0, -39.0, 9.0, -80.0, -29.0));
		
		map.put("DAL", new Datum(2,
				"DAL", "Dabola","Dabola - Guinea", "CD",
				-83.0, 37.0, 124.0, 1.0, 19.0, -18.0, -4.0));
		
		map.put("DID", new Datum(2,
				"DID", "Deception Island",
				"Deception Island - Antarctica", "CD",
				260.0, 12.0, -147.0, -65.0, -62.0, -62.0, -58.0));
		
		map.put("BAT", new Datum(2,
				"BAT", "Djakarta (Batavia)",
				"Djakarta (Batavia) - Sumatra Island (Indonesia)", "BR",
				-377.0, 681.0, -50.0, -16.0, 11.0, 89.0, 146.0));
		
		map.put("GIZ", new Datum(2,
				"GIZ", "Dos 1968",
				"Dos 1968 - Gizo Island (New Georgia Islands)", "IN",
				230.0, -199.0, -752.0, -10.0, -7.0, 155.0, 158.0));
		
		map.put("EAS", new Datum(2,
				"EAS", "Easter Island 67", "Easter Island 1967", "IN",
				211.0, 147.0, 111.0, -29.0, -26.0, -111.0, -108.0));
		
		map.put("EST", new Datum(2,
				"EST", "Estonia 37", "Estonia Coordinate System 1937", "BR",
				374.0, 150.0, 588.0, 52.0, 65.0, 16.0, 34.0));
		
		map.put("EUS", new Datum(2,
				"EUS", "ED79 - Mean",
				"ED79 - European Datum 1979 (Mean)", "IN",
				-86.0, -98.0, -119.0, 30.0, 80.0, -15.0, 24.0));
		
		map.put("FOT", new Datum(2,
				"FOT", "Fort Thomas 55",
				"Fort Thomas 1955 - Nevis, St. Kitts (Leeward Islands)", "CD",
				-7.0, 215.0, 225.0, 16.0, 19.0, -64.0, -61.0));
		
		map.put("GAA", new Datum(2,
				"GAA", "Gan 1970",
				"Gandajika Base 1970, Republic of Maldives", "IN",
				-133.0, -321.0, 50.0, -2.0, 9.0, 71.0, 75.0));
				
		map.put("GEO", new Datum(2,
				"GEO", "Geodetic Datum 49",
				"Geodetic Datum 1949 - New Zealand", "IN",
				84.0, -22.0, 209.0, -48.0, -33.0, 165.0, 180.0));
		
		map.put("GRA", new Datum(2,
				"GRA", "Graciosa Base 48",
				"Graciosa Base SW 1948 - Azores "
						+ "(Faial, Graciosa, Pico, Sao Jorge, Terceira)", "IN",
				-104.0, 167.0, -38.0, 37.0, 41.0, -30.0, -26.0));
		
		map.put("GUA", new Datum(2,
				"GUA", "Guam 1963",
				"Guam 1963", "CC",
				-100.0, -248.0, 259.0, 12.0, 15.0, 143.0, 146.0));
		
		map.put("GSE", new Datum(2,
				"GSE", "Gunung Segara",
				"Gunung Segara - Indonesia (Kalimantan)", "BR",
				-403.0, 684.0, 41.0, -6.0, 9.0, 106.0, 121.0));
		
		map.put("DOB", new Datum(2,
				"DOB", "Gux 1 Astro",
				"Gux 1 Astro - Guadalcanal Island", "IN",
				252.0, -209.0, -751.0, -12.0, -8.0, 158.0, 163.0));
		
		map.put("HEN", new Datum(2,
				"HEN", "Herat North",
				"Herat North - Afghanistan", "IN",
				-333.0, -222.0, 114.0, 23.0, 44.0, 55.0, 81.0));
		
		map.put("HER", new Datum(2,
				"HER", "Hermannskogel",
				"Hermannskogel - Croatia, Serbia, Bosnia-Herzegovina", "BR",
				682.0, -203.0, 480.0, 35.0, 52.0, 7.0, 29.0));
		
		map.put("HJO", new Datum(2,
				"HJO", "Hjorsey 55",
				"Hjorsey 1955 - Iceland", "IN",
				-73.0, 46.0, -86.0, 61.0, 69.0, -27.0, -11.0));
		
		map.put("HKD", new Datum(2,
				"HKD", "Hong Kong 63",
				"Hong Kong 1963", "IN",
				-156.0, -271.0, -189.0, 21.0, 24.0, 112.0, 116.0));
		
		map.put("HTN", new Datum(2,
				"HTN", "Hu-Tzu-Shan",
				"Hu-Tzu-Shan - Taiwan", "IN",
				-637.0, -549.0, -203.0, 20.0, 28.0, 117.0, 124.0));
		
		// IND-B, IND-I and IND-P each carry a different two-letter string (EA, EC, EF), unlike the
		// many rows that share "IN" or "CD".
		map.put("IND-B", new Datum(2,
				"IND-B", "Indian Bangladesh",
				"Indian - Bangladesh", "EA",
				282.0, 726.0, 254.0, 15.0, 33.0, 80.0, 100.0));
		
		map.put("IND-I", new Datum(2,
				"IND-I", "Indian India, Nepal",
				"Indian - India & Nepal", "EC",
				295.0, 736.0, 257.0, 2.0, 44.0, 62.0, 105.0));
				
		map.put("IND-P", new Datum(2,
				"IND-P", "Indian Pakistan",
				"Indian - Pakistan", "EF",
				283.0, 682.0, 231.0, 17.0, 44.0, 55.0, 81.0));
				
		map.put("INF-A", new Datum(2,
				"INF-A", "Indian 54 Thailand",
				"Indian - 1954 Thailand", "EA",
				217.0, 823.0, 299.0, 0.0, 27.0, 91.0, 111.0));
		
		map.put("ING-A", new Datum(2,
				"ING-A", "Indian Vietnam 16N",
				"Indian - Vietnam (Near 16?N)", "EA",
				198.0, 881.0, 317.0, 2.0, 30.0, 101.0, 115.0));
		
		map.put("ING-B", new Datum(2,
				"ING-B", "Indian Con Son Is",
				"Indian - Vietnam (Con Son Island)", "EA",
				182.0, 915.0, 344.0, 6.0, 11.0, 104.0, 109.0));
		
		// A key may end in a digit as well as a letter; "INH-A1" must be looked up exactly, and
		// "INH-A" returns null. This row's last four numbers, 0, 27, 91, 111, match INF-A above.
		map.put("INH-A1", new Datum(2,
				"INH-A1", "Indian 75 Thailand",
				"Indian - 1975 Thailand", "EA",
				210.0, 814.0, 289.0, 0.0, 27.0, 91.0, 111.0));
		
		map.put("IDN", new Datum(2,
				"IDN", "Indonesian 74",
				"Indonesian 1974 - Indonesia", "ID",
				-24.0, -15.0, 5.0, -16.0, 11.0, 89.0, 146.0));
		
		map.put("IRL", new Datum(2,
				"IRL", "Ireland 65","Ireland 1965", "AM",
				506.0, -122.0, 611.0, 50.0, 57.0, -12.0, -4.0));
		
		map.put("ISG", new Datum(2,
				"ISG", "ISTS 061 Astro",
				"ISTS 061 ASTRO 1968 - South Georgia Islands", "IN",
				-794.0, 119.0, -298.0, -56.0, -52.0, -38.0, -34.0));
		
		map.put("IST", new Datum(2,
				"IST", "ISTS 073 Astro",
				"ISTS 073 ASTRO 1969 - Diego Garcia", "IN",
				208.0, -435.0, -229.0, -10.0, -4.0, 69.0, 75.0));
		
		map.put("JOH", new Datum(2,
				"JOH", "Johnston Is 61",
				"Johnston Island 1961", "IN",
				189.0, -79.0, -202.0, 15.0, 19.0, -171.0, -168.0));
		
		map.put("KAN", new Datum(2,
				"KAN", "Kandawala",
				"Kandawala - Sri Lanka", "EA",
				-97.0, 787.0, 86.0, 4.0, 12.0, 77.0, 85.0));
		
		map.put("KEG", new Datum(2,
				"KEG", "Kerguelen Is 49",
				"Kerguelen Island 1949", "IN",
				145.0, -187.0, 103.0, -52.0, -47.0, 65.0, 74.0));
		
		map.put("KEA", new Datum(2,
				"KEA", "Kertau 48", "Kertau 1948 - West Malaysia, Singapore", "EE",
				-11.0, 851.0, 5.0, -5.0, 12.0, 94.0, 112.0));
		
		map.put("KUS", new Datum(2,
				"KUS", "Kusaie Astro 51",
				"Kusaie Astro 1951 - Caroline Islands", "IN",
				647.0, 1777.0, -1124.0, -1.0, 12.0, 134.0, 167.0));
		
		// KGS repeats the WGS84 pattern of "WE" followed by three zeros. It is still stored under
		// its own key, with first integer 2 and the narrower last four numbers 27, 45, 120, 139.
		map.put("KGS", new Datum(2,
				"KGS", "Korean Datum 95",
				"Korean Geodetic System 1995 - South Korea", "WE", 0.0,
				0.0, 0.0, 27.0, 45.0, 120.0, 139.0));
		
		map.put("LCF", new Datum(2,
				"LCF", "L.C. 5 Astro 61",
				"L.C. 5 ASTRO 1961 - Cayman Brac Island", "CC",
				42.0, 124.0, 147.0, 18.0, 21.0, -83.0, -78.0));
		
		map.put("LEH", new Datum(2,
				"LEH", "Leigon","Leigon - Ghana", "CD",
				-130.0, 29.0, 364.0, -1.0, 17.0, -9.0, 7.0));
		
		map.put("LIB", new Datum(2,
				"LIB", "Liberia 64","Liberia 1964", "CD",
				-90.0, 40.0, 88.0, -1.0, 14.0, -17.0, -1.0));
		
		map.put("LUZ-B", new Datum(2,
				"LUZ-B", "Luzon Mindanao",
				"Luzon - Mindanao Island", "CC",
				-133.0, -79.0, -72.0, 4.0, 12.0, 120.0, 128.0));
		
		map.put("LUZ-A", new Datum(2,
				"LUZ-A", "Luzon Philippines",
				"Luzon - Philippines (Excluding Mindanao Island)", "CC",
				-133.0, -77.0, -51.0, 3.0, 23.0, 115.0, 128.0));
		
		map.put("MPO", new Datum(2,
				"MPO", "M'Poraloko",
				"M'Poraloko - Gabon", "CD",
				-74.0, -130.0, 42.0, -10.0, 8.0, 3.0, 20.0));
		
		map.put("MIK", new Datum(2,
				"MIK", "Mahe 71",
				"Mahe 1971 - Mahe Island", "CD",
				41.0, -220.0, -134.0, -6.0, -3.0, 54.0, 57.0));
		
		map.put("MAS", new Datum(2,
				"MAS", "Massawa","Massawa - Eritrea (Ethiopia)", "BR",
				639.0, 405.0, 60.0, 7.0, 25.0, 37.0, 53.0));
		
		map.put("MER", new Datum(2,
				"MER", "Merchich", "Merchich - Morocco", "CD",
				31.0, 146.0, 47.0, 22.0, 42.0, -19.0, 5.0));

		map.put("MID", new Datum(2,
				"MID", "Midway Astro 61",
				"Midway Astro 1961 - Midway Islands", "IN",
				403.0, -81.0, 277.0, 25.0, 30.0, -180.0, -169.0));
		
		map.put("MIN-A", new Datum(2,
				"MIN-A", "Minna Cameroon",
				"Minna - Cameroon", "CD",
				-81.0, -84.0, 115.0, -4.0, 19.0, 3.0, 23.0));
		
		map.put("MIN-B", new Datum(2,
				"MIN-B", "Minna Nigeria",
				"Minna - Nigeria", "CD",
				-92.0, -93.0, 122.0, -1.0, 21.0, -4.0, 20.0));
		
		map.put("ASM", new Datum(2,
				"ASM", "Montserrat Astro 58",
				"Montserrat Island Astro 1958", "CD",
				174.0, 359.0, 365.0, 15.0, 18.0, -64.0, -61.0));
		
		map.put("NAH-A", new Datum(2,
				"NAH-A", "Nahrwan Oman",
				"Nahrwan - Oman (Masirah Island)", "CD",
				-247.0, -148.0, 369.0, 19.0, 22.0, 57.0, 60.0));
		
		map.put("NAH-C", new Datum(2,
				"NAH-C", "Nahrwan Saudi Arabia",
				"Nahrwan - Saudi Arabia", "CD",
				-243.0, -192.0, 477.0, 8.0, 38.0, 28.0, 62.0));
		
		map.put("NAH-B", new Datum(2,
				"NAH-B", "Nahrwan UAE",
				"Nahrwan - United Arab Emirates", "CD",
				-249.0, -156.0, 381.0, 17.0, 32.0, 45.0, 62.0));
		
		map.put("NAP", new Datum(2,
				"NAP", "Naparima BWI",
				"Naparima BWI - Trinidad and Tobago", "IN",
				-10.0, 375.0, 165.0, 8.0, 13.0, -64.0, -59.0));
		
		// NSD and VOR below share the last four numbers 13, 43, -15, 18 and the two-letter string
		// "CD". Only the code, names and the three middle numbers separate them.
		map.put("NSD", new Datum(2,
				"NSD", "North Sahara 59",
				"North Sahara 1959 - Algeria", "CD",
				-186.0, -93.0, 310.0, 13.0, 43.0, -15.0, 18.0));
		
		map.put("FLO", new Datum(2,
				"FLO", "Observatorio 39",
				"Observatorio Meteorologico 1939 - Corvo and Flores Islands "
						+ "(Azores)", "IN", -425.0, -169.0, 81.0, 38.0,
				41.0, -33.0, -30.0));
		
		map.put("OEG", new Datum(2,
				"OEG", "Old Egyptian 07",
				"Old Egyptian 1907 - Egypt", "HE",
				-130.0, 110.0, -13.0, 16.0, 38.0, 19.0, 42.0));
		
		map.put("OHA-M", new Datum(2,
				"OHA-M", "Old Hawaiian",
				"Old Hawaiian - Mean for Hawaii, Kauai, Maui, Oahu", "CC",
				61.0, -285.0, -181.0, 17.0, 24.0, -164.0, -153.0));
		
		map.put("FAH", new Datum(2,
				"FAH", "Oman","Oman - Oman", "CD",
				-346.0, -1.0, 224.0, 10.0, 32.0, 46.0, 65.0));
		
		map.put("PLN", new Datum(2,
				"PLN", "Pico de las Nieves",
				"Pico de las Nieves - Canary Islands", "IN",
				-307.0, -92.0, 127.0, 26.0, 31.0, -20.0, -12.0));
		
		map.put("PIT", new Datum(2,
				"PIT", "Pitcairn Astro 67",
				"Pitcairn Astro 1967 - Pitcairn Island", "IN",
				185.0, 165.0, 42.0, -27.0, -21.0, -134.0, -119.0));
		
		map.put("PTB", new Datum(2,
				"PTB", "Point 58",
				"Point 58 - Mean for Burkina Faso and Niger", "CD",
				-106.0, -129.0, 165.0, 0.0, 10.0, -15.0, 25.0));
		
		map.put("PTN", new Datum(2,
				"PTN", "Pointe Noire 48","Pointe Noire 1948 - Congo", "CD",
				-148.0, 51.0, -291.0, -11.0, 10.0, 5.0, 25.0));
		
		map.put("POS", new Datum(2,
				"POS", "Porto Santo 36",
				"Porto Santo 1936 - Madeira Islands", "IN",
				-499.0, -249.0, 314.0, 31.0, 35.0, -18.0, -15.0));
		
		map.put("PRP-M", new Datum(2,
				"PRP-M", "Prov S American 56",
				"Provisional South American 1956 - Mean for Bolivia, "
						+ "Chile, Colombia, Ecuador, Guyana, Peru, Venezuela",
				"IN", -288.0, 175.0, -376.0, -64.0, 18.0, -87.0, -51.0));
		
		map.put("HIT", new Datum(2,
				"HIT", "Prov S Chilean 63",
				"Provisional South Chilean 1963 - Chile (Near 53?S) (Hito "
						+ "XVIII)", "IN", 16.0, 196.0, 93.0, -64.0, -25.0,
				-83.0, -60.0));
		
		map.put("PUR", new Datum(2,
				"PUR", "Puerto Rico",
				"Puerto Rico - Puerto Rico, Virgin Islands", "CC",
				11.0, 72.0, -101.0, 16.0, 20.0, -69.0, -63.0));
		
		// Apart from WGS84, PUK is the only row whose last two numbers run from -180 to 180. The
		// rows for CAO, CHI and MID start at -180 but stop well short of 180.
		map.put("PUK", new Datum(2,
				"PUK", "Pulkovo 42","Pulkovo 1942 - Russia", "KA",
				28.0, -130.0, -95.0, 36.0, 89.0, -180.0, 180.0));
		
		map.put("QAT", new Datum(2,
				"QAT", "Qatar National","Qatar National", "IN",
				-128.0, -283.0, 22.0, 19.0, 32.0, 45.0, 57.0));
		
		map.put("QUO", new Datum(2,
				"QUO", "Qornoq",
				"Qornoq - South Greenland", "IN",
				164.0, 138.0, -189.0, 57.0, 85.0, -77.0, -7.0));
		
		map.put("REU", new Datum(2,
				"REU", "Reunion",
				"Reunion - Mascarene Island", "IN",
				94.0, -948.0, -1262.0, -27.0, -12.0, 47.0, 65.0));
				
		map.put("MOD", new Datum(2,
				"MOD", "Rome 40",
				"Rome 1940 - Italy (Sardinia)", "IN",
				-225.0, -65.0, 9.0, 37.0, 43.0, 6.0, 12.0));
		
		// SPK-A through SPK-G are seven separate keys sharing the "KA" string with PUK. A lookup
		// needs the exact suffixed code, because "SPK" alone is not a key.
		map.put("SPK-A", new Datum(2,
				"SPK-A", "S-42 Hungary",
				"S-42 (Pulkovo1942) - Hungary", "KA",
				28.0, -121.0, -77.0, 40.0, 54.0, 11.0, 29.0));
		
		map.put("SPK-B", new Datum(2,
				"SPK-B", "S-42 Poland",
				"S-42 (Pulkovo1942) - Poland", "KA",
				23.0, -124.0, -82.0, 43.0, 60.0, 8.0, 30.0));
		
		map.put("SPK-C", new Datum(2,
				"SPK-C", "S-42 Czechoslavakia",
				"S-42 (Pulkovo1942) - Czechoslavakia", "KA",
				26.0, -121.0, -78.0, 42.0, 57.0, 6.0, 28.0));
		
		map.put("SPK-D", new Datum(2,
				"SPK-D", "S-42 Latvia",
				"S-42 (Pulkovo1942) - Latvia", "KA",
				24.0, -124.0, -82.0, 50.0, 64.0, 15.0, 34.0));
		
		map.put("SPK-E", new Datum(2,
				"SPK-E", "S-42 Kazakhstan",
				"S-42 (Pulkovo1942) - Kazakhstan", "KA",
				15.0, -130.0, -84.0, 35.0, 62.0, 41.0, 93.0));
		
		map.put("SPK-F", new Datum(2,
				"SPK-F", "S-42 Albania",
				"S-42 (Pulkovo1942) - Albania", "KA",
				24.0, -130.0, -92.0, 34.0, 48.0, 14.0, 26.0));
		
		map.put("SPK-G", new Datum(2,
				"SPK-G", "S-42 Romania",
				"S-42 (Pulkovo1942) - Romania", "KA",
				28.0, -121.0, -77.0, 38.0, 54.0, 15.0, 35.0));
		
		map.put("CCD", new Datum(2,
				"CCD", "S-JTSK",
				"S-JTSK - Czechoslavakia (Prior 1 JAN 1993)", "BR",
				589.0, 76.0, 480.0, 43.0, 56.0, 6.0, 28.0));
				
		map.put("SAE", new Datum(2,
				"SAE", "Santo (Dos) 65",
				"Santo (Dos) 1965 - Espirito Santo Island", "IN",
				170.0, 42.0, 84.0, -20.0, -11.0, 163.0, 172.0));
		
		map.put("SAO", new Datum(2,
				"SAO", "Sao Braz",
				"Sao Braz - Azores (Sao Miguel, Santa Maria Islands)", "IN",
				-203.0, 141.0, 53.0, 35.0, 39.0, -27.0, -23.0));
		
		map.put("SAP", new Datum(2,
				"SAP", "Sapper Hill 43",
				"Sapper Hill 1943 - East Falkland Island", "IN",
				-355.0, 21.0, 72.0, -54.0, -50.0, -61.0, -56.0));
		
		map.put("SCK", new Datum(2,
				"SCK", "Schwarzeck",
				"Schwarzeck - Namibia", "BN",
				616.0, 97.0, -251.0, -35.0, -11.0, 5.0, 31.0));
		
		map.put("SGM", new Datum(2,
				"SGM", "Selvagem Grande 38",
				"Selvagem Grande 1938 - Salvage Islands", "IN",
				-289.0, -124.0, 60.0, 28.0, 32.0, -18.0, -14.0));
		
		map.put("SRL", new Datum(2,
				"SRL", "Sierra Leone 60",
				"Sierra Leone 1960", "CD",
				-88.0, 4.0, 101.0, 1.0, 16.0, -19.0, -4.0));
		
		map.put("SOA", new Datum(2,
				"SOA", "South Asia",
				"South Asia - Singapore", "FA",
				7.0, -10.0, -26.0, 0.0, 3.0, 102.0, 106.0));
		
		map.put("TAN", new Datum(2,
				"TAN", "Tananarive 25",
				"Tananarive Observatory 1925 - Madagascar", "IN",
				-189.0, -242.0, -91.0, -34.0, -8.0, 40.0, 53.0));
		
		map.put("TIL", new Datum(2,
				"TIL", "Timbalai 48",
				"Timbalai 1948 - Brunei and E. Malaysia (Sarawak and Sabah)",
				"EB", -679.0, 669.0, -48.0, -5.0, 15.0, 101.0, 125.0));
		
		map.put("TOY-M", new Datum(2,
				"TOY-M", "Tokyo - Mean",
				"Tokyo - Mean for Japan, South Korea, Okinawa", "BR",
				-148.0, 507.0, 685.0, 23.0, 53.0, 120.0, 155.0));
		
		map.put("TDC", new Datum(2,
				"TDC", "Tristan Astro 68",
				"Tristan Astro 1968 - Tristan da Cunha", "IN",
				-632.0, 438.0, -609.0, -39.0, -36.0, -14.0, -11.0));
		
		map.put("MVS", new Datum(2,
				"MVS", "Viti Levu 16",
				"Viti Levu 1916 - Fiji (Viti Levu Islands)", "CD",
				51.0, 391.0, -36.0, -20.0, -16.0, 176.0, 180.0));
		
		map.put("VOR", new Datum(2,
				"VOR", "Voirol 60",
				"Voirol 1960 - Algeria", "CD",
				-123.0, -206.0, 219.0, 13.0, 43.0, -15.0, 18.0));
		
		map.put("WAK", new Datum(2,
				"WAK", "Wake Is Astro 52",
				"Wake Island Astro 1952 - Wake Atoll", "IN",
				276.0, -57.0, 149.0, 17.0, 21.0, 164.0, 168.0));
				
		map.put("ENW", new Datum(2,
				"ENW", "Wake Eniwetok 60",
				"Wake Eniwetok 1960 - Marshall Islands", "HO",
				102.0, 52.0, -38.0, 1.0, 16.0, 159.0, 175.0));
		
		map.put("YAC", new Datum(2,
				"YAC", "Yacare",
				"Yacare - Uruguay", "IN",
				-155.0, 171.0, 37.0, -40.0, -25.0, -65.0, -47.0));
		
		// This is the last row inserted, so it is the last one returned when iterating
		// datumsByCode. Rows added after it will follow it in iteration order. Rows inserted
		// earlier in the block keep their position whatever their alphabetical place.
		map.put("ZAN", new Datum(2,
				"ZAN", "Zanderij",
				"Zanderij - Surinam (excluding San Salvador Island)", "IN",
				-265.0, 120.0, -358.0, -10.0, 20.0, -76.0, -47.0));
		
		// unmodifiableMap returns a wrapper that passes reads through to map and rejects writes.
		// Since no other reference to map survives the block, the wrapper's contents never change.
		// This assignment comes last, so an exception thrown by any Datum constructor above leaves
		// the class uninitialized. That first access then fails with ExceptionInInitializerError,
		// and later uses of the class fail with NoClassDefFoundError.
		datumsByCode = Collections.unmodifiableMap(map);

		captions = new String[map.size()];
		values = new String[map.size()];
		names = new String[map.size()];
		int i = 0;
		for (Object d : map.values()) {
			captions[i] = ((Datum) d).label;
			values[i] = String.valueOf(i);
			names[i] = ((Datum) d).name;
			i++;
		}
	}

	
	/**
	 * Retrieve a {@link Datum} previously added to the registry.
	 * 
	 * @param code - the datum code used as registry key. Ex: "WGS84"
	 * @return {@link Datum}, or null if no datum is registered under the code
	 * 
	 * @see Datum
	 */
	public static Datum findByCode(String code) {
		// Returns the Datum stored under exactly this code, or null when the code is not a key.
		// For example, findByCode("EUR-M") yields the ED50 mean row, while findByCode("eur-m") and
		// findByCode("") yield null. A null code also yields null, because the map holds no null
		// key. The cast always succeeds, since the static block stores only Datum values. The map
		// never changes after initialization, so concurrent calls all read the same entries.
		return (Datum) datumsByCode.get(code);
	}

}
