/*
 * Builds Pexels API request URLs from a host and key read from system properties, and holds a
 * fixed list of category names.
 */
package com.example.wallcraft.utils;

public class EndPoints {

    // Settings: the API host (the real one unless set) and the API key, which has no default.
    public static final String PEXELS_BASE = System.getProperty("pexels.base", "https://api.pexels.com");
    public static final String PEXELS_API_KEY = System.getProperty("pexels.key");

    /**
     * Computed once at class load from PEXELS_BASE, so setting the property afterwards does not
     * change these paths.
     */
    public static final String PEXELS_CURATED = PEXELS_BASE + "/v1/curated";
    public static final String PEXELS_SEARCH  = PEXELS_BASE + "/v1/search";

    public static String getCuratedUrl(int page, int perPage) {
        return PEXELS_CURATED + "?page=" + page + "&per_page=" + perPage;
    }

    public static String getSearchUrl(String query, int page, int perPage) {
        // The query goes in exactly as passed; for example cats, page 1, perPage 20 appends
        // /v1/search?query=cats&page=1&per_page=20 to the base.
        return PEXELS_SEARCH + "?query=" + query + "&page=" + page + "&per_page=" + perPage;
    }
    public static final String[] CATEGORIES = {
            "Nature", "Animals", "Technology", "Abstract",
            "Architecture", "City", "Sports", "Food",
            "Travel", "Cars"
    };
}
