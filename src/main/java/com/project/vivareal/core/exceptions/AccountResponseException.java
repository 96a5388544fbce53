/*
 * Gson model of an account error body: a top-level error message plus a list of per-field errors,
 * each naming the field, its object and the message. It is a plain data holder, not a Throwable,
 * so it is passed around rather than thrown.
 */
package com.project.vivareal.core.exceptions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountResponseException {

    @SerializedName("error")
    private String error;

    @SerializedName("fieldErrors")
    private List<FieldError> fieldErrors;

    public AccountResponseException(String error, List<FieldError> fieldErrors) {
        this.error = error;
        this.fieldErrors = fieldErrors;
    }

    /**
     * Gson can build instances through this no-argument constructor and then fill the fields from
     * the JSON keys named in the annotations.
     */
    public AccountResponseException() {
    }

    public String getError() {
        return error;
    }

    public List<FieldError> getFieldErrors() {
        return fieldErrors;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFieldErrors(List<FieldError> fieldErrors) {
        this.fieldErrors = fieldErrors;
    }

    /**
     * One entry of fieldErrors; a value stays null when its key is absent from the JSON.
     */
    public static class FieldError {

        @SerializedName("error")
        private String error;


        @SerializedName("field")
        private String field;


        @SerializedName("objectName")
        private String objectName;

        public String getError() {
            return error;
        }

        public String getField() {
            return field;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }
    }
}
