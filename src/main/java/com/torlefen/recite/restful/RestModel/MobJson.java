/*
 * Plain holder of five fields (description, detail, error, httpStatus and status), each with a
 * getter and setter. Unlike the other model classes in this package it does not extend BaseJson
 * and has no data field.
 */
package com.torlefen.recite.restful.RestModel;

public class MobJson {

    private String description;
    private String detail;
    private String error;
    /**
     * httpStatus and status are separate primitive ints, so both read 0 until their setters run.
     */
    private int httpStatus;
    private int status;

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public String getError() {
        return error;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
