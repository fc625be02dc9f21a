package com.peltalia.mycity.service.helper;

/**
 * Server field names for environmental readings, numeric bounds for each reading, and integer type
 * ids. No units are stated for any bound. Each MIN and MAX is kept next to the key it goes with.
 */
public class EnvironmentConstants {
    public static final String SERVER_CO2_KEY = "co2";
    /**
     * Far larger than the other minimums, so it must not be swapped with the other MIN values.
     */
    public static final int CO2_MIN = 350000;

    public static final String SERVER_CO_KEY = "co";
    public static final int CO_MIN = 10;

    public static final String SERVER_SO2_KEY = "so2";
    public static final int SO2_MIN = 10;

    public static final String SERVER_NO2_KEY = "no2";
    public static final int NO2_MIN = 10;

    public static final String SERVER_PM2P5_KEY = "pm2p5";
    public static final int PM2P5_MIN = 10;

    public static final String SERVER_O3_KEY = "o3";
    public static final int O3_MIN = 10;

    public static final String SERVER_PM10_KEY = "pm10";
    public static final int PM10_MIN = 10;

    /**
     * The server key is "light" even though the constants use the name LUX.
     */
    public static final String SERVER_LUX_KEY = "light";
    public static final int LUX_MIN = 500;
    public static final int LUX_MAX = 1000;

    /**
     * Temperature and humidity have both a minimum and a maximum, while most readings define only
     * a minimum.
     */
    public static final String SERVER_TEMP_KEY = "temperature";
    public static final int TEMP_MIN = 65;
    public static final int TEMP_MAX = 80;

    public static final String SERVER_AQI_KEY = "aqi";
    public static final int AQI_MIN = 40;

    public static final String SERVER_NOISE_KEY = "noise";
    public static final int NOISE_MIN = 80;

    public static final String SERVER_HUMIDITY_KEY = "humidity";
    public static final int HUMIDITY_MIN = 40;
    public static final int HUMIDITY_MAX = 80;

    /**
     * A value-type label, separate from every reading key.
     */
    public static final String SERVER_DATA_TYPE = "number";

    /**
     * Ids run from 1 to 13 with no repeats. Their order differs from the key declarations above
     * (SO2 is 5 and NO2 is 3), so an id cannot be found from its position in this file.
     */
    public static final int CO2 =1;
    public static final int CO =2;
    public static final int NO2 =3;
    public static final int PM2P5 =4;
    public static final int SO2 =5;
    public static final int O3 =6;
    public static final int PM10 =7;
    public static final int LUX =8;
    public static final int TEMP =9;
    public static final int NOISE =10;
    public static final int HUMIDITY =11;
    public static final int AQI =12;
    public static final int PRESSURE =13;

    /**
     * PRESSURE has an id and this minimum, but this class defines no server key string for it.
     */
    public static final int PRESSURE_MIN =40;

    /**
     * Avoid unwanted instantiation.
     */
    private EnvironmentConstants(){}
}
