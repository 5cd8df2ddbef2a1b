package com.bravalia.tvs.util;

public class Constant {
    /**
     * The video that the OkHttp sign-in found for the user.
     */
    public static String TEST_URL_MP4 = "";

    /**
     * The web service's address, ending in a slash; the system property tvs.service_url points it
     * elsewhere, at a stand-in on this machine for a run or a test.
     */
    public static String SERVICE_URL = System.getProperty("tvs.service_url", "https://service.example/admin/");

    /**
     * Every call to the web service goes to this endpoint.
     */
    public static String webServiceUrl() {
        return SERVICE_URL + "json/app_webservice.php";
    }

    /**
     * The app's store page, which shows its current version; the system property tvs.store_url
     * points it elsewhere.
     */
    public static String STORE_URL = System.getProperty("tvs.store_url",
            "https://play.google.com/store/apps/details?id=com.bravalia.tvs&hl=en");
}
