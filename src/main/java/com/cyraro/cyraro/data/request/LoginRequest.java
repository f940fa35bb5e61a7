package com.cyraro.cyraro.data.request;

public class LoginRequest extends CMRequest {
    public String email;
    public String password;

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
