/*
 * An immutable value for one search result, built once from five fields. It exposes only its url,
 * which SearchAdapter hands to Glide.
 */
package com.example.wallcraft.model;

/**
 * One photo of the search screen; its "url" is the original-size image.
 */
public class SearchModel {

    private final String id;
    private final String name;
    private final String category;
    private final String type;
    private final String url;

    public SearchModel(String id, String name, String category, String type, String url) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.type = type;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
