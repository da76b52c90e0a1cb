/*
 * Holds only a token string, which stays null until it is populated from outside the class.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class RegisterResponseDto {

	private String token;

	public String getToken() {
		return token;
	}

}
