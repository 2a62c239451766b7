/*
 * Holds process-wide constants and shared static state: three index constants, two static song
 * lists, string keys, and a table of grid categories where each row pairs a display title with two
 * identifiers. Nothing here is computed; every value is either a literal or a public static field
 * that other code may assign, so all readers share one copy.
 */
package com.eldelor.exo.data;

import java.util.ArrayList;

@SuppressWarnings("CanBeFinal")
public class ChartData {
    public static final int SONG_NAME = 0;
    public static final int SINGER_NAME = 1;
    public static final int VIDEO_ID = 2;
    /**
     * Neither list has an initializer, so both are null until some code assigns them; because they
     * are public and static, an assignment anywhere is seen everywhere.
     */
    public static ArrayList<SongInfo> songInfoGrid;
    public static ArrayList<SongInfo> gridSongInfoChartList;
    /**
     * Not final, unlike its neighbours, so its starting value of 0 can be changed at run time by
     * any class.
     */
    public static int INFORMATION = 0;
    public static final int FIRTST_GET_CHART_NUMBER = 1;
    public static String GRID_DATA_GET_UPDATE = "com.eldelor.exo.update";
    public static final String ADMOB_KEY1 = "ca-app-pub-0000000000000000/0000000000";
    public static final String ADMOB_KEY2 = "ca-app-pub-0000000000000000/1111111111";
    /**
     * market: URI built from the package name declared above.
     */
    public static final String MARKET_URL = "market://details?id=com.eldelor.exo";
    /**
     * Thirteen rows, each a three-element String array read by column position; the last row has
     * an empty second column and a one-character third value, so code walking the table cannot
     * assume every row carries a non-empty identifier.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static final String[][] GRID_SONG_INFO = {
            /**
             * 0:이름 / 1:playlist ID
             * 2: 커버 영상 ID
             */
            {
                    "EXO PRESENTS",
                    "PL3AD76488800ABADA",
                    "2_RVCIKD8M0"
            },
            {
                    "Special Stage",
                    "PL23B15B009FAA3989",
                    "k4m5kqo21i0",
            },
            {
                    "Music Video",
                    "PL47C9B2BCC093E161",
                    "RuqaVryDRd0",
            },


            {
                    "Promotion",
                    "PL4ED27221399240F6",
                    "DRECvYMGRrs"
            },
            {
                    "EXO's SHOW TIME",
                    "PLx2283ZEdByWMOd7TSd-_gO0WSyjRWNme",
                    "2HR4ebkaDos"
            },
            {
                    "EXO's OVEN RADIO",
                    "PLx2283ZEdByWQVsoKWkaf5Q9-x-vLMQVY",
                    "brYVbg9TVnU"
            },
            {
                    "Interview",
                    "PL8400C91D87CADCD5",
                    "qGcybFfvJB0"
            },
            {
                    "EXO AR SHOW with Genie ",
                    "PL510D4724AA9030B8",
                    "krHOquvQZlc"
            },
            {
                    "SMTOWN LIVE WORLD TOUR 3 in LA",
                    "PL98EBC8313BBB3453",
                    "QjmyZnEh8kY"
            },
            {
                    "Debut SHOWCASE",
                    "PL5D99C83B6EC82650",
                    "umzMkXK4yIY"
            },
            {
                    "TEASER MOVIES",
                    "PL258D0DDFE9F1A4A8",
                    "NRozldXYBpc"
            },
            {
                    "EXO LIVE VOD (Channel 2)",
                    "UUrFoWB3ZtTbyzqzpqdphK6g",
                    "ZN7SxVUIvC8"
            },
            {
                    "KPOP M/V Player",
                    "",
                    "2"
            },
    };
}
