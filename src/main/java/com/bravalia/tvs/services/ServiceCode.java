/*
 * Shared int constants: each REQUEST_CODE_n equals n, and the REQUEST_ values below are standard
 * HTTP status codes such as 200 OK and 404 Not Found.
 */
package com.bravalia.tvs.services;

public interface ServiceCode {

    /**
     * Interface fields are implicitly public, static and final, so these act as constants.
     */
    int REQUEST_CODE_1 = 1;
    int REQUEST_CODE_2 = 2;
    int REQUEST_CODE_3 = 3;
    int REQUEST_CODE_4 = 4;
    int REQUEST_CODE_5 = 5;
    int REQUEST_CODE_6 = 6;
    int REQUEST_CODE_7 = 7;
    int REQUEST_CODE_8 = 8;
    int REQUEST_CODE_9 = 9;
    int REQUEST_CODE_10 = 10;
    int REQUEST_CODE_11 = 11;
    int REQUEST_CODE_12 = 12;
    int REQUEST_CODE_13 = 13;
    int REQUEST_CODE_14 = 14;
    int REQUEST_CODE_15 = 15;

    int REQUEST_OK = 200;
    int REQUEST_BAD = 400;
    int REQUEST_NO_CONTENT = 204;
    int REQUEST_PAGE_NOT_FOUND = 404;
    int REQUEST_INTERNAL_SERVER_ERROR = 500;
    int REQUEST_BAD_401 = 401;
    int REQUEST_FORBIDDEN = 403;
}
