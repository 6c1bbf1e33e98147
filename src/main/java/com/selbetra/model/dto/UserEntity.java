/*
 * Holds a signed-in user's record and builds one from JSON text. getInfoByJson reads five keys. It
 * puts an empty string in any field whose key is missing or JSON null, so every field of a parsed
 * entity is non-null.
 */
package com.selbetra.model.dto;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEntity extends BaseEntity {
    String id;   //登录ID
    String phone;        //手机号码
    String password;   //密码
    String dizi;
    String token;                //token

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDizi() {
        return dizi;
    }

    public void setDizi(String dizi) {
        this.dizi = dizi;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns null for the empty string or for text that is not a JSON object. Any other object
     * yields an entity, even one with none of the expected keys.
     */
    public static UserEntity getInfoByJson(String json) {
        UserEntity info = null;
        try {
            if ("".equals(json)) {
                info = null;
            } else {
                JSONObject rs = new JSONObject(json);
                info = new UserEntity();

                // Two keys differ from their field names: id is read from "lId" and password from
                // "pwd". The other three keys match their fields.
                if (rs.has("lId") && !rs.isNull("lId")) {
                    info.setId(rs.getString("lId"));
                } else {
                    info.setId("");
                }

                if (rs.has("pwd") && !rs.isNull("pwd")) {
                    info.setPassword(rs.getString("pwd"));
                } else {
                    info.setPassword("");
                }

                if (rs.has("phone") && !rs.isNull("phone")) {
                    info.setPhone(rs.getString("phone"));
                } else {
                    info.setPhone("");
                }

                if (rs.has("token") && !rs.isNull("token")) {
                    info.setToken(rs.getString("token"));
                } else {
                    info.setToken("");
                }

                if (rs.has("dizi") && !rs.isNull("dizi")) {
                    info.setDizi(rs.getString("dizi"));
                } else {
                    info.setDizi("");
                }
            }
        } catch (JSONException e) {
            // A parse failure drops any partly filled entity, so callers get the same null as for
            // empty input.
            info = null;
        }
        return info;
    }
}
