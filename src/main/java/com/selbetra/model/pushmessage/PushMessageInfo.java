/*
 * Parses a push message of the form {"type": ..., "data": ...} into one of the fixed types T1 to
 * T9 plus text content. The String overload of setType maps an exact name to its enum constant.
 */
package com.selbetra.model.pushmessage;

import com.selbetra.model.dto.BaseEntity;
import com.selbetra.model.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageInfo extends BaseEntity {
    MessageType type;
    String content;

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    /**
     * Only the exact texts "T1" to "T9" match. Any other text leaves type as it was, which is null
     * on a fresh object. A null argument throws NullPointerException, as a switch on a String
     * does.
     */
    public void setType(String typestr) {
        switch (typestr) {
            case "T1":
                this.type = MessageType.T1;
                break;
            case "T2":
                this.type = MessageType.T2;
                break;
            case "T3":
                this.type = MessageType.T3;
                break;
            case "T4":
                this.type = MessageType.T4;
                break;
            case "T5":
                this.type = MessageType.T5;
                break;
            case "T6":
                this.type = MessageType.T6;
                break;
            case "T7":
                this.type = MessageType.T7;
                break;
            case "T8":
                this.type = MessageType.T8;
                break;
            case "T9":
                this.type = MessageType.T9;
                break;
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public enum MessageType {
        T1, T2, T3, T4, T5, T6, T7, T8, T9
    }

    /**
     * Blank input gives null. Any other input always returns an object. On a JSON error the object
     * keeps only the fields set before the failure, so type or content may be null.
     */
    public static PushMessageInfo getInfoByJson(String json) {
        PushMessageInfo info = null;

        if (StringUtils.isBlank(json)) {
            info = null;
        } else {
            info = new PushMessageInfo();
            try {
                JSONObject rs = new JSONObject(json);
                if (rs.has("type") && !rs.isNull("type")) {
                    info.setType(rs.getString("type"));
                }

                if (rs.has("data") && !rs.isNull("data")) {
                    info.setContent(rs.getString("data"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }
}
