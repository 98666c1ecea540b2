package tv.lanvira.player.network.models;

import com.squareup.moshi.Json;

/**
 * Error body of a failed API call. Primitive ints, so an absent key reads as 0.
 */
public class ApiError {

    /**
     * 0 here can mean the body had no status key, so it is not a real status.
     */
    @Json(name = "status")
    private int status;

    /**
     * 0 here can mean the body had no code key.
     */
    @Json(name = "code")
    private int code;

    @Json(name = "message")
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
