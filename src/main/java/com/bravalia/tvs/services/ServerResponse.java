/*
 * Callback pair delivering a result of type T with the request code it belongs to.
 */
package com.bravalia.tvs.services;

public interface ServerResponse<T> {

    void success(T response, int request_code);

    void error(T response, int request_code);
}
