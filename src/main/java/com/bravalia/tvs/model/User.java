package com.bravalia.tvs.model;

/**
 * SessionManager stores and reads it with Gson; nothing reads a member of it.
 */
public class User {
}
