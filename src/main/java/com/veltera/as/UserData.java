/*
 * Holds one logged-in user's password-file id and name; the fields are set within the package and
 * read through the getters.
 */
package com.veltera.as;

/**
 * A user that logged in: the id of the password file (0 is the administrator) and the name.
 */
public class UserData {
	int id;
	String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
