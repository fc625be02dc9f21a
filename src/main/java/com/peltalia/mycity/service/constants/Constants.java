/*
 * Fixed JSON text fragments for search "where" filters. Runtime values must be spliced in between
 * the parts of each group, because every part stops or starts partway through a JSON value. Only
 * the whole joined string is valid JSON.
 */
package com.peltalia.mycity.service.constants;

public class Constants{

   /**
    * Ends inside an open "coordinates" array. The circle's centre values must come next, followed
    * by the TWO fragment, which opens with the closing bracket.
    */
   public static final String QUERY_FILTER_FOR_WATER_FILLING_STATIONS_ONE = "{\n" +
           "  \"where\": {\n" +
           "    \"and\": [\n" +
           "      {\n" +
           "        \"address.geoAddress\": {\n" +
           "          \"geo_shape\": {\n" +
           "            \"address.geoAddress\": {\n" +
           "              \"shape\": {\n" +
           "                \"type\": \"circle\",\n" +
           "                \"coordinates\": [\n";

   /**
    * Fixes the search radius at 100km and also restricts matches to the "WaterFillingStation"
    * entity type.
    */
   public static final String QUERY_FILTER_FOR_WATER_FILLING_STATIONS_TWO = "],\n" +
           "                \"radius\": \"100km\"\n" +
           "              },\n" +
           "              \"relation\": \"within\"\n" +
           "            }\n" +
           "          }\n" +
           "        }\n" +
           "      },\n" +
           "      {\n" +
           "        \"entity_type\": \"WaterFillingStation\"\n" +
           "      }\n" +
           "    ]\n" +
           "  }\n" +
           "}";


   /**
    * Ends just after "departmentKey": so a JSON value must follow. Then TWO closes that object and
    * opens "tenantId", which needs another value, and THREE closes every remaining bracket.
    */
   public static final String QUERY_FILTER_FOR_EVENT_DETAILS_ONE = "{\n" +
           "  \"where\": {\n" +
           "    \"and\": [\n" +
           "      {\n" +
           "        \"departmentKey\":";

   public static final String QUERY_FILTER_FOR_EVENT_DETAILS_TWO = "      },\n" +
           "      {\n" +
           "        \"tenantId\":";

   public static final String QUERY_FILTER_FOR_EVENT_DETAILS_THREE = "\n" +
           "      }\n" +
           "    ]\n" +
           "  }\n" +
           "}";

    /**
     * Blocks instantiation, since the class only holds constants.
     */
    private Constants() {
        //not called
    }
}
