/*
 * Reports per-field results of a user update, where name, email, gender, birthday, description,
 * profile photo and username each carry a success flag and an error. getErrors joins the messages
 * of failed fields into one string, and checkSuccess is true only when no present field failed.
 * Both skip null fields, and both need response itself to be non-null.
 */
package com.cyraro.cyraro.data.response;

public class UpdateUserResponse {

    public UpdateResponseList response;

    private class UpdateResponse {
        public String error;
        public boolean success;
    }

    private class UpdateResponseList {
        public UpdateResponse name;
        public UpdateResponse email;
        public UpdateResponse gender;
        public UpdateResponse birthday;
        public UpdateResponse description;
        public UpdateResponse profilePhoto;
        public UpdateResponse username;
    }

    public String getErrors() {
        String error = "";

        // Messages are added in the order name, username, email, gender, birthday, description,
        // profilePhoto, not in declaration order; a failed field with null error text adds "null".
        if ((response.name != null) && (!response.name.success)) {
            error += response.name.error + "\n";
        }

        if ((response.username != null) && (!response.username.success)) {
            error += response.username.error + "\n";
        }

        if ((response.email != null) && (!response.email.success)) {
            error += response.email.error + "\n";
        }

        if ((response.gender != null) && (!response.gender.success)) {
            error += response.gender.error + "\n";
        }

        if ((response.birthday != null) && (!response.birthday.success)) {
            error += response.birthday.error + "\n";
        }

        if ((response.description != null) && (!response.description.success)) {
            error += response.description.error + "\n";
        }

        if ((response.profilePhoto != null) && (!response.profilePhoto.success)) {
            error += response.profilePhoto.error + "\n";
        }

        // Drop the trailing line break
        if (error.length() > 0) {
            // Example: name failing with "a" and email with "b" builds "a\nb\n", trimmed to
            // "a\nb"; no failures returns an empty string.
            error = error.substring(0, error.length() - 1);
        }

        return error;
    }

    public boolean checkSuccess() {
        // Starts true, so a response whose fields are all null counts as a success.
        boolean success = true;

        // Checks the same seven fields as getErrors, so this returns false exactly when getErrors
        // would report at least one field.
        if ((response.name != null) && (!response.name.success)) {
            success = false;
        }

        if ((response.username != null) && (!response.username.success)) {
            success = false;
        }

        if ((response.email != null) && (!response.email.success)) {
            success = false;
        }

        if ((response.gender != null) && (!response.gender.success)) {
            success = false;
        }

        if ((response.birthday != null) && (!response.birthday.success)) {
            success = false;
        }

        if ((response.profilePhoto != null) && (!response.profilePhoto.success)) {
            success = false;
        }

        if ((response.description != null) && (!response.description.success)) {
            success = false;
        }

        return success;
    }

}
