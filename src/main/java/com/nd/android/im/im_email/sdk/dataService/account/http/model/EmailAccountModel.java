/*
 * Describes the binding that the server returns as JSON, with the fields email, user_id and time.
 * Any other field in the response is ignored.
 */
package com.nd.android.im.im_email.sdk.dataService.account.http.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailAccountModel implements Serializable
{
  /**
   * Each field starts as an empty string, so a key missing from the response reads as "" rather
   * than null.
   */
  @JsonProperty("email")
  private String email = "";
  @JsonProperty("user_id")
  private String userId = "";
  /**
   * The JSON key "time" fills bindTime and is kept as a string, not parsed.
   */
  @JsonProperty("time")
  private String bindTime = "";

  public EmailAccountModel() {
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  @JsonIgnore
  public String getEmail() {
      return email;
  }

  @JsonIgnore
  public void setEmail(String email) {
      this.email = email;
  }

  @JsonIgnore
  public String getUserId() {
      return userId;
  }

  @JsonIgnore
  public void setUserId(String userId) {
      this.userId = userId;
  }

  @JsonIgnore
  public String getBindTime() {
      return bindTime;
  }

  @JsonIgnore
  public void setBindTime(String bindTime) {
      this.bindTime = bindTime;
  }
}
