/*
 * Holds the API base URL and image base URL constants used across the app.
 */
package com.fenvidor.mahaveersales;

public class AppConfig {

    public static final String BASE_URL = "https://sales-api.example/api";

    public static final String BASE_IMAGE_URL = "";
}
