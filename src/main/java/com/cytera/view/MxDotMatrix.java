/*
 * Draws text on an Android Canvas as a grid of round dots, seven rows tall, in the style of an LED
 * dot-matrix panel. Glyph patterns come from the shared static table mCharMap, and the public
 * fields set colours and whether unlit dots are drawn. Each GetTextHeight counts the text's width
 * in cell columns (six for most characters, fewer for some punctuation, plus padding up to
 * MinDigits) and returns the largest grid height that fits the rectangle. The DrawText overloads
 * without a Height call it, then pass the result to the overload that takes a Height, which places
 * the grid by an alignment code and walks the characters left to right, calling DrawDigit for
 * each. One family draws all text at one size; the other draws the last RDigits characters
 * smaller, scaled by SmallSizeRatio.
 */
package com.cytera.view;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Each instance holds only display settings and one Paint; the glyph table is static and shared by
 * all instances, and no layout state is kept between calls.
 */
public class MxDotMatrix
{
    
    // Dot patterns, 49 cells per character starting at ' '; a cell of 1 is lit
    public static int []mCharMap;
    
    /**
     * Builds the table once, at class load; entries not set here stay 0 and so draw as unlit.
     */
    static
    {
      // 7840 entries is 160 blocks of 49, which is exactly the range DrawDigit accepts: offsets
      // for characters 32 through 191.
      int[] map = new int[7840];
      map[99] = 1;
      map[101] = 1;
      map[106] = 1;
      map[108] = 1;
      map[113] = 1;
      map[115] = 1;
      map[345] = 1;
      map[352] = 1;
      map[359] = 1;
      map[659] = 1;
      map[660] = 1;
      map[661] = 1;
      map[722] = 1;
      map[723] = 1;
      map[729] = 1;
      map[730] = 1;
      map[786] = 1;
      map[787] = 1;
      map[788] = 1;
      map[792] = 1;
      map[796] = 1;
      map[799] = 1;
      map[803] = 1;
      map[806] = 1;
      map[810] = 1;
      map[813] = 1;
      map[817] = 1;
      map[820] = 1;
      map[824] = 1;
      map[828] = 1;
      map[829] = 1;
      map[830] = 1;
      map[836] = 1;
      map[842] = 1;
      map[843] = 1;
      map[850] = 1;
      map[857] = 1;
      map[864] = 1;
      map[871] = 1;
      map[877] = 1;
      map[878] = 1;
      map[879] = 1;
      map[884] = 1;
      map[885] = 1;
      map[886] = 1;
      map[890] = 1;
      map[894] = 1;
      map[901] = 1;
      map[907] = 1;
      map[913] = 1;
      map[919] = 1;
      map[925] = 1;
      map[926] = 1;
      map[927] = 1;
      map[928] = 1;
      map[929] = 1;
      map[933] = 1;
      map[934] = 1;
      map[935] = 1;
      map[939] = 1;
      map[943] = 1;
      map[950] = 1;
      map[955] = 1;
      map[956] = 1;
      map[964] = 1;
      map[967] = 1;
      map[971] = 1;
      map[975] = 1;
      map[976] = 1;
      map[977] = 1;
      map[984] = 1;
      map[990] = 1;
      map[991] = 1;
      map[996] = 1;
      map[998] = 1;
      map[1002] = 1;
      map[1005] = 1;
      map[1009] = 1;
      map[1010] = 1;
      map[1011] = 1;
      map[1012] = 1;
      map[1013] = 1;
      map[1019] = 1;
      map[1026] = 1;
      map[1030] = 1;
      map[1031] = 1;
      map[1032] = 1;
      map[1033] = 1;
      map[1034] = 1;
      map[1037] = 1;
      map[1044] = 1;
      map[1045] = 1;
      map[1046] = 1;
      map[1047] = 1;
      map[1055] = 1;
      map[1062] = 1;
      map[1065] = 1;
      map[1069] = 1;
      map[1073] = 1;
      map[1074] = 1;
      map[1075] = 1;
      map[1080] = 1;
      map[1081] = 1;
      map[1082] = 1;
      map[1086] = 1;
      map[1090] = 1;
      map[1093] = 1;
      map[1100] = 1;
      map[1101] = 1;
      map[1102] = 1;
      map[1103] = 1;
      map[1107] = 1;
      map[1111] = 1;
      map[1114] = 1;
      map[1118] = 1;
      map[1122] = 1;
      map[1123] = 1;
      map[1124] = 1;
      map[1128] = 1;
      map[1129] = 1;
      map[1130] = 1;
      map[1131] = 1;
      map[1132] = 1;
      map[1139] = 1;
      map[1145] = 1;
      map[1151] = 1;
      map[1157] = 1;
      map[1164] = 1;
      map[1171] = 1;
      map[1178] = 1;
      map[1179] = 1;
      map[1180] = 1;
      map[1184] = 1;
      map[1188] = 1;
      map[1191] = 1;
      map[1195] = 1;
      map[1199] = 1;
      map[1200] = 1;
      map[1201] = 1;
      map[1205] = 1;
      map[1209] = 1;
      map[1212] = 1;
      map[1216] = 1;
      map[1220] = 1;
      map[1221] = 1;
      map[1222] = 1;
      map[1227] = 1;
      map[1228] = 1;
      map[1229] = 1;
      map[1233] = 1;
      map[1237] = 1;
      map[1240] = 1;
      map[1244] = 1;
      map[1248] = 1;
      map[1249] = 1;
      map[1250] = 1;
      map[1251] = 1;
      map[1258] = 1;
      map[1261] = 1;
      map[1265] = 1;
      map[1269] = 1;
      map[1270] = 1;
      map[1271] = 1;
      map[1283] = 1;
      map[1284] = 1;
      map[1290] = 1;
      map[1291] = 1;
      map[1304] = 1;
      map[1305] = 1;
      map[1311] = 1;
      map[1312] = 1;
      map[1332] = 1;
      map[1333] = 1;
      map[1339] = 1;
      map[1340] = 1;
      map[1353] = 1;
      map[1354] = 1;
      map[1361] = 1;
      map[1367] = 1;
      map[1376] = 1;
      map[1382] = 1;
      map[1388] = 1;
      map[1394] = 1;
      map[1402] = 1;
      map[1410] = 1;
      map[1418] = 1;
      map[1436] = 1;
      map[1437] = 1;
      map[1438] = 1;
      map[1439] = 1;
      map[1440] = 1;
      map[1450] = 1;
      map[1451] = 1;
      map[1452] = 1;
      map[1453] = 1;
      map[1454] = 1;
      map[1472] = 1;
      map[1480] = 1;
      map[1488] = 1;
      map[1496] = 1;
      map[1502] = 1;
      map[1508] = 1;
      map[1514] = 1;
      map[1521] = 1;
      map[1522] = 1;
      map[1523] = 1;
      map[1527] = 1;
      map[1531] = 1;
      map[1538] = 1;
      map[1544] = 1;
      map[1550] = 1;
      map[1564] = 1;
      map[1570] = 1;
      map[1571] = 1;
      map[1572] = 1;
      map[1576] = 1;
      map[1580] = 1;
      map[1583] = 1;
      map[1585] = 1;
      map[1586] = 1;
      map[1587] = 1;
      map[1590] = 1;
      map[1592] = 1;
      map[1593] = 1;
      map[1594] = 1;
      map[1597] = 1;
      map[1599] = 1;
      map[1600] = 1;
      map[1604] = 1;
      map[1612] = 1;
      map[1613] = 1;
      map[1614] = 1;
      map[1619] = 1;
      map[1620] = 1;
      map[1621] = 1;
      map[1625] = 1;
      map[1629] = 1;
      map[1632] = 1;
      map[1636] = 1;
      map[1639] = 1;
      map[1643] = 1;
      map[1646] = 1;
      map[1647] = 1;
      map[1648] = 1;
      map[1649] = 1;
      map[1650] = 1;
      map[1653] = 1;
      map[1657] = 1;
      map[1660] = 1;
      map[1664] = 1;
      map[1667] = 1;
      map[1668] = 1;
      map[1669] = 1;
      map[1670] = 1;
      map[1674] = 1;
      map[1678] = 1;
      map[1681] = 1;
      map[1685] = 1;
      map[1688] = 1;
      map[1689] = 1;
      map[1690] = 1;
      map[1691] = 1;
      map[1695] = 1;
      map[1699] = 1;
      map[1702] = 1;
      map[1706] = 1;
      map[1709] = 1;
      map[1710] = 1;
      map[1711] = 1;
      map[1712] = 1;
      map[1717] = 1;
      map[1718] = 1;
      map[1719] = 1;
      map[1723] = 1;
      map[1727] = 1;
      map[1730] = 1;
      map[1737] = 1;
      map[1744] = 1;
      map[1751] = 1;
      map[1755] = 1;
      map[1759] = 1;
      map[1760] = 1;
      map[1761] = 1;
      map[1765] = 1;
      map[1766] = 1;
      map[1767] = 1;
      map[1768] = 1;
      map[1772] = 1;
      map[1776] = 1;
      map[1779] = 1;
      map[1783] = 1;
      map[1786] = 1;
      map[1790] = 1;
      map[1793] = 1;
      map[1797] = 1;
      map[1800] = 1;
      map[1804] = 1;
      map[1807] = 1;
      map[1808] = 1;
      map[1809] = 1;
      map[1810] = 1;
      map[1814] = 1;
      map[1815] = 1;
      map[1816] = 1;
      map[1817] = 1;
      map[1818] = 1;
      map[1821] = 1;
      map[1828] = 1;
      map[1835] = 1;
      map[1836] = 1;
      map[1837] = 1;
      map[1842] = 1;
      map[1849] = 1;
      map[1856] = 1;
      map[1857] = 1;
      map[1858] = 1;
      map[1859] = 1;
      map[1860] = 1;
      map[1863] = 1;
      map[1864] = 1;
      map[1865] = 1;
      map[1866] = 1;
      map[1867] = 1;
      map[1870] = 1;
      map[1877] = 1;
      map[1884] = 1;
      map[1885] = 1;
      map[1886] = 1;
      map[1891] = 1;
      map[1898] = 1;
      map[1905] = 1;
      map[1913] = 1;
      map[1914] = 1;
      map[1915] = 1;
      map[1919] = 1;
      map[1923] = 1;
      map[1926] = 1;
      map[1933] = 1;
      map[1935] = 1;
      map[1936] = 1;
      map[1937] = 1;
      map[1940] = 1;
      map[1944] = 1;
      map[1947] = 1;
      map[1951] = 1;
      map[1955] = 1;
      map[1956] = 1;
      map[1957] = 1;
      map[1958] = 1;
      map[1961] = 1;
      map[1965] = 1;
      map[1968] = 1;
      map[1972] = 1;
      map[1975] = 1;
      map[1979] = 1;
      map[1982] = 1;
      map[1983] = 1;
      map[1984] = 1;
      map[1985] = 1;
      map[1986] = 1;
      map[1989] = 1;
      map[1993] = 1;
      map[1996] = 1;
      map[2000] = 1;
      map[2003] = 1;
      map[2007] = 1;
      map[2011] = 1;
      map[2012] = 1;
      map[2013] = 1;
      map[2019] = 1;
      map[2026] = 1;
      map[2033] = 1;
      map[2040] = 1;
      map[2047] = 1;
      map[2053] = 1;
      map[2054] = 1;
      map[2055] = 1;
      map[2063] = 1;
      map[2070] = 1;
      map[2077] = 1;
      map[2084] = 1;
      map[2087] = 1;
      map[2091] = 1;
      map[2094] = 1;
      map[2098] = 1;
      map[2102] = 1;
      map[2103] = 1;
      map[2104] = 1;
      map[2108] = 1;
      map[2112] = 1;
      map[2115] = 1;
      map[2118] = 1;
      map[2122] = 1;
      map[2124] = 1;
      map[2129] = 1;
      map[2130] = 1;
      map[2136] = 1;
      map[2138] = 1;
      map[2143] = 1;
      map[2146] = 1;
      map[2150] = 1;
      map[2154] = 1;
      map[2157] = 1;
      map[2164] = 1;
      map[2171] = 1;
      map[2178] = 1;
      map[2185] = 1;
      map[2192] = 1;
      map[2199] = 1;
      map[2200] = 1;
      map[2201] = 1;
      map[2202] = 1;
      map[2203] = 1;
      map[2206] = 1;
      map[2210] = 1;
      map[2213] = 1;
      map[2214] = 1;
      map[2216] = 1;
      map[2217] = 1;
      map[2220] = 1;
      map[2222] = 1;
      map[2224] = 1;
      map[2227] = 1;
      map[2229] = 1;
      map[2231] = 1;
      map[2234] = 1;
      map[2238] = 1;
      map[2241] = 1;
      map[2245] = 1;
      map[2248] = 1;
      map[2252] = 1;
      map[2255] = 1;
      map[2259] = 1;
      map[2262] = 1;
      map[2266] = 1;
      map[2269] = 1;
      map[2270] = 1;
      map[2273] = 1;
      map[2276] = 1;
      map[2278] = 1;
      map[2280] = 1;
      map[2283] = 1;
      map[2286] = 1;
      map[2287] = 1;
      map[2290] = 1;
      map[2294] = 1;
      map[2297] = 1;
      map[2301] = 1;
      map[2305] = 1;
      map[2306] = 1;
      map[2307] = 1;
      map[2311] = 1;
      map[2315] = 1;
      map[2318] = 1;
      map[2322] = 1;
      map[2325] = 1;
      map[2329] = 1;
      map[2332] = 1;
      map[2336] = 1;
      map[2339] = 1;
      map[2343] = 1;
      map[2347] = 1;
      map[2348] = 1;
      map[2349] = 1;
      map[2353] = 1;
      map[2354] = 1;
      map[2355] = 1;
      map[2356] = 1;
      map[2360] = 1;
      map[2364] = 1;
      map[2367] = 1;
      map[2371] = 1;
      map[2374] = 1;
      map[2375] = 1;
      map[2376] = 1;
      map[2377] = 1;
      map[2378] = 9;
      map[2381] = 1;
      map[2388] = 1;
      map[2395] = 1;
      map[2403] = 1;
      map[2404] = 1;
      map[2405] = 1;
      map[2409] = 1;
      map[2413] = 1;
      map[2416] = 1;
      map[2420] = 1;
      map[2423] = 1;
      map[2427] = 1;
      map[2430] = 1;
      map[2432] = 1;
      map[2434] = 1;
      map[2437] = 1;
      map[2440] = 1;
      map[2445] = 1;
      map[2446] = 1;
      map[2448] = 1;
      map[2451] = 1;
      map[2452] = 1;
      map[2453] = 1;
      map[2454] = 1;
      map[2458] = 1;
      map[2462] = 1;
      map[2465] = 1;
      map[2469] = 1;
      map[2472] = 1;
      map[2473] = 1;
      map[2474] = 1;
      map[2475] = 1;
      map[2479] = 1;
      map[2481] = 1;
      map[2486] = 1;
      map[2489] = 1;
      map[2493] = 1;
      map[2497] = 1;
      map[2501] = 1;
      map[2502] = 1;
      map[2503] = 1;
      map[2507] = 1;
      map[2511] = 1;
      map[2514] = 1;
      map[2522] = 1;
      map[2523] = 1;
      map[2524] = 1;
      map[2532] = 1;
      map[2535] = 1;
      map[2539] = 1;
      map[2543] = 1;
      map[2544] = 1;
      map[2545] = 1;
      map[2549] = 1;
      map[2550] = 1;
      map[2551] = 1;
      map[2552] = 1;
      map[2553] = 1;
      map[2558] = 1;
      map[2565] = 1;
      map[2572] = 1;
      map[2579] = 1;
      map[2586] = 1;
      map[2593] = 1;
      map[2598] = 1;
      map[2602] = 1;
      map[2605] = 1;
      map[2609] = 1;
      map[2612] = 1;
      map[2616] = 1;
      map[2619] = 1;
      map[2623] = 1;
      map[2626] = 1;
      map[2630] = 1;
      map[2633] = 1;
      map[2637] = 1;
      map[2641] = 1;
      map[2642] = 1;
      map[2643] = 1;
      map[2647] = 1;
      map[2651] = 1;
      map[2654] = 1;
      map[2658] = 1;
      map[2661] = 1;
      map[2665] = 1;
      map[2668] = 1;
      map[2672] = 1;
      map[2675] = 1;
      map[2679] = 1;
      map[2683] = 1;
      map[2685] = 1;
      map[2691] = 1;
      map[2696] = 1;
      map[2700] = 1;
      map[2703] = 1;
      map[2707] = 1;
      map[2710] = 1;
      map[2714] = 1;
      map[2717] = 1;
      map[2721] = 1;
      map[2724] = 1;
      map[2726] = 1;
      map[2728] = 1;
      map[2731] = 1;
      map[2732] = 1;
      map[2734] = 1;
      map[2735] = 1;
      map[2738] = 1;
      map[2742] = 1;
      map[2745] = 1;
      map[2749] = 1;
      map[2752] = 1;
      map[2756] = 1;
      map[2760] = 1;
      map[2762] = 1;
      map[2768] = 1;
      map[2774] = 1;
      map[2776] = 1;
      map[2780] = 1;
      map[2784] = 1;
      map[2787] = 1;
      map[2791] = 1;
      map[2794] = 1;
      map[2798] = 1;
      map[2801] = 1;
      map[2805] = 1;
      map[2808] = 1;
      map[2812] = 1;
      map[2816] = 1;
      map[2818] = 1;
      map[2824] = 1;
      map[2831] = 1;
      map[2838] = 1;
      map[2843] = 1;
      map[2844] = 1;
      map[2845] = 1;
      map[2846] = 1;
      map[2847] = 1;
      map[2854] = 1;
      map[2860] = 1;
      map[2866] = 1;
      map[2872] = 1;
      map[2878] = 1;
      map[2885] = 1;
      map[2886] = 1;
      map[2887] = 1;
      map[2888] = 1;
      map[2889] = 1;
      map[2893] = 1;
      map[2894] = 1;
      map[2895] = 1;
      map[2900] = 1;
      map[2907] = 1;
      map[2914] = 1;
      map[2921] = 1;
      map[2928] = 1;
      map[2935] = 1;
      map[2936] = 1;
      map[2937] = 1;
      map[2948] = 1;
      map[2956] = 1;
      map[2964] = 1;
      map[2972] = 1;
      map[2980] = 1;
      map[2991] = 1;
      map[2992] = 1;
      map[2993] = 1;
      map[3000] = 1;
      map[3007] = 1;
      map[3014] = 1;
      map[3021] = 1;
      map[3028] = 1;
      map[3033] = 1;
      map[3034] = 1;
      map[3035] = 1;
      map[3041] = 1;
      map[3047] = 1;
      map[3049] = 1;
      map[3053] = 1;
      map[3057] = 1;
      map[3130] = 1;
      map[3131] = 1;
      map[3132] = 1;
      map[3133] = 1;
      map[3134] = 1;
      map[3138] = 1;
      map[3146] = 1;
      map[3154] = 1;
      map[3201] = 1;
      map[3202] = 1;
      map[3203] = 1;
      map[3211] = 1;
      map[3215] = 1;
      map[3216] = 1;
      map[3217] = 1;
      map[3218] = 1;
      map[3221] = 1;
      map[3225] = 1;
      map[3229] = 1;
      map[3230] = 1;
      map[3231] = 1;
      map[3232] = 1;
      map[3235] = 1;
      map[3242] = 1;
      map[3249] = 1;
      map[3251] = 1;
      map[3252] = 1;
      map[3256] = 1;
      map[3257] = 1;
      map[3260] = 1;
      map[3263] = 1;
      map[3267] = 1;
      map[3270] = 1;
      map[3274] = 1;
      map[3277] = 1;
      map[3278] = 1;
      map[3279] = 1;
      map[3280] = 1;
      map[3299] = 1;
      map[3300] = 1;
      map[3301] = 1;
      map[3305] = 1;
      map[3312] = 1;
      map[3319] = 1;
      map[3323] = 1;
      map[3327] = 1;
      map[3328] = 1;
      map[3329] = 1;
      map[3337] = 1;
      map[3344] = 1;
      map[3348] = 1;
      map[3349] = 1;
      map[3351] = 1;
      map[3354] = 1;
      map[3357] = 1;
      map[3358] = 1;
      map[3361] = 1;
      map[3365] = 1;
      map[3368] = 1;
      map[3372] = 1;
      map[3376] = 1;
      map[3377] = 1;
      map[3378] = 1;
      map[3379] = 1;
      map[3397] = 1;
      map[3398] = 1;
      map[3399] = 1;
      map[3403] = 1;
      map[3407] = 1;
      map[3410] = 1;
      map[3411] = 1;
      map[3412] = 1;
      map[3413] = 1;
      map[3414] = 1;
      map[3417] = 1;
      map[3425] = 1;
      map[3426] = 1;
      map[3427] = 1;
      map[3433] = 1;
      map[3434] = 1;
      map[3439] = 1;
      map[3442] = 1;
      map[3446] = 1;
      map[3452] = 1;
      map[3453] = 1;
      map[3454] = 1;
      map[3460] = 1;
      map[3467] = 1;
      map[3474] = 1;
      map[3495] = 1;
      map[3496] = 1;
      map[3497] = 1;
      map[3498] = 1;
      map[3501] = 1;
      map[3505] = 1;
      map[3509] = 1;
      map[3510] = 1;
      map[3511] = 1;
      map[3512] = 1;
      map[3519] = 1;
      map[3523] = 1;
      map[3524] = 1;
      map[3525] = 1;
      map[3529] = 1;
      map[3536] = 1;
      map[3543] = 1;
      map[3545] = 1;
      map[3546] = 1;
      map[3550] = 1;
      map[3551] = 1;
      map[3554] = 1;
      map[3557] = 1;
      map[3561] = 1;
      map[3564] = 1;
      map[3568] = 1;
      map[3571] = 1;
      map[3575] = 1;
      map[3580] = 1;
      map[3593] = 1;
      map[3594] = 1;
      map[3601] = 1;
      map[3608] = 1;
      map[3615] = 1;
      map[3621] = 1;
      map[3622] = 1;
      map[3623] = 1;
      map[3630] = 1;
      map[3643] = 1;
      map[3644] = 1;
      map[3651] = 1;
      map[3658] = 1;
      map[3662] = 1;
      map[3665] = 1;
      map[3670] = 1;
      map[3671] = 1;
      map[3677] = 1;
      map[3684] = 1;
      map[3691] = 1;
      map[3694] = 1;
      map[3698] = 1;
      map[3700] = 1;
      map[3705] = 1;
      map[3706] = 1;
      map[3712] = 1;
      map[3714] = 1;
      map[3719] = 1;
      map[3722] = 1;
      map[3726] = 1;
      map[3727] = 1;
      map[3734] = 1;
      map[3741] = 1;
      map[3748] = 1;
      map[3755] = 1;
      map[3762] = 1;
      map[3768] = 1;
      map[3769] = 1;
      map[3770] = 1;
      map[3788] = 1;
      map[3789] = 1;
      map[3791] = 1;
      map[3795] = 1;
      map[3797] = 1;
      map[3799] = 1;
      map[3802] = 1;
      map[3804] = 1;
      map[3806] = 1;
      map[3809] = 1;
      map[3811] = 1;
      map[3813] = 1;
      map[3816] = 1;
      map[3820] = 1;
      map[3837] = 1;
      map[3839] = 1;
      map[3840] = 1;
      map[3844] = 1;
      map[3845] = 1;
      map[3848] = 1;
      map[3851] = 1;
      map[3855] = 1;
      map[3858] = 1;
      map[3862] = 1;
      map[3865] = 1;
      map[3869] = 1;
      map[3887] = 1;
      map[3888] = 1;
      map[3889] = 1;
      map[3893] = 1;
      map[3897] = 1;
      map[3900] = 1;
      map[3904] = 1;
      map[3907] = 1;
      map[3911] = 1;
      map[3915] = 1;
      map[3916] = 1;
      map[3917] = 1;
      map[3935] = 1;
      map[3936] = 1;
      map[3937] = 1;
      map[3938] = 1;
      map[3942] = 1;
      map[3946] = 1;
      map[3949] = 1;
      map[3950] = 1;
      map[3951] = 1;
      map[3952] = 1;
      map[3956] = 1;
      map[3963] = 1;
      map[3985] = 1;
      map[3986] = 1;
      map[3987] = 1;
      map[3988] = 1;
      map[3991] = 1;
      map[3995] = 1;
      map[3999] = 1;
      map[4000] = 1;
      map[4001] = 1;
      map[4002] = 1;
      map[4009] = 1;
      map[4016] = 1;
      map[4033] = 1;
      map[4035] = 1;
      map[4036] = 1;
      map[4040] = 1;
      map[4041] = 1;
      map[4044] = 1;
      map[4047] = 1;
      map[4054] = 1;
      map[4061] = 1;
      map[4083] = 1;
      map[4084] = 1;
      map[4085] = 1;
      map[4089] = 1;
      map[4097] = 1;
      map[4098] = 1;
      map[4099] = 1;
      map[4107] = 1;
      map[4110] = 1;
      map[4111] = 1;
      map[4112] = 1;
      map[4113] = 1;
      map[4118] = 1;
      map[4125] = 1;
      map[4131] = 1;
      map[4132] = 1;
      map[4133] = 1;
      map[4139] = 1;
      map[4146] = 1;
      map[4153] = 1;
      map[4156] = 1;
      map[4161] = 1;
      map[4162] = 1;
      map[4180] = 1;
      map[4184] = 1;
      map[4187] = 1;
      map[4191] = 1;
      map[4194] = 1;
      map[4198] = 1;
      map[4201] = 1;
      map[4204] = 1;
      map[4205] = 1;
      map[4209] = 1;
      map[4210] = 1;
      map[4212] = 1;
      map[4229] = 1;
      map[4233] = 1;
      map[4236] = 1;
      map[4240] = 1;
      map[4243] = 1;
      map[4247] = 1;
      map[4251] = 1;
      map[4253] = 1;
      map[4259] = 1;
      map[4278] = 1;
      map[4282] = 1;
      map[4285] = 1;
      map[4289] = 1;
      map[4292] = 1;
      map[4294] = 1;
      map[4296] = 1;
      map[4299] = 1;
      map[4301] = 1;
      map[4303] = 1;
      map[4307] = 1;
      map[4309] = 1;
      map[4327] = 1;
      map[4331] = 1;
      map[4335] = 1;
      map[4337] = 1;
      map[4343] = 1;
      map[4349] = 1;
      map[4351] = 1;
      map[4355] = 1;
      map[4359] = 1;
      map[4376] = 1;
      map[4380] = 1;
      map[4383] = 1;
      map[4387] = 1;
      map[4391] = 1;
      map[4392] = 1;
      map[4393] = 1;
      map[4394] = 1;
      map[4401] = 1;
      map[4405] = 1;
      map[4406] = 1;
      map[4407] = 1;
      map[4425] = 1;
      map[4426] = 1;
      map[4427] = 1;
      map[4428] = 1;
      map[4429] = 1;
      map[4435] = 1;
      map[4441] = 1;
      map[4447] = 1;
      map[4453] = 1;
      map[4454] = 1;
      map[4455] = 1;
      map[4456] = 1;
      map[4457] = 1;
      map[7057] = 1;
      map[7058] = 1;
      map[7059] = 1;
      map[7064] = 1;
      map[7066] = 1;
      map[7071] = 1;
      map[7072] = 1;
      map[7073] = 1;
      // The array is published only after every entry is set, and it is shared by every instance,
      // so changing one entry changes that glyph everywhere.
      mCharMap = map;
    }
    
     
    public int mGap = 0;
    public int mSegRatio = 8;
    public int mSegMultiplier = 5;
    /**
     * Colour for lit dots, read by DrawDigit for every cell whose table entry is 1.
     */
    public int mOnColour = Color.RED;
    /**
     * Same red with alpha 0x40 out of 0xff, so unlit dots show as a faint version of the lit
     * colour.
     */
    public int mOffColour = Color.argb(0x40, 0xff, 0x00, 0x00);
    /**
     * When false, DrawDigit draws nothing for unlit cells and the canvas beneath shows through.
     */
    public boolean mShowOff = true;
    public boolean mGlow = false;
    
    /**
     * Everything comes from field initialisers; callers change the public fields directly after
     * construction.
     */
    public MxDotMatrix() 
    {
    }

    // Paint
    private Paint mPaint = new Paint();
    
    // Button highlight blur
    private MaskFilter mButtonBlur = new BlurMaskFilter(7, BlurMaskFilter.Blur.NORMAL);
    
    
    // Returns the calculated height of the text needed to fill the rectangle
    public int GetTextHeight( Canvas canvas, String Text, Rect rcBounds, int MinDigits, int RDigits, int MinHeight, double SmallSizeRatio )
    {
      // Starts from the full rectangle height and only ever shrinks it: the large part is measured
      // at Height/7 per cell, the small part at that size times SmallSizeRatio, and if the total
      // fits the width the rectangle's height comes back unchanged.
      int Height = rcBounds.bottom - rcBounds.top;
      int Width = rcBounds.right - rcBounds.left;
      
      int SLen = Text.length();
      
      // Split into 2 parts
      String TextL = Text.substring(0, SLen-RDigits);
      // RDigits must lie between 0 and Text.length(), or substring throws
      // StringIndexOutOfBoundsException; with 0 the whole text is large and TextR is empty.
      String TextR = Text.substring(SLen-RDigits);
      
      // Cell Size
      double CellSizeL = Height/7.0;
      // With Height 70 and SmallSizeRatio 0.5, large cells are 10 pixels and small cells 5.
      double CellSizeR = CellSizeL * SmallSizeRatio;
      
      // Padded length
      int PCellsCount = 0;
      if ( Text.length() < MinDigits )
      {
        // Padding is measured against the whole text, small digits included, but it is added to
        // the large part in six-cell units; MinDigits 4 and Text "7" give 18 cells.
        PCellsCount = (MinDigits - Text.length())*6;
      }
      
      // Find the panel size
      int CellCountL = 0;

      // Any character not listed counts six columns, digits and letters included; this width table
      // is repeated in every measuring and drawing loop, and they must agree or the measured width
      // and the drawn width drift apart.
      for ( int i=0; i<TextL.length(); i++ )
      {
        char CurrentDigit = TextL.charAt(i);
        
        if ( CurrentDigit == ':' )
        {
          CellCountL += 5;
        }
        else if ( CurrentDigit == '.' )
        {
          CellCountL += 3;
        }
        else if ( CurrentDigit == '\'' )
        {
          CellCountL += 4;
        }
        else if ( CurrentDigit == '"' )
        {
          CellCountL += 4;
        }
        else if ( CurrentDigit == '\u00b0' )
        {
          CellCountL += 4;
        }
        else if ( CurrentDigit == '-' )
        {
          CellCountL += 4;
        }
        else
        {
         CellCountL += 6;
        }
        
      }
      
      CellCountL = CellCountL + PCellsCount;
      
      // Truncating to int can make the measured width a pixel short of the width actually drawn.
      int WidthL = (int)(CellCountL*CellSizeL);
      
      int CellCountR = 0;
      
      for ( int i=0; i<TextR.length(); i++ )
      {
        char CurrentDigit = TextR.charAt(i);
        
        if ( CurrentDigit == ':' )
        {
          CellCountR += 5;
        }
        else if ( CurrentDigit == '.' )
        {
          CellCountR += 3;
        }
        else if ( CurrentDigit == '\'' )
        {
          CellCountR += 4;
        }
        else if ( CurrentDigit == '"' )
        {
          CellCountR += 4;
        }
        else if ( CurrentDigit == '\u00b0' )
        {
          CellCountR += 4;
        }
        else if ( CurrentDigit == '-' )
        {
          CellCountR += 4;
        }
        else
        {
          CellCountR += 6;
        }
        
      }
      
      // The small part is measured at CellSizeR, so a smaller SmallSizeRatio lets the whole text
      // fit at a taller large height.
      int WidthR = (int)(CellCountR*CellSizeR);
      
      int TextWidth = WidthL + WidthR;
        
      int tHeight = Height;

      // Empty text gives a TextWidth of 0. The double division then yields Infinity, which fails the
      // test below, so the full height is kept.
      double SizeRatio = (double)Width/(double)TextWidth;
      
      // For "12:34" with RDigits 2, Height 70, ratio 0.5 and Width 115: TextL is 6+6+5 = 17 cells,
      // or 170 pixels, and TextR is 12 cells, or 60 pixels, so TextWidth is 230, SizeRatio 0.5,
      // and the returned height is 35.
      if ( SizeRatio < 1.0 )
      {
        CellSizeL = CellSizeL * SizeRatio;
        tHeight = (int)(CellSizeL*7);
      }
      
      return(tHeight);
    }
    
    // Draws large and small digits dependent on size
    public void DrawText( Canvas canvas, String Text, Rect rcBounds, int LAlignment, int RAlignment, int MinDigits, int RDigits, double SmallSizeRatio, int MinHeight, boolean HideSmall )
    {
      // The returned height can be smaller than the rectangle, and the alignment codes then decide
      // where the shorter grid sits inside it.
      int tHeight = GetTextHeight( canvas, Text, rcBounds, MinDigits, RDigits, MinHeight, SmallSizeRatio );
      
      DrawText( canvas, Text, rcBounds, tHeight, LAlignment, RAlignment, MinDigits, RDigits, SmallSizeRatio, MinHeight, HideSmall );
    }
    
    // Draws large and small digits at the given height
    public void DrawText( Canvas canvas, String Text, Rect rcBounds, int Height, int LAlignment, int RAlignment, int MinDigits, int RDigits, double SmallSizeRatio, int MinHeight, boolean HideSmall )
    {
      // Height is the dot-grid height and can differ from the rectangle's height BoundsHeight; the
      // alignment places the grid inside the rectangle. The small part is measured and placed even
      // when HideSmall is set, so hiding it leaves the large part where it would otherwise be.
      int BoundsHeight = rcBounds.bottom - rcBounds.top;
      int Width = rcBounds.right - rcBounds.left;
      
      int SLen = Text.length();
      
      // Split into 2 parts
      String TextL = Text.substring(0, SLen-RDigits);
      String TextR = Text.substring(SLen-RDigits);
      
      // Cell Size
      double CellSizeL = Height/7.0;
      double CellSizeR = CellSizeL * SmallSizeRatio;
      
      // Padded length
      int PCellsCount = 0;
      if ( Text.length() < MinDigits )
      {
        PCellsCount = (MinDigits - Text.length())*6;
      }
      
      // Find the panel size
      int CellCountL = 0;
      
      for ( int i=0; i<TextL.length(); i++ )
      {
        char CurrentDigit = TextL.charAt(i);
        
        if ( CurrentDigit == ':' )
        {
          CellCountL += 5;
        }
        else if ( CurrentDigit == '.' )
        {
          CellCountL += 3;
        }
        else if ( CurrentDigit == '\'' )
        {
          CellCountL += 4;
        }
        else if ( CurrentDigit == '"' )
        {
          CellCountL += 4;
        }
        else if ( CurrentDigit == '\u00b0' )
        {
          CellCountL += 4;
        }
        else if ( CurrentDigit == '-' )
        {
          CellCountL += 4;
        }
        else
        {
          CellCountL += 6;
        }
        
      }
      
      // Padding is part of TextWidth, so alignment leaves room for it, and it is drawn before the
      // large characters.
      CellCountL = CellCountL + PCellsCount;
      
      int WidthL = (int)(CellCountL*CellSizeL);
      
      int CellCountR = 0;
      
      for ( int i=0; i<TextR.length(); i++ )
      {
        char CurrentDigit = TextR.charAt(i);
        
        if ( CurrentDigit == ':' )
        {
          CellCountR += 5;
        }
        else if ( CurrentDigit == '.' )
        {
          CellCountR += 3;
        }
        else if ( CurrentDigit == '\'' )
        {
          CellCountR += 4;
        }
        else if ( CurrentDigit == '"' )
        {
          CellCountR += 4;
        }
        else if ( CurrentDigit == '\u00b0' )
        {
          CellCountR += 4;
        }
        else if ( CurrentDigit == '-' )
        {
          CellCountR += 4;
        }
        else
        {
          CellCountR += 6;
        }
        
      }
      
      int WidthR = (int)(CellCountR*CellSizeR);
      
      // TextWidth counts every column, including the last small column that the drawing loop
      // leaves undrawn, so right or centred placement allows for one small cell more than is
      // drawn.
      int TextWidth = WidthL + WidthR;
      
      double TextLeft;
      double TextBottom;
      
      // Only the values 1 to 8 have their own cases; any other value, 0 included, gives left and
      // bottom.
      switch ( LAlignment )
      {
        // Middle alignment centres the grid vertically. With BoundsHeight 100 and Height 70, TextBottom
        // is bottom - 50 + 35, so the grid spans bottom-85 to bottom-15. Integer division can
        // shift it by a pixel.
        case 1: //Left, Middle
          TextLeft = rcBounds.left;
          TextBottom = rcBounds.bottom - BoundsHeight/2 + Height/2;
          break;
        case 2: //Left, Top
          TextLeft = rcBounds.left;
          TextBottom = rcBounds.top + Height;
          break;
        case 3: //Centre, Bottom
          // Centring uses integer halves of both widths. TextWidth includes the small part, so the
          // two parts are centred together.
          TextLeft = rcBounds.left + Width/2 - TextWidth/2;
          TextBottom = rcBounds.bottom;
          break;
        case 4: //Centre, Middle
          TextLeft = rcBounds.left + Width/2 - TextWidth/2;
          TextBottom = rcBounds.bottom - BoundsHeight/2 + Height/2;
          break;
        case 5: //Centre, Top
          TextLeft = rcBounds.left + Width/2 - TextWidth/2;
          TextBottom = rcBounds.top + Height;
          break;
        case 6: //Right, Bottom
          // When the caller passes a Height taller than GetTextHeight would give, TextWidth can
          // exceed Width and TextLeft falls left of rcBounds.left; this method does no clipping.
          TextLeft = rcBounds.right - TextWidth;
          TextBottom = rcBounds.bottom;
          break;
        case 7: //Right, Middle
          TextLeft = rcBounds.right - TextWidth;
          TextBottom = rcBounds.bottom - BoundsHeight/2 + Height/2;
          break;
        case 8: //Right, Top
          TextLeft = rcBounds.right - TextWidth;
          TextBottom = rcBounds.top + Height;
          break;
        default: //Left, Bottom
          TextLeft = rcBounds.left;
          TextBottom = rcBounds.bottom;
          break;          
      }
      
      // PAD with unlit cells
      for ( int i=0; i<PCellsCount; i++ )
      {
        // Each padding cell draws one column of the ' ' pattern and advances by one large cell, so
        // a missing digit takes six steps.
        DrawDigit( canvas, ' ', TextLeft, TextBottom, Height, 1, CellSizeL );
        TextLeft += CellSizeL;
      }
      
      for ( int i=0; i<TextL.length(); i++ )
      {
        char CurrentDigit = TextL.charAt(i);
        int Cols = 0;
        
        // The same widths as the measuring loop above; a change to one table must be made to all
        // of them.
        switch ( CurrentDigit )
        {
          case ':':
            Cols = 5;
            break;
          case '.':
            Cols = 3;
            break;
          case '\'':
            Cols = 4;
            break;
          case '"':
            Cols = 4;
            break;
          case '\u00b0':
            Cols = 4;
            break;
          case '-':
            Cols = 4;
            break;
          default:
            Cols = 6;
            break;
        }        
        
        // DrawDigit reads only the first Cols columns of the pattern, so narrow characters use the
        // left part of their 49-cell block.
        DrawDigit( canvas, CurrentDigit, TextLeft, TextBottom, Height, Cols, CellSizeL );
        // TextLeft is a double, so fractional cell sizes add up exactly instead of rounding at
        // each character.
        TextLeft += (Cols*CellSizeL);
      }
        
      // Small version
      switch ( RAlignment )
      {
        // These codes centre the small grid on the large one: with Height 70 and ratio 0.5,
        // TextBottom moves up 35 and back down 17.5, so the 35-pixel small grid spans from 52.5 to
        // 17.5 above the large baseline. Height/2 is integer division, so an odd Height shifts it
        // by half a pixel.
        case 1: 
        case 4: 
        case 7: 
            TextBottom = TextBottom - Height/2 + Height*SmallSizeRatio/2.0;
            break;            
        case 2: 
        case 5:
        case 8: 
           // Moves the baseline so that the small grid's top lines up with the large grid's top.
           TextBottom = TextBottom - Height + Height*SmallSizeRatio;
           break;            
        // Any other code leaves the two parts on the same bottom line.
        default:
          break;
      }
      
      // When the small part is hidden, TextLeft is not advanced further and nothing after the
      // large part is drawn.
      if ( !HideSmall )
      {
        for ( int i=0; i<TextR.length(); i++ )
        {
          char CurrentDigit = TextR.charAt(i);
          int Cols = 0;
          
          switch ( CurrentDigit )
          {
            case ':':
              Cols = 5;
              break;
            case '.':
              Cols = 3;
              break;
            case '\'':
              Cols = 4;
              break;
            case '"':
              Cols = 4;
              break;
            case '\u00b0':
              Cols = 4;
              break;
            case '-':
              Cols = 4;
              break;
            default:
              Cols = 6;
              break;
          }        
          
          // Remove trailing space
          if ( i == TextR.length()-1 ) Cols -= 1;
          
          // Height*SmallSizeRatio equals seven small cells, so the small grid's seven rows fill
          // exactly the height passed in.
          DrawDigit( canvas, CurrentDigit, TextLeft, TextBottom, Height*SmallSizeRatio, Cols, CellSizeR );
          // The trimmed last column also shortens this step, which matters only if more is drawn
          // after it.
          TextLeft += (Cols*CellSizeR);
        }
      }
      
    }
    
    // Returns the calculated height of the text needed to fill the rectangle
    public int GetTextHeight( Canvas canvas, String Text, Rect rcBounds, int MinDigits, int MinHeight )
    {
      // The single-size measure: every character uses Height/7 cells, and unlike the split version
      // it drops the final spacing column before comparing with the width.
      int Height = rcBounds.bottom - rcBounds.top;
      int Width = rcBounds.right - rcBounds.left;
      
      // Cell Size
      double CellSize = Height/7.0;
      
      // Padded length
      int PCellsCount = 0;
      // Padding counts six cells for each character short of MinDigits.
      if ( Text.length() < MinDigits )
      {
        PCellsCount = (MinDigits - Text.length())*6;
      }
      
      // Find the panel size
      int CellCount = 0;
      
      for ( int i=0; i<Text.length(); i++ )
      {
        char CurrentDigit = Text.charAt(i);
        
        if ( CurrentDigit == ':' )
        {
          CellCount += 5;
        }
        else if ( CurrentDigit == '.' )
        {
          CellCount += 3;
        }
        else if ( CurrentDigit == '\'' )
        {
          CellCount += 4;
        }
        else if ( CurrentDigit == '"' )
        {
          CellCount += 4;
        }
        else if ( CurrentDigit == '\u00b0' )
        {
          CellCount += 4;
        }
        else if ( CurrentDigit == '-' )
        {
          CellCount += 4;
        }
        else
        {
          CellCount += 6;
        }
        
      }
      
      // For "12:34" the loop sums 6+6+5+6+6 = 29 cells; with MinDigits at most 5 there is no
      // padding, and dropping the trailing column leaves 28.
      CellCount = CellCount + PCellsCount;
      CellCount = CellCount - 1; // Space at right is optimised away
      
      int tHeight = Height;
      // Continuing the example: at a height of 70 the cells are 10, so TextWidth is 280, and a width
      // of 140 gives a height of 35.
      int TextWidth = (int)(CellCount*CellSize);
      // A ratio of 1 or more means the text already fits, so the full rectangle height is kept.
      double SizeRatio = (double)Width/(double)TextWidth;
      
      if ( SizeRatio < 1.0 )
      {
        CellSize = CellSize * SizeRatio;
        tHeight = (int)(CellSize*7);
      }
      
      return(tHeight);
    }
    
    // Draws text as large as possible in its given space, maintaining aspect ratio
    public void DrawText( Canvas canvas, String Text, Rect rcBounds, int Alignment, int MinDigits, int MinHeight )
    {
      // Measure, then draw: the grid gets the largest height whose width fits, and the alignment
      // places it inside the rectangle.
      int tHeight = GetTextHeight( canvas, Text, rcBounds, MinDigits, MinHeight );
          
      DrawText( canvas, Text, rcBounds, tHeight, Alignment, MinDigits, MinHeight );
    }
    
    // Draws text at the given height in its given space
    public void DrawText( Canvas canvas, String Text, Rect rcBounds, int Height, int Alignment, int MinDigits, int MinHeight )
    {
      // Height sets the dot grid's size and BoundsHeight is used only to place it, so a caller can
      // draw at any height inside the rectangle, including one taller or wider than the rectangle.
      int BoundsHeight = rcBounds.bottom - rcBounds.top;
      int Width = rcBounds.right - rcBounds.left;
      
      // Cell Size
      double CellSize = Height/7.0;
      
      // Padded length
      int PCellsCount = 0;
      if ( Text.length() < MinDigits )
      {
        PCellsCount = (MinDigits - Text.length())*6;
      }
      
      // Find the panel size
      int CellCount = 0;
      
      for ( int i=0; i<Text.length(); i++ )
      {
        char CurrentDigit = Text.charAt(i);
        
        if ( CurrentDigit == ':' )
        {
          CellCount += 5;
        }
        else if ( CurrentDigit == '.' )
        {
          CellCount += 3;
        }
        else if ( CurrentDigit == '\'' )
        {
          CellCount += 4;
        }
        else if ( CurrentDigit == '"' )
        {
          CellCount += 4;
        }
        else if ( CurrentDigit == '\u00b0' )
        {
          CellCount += 4;
        }
        else if ( CurrentDigit == '-' )
        {
          CellCount += 4;
        }
        else
        {
          CellCount += 6;
        }
        
      }
      
      CellCount = CellCount + PCellsCount;
      CellCount = CellCount - 1; // Space at right is optimised away
      
      // The trailing column is left out here to match the drawing loop below, which trims the last
      // character by one column, so right alignment puts the last dot against rcBounds.right.
      int TextWidth = (int)(CellCount*CellSize);
      
      double TextLeft;
      double TextBottom;
      
      // Same codes as the split version; values outside 1 to 8 give left and bottom.
      switch ( Alignment )
      {
        case 1: //Left, Middle
          TextLeft = rcBounds.left;
          TextBottom = rcBounds.bottom - BoundsHeight/2 + Height/2;
          break;
        case 2: //Left, Top
          TextLeft = rcBounds.left;
          TextBottom = rcBounds.top + Height;
          break;
        case 3: //Centre, Bottom
          TextLeft = rcBounds.left + Width/2 - TextWidth/2;
          TextBottom = rcBounds.bottom;
          break;
        case 4: //Centre, Middle
          TextLeft = rcBounds.left + Width/2 - TextWidth/2;
          TextBottom = rcBounds.bottom - BoundsHeight/2 + Height/2;
          break;
        case 5: //Centre, Top
          TextLeft = rcBounds.left + Width/2 - TextWidth/2;
          TextBottom = rcBounds.top + Height;
          break;
        case 6: //Right, Bottom
          TextLeft = rcBounds.right - TextWidth;
          TextBottom = rcBounds.bottom;
          break;
        case 7: //Right, Middle
          TextLeft = rcBounds.right - TextWidth;
          TextBottom = rcBounds.bottom - BoundsHeight/2 + Height/2;
          break;
        case 8: //Right, Top
          TextLeft = rcBounds.right - TextWidth;
          TextBottom = rcBounds.top + Height;
          break;
        default: //Left, Bottom
          TextLeft = rcBounds.left;
          TextBottom = rcBounds.bottom;
          break;          
      }
      
      
      
      // PAD with unlit cells
      for ( int i=0; i<PCellsCount; i++ )
      {
        // Padding is drawn one column at a time before the text, so with left alignment the
        // characters are pushed right by the padding width.
        DrawDigit( canvas, ' ', TextLeft, TextBottom, Height, 1, CellSize );
        TextLeft += CellSize;
      }
      
      for ( int i=0; i<Text.length(); i++ )
      {
        char CurrentDigit = Text.charAt(i);
        int Cols = 0;
        
        switch ( CurrentDigit )
        {
          case ':':
            Cols = 5;
            break;
          case '.':
            Cols = 3;
            break;
          case '\'':
            Cols = 4;
            break;
          case '"':
            Cols = 4;
            break;
          case '\u00b0':
            Cols = 4;
            break;
          case '-':
            Cols = 4;
            break;
          default:
            Cols = 6;
            break;
        }        
        
        // Remove trailing space
        if ( i == Text.length()-1 ) Cols -= 1;
        
        // With Height 70 the cells are 10 pixels, so a digit steps TextLeft by 60 and the final
        // digit, trimmed to five columns, by 50.
        DrawDigit( canvas, CurrentDigit, TextLeft, TextBottom, Height, Cols, CellSize );
        TextLeft += (Cols*CellSize);
      }
      
    }
    
    
    // Draw digit
    public void DrawDigit( Canvas canvas, char Digit, double Left, double Bottom, double Height, int Columns, double CellSize )
    {
      // Each character selects a 49-entry block counted from ' ' (code 32); '0' is code 48 and
      // gives offset 784.
      int Offset = (Digit-32)*49;
      
      // Characters below ' ' give a negative offset, and those above code 191 run past the table;
      // both draw nothing, but the caller still advances TextLeft by the character's width,
      // leaving a gap.
      if ( Offset >= 0 && Offset < mCharMap.length )
      {
        // The single shared Paint is set up again on each call, so callers need not prepare it and
        // no setting carries over from elsewhere.
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        
        // Always seven rows, whatever Columns is; the callers pass Height equal to seven cells, so
        // the grid fills it.
        for ( int y=0; y<7; y++ )
        {
          for ( int x=0; x<Columns; x++ )
          {
            // Dots sit at cell centres: with CellSize 10 and Left 0, column 2 is centred at x =
            // 25.
            double xpos = x*CellSize + Left + CellSize/2;
            // Bottom-Height is the grid's top, so row 0 is centred half a cell below it and row 6
            // half a cell above Bottom when Height is seven cells.
            double ypos = Bottom-Height + y*CellSize + CellSize/2;
            
            // Rows are seven entries apart and the +1 skips the first entry of each row, so the
            // largest index read is Offset+48; only a value of exactly 1 counts as lit, and any
            // other value takes the unlit branch.
            if ( mCharMap[ y*7 + x + 1 + Offset] == 1 )
            {
              
              mPaint.setColor( mOnColour );
              // A radius of half a cell makes neighbouring dots touch at their edges.
              canvas.drawCircle( (float)xpos, (float)ypos, (float)(0.5*CellSize), mPaint);
            }
            else
            {
              // The off colour is set even when unlit dots are skipped; with mShowOff false, those
              // cells leave the canvas unchanged.
              mPaint.setColor( mOffColour );
              
              if ( mShowOff ) 
              {
                canvas.drawCircle( (float)xpos, (float)ypos, (float)(0.5*CellSize), mPaint);
              }
            }
          }
        }
      }
    }
}
