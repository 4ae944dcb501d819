/*
 * Holds the outcome of an HTTP exchange: status code, content length, message, method, content
 * type and body as a string. Values are collected on the nested ResponseBuilder and copied into a
 * Response by build, after which the public fields and setters on Response can still change them.
 */
package com.wx.common.http;

public class Response {
  public int code;
  public int contentLenth;
  public String message;
  public String method;
  public String contentType;
  public String body;

  /**
   * Copies each field from the builder once; the builder itself is not kept.
   */
  public Response(ResponseBuilder builder) {
    this.code = builder.code;
    this.contentLenth = builder.contentLenth;
    this.message = builder.message;
    this.method = builder.method;
    this.contentType = builder.contentType;
    this.body = builder.body;
  }

  /**
   * Success means a 2xx status: 200 and 204 pass, while 199, 301 and 404 fail, as does the default
   * 0 when no code was set.
   */
  public boolean isSuccessful() {
    return code >= 200 && code < 300;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public int getContentLenth() {
    return contentLenth;
  }

  public void setContentLenth(int contentLenth) {
    this.contentLenth = contentLenth;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }


  /**
   * Setters return the builder so calls can be chained. Fields left unset keep Java
   * defaults (0 or null).
   */
  public static class ResponseBuilder {
    public int code;
    public int contentLenth;
    public String message;
    public String method;
    public String contentType;
    public String body;

    public ResponseBuilder setCode(int code) {
      this.code = code;
      return this;
    }

    public ResponseBuilder setContentLenth(int contentLenth) {
      this.contentLenth = contentLenth;
      return this;
    }

    public ResponseBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    public ResponseBuilder setMethod(String method) {
      this.method = method;
      return this;
    }

    public ResponseBuilder setContentType(String contentType) {
      this.contentType = contentType;
      return this;
    }

    public ResponseBuilder setBody(String body) {
      this.body = body;
      return this;
    }


    /**
     * Each call creates a new Response from the builder's current values, so one builder can
     * produce several responses, and later builder changes do not affect ones already built.
     */
    public Response build() {
      return new Response(this);
    }

  }

}
