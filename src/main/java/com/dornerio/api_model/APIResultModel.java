package com.dornerio.api_model;

/**
 * What every Controller call hands back: a status code ("false", "121", an HTTP code or the
 * server's own value), the parsed output model on success, and a message on failure.
 */
public class APIResultModel {
    private String statusCode;
    private Object APIOutputModel;
    private String message;

    public APIResultModel() {
    }

    public APIResultModel(String statusCode, Object APIOutputModel, String message) {
        this.statusCode = statusCode;
        this.APIOutputModel = APIOutputModel;
        this.message = message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public Object getAPIOutputModel() {
        return APIOutputModel;
    }

    public void setAPIOutputModel(Object APIOutputModel) {
        this.APIOutputModel = APIOutputModel;
    }

    public String getMessage() {
        return message;
    }
}
