package com.valleza.azillianhealthcare.Model;

/**
 * The server's answer to a login: status "1" with the user's data, or "0" with a message.
 */
public class LoginModel {

    /**
     * Gson fills the fields by matching JSON key names, so renaming one leaves it null. status is
     * a String and is compared with "1".
     */
    String status, message;
    Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        String id, name, mobile, token;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }
    }
}
